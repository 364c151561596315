/*
 * Shows one image as an item that ignores keys and pointers. The constructor sizes the item from
 * the image, and paint draws the image at (x, y), over a framed background when bordered is set.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PictureItem extends BaseItem
{

    public PictureItem(Image image, int x, int y)
    {
        // The border starts off with zero size; callers set these public fields, and paint reads
        // borderWidth and borderHeight only while bordered is true.
        bordered = false;
        viewX = 0;
        viewY = 0;
        borderWidth = 0;
        borderHeight = 0;
        visible = false;
        this.image = image;
        this.x = x;
        this.y = y;
        // The width and height are read from the image, so a null image throws here.
        width = image.getWidth();
        height = image.getHeight();
    }

    public final void paint(Graphics g)
    {
        if(bordered)
        {
            // The margins get borderHeight - 4 as the last argument: a 100 by 40 border gives
            // setMargins(0, 2, 100, 36).
            setMargins(0, 2, borderWidth, borderHeight - 4);
            g.setColor(MainCanvas.lightShades[30]);
            g.fillRect(0, 0, borderWidth, borderHeight);
            // The border is drawn at the item origin, not at (x, y). The inset frame uses shade 0,
            // and the outer frame reuses the fill shade 30.
            MainCanvas.drawFrame(g, MainCanvas.lightShades[0],
                                 1, 1, borderWidth - 3, borderHeight - 2);
            MainCanvas.drawFrame(g, MainCanvas.lightShades[30],
                                 0, 0, borderWidth - 1, borderHeight);
        }
        // MIDP treats anchor 0 as top-left. The image is drawn last, so it lies over the border.
        g.drawImage(image, x, y, 0);
    }

    public final void handleKey(int key)
    {
    }

    public final String getTypeName()
    {
        return "imageItem";
    }

    public final void onPointerPressed(int x, int y)
    {
    }

    public final void onPointerReleased(int x, int y)
    {
    }

    public final void reset()
    {
        image = null;
    }

    public Image image;
    public boolean bordered;
    public int viewX;
    public int viewY;
    public int borderWidth;
    public int borderHeight;
}
