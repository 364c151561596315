/*
 * Walks the login screen's "Tùy chọn" popup before anyone logs in, against a server that already
 * knows the peer "bob". The tests share state and run in name order. Because uppercase sorts
 * before lowercase, "j02Captcha" runs first, then "j02Validation", then "j02bRegister", so the
 * register form opened first is reused by the two after it. Exit runs last because it ends the
 * MIDlet. The helpers submit the form through its soft key and close alerts with their focused
 * button.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.zendator.newola.main.Action;
import com.zendator.newola.main.OlaMIDlet;

/** The login screen's "Tùy chọn" menu before any login: register, games, theme, help, exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginMenuTest {
    /**
     * The register form opened by j02Captcha; the validation and register tests refill it in
     * place.
     */
    static RegisterScreen reg;

    @BeforeClass
    public static void start() throws Exception {
        boot();
        // Registers and logs in "bob" and then drops the socket, so the server holds that nick
        // when j02bRegister submits "Bob" and expects the taken-or-invalid alert.
        Peer.online("bob").close();
    }
    /** Submits the register form through its "Tùy chọn" → "Đăng ký". */
    static void submit(String nick, String pw, String again, String captcha) throws Exception {
        reg.nickField.setText(nick);
        reg.passwordField.setText(pw);
        // The confirm field is private, so it is filled through reflection.
        Field f = RegisterScreen.class.getDeclaredField("confirmPasswordField");
        f.setAccessible(true);
        ((TextInputField) f.get(reg)).setText(again);
        reg.captchaField.setText(captcha);
        // SOFT_LEFT opens the form's popup and FIRE picks its first row, "Đăng ký".
        keys(SOFT_LEFT, FIRE);
    }

    /** Waits for an alert with this text and closes it with its focused "OK". */
    static void alert(String text) throws Exception {
        // dialogText joins the wrapped lines with spaces, so the text must equal the whole
        // message.
        waitFor(() -> text.equals(dialogText()));
        key(FIRE);
        waitFor(() -> dialog() == null);
    }

    /** Opens the register form on the captcha; the other fields stay valid for the tests after. */
    @Test
    public void j02Captcha() throws Exception {
        // Phone.menu presses DOWN once before FIRE, which picks the second row, the register form.
        menu(SOFT_LEFT, 1);
        waitFor(() -> MainCanvas.currentScreen == MainCanvas.registerScreen && MainCanvas.registerScreen != null);
        reg = MainCanvas.registerScreen;
        // Opening the form makes the server hold a captcha, which Peer.captcha reads from its
        // connections.
        assertNotNull(Peer.captcha());
        // These fields are set only once and stay valid; later submissions change only the nick,
        // the passwords and the captcha.
        reg.displayNameField.setText("Alice A");
        reg.phoneField.setText("0987");
        reg.idNumberField.setText("1");
    }

    /** validateInput stops a bad form with a marquee and sends nothing. */
    @Test
    public void j02Validation() throws Exception {
        // Each submission breaks one rule in turn: a digit as the first character, a 3-character
        // password, then two different passwords. The captcha "1" never matters, because
        // validation stops the form first.
        submit("1alice", "secret1", "secret1", "1");
        waitFor(() -> marquee().contains("Kí tự đầu không hợp lệ"));
        submit("alice", "abc", "abc", "1");
        waitFor(() -> marquee().contains("Mật khẩu phải dài hơn 5 kí tự"));
        submit("alice", "secret1", "secret2", "1");
        waitFor(() -> marquee().contains("2 mật khẩu phải giống nhau"));
        // No dialog and the same screen show that no request got a server reply.
        assertNull(dialog());
        assertSame(reg, MainCanvas.currentScreen);
    }

    @Test
    public void j02bRegister() throws Exception {
        // Submissions go in this order: a wrong captcha, then the right captcha with the taken
        // nick, then a good form. The last one returns to the login screen with the new nick and
        // password filled in.
        submit("Alice", "secret1", "secret1", "x");
        alert("Mã số KT không đúng");
        // The captcha is read fresh for each submission instead of reusing an earlier one.
        submit("Bob", "secret1", "secret1", Peer.captcha());
        alert("Nick đăng ký đã được sử dụng hoặc không hợp lệ");
        submit("Alice", "secret1", "secret1", Peer.captcha());
        waitFor(() -> MainCanvas.currentScreen == MainCanvas.loginScreen);
        assertEquals("Alice", MainCanvas.loginScreen.nickField.getText());
        assertEquals("secret1", MainCanvas.loginScreen.passwordField.getText());
    }

    @Test
    public void j03GameList() throws Exception {
        menu(SOFT_LEFT, 3);
        waitFor(() -> MainCanvas.gameStoreScreen != null && MainCanvas.currentScreen == MainCanvas.gameStoreScreen);
        // The server's game names arrive numbered from 1 in list order.
        assertArrayEquals(new String[]{"1. Cờ caro", "2. Xếp hình", "3. Rắn săn mồi"},
                GameStoreScreen.gameList.getModel().getLabels());
    }

    @Test
    public void j04GameInfo() throws Exception {
        // After a disconnect the request reconnects, and the new reader delivers the reply
        ServerConnection.disconnect();
        // DOWN moves to the second game and SOFT_LEFT asks for its details, which show as an lcdui
        // Form. Item 1 of that form holds the description.
        keys(DOWN, SOFT_LEFT);
        waitFor(() -> OlaMIDlet.display.getCurrent() instanceof Form);
        Form f = (Form) OlaMIDlet.display.getCurrent();
        assertEquals("Xếp hình 2.1", f.getTitle());
        assertEquals("Trò chơi xếp hình cổ điển.", ((StringItem) f.get(1)).getText());
        // The "Trở lại" command hands the display back to MainCanvas, and SOFT_RIGHT then leaves
        // the store for the login screen.
        MainCanvas.eventHandler.commandAction(new Command("Trở lại", Command.BACK, 1), f);
        waitFor(() -> OlaMIDlet.display.getCurrent() == MainCanvas.instance);
        key(SOFT_RIGHT);
        waitFor(() -> MainCanvas.currentScreen == MainCanvas.loginScreen);
    }

    @Test
    public void l1Theme() throws Exception {
        // A dialog closed while its field had focus leaves that field in MainCanvas.topLayer
        MainCanvas.showDialog("Thông điệp mới:", new String[]{"Đổi"}, new Action[]{MainCanvas.okAction}, 4);
        MainCanvas.clearDialogs();
        menu(SOFT_LEFT, 4);
        waitFor(() -> dialog() != null && dialog().type == 9);
        // RIGHT in the theme dialog moves one step, so the expected index is the current one plus
        // 1. The canvas colour must then become that palette entry.
        int theme = MainCanvas.themeIndex + 1;
        key(RIGHT);
        assertEquals(theme, MainCanvas.themeIndex);
        waitFor(() -> MainCanvas.currentColor == MainCanvas.palette[theme]);
        key(FIRE);
        waitFor(() -> dialog() == null);
        // Record 5 of "ola2logininfo" holds the theme index as a writeUTF string. For example,
        // index 0 followed by RIGHT gives 1, and the record reads "1".
        RecordStore rs = RecordStore.openRecordStore("ola2logininfo", false);
        byte[] b = rs.getRecord(5);
        rs.closeRecordStore();
        assertEquals(String.valueOf(theme), new DataInputStream(new ByteArrayInputStream(b)).readUTF());
    }

    @Test
    public void l6ForgotPassword() throws Exception {
        // A tap on the popup's bottom edge is outside its rows and closes it
        key(SOFT_LEFT);
        waitFor(() -> MainCanvas.currentScreen instanceof SelectionMenu);
        SelectionMenu popup = (SelectionMenu) MainCanvas.currentScreen;
        // These private fields locate the popup. The tap point is 10 px inside its left edge, at
        // originY + contentHeight. For example, originY 100 and contentHeight 60 give y 160.
        String[] names = {"originX", "originY", "contentHeight"};
        int[] at = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            Field f = SelectionMenu.class.getDeclaredField(names[i]);
            f.setAccessible(true);
            at[i] = f.getInt(popup);
        }
        popup.pointerPressed(at[0] + 10, at[1] + at[2]);
        waitFor(() -> MainCanvas.currentScreen == MainCanvas.loginScreen);
        // The third row shows the password-reset instructions as an alert.
        menu(SOFT_LEFT, 2);
        alert("Soạn tin \"RESET_<Nick Ola>\" gửi 8031 (500đ)");
    }

    @Test
    public void l7Exit() throws Exception {
        key(SOFT_LEFT);
        // One UP from the popup's first row reaches the exit row, and FIRE on the confirm dialog's
        // focused button ends the MIDlet.
        keys(UP, FIRE);
        waitFor(() -> "Bạn muốn tắt Ola?".equals(dialogText()));
        key(FIRE);
        waitFor(() -> org.microemu.MIDletBridge.getCurrentMIDlet() != OlaMIDlet.instance);
    }
}
