/*
 * Set of frame images plus a table of source regions and draw offsets used to cut frames out of
 * the first image. The id constructor builds that image from archive entries "<id>_h" and "data"
 * and reads the table from entry "pos". The byte-array constructor instead decodes a count of
 * whole images and fills no table, so drawFrame needs the id form and getFrame works with either.
 * Any read error is printed and leaves the fields after it unset.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameSheet
{
    private Image frames[] = new Image[1]; 
    public byte frameId[];
    public byte srcX[];
    public byte srcY[];
    public byte regionWidth[];
    public byte regionHeight[];
    private short transX[];
    private short transY[];

    /**
     * Leaves one empty image slot and no table.
     */
    public FrameSheet()
    {
    }

    /**
     * Only frames[0] is drawn; xScale mirrors the x offset, e.g. -1 flips it; the last argument
     * is unused.
     */
    public final void drawFrame(Graphics g, int x, int y, int index, int transform, int xScale, 
            int unused)
    {
        // (x + transX*xScale, y + transY) becomes the region's centre; for example, transX 5 with
        // xScale -1 and x 100 centres the region at 95.
        g.drawRegion(frames[0], srcX[index], srcY[index], regionWidth[index], regionHeight[index],
         transform, x + transX[index] * xScale, y + transY[index], Graphics.HCENTER | Graphics.VCENTER);
    }

    public FrameSheet(int id)
    {
        try
        {
            byte imageData[] = Archive.current.getEntry(id + "_h");
            byte paletteData[] = Archive.current.getEntry("data");
            
            frames[0] = Resources.createImage(imageData, paletteData);
            imageData = Archive.current.getEntry("pos");
            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(imageData));
            // The count is a signed byte, so at most 127 entries; each entry is seven signed
            // bytes, and any stored value above 127 reads as negative.
            byte count = dataInputStream.readByte();
            frameId = new byte[count];
            srcX = new byte[count];
            srcY = new byte[count];
            regionWidth = new byte[count];
            regionHeight = new byte[count];
            transX = new short[count];
            transY = new short[count];
            for(int j = 0; j < count; j++)
            {
                frameId[j] = dataInputStream.readByte();
                srcX[j] = dataInputStream.readByte();
                srcY[j] = dataInputStream.readByte();
                regionWidth[j] = dataInputStream.readByte();
                regionHeight[j] = dataInputStream.readByte();
                transX[j] = (short)dataInputStream.readByte();
                transY[j] = (short)dataInputStream.readByte();
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    public FrameSheet(byte data[])
    {
        try
        {
            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data));
            // Layout: a count byte, then for each image a two-byte length followed by that many
            // encoded image bytes.
            frames = new Image[dataInputStream.readByte()];
            for(int i = 0; i < frames.length; i++)
            {
                short length;
                byte bytes[] = new byte[length = dataInputStream.readShort()];
                dataInputStream.read(bytes);
                frames[i] = Image.createImage(bytes, 0, length);
            }

        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final Image getFrame(int i)
    {
        // Returns null only when frames is null; an index outside the array throws.
        return frames != null ? frames[i] : null;
    }
}
