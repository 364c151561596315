/*
 * Drives the game store from the login menu into the first game's lcdui detail form and fires its
 * "Tải" command; it passes once the emulator reports the game's URL and Ola is no longer the
 * current MIDlet.
 */
package unnamed;

import static unnamed.Phone.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import com.zendator.newola.main.OlaMIDlet;

/** L4: the game form's "Tải" asks the platform to open the game's URL, then Ola ends. */
public class GameDownloadTest {
    @Test
    public void l4OpenGameUrl() throws Exception {
        boot();
        StringBuffer shown = new StringBuffer();
        // The emulator's messages, its platform-request notice among them, are collected so the
        // game URL can be found in them.
        Message.addListener((level, title, text, e) -> shown.append(text));
        menu(SOFT_LEFT, 3);
        waitFor(() -> MainCanvas.currentScreen == MainCanvas.gameStoreScreen && MainCanvas.gameStoreScreen != null);
        key(SOFT_LEFT);
        waitFor(() -> OlaMIDlet.display.getCurrent() instanceof Form);
        // A new Command with the "Tải" label goes straight to the event handler, as the device
        // would send it.
        MainCanvas.eventHandler.commandAction(new Command("Tải", Command.OK, 1), OlaMIDlet.display.getCurrent());
        waitFor(() -> shown.indexOf("http://127.0.0.1/game1.jar") >= 0);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != OlaMIDlet.instance);
    }
}
