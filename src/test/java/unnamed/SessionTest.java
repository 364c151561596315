package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Logging in and out as alice, watched by bob, who left her a message while she was offline. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SessionTest {
    static Peer bob;

    @BeforeClass
    public static void start() throws Exception {
        boot();
        register("alice", "secret1");
        bob = Peer.online("bob");
        bob.send(15, 7, "alice", 21, "Bạn bè");
        bob.await(15);
        bob.send(13, 7, "alice", 8, "hi alice", 53, "0");
    }

    /** Types nick and password and fires "Tùy chọn" → "Đăng nhập". */
    static void logIn(String nick, String pw) throws Exception {
        MainCanvas.loginScreen.nickField.setText(nick);
        MainCanvas.loginScreen.passwordField.setText(pw);
        keys(SOFT_LEFT, FIRE);
    }

    /** The stand-in answers every bad login with c0 7, which ends the login with its message. */
    @Test
    public void j00BadLogin() throws Exception {
        logIn("alice", "wrong");
        waitFor(() -> "Sai tên đăng nhập hoặc mật khẩu!".equals(dialogText()));
        key(FIRE);
        waitFor(() -> dialog() == null);
        assertSame(MainCanvas.loginScreen, MainCanvas.currentScreen);
    }

    /** Logs in with "Nhớ mật khẩu" ticked; the nick goes out lower-cased and bob sees alice online. */
    @Test
    public void j01Login() throws Exception {
        keys(DOWN, DOWN, FIRE);
        assertTrue(LoginScreen.getRememberPasswordCheck(MainCanvas.loginScreen).checked);
        logIn("Alice", "secret1");
        waitFor(() -> MainCanvas.menuScreen != null && MainCanvas.currentScreen == MainCanvas.menuScreen);
        assertEquals("alice", ServerConnection.loginName);
        assertEquals("Ola|", MainCanvas.menuScreen.tabBar.tabs[0]);
        Packet p = bob.await(21);
        assertEquals("alice", Peer.text(p, 7));
        assertEquals("2", Peer.text(p, 12));
    }

    @Test
    public void j12OfflineMessages() throws Exception {
        ChatListScreen chats = MainCanvas.menuScreen.friendList;
        waitFor(() -> chats.containsItem("bob") && chats.findMessage("bob").messages.size() > 1);
        ObjectList lines = chats.findMessage("bob").messages;
        assertEquals("dTin offline của bob", lines.get(0));
        assertTrue((String) lines.get(1), ((String) lines.get(1)).matches("b\\|c \\(\\d+/\\d+ [\\d:]{8}\\) hi alice"));
    }

    @Test
    public void j30Logout() throws Exception {
        keys(SOFT_LEFT, UP, FIRE);
        waitFor(() -> "Bạn có muốn đăng xuất?".equals(dialogText()));
        key(FIRE);
        waitFor(() -> MainCanvas.currentScreen == MainCanvas.loginScreen && MainCanvas.menuScreen == null);
        Packet p = bob.await(21);
        assertEquals("alice", Peer.text(p, 7));
        assertEquals("0", Peer.text(p, 12));
        // With the server gone, the next login fails at once with the connection message
        Phone.server.stop();
        logIn("Alice", "secret1");
        waitFor(() -> dialogText() != null && dialogText().startsWith("Kiểm tra cấu hình và kết nối GPRS"));
    }

    /** The login saved nick and password as typed; the new login screen is filled from them. */
    @Test
    public void l2SavedLogin() throws Exception {
        RecordStore rs = RecordStore.openRecordStore("ola2logininfo", false);
        String[] saved = new String[2];
        for (int i = 0; i < 2; i++) {
            saved[i] = new DataInputStream(new ByteArrayInputStream(rs.getRecord(i + 1))).readUTF();
        }
        rs.closeRecordStore();
        assertArrayEquals(new String[]{"Alice", "secret1"}, saved);
        LoginScreen s = MainCanvas.loginScreen;
        assertEquals("Alice", s.nickField.getText());
        assertEquals("secret1", s.passwordField.getText());
        assertTrue(LoginScreen.getRememberPasswordCheck(s).checked);
    }
}
