package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

import com.zendator.newola.main.OlaMIDlet;

/** What the server's login reply starts: the update offer (L4 a) and an inline notice. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdateNoticeTest {
    static final String OFFER = "Đã có phiên bản mới của Ola, bạn muốn cập nhật không?";

    @BeforeClass
    public static void up() throws Exception {
        System.setProperty("chatserver.update", "http://127.0.0.1/ola.jad");
        System.setProperty("chatserver.notice", "Ola tip");
        online("dan");
    }

    /** A chat opened after login starts with the notice as an 'e' line. */
    @Test
    public void inlineNotice() throws Exception {
        Peer.online("eve").send(13, 7, "dan", 8, "hi", 53, "0");
        waitFor(() -> MainCanvas.menuScreen.friendList.containsItem("eve"));
        assertEquals("e|cOla tip", MainCanvas.menuScreen.friendList.findMessage("eve").messages.get(1));
    }

    /** "Không" leaves the chat screen; at the next login "Có" opens the URL and Ola ends. */
    @Test
    public void l04aUpdateOffer() throws Exception {
        waitFor(() -> OFFER.equals(dialogText()));
        keys(RIGHT, FIRE);
        waitFor(() -> dialog() == null);
        assertSame(MainCanvas.menuScreen, MainCanvas.currentScreen);
        toTab("Ola|");
        keys(SOFT_LEFT, UP, FIRE, FIRE);
        waitFor(() -> MainCanvas.currentScreen == MainCanvas.loginScreen && MainCanvas.menuScreen == null);
        StringBuffer shown = new StringBuffer();
        Message.addListener((level, title, text, e) -> shown.append(text));
        login("dan", "secret1");
        waitFor(() -> OFFER.equals(dialogText()));
        key(FIRE);
        waitFor(() -> shown.indexOf("http://127.0.0.1/ola.jad") >= 0);
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != OlaMIDlet.instance);
    }
}
