/*
 * Full-screen splash canvas that runs on its own thread, painting the logo on white and opening
 * stripes outward from it every 50 ms. It stops after 60 frames or on any key or tap. Then it
 * draws a wait text, records the canvas size, shows the login screen, hands the display to the
 * MainCanvas instance, loads resources and drops the logo.
 */
package unnamed;

import com.zendator.newola.main.OlaMIDlet;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public final class SplashCanvas extends GameCanvas implements Runnable {

    private boolean running;
    private boolean logoVisible;
    private int frames;
    private int screenWidth;
    private int screenHeight;
    private int centerY;
    private int stripe;
    private int lineH;
    private int stripeH;
    private int clampValue;
    private int shift;
    private int dir;
    private Graphics graphics;
    private Image logo;
    private int logoRaise;

    public SplashCanvas() {
        super(false);
        running = true;
        logoVisible = false;
        frames = 0;
        stripe = 0;
        lineH = 1;
        shift = 0;
        stripeH = 10;
        // This value is replaced once the logo is loaded. A logo 100 pixels high gives 100 / 2 /
        // 10 + 1 = 6 stripes.
        clampValue = 160 / stripeH;
        dir = 1;
        setFullScreenMode(true);
        graphics = getGraphics();
        screenWidth = getWidth();
        screenHeight = getHeight();
        try {
            logo = Image.createImage("/graphics/olalogo.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A fifth of the logo height is how far the logo's center is raised above the screen
        // center, both here and in the stripe animation.
        logoRaise = logo.getHeight() / 5;
        clampValue = logo.getHeight() / 2 / stripeH + 1;
        // Records whether the fire game action maps to key code -20 on this device.
        if (getKeyCode(Canvas.FIRE) == -20) {
            MainCanvas.hasMotorolaKeys = true;
        } else {
            MainCanvas.hasMotorolaKeys = false;
        }
        // TextUtil is initialised before the thread starts, because the thread's last frame draws
        // text through it.
        TextUtil.init();
        new Thread(this).start();
    }

    public final void run() {
        while (running) {
            paintFrame();
            // Stripes that open outward from the logo's center, one step per frame
            if (stripe < clampValue) {
                centerY = screenHeight / 2 - logoRaise;
                graphics.setColor(0xFFFFFF);
                // White covers everything above and below an open band whose half-height is
                // stripeH / 2 + stripe * stripeH, so with stripe 2 the band spans centerY - 25 to
                // centerY + 25.
                graphics.fillRect(0, 0, screenWidth, centerY - stripeH / 2 - stripe * stripeH);
                graphics.fillRect(0, centerY + stripeH / 2 + stripe * stripeH, screenWidth,
                        screenHeight - centerY + stripeH / 2 + stripe * stripeH);
                int y1 = centerY - stripeH / 2 - stripe * stripeH;
                // At each edge stripe, two white bars of height stripeH / 2 - lineH cover its top
                // and bottom and leave a gap of 2 * lineH. The literal 10 is the stripe height.
                graphics.fillRect(0, y1, screenWidth, stripeH / 2 - lineH);
                graphics.fillRect(0, y1 + 10 - (stripeH / 2 - lineH), screenWidth, stripeH / 2 - lineH);
                int y2 = centerY - stripeH / 2 + stripe * stripeH;
                graphics.fillRect(0, y2, screenWidth, stripeH / 2 - lineH);
                graphics.fillRect(0, y2 + 10 - (stripeH / 2 - lineH), screenWidth, stripeH / 2 - lineH);
                // lineH grows by one per frame. Once it reaches stripeH / 2 (5), it restarts at 0
                // and the next stripe opens, so each stripe takes about five frames.
                lineH += dir;
                if (lineH >= stripeH / 2 || lineH <= 0) {
                    if (shift >= 0) {
                        lineH = 0;
                        stripe++;
                        dir = 1;
                        shift = 0;
                    } else {
                        shift++;
                        dir = -dir;
                    }
                }
            }
            flushGraphics();
            frames++;
            if (frames > 30) {
                logoVisible = false;
            }
            // At 50 ms per frame, the loop ends on its own after about three seconds.
            if (frames > 60) {
                running = false;
            }
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The final frame is drawn even when a key or tap ended the loop early.
        paintFrame();
        graphics.setColor(255);
        TextUtil.drawText(graphics, "Vui lòng chờ...", screenWidth / 2, (screenHeight << 2) / 5, 2);
        flushGraphics();
        // The canvas size is stored before the login screen is shown and before the display
        // switches away.
        MainCanvas.canvasWidth = getWidth();
        MainCanvas.canvasHeight = getHeight();
        MainCanvas.showLoginScreen();
        System.out.println("End splass screen 1: "
                + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024
                + "Kb / " + Runtime.getRuntime().totalMemory() / 1024 + "Kb ");
        OlaMIDlet.display.setCurrent(MainCanvas.getInstance());
        System.out.println("End splass screen 2: "
                + (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024
                + "Kb / " + Runtime.getRuntime().totalMemory() / 1024 + "Kb ");
        MainCanvas.getInstance().loadResources();
        // Dropping the logo reference before System.gc lets the image memory be reclaimed.
        logo = null;
        System.gc();
        System.out.println("End splashscreen success");
    }

    private void paintFrame() {
        screenWidth = getWidth();
        screenHeight = getHeight();
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.drawImage(logo, screenWidth / 2, screenHeight / 2 - logoRaise, Graphics.HCENTER | Graphics.VCENTER);
    }

    protected final void keyPressed(int keyCode) {
        // Any key press ends the animation loop at its next check.
        running = false;
    }

    protected final void pointerReleased(int x, int y) {
        running = false;
    }
}
