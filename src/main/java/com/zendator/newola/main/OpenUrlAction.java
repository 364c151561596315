/*
 * Passes a stored URL to the platform through the shared MIDlet and then asks the MIDlet to end.
 */
package com.zendator.newola.main;

import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlAction extends Action {
    private final String url;

    OpenUrlAction(ServerEventHandler handler, String url) {
        this.url = url;
    }

    public final void perform() {
        try {
            OlaMIDlet.instance.platformRequest(this.url);
            // Reached only if platformRequest did not throw; on ConnectionNotFoundException the
            // trace is printed and the app keeps running.
            OlaMIDlet.instance.notifyDestroyed();
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }

    }
}
