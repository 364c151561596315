/*
 * Device stand-in (the camera, JSR-135) for running under MicroEmulator; not part of the MIDlet.
 * The player Manager hands out for "capture://video" and "capture://image", acting as its own
 * VideoControl. There is no real camera: the viewfinder is an ImageItem showing a drawn test
 * picture, and getSnapshot returns that picture as JPEG bytes at the requested size.
 */
package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.media.control.VideoControl;

import org.microemu.MIDletBridge;

final class CapturePlayer implements Player, VideoControl {

    private static final int DEFAULT_WIDTH = 160;
    private static final int DEFAULT_HEIGHT = 120;

    private int state = UNREALIZED;
    private ImageItem viewfinder;
    private int viewWidth = DEFAULT_WIDTH;
    private int viewHeight = DEFAULT_HEIGHT;
    private boolean visible = true;
    /** Counts snapshots, so each one shows the sun a little further along. */
    private int shots;

    public void realize() throws MediaException {
        checkOpen();
        if (state < REALIZED) {
            state = REALIZED;
        }
    }

    public void prefetch() throws MediaException {
        realize();
        if (state < PREFETCHED) {
            state = PREFETCHED;
        }
    }

    public void start() throws MediaException {
        prefetch();
        state = STARTED;
    }

    public void stop() throws MediaException {
        checkOpen();
        if (state == STARTED) {
            state = PREFETCHED;
        }
    }

    public void deallocate() {
        checkOpen();
        if (state > REALIZED) {
            state = REALIZED;
        }
    }

    public void close() {
        state = CLOSED;
        viewfinder = null;
        MIDletBridge.removeMediaPlayer(this);
    }

    public long setMediaTime(long now) throws MediaException {
        checkRealized();
        return 0;
    }

    public long getMediaTime() {
        checkOpen();
        return TIME_UNKNOWN;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        checkOpen();
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        checkRealized();
        return "video/raw";
    }

    public void setLoopCount(int count) {
        // The count is ignored and never checked in this stub, unlike JSR-135, where setLoopCount
        // throws IllegalArgumentException for a count of 0 and IllegalStateException while the
        // player is STARTED; here any count is accepted in any state but CLOSED.
        checkOpen();
    }

    /** Nothing here listens to players, so listeners are not kept. */
    public void addPlayerListener(PlayerListener listener) {
        checkOpen();
    }

    public void removePlayerListener(PlayerListener listener) {
        checkOpen();
    }

    public Control[] getControls() {
        checkRealized();
        return new Control[] {this};
    }

    public Control getControl(String type) {
        checkRealized();
        if ("VideoControl".equals(type) || "javax.microedition.media.control.VideoControl".equals(type)) {
            return this;
        }
        return null;
    }

    public Object initDisplayMode(int mode, Object arg) {
        checkRealized();
        if (viewfinder != null) {
            throw new IllegalStateException("display mode already set");
        }
        if (mode != USE_GUI_PRIMITIVE || (arg != null && !"javax.microedition.lcdui.Item".equals(arg))) {
            throw new IllegalArgumentException("only USE_GUI_PRIMITIVE with an lcdui Item is supported");
        }
        viewfinder = new ImageItem(null, null, Item.LAYOUT_CENTER, "camera");
        showViewfinder();
        return viewfinder;
    }

    /** Ignored, as JSR-135 specifies for USE_GUI_PRIMITIVE: the form places the item. */
    public void setDisplayLocation(int x, int y) {
        checkDisplay();
    }

    public void setDisplaySize(int width, int height) throws MediaException {
        checkDisplay();
        if (width <= 0 || height <= 0) {
            throw new IllegalArgumentException("bad display size " + width + "x" + height);
        }
        viewWidth = width;
        viewHeight = height;
        showViewfinder();
    }

    /** Keeps the current size: the viewfinder is a form item, not a full-screen overlay. */
    public void setDisplayFullScreen(boolean fullScreen) throws MediaException {
        checkDisplay();
    }

    public void setVisible(boolean visible) {
        checkDisplay();
        this.visible = visible;
        showViewfinder();
    }

    /**
     * Accepts null (the default: JPEG, 160x120) or "encoding=jpeg&width=W&height=H", each part
     * optional; any other encoding throws MediaException.
     */
    public byte[] getSnapshot(String type) throws MediaException {
        checkDisplay();
        int width = DEFAULT_WIDTH;
        int height = DEFAULT_HEIGHT;
        if (type != null) {
            for (String part : type.split("&")) {
                int eq = part.indexOf('=');
                String key = eq < 0 ? part : part.substring(0, eq);
                String value = eq < 0 ? "" : part.substring(eq + 1);
                try {
                    if (key.equals("encoding")) {
                        if (!value.equals("jpeg") && !value.equals("jpg")) {
                            throw new MediaException("unsupported encoding: " + value);
                        }
                    } else if (key.equals("width")) {
                        width = Integer.parseInt(value);
                    } else if (key.equals("height")) {
                        height = Integer.parseInt(value);
                    }
                } catch (NumberFormatException e) {
                    throw new MediaException("bad snapshot size: " + type);
                }
            }
            if (width <= 0 || height <= 0) {
                throw new MediaException("bad snapshot size: " + type);
            }
        }
        return encode(picture(width, height, ++shots), "jpeg");
    }

    private void showViewfinder() {
        if (!visible) {
            viewfinder.setImage(null);
            return;
        }
        try {
            byte[] png = encode(picture(viewWidth, viewHeight, shots), "png");
            viewfinder.setImage(Image.createImage(png, 0, png.length));
        } catch (MediaException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    /** A test card: colour bars over a sky and a field, a sun that moves with n, and a crosshair. */
    private static BufferedImage picture(int w, int h, int n) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x87CEEB));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x3C9A3C));
        g.fillRect(0, h * 2 / 3, w, h - h * 2 / 3);
        int[] bars = {0xFFFFFF, 0xFFFF00, 0x00FFFF, 0x00FF00, 0xFF00FF, 0xFF0000, 0x0000FF};
        for (int i = 0; i < bars.length; i++) {
            g.setColor(new Color(bars[i]));
            g.fillRect(i * w / bars.length, 0, (i + 1) * w / bars.length - i * w / bars.length, h / 6 + 1);
        }
        int r = Math.max(2, Math.min(w, h) / 8);
        g.setColor(new Color(0xFFD700));
        g.fillOval((w / 4 + n * w / 10) % w - r, h / 3 - r, 2 * r, 2 * r);
        g.setColor(Color.BLACK);
        g.drawRect(0, 0, w - 1, h - 1);
        g.drawLine(w / 2 - r, h / 2, w / 2 + r, h / 2);
        g.drawLine(w / 2, h / 2 - r, w / 2, h / 2 + r);
        g.dispose();
        return img;
    }

    private static byte[] encode(BufferedImage img, String format) throws MediaException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(img, format, out)) {
                throw new MediaException("no " + format + " writer");
            }
        } catch (IOException e) {
            throw new MediaException(e.getMessage());
        }
        return out.toByteArray();
    }

    private void checkOpen() {
        if (state == CLOSED) {
            throw new IllegalStateException("player closed");
        }
    }

    private void checkRealized() {
        checkOpen();
        if (state == UNREALIZED) {
            throw new IllegalStateException("player not realized");
        }
    }

    private void checkDisplay() {
        checkOpen();
        if (viewfinder == null) {
            throw new IllegalStateException("initDisplayMode not called");
        }
    }
}
