/*
 * At construction it takes the MIDlet's display and shows a splash canvas. It then publishes
 * itself and the display in static fields so other classes can reach them.
 */
package com.zendator.newola.main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.SplashCanvas;

public class OlaMIDlet extends MIDlet {
    public static OlaMIDlet instance;
    public static Display display;
    private SplashCanvas splash;

    public OlaMIDlet() {
        display = Display.getDisplay(this);
        splash = new SplashCanvas();
        display.setCurrent(splash);


        // Set after the splash is shown, so instance is null until then.
        instance = this;
    }

    protected void startApp() {
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
