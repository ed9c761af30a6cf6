/*
 * Parses a packed binary sprite description into image regions, frames made of positioned parts,
 * an index byte array and four raw tables. drawFrame then blits each part's region of a
 * caller-supplied image. Parsing happens once in the constructor; an error there is printed and
 * leaves later fields unset or partly filled. getTable and getValue reach the four tables through
 * a fixed nine-entry mapping.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameData {

	/**
	 * One AnimationFrame per frame record, indexed by frame number in drawFrame.
	 */
	private Vector frameParts = new Vector();

	private Vector tables = new Vector();

	/**
	 * Image regions that SpritePart entries refer to by regionIndex.
	 */
	private ImageRegion[] parts;

	public byte[] indices;

	// maps a table number to one of the four tables read from the data
	private static byte[] tableIndex = { 0, 0, 1, 2, 3, 1, 1, 1, 1 };

	public FrameData(byte[] data) {
		try {
			DataInputStream stream;
			// Counts are signed bytes, so a count byte above 127 is negative; the array allocation
			// then throws and the parse ends in the catch.
			byte count = (stream = new DataInputStream(new ByteArrayInputStream(data))).readByte();
			this.parts = new ImageRegion[count];

			for (int i = 0; i < count; ++i) {
				this.parts[i] = new ImageRegion(stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte(), stream.readUnsignedByte());
			}

			short frameCount = stream.readShort();

			for (int p = 0; p < frameCount; ++p) {
				byte entryCount = stream.readByte();
				Vector list = new Vector();

				for (int k = 0; k < entryCount; ++k) {
					SpritePart entry = new SpritePart(stream.readShort(), stream.readShort(), stream.readByte());
					list.addElement(entry);
				}

				this.frameParts.addElement(new AnimationFrame(list));
			}

			short indexCount = stream.readShort();
			this.indices = new byte[indexCount];

			for (int i2 = 0; i2 < indexCount; ++i2) {
				// Each index is stored as a short but kept only as its low byte.
				this.indices[i2] = (byte) stream.readShort();
			}

			// Two bytes are skipped unread before the four length-prefixed tables.
			stream.readByte();
			stream.readByte();

			byte[] buffer = new byte[stream.readByte()];
			stream.read(buffer);
			RawData dataObj = new RawData(buffer);

			this.tables.addElement(dataObj);
			buffer = new byte[stream.readByte()];
			stream.read(buffer);
			dataObj = new RawData(buffer);
			this.tables.addElement(dataObj);
			buffer = new byte[stream.readByte()];
			stream.read(buffer);
			dataObj = new RawData(buffer);
			this.tables.addElement(dataObj);
			buffer = new byte[stream.readByte()];
			stream.read(buffer);
			dataObj = new RawData(buffer);
			this.tables.addElement(dataObj);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final RawData getTable(int index) {
		return (RawData) this.tables.elementAt(tableIndex[index]);
	}

	public final int getValue(int index, int tableNo) {
		RawData table = (RawData) this.tables.elementAt(tableIndex[tableNo]);
		// Indexes past the table end give 0 instead of throwing; for example, index 7 on a 5-byte
		// table returns 0.
		return index < table.data.length ? table.data[index] : 0;
	}

	public final void drawFrame(Graphics g, int frame, int x, int y, int transform, Image image) {
		if (image != null) {
			AnimationFrame framePart = (AnimationFrame) this.frameParts.elementAt(frame);

			try {
				for (int i = 0; i < framePart.baseParts.size(); ++i) {
					SpritePart entry = (SpritePart) framePart.baseParts.elementAt(i);
					ImageRegion part = this.parts[entry.regionIndex];
					int offsetX = entry.offsetX;
					// For the MIDP mirror transform the part is reflected about x: offset 4 with
					// width 10 becomes -14, so the part spans -14..-4 instead of 4..14.
					if (transform == 2) {
						offsetX = -offsetX - part.width;
					}

					g.drawRegion(image, part.x, part.y, part.width, part.height, transform, x + offsetX, y + entry.offsetY, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
}
