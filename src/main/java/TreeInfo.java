import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * Decodes a tree record made of two length-prefixed blocks: an image, then an info block whose
 * first two bytes give type and variant. Width and height are taken from the decoded image. On any
 * failure the type id is printed, the stack trace is printed and image is left null.
 */
public final class TreeInfo {
	public int type;
	public int variant;
	public int width;
	public int height;
	public Image image;
	public short offset;
	long timestamp;

	public final void load(byte[] data, int typeId) {
		try {
			DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
			// Each block starts with a signed 16-bit length. A negative length makes the array
			// creation throw, which lands in the catch.
			byte[] imageData = new byte[input.readShort()];
			input.read(imageData, 0, imageData.length);
			image = Image.createImage(imageData, 0, imageData.length);

			imageData = new byte[input.readShort()];
			input.read(imageData, 0, imageData.length);
			// The second block is parsed through its own stream, so only its leading six bytes are
			// read, whatever its length.
			DataInputStream dataInfo = new DataInputStream(new ByteArrayInputStream(imageData));
			type = dataInfo.readByte();
			variant = dataInfo.readByte();
			dataInfo.readUnsignedByte();
			dataInfo.readUnsignedByte();
			dataInfo.readUnsignedByte();
			dataInfo.readUnsignedByte();
			width = image.getWidth();
			height = image.getHeight();
			input.close();
			dataInfo.close();
		} catch (Exception e) {
			System.out.println(new StringBuffer().append("LOI LOAD CAY TRONG TREEINFO ").append(typeId).toString());
			image = null;
			e.printStackTrace();
		}
	}
}
