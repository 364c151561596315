/*
 * Runs the photo vault, camera sending, WAP viewing, Yahoo login, chat and logout, and the
 * keep-alive as "danny", with the peer "bobby" sending and receiving on the server side. setUp
 * captures printed lines and emulator messages in log, so tests can wait for request codes the
 * server logs. It also builds a 40×40 PNG for uploads. The tests run in name order and each one
 * starts where the previous one left the chat screen; "j27YahooLogin" runs before
 * "j27bYahooAliases" because uppercase sorts first.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.TimerTask;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.app.ui.Message;

import com.zendator.newola.main.OlaMIDlet;
import com.zendator.newola.main.TaskScheduler;

/** Photos, the image vault, Yahoo and the keep-alive, as "danny" with the buddy "bobby" (a Peer). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PhotoYahooTest {
    /**
     * The buddy on its own socket; it uploads photos and receives danny's messages.
     */
    static Peer bob;
    /**
     * PNG bytes built once in setUp. They are uploaded by upload, and their length/1024 is the Kb
     * size the vault rows and prompts show.
     */
    static byte[] png;
    /** Lines printed (the server's log of requests) and the emulator's platform requests. */
    static final StringBuffer log = new StringBuffer();

    @BeforeClass
    public static void setUp() throws Exception {
        boot();
        // Only println(String) is overridden, so only lines printed through it reach log; they
        // still print as usual.
        System.setOut(new PrintStream(System.out, true) {
            public void println(String s) {
                log.append(s).append('\n');
                super.println(s);
            }
        });
        Message.addListener((level, title, text, e) -> log.append(text).append('\n'));
        bob = Peer.online("bobby");
        bob.send(4, 2, "bobby", 3, "secret1", 12, "2", 53, "1"); // and a Yahoo session
        bob.await(4);
        register("danny", "secret1");
        Peer me = new Peer("danny"); // puts bobby in danny's list before danny logs in
        me.send(4, 2, "danny", 3, "secret1", 12, "2", 53, "0");
        me.await(4);
        // Request 15 files bobby under "Bạn bè" for danny. The peer closes before the app logs in
        // as danny, so the app gets the list with bobby in it.
        me.send(15, 7, "bobby", 21, "Bạn bè");
        me.await(15);
        me.close();
        login("danny", "secret1");
        // The pixel loop fills x = i % 40 and y = i / 40, covering each of the 1600 pixels once.
        // Its width of 40 is checked after viewing in j19.
        BufferedImage b = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 1600; i++) {
            b.setRGB(i % 40, i / 40, i * 7919 * 31);
        }
        ByteArrayOutputStream s = new ByteArrayOutputStream();
        ImageIO.write(b, "png", s);
        png = s.toByteArray();
    }

    private static ChatScreen cs() {
        return MainCanvas.menuScreen;
    }

    private static String tab() {
        return cs().tabBar.tabs[cs().tabBar.selectedIndex];
    }
    /** Waits for a dialog starting with text and presses its button (0 = first). */
    private static void answer(String text, int button) throws Exception {
        // Matching by prefix lets prompts that end in sizes or names be answered.
        waitFor(() -> dialogText() != null && dialogText().startsWith(text));
        // Each RIGHT moves focus one button on, so button 1 is the second button.
        for (int i = 0; i < button; i++) {
            key(RIGHT);
        }
        key(FIRE);
    }

    /** bobby uploads png to danny (k39). */
    private static void upload() throws Exception {
        // Peer.send only writes string fields, so the image bytes go through the private
        // PacketSender with writeBytes.
        Field f = Peer.class.getDeclaredField("out");
        f.setAccessible(true);
        PacketWriter w = new PacketWriter();
        w.writeString((byte) 7, "danny");
        w.writeBytes((byte) 23, png);
        w.writeString((byte) 53, "0");
        ((PacketSender) f.get(bob)).writePacket(w, 39);
    }

    /** The device runs a command of the lcdui screen on display through its listener. */
    private static void command(String label) throws Exception {
        // Waits until an lcdui screen, not the canvas, is on display, such as the camera.
        waitFor(() -> OlaMIDlet.display.getCurrent() != MainCanvas.instance);
        Displayable d = OlaMIDlet.display.getCurrent();
        // getCommands and getCommandListener are not public on the emulator's Displayable and are
        // reached through reflection.
        Method cmds = Displayable.class.getDeclaredMethod("getCommands");
        Method l = Displayable.class.getDeclaredMethod("getCommandListener");
        cmds.setAccessible(true);
        l.setAccessible(true);
        // Every command with that label is run; if none matches, nothing happens and the next wait
        // times out.
        for (Object c : (Vector<?>) cmds.invoke(d)) {
            if (((Command) c).getLabel().equals(label)) {
                ((CommandListener) l.invoke(d)).commandAction((Command) c, d);
            }
        }
    }

    private static String[] rows() {
        return cs().imageList.customLabels;
    }

    @Test
    public void j18aEmptyVault() throws Exception {
        // Row 4 opens the vault. With nothing stored, the alert closes and no image list is ever
        // made.
        menu(SOFT_LEFT, 4);
        answer("Hiện tại bạn chưa lưu trữ hình ảnh nào!", 0);
        waitFor(() -> dialog() == null);
        assertNull(cs().imageList);
    }

    @Test
    public void j18bImageVault() throws Exception {
        upload();
        // Button 1 declines viewing now, so the vault is opened through the menu instead. Row 1
        // has the form "1. <digits> - NKb", where N = png.length / 1024; for example, 3000 bytes
        // gives "2Kb".
        answer("bobby vừa gửi", 1);
        menu(SOFT_LEFT, 4);
        waitFor(() -> "Kho ảnh".equals(tab()));
        assertTrue(Arrays.toString(rows()), rows().length == 1 && rows()[0].matches("1\\. \\d+ - " + png.length / 1024 + "Kb"));
    }

    @Test
    public void j19ViewImage() throws Exception {
        // Row 0 views the selected image. SOFT_RIGHT ("Đóng") closes it, gives focus back to the
        // list and restores the "Tùy chọn" key.
        menu(SOFT_LEFT, 0);
        waitFor(() -> cs().imageShown && dialog() == null);
        assertEquals(40, cs().imageView.image.getWidth());
        assertEquals("Đóng", cs().rightSoftKey.label);
        key(SOFT_RIGHT);
        waitFor(() -> !cs().imageShown);
        assertTrue(cs().imageList.isFocused());
        assertEquals("Tùy chọn", cs().leftSoftKey.label);
    }

    @Test
    public void j20DeleteImage() throws Exception {
        // Row 2 deletes the image after its confirm. The list empties locally, and the reopened
        // vault shows the server's empty alert.
        menu(SOFT_LEFT, 2);
        answer("Bạn muốn xóa tấm ảnh này?", 0);
        waitFor(() -> cs().imageList.getItemCount() == 0);
        key(SOFT_RIGHT); // "Đóng", then ask the server again: the image is gone there too
        waitFor(() -> "Ola|".equals(tab()));
        menu(SOFT_LEFT, 4);
        answer("Hiện tại bạn chưa lưu trữ hình ảnh nào!", 0);
    }

    @Test
    public void j21SendPhoto() throws Exception {
        // From "Ola|", DOWN and FIRE open the chat with bobby.
        keys(DOWN, FIRE);
        waitFor(() -> "bobby".equals(tab()));
        menu(SOFT_LEFT, 1); // "Gửi ảnh"
        command("Trở lại"); // the camera closes
        waitFor(() -> MainCanvas.currentScreen == cs() && OlaMIDlet.display.getCurrent() == MainCanvas.instance);
        menu(SOFT_LEFT, 1);
        // "Chụp" captures a frame, which fills cachedImage and rawBuffer; SOFT_LEFT then asks
        // whether to send it.
        command("Chụp");
        waitFor(() -> MainCanvas.currentScreen.leftSoftKey != null);
        assertNotNull(MainCanvas.cachedImage);
        int size = MainCanvas.rawBuffer.length;
        key(SOFT_LEFT); // "Gửi"
        // The size is shown with one decimal place, computed as size/1024 and then
        // size%1024*10/1024. For example, 2560 bytes gives 2 and 512*10/1024 = 5, so the text is
        // "(2.5 KB)?".
        waitFor(() -> dialogText() != null && dialogText().endsWith("(" + size / 1024 + "." + size % 1024 * 10 / 1024 + " KB)?"));
        answer("Bạn có muốn gửi tấm ảnh này đến bobby", 0);
        // bobby's packet 39 names danny in field 7, and field 37 carries the byte count as text.
        Packet p = bob.await(39);
        assertEquals("danny", Peer.text(p, 7));
        assertEquals(String.valueOf(size), Peer.text(p, 37));
        answer("Gửi ảnh thành công", 0);
    }

    @Test
    public void j22ReceivePhoto() throws Exception {
        upload();
        // Button 0 accepts viewing now and the vault opens. Since j20 emptied it, this upload is
        // its only row.
        answer("bobby vừa gửi vào kho ảnh của bạn 1 tấm ảnh với kích thước " + png.length / 1024
                + "Kb. Bạn có muốn xem ngay không?", 0);
        waitFor(() -> "Kho ảnh".equals(tab()));
        assertTrue(rows().length == 1 && rows()[0].matches("1\\. \\d+ - " + png.length / 1024 + "Kb"));
    }

    @Test
    public void j23ViewViaWap() throws Exception {
        key(SOFT_RIGHT); // reopen the vault so the list is the server's
        waitFor(() -> "Ola|".equals(tab()));
        menu(SOFT_LEFT, 4);
        waitFor(() -> "Kho ảnh".equals(tab()) && dialog() == null);
        // The row's URL comes from the server and contains the owner, a number and the sender,
        // with the spaces encoded as %20.
        String url = cs().images[0].url;
        assertTrue(url, url.matches("http://127.0.0.1/vault/danny%20\\d+%20bobby"));
        menu(SOFT_LEFT, 1);
        answer("Xem ảnh bằng trình duyệt wap", 0);
        // The emulator's platform-request message, caught by the Message listener, contains the
        // URL.
        waitFor(() -> log.indexOf("following URL: " + url) >= 0);
        // MicroEmulator's platformRequest answers false, so Ola stays open on the vault
        waitFor(() -> dialog() == null);
        assertTrue(MainCanvas.currentScreen == cs() && "Kho ảnh".equals(tab()));
    }

    /** "Tùy chọn"→"Yahoo!" on "Ola|", FS 6 filled in, "OK". */
    private static void yahoo(String pw) throws Exception {
        // On "Ola|", row 2 opens the dialog of type 6. Its two fields get the nick and password,
        // and three DOWNs move focus to "OK".
        menu(SOFT_LEFT, 2);
        waitFor(() -> dialog() != null && dialog().type == 6);
        MainCanvas.topLayer.setText("danny");
        MainCanvas.bottomLayer.setText(pw);
        keys(DOWN, DOWN, DOWN, FIRE);
    }

    @Test
    public void j27YahooLogin() throws Exception {
        toTab("Ola|");
        yahoo("wrong1");
        // A wrong password brings an alert and leaves the tab unchanged, so the second attempt
        // starts from "Ola|" again.
        answer("Sai tên đăng nhập hoặc mật khẩu!", 0);
        yahoo("secret1");
        waitFor(() -> "Yahoo!".equals(tab()) && dialog() == null);
        // The saved Yahoo login is checked as nick, password and "0".
        assertEquals("£bobby", cs().yahooList.getItems()[1]);
        assertEquals("[danny, secret1, 0]", Arrays.toString(LoginStore.loadYahooLogin("danny")));
    }

    @Test
    public void j27bYahooAliases() throws Exception {
        // Waits for the server's k48 line; after it, the row shows "bobby" while its item stays
        // "£bobby".
        waitFor(() -> log.indexOf(" k48\n") >= 0);
        assertEquals("bobby", cs().yahooList.customLabels[1]);
    }

    @Test
    public void j28YahooChat() throws Exception {
        // DOWN and FIRE open the chat with bobby, and FIRE sends the input box. bobby receives
        // packet 14 with danny's nick, the text and "1" in field 53.
        keys(DOWN, FIRE);
        waitFor(() -> "£bobby".equals(tab()));
        cs().inputBox.setText("xin chao");
        key(FIRE);
        Packet p = bob.await(14);
        assertEquals("[danny, xin chao, 1]", Arrays.toString(new String[] {Peer.text(p, 7), Peer.text(p, 8), Peer.text(p, 53)}));
        toTab("Yahoo!");
        menu(SOFT_LEFT, 1); // "Chat với"
        waitFor(() -> dialog() != null);
        // The typed "Carol" opens the tab "£carol", so the nick is lowercased.
        MainCanvas.topLayer.setText("Carol");
        keys(DOWN, FIRE);
        waitFor(() -> "£carol".equals(tab()));
    }

    @Test
    public void j29YahooLogout() throws Exception {
        toTab("Yahoo!");
        // SOFT_RIGHT on the "Yahoo!" tab asks to close Yahoo. Confirming removes the Yahoo list
        // and tabs, leaves only bobby in the friend list, and the server logs k5.
        key(SOFT_RIGHT);
        answer("Bạn có muốn tắt cửa sổ chat Yahoo?", 0);
        waitFor(() -> cs().yahooList == null);
        assertEquals("[Ola|, Kho ảnh, Đang chat]", Arrays.toString(cs().tabBar.tabs));
        assertEquals("[bobby]", Arrays.toString(cs().friendList.getItems()));
        waitFor(() -> log.indexOf(" k5\n") >= 0);
    }

    @Test
    public void j31KeepAlive() throws Exception {
        // The scheduler's private task table must hold exactly one task. It is run directly
        // instead of waiting for its timer, and the server then logs k42.
        Field f = TaskScheduler.class.getDeclaredField("tasks");
        f.setAccessible(true);
        Hashtable<?, ?> tasks = (Hashtable<?, ?>) f.get(TaskScheduler.getInstance());
        assertEquals(1, tasks.size());
        ((TimerTask) tasks.values().iterator().next()).run();
        waitFor(() -> log.indexOf(" k42\n") >= 0);
    }
}
