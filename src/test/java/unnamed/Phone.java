package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import chatserver.ChatServer;

/**
 * Runs the MIDlet in MicroEmulator in this JVM against a chat-server stand-in on a free port, and
 * drives it with the key codes a user's keys reach MainCanvas with.
 */
final class Phone {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static ChatServer server;

    private Phone() {
    }

    /** Starts the server and the MIDlet once per JVM and waits for the login screen. */
    static synchronized void boot() throws Exception {
        if (server != null) {
            return;
        }
        server = ChatServer.start(0);
        System.setProperty("ola.server", "socket://127.0.0.1:" + server.getPort());
        System.setProperty("video.snapshot.encodings", "encoding=jpeg");
        org.microemu.app.Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system",
                "com.zendator.newola.main.OlaMIDlet"});
        waitFor(() -> MainCanvas.loginScreen != null && MainCanvas.currentScreen == MainCanvas.loginScreen);
        // The splash thread reloads MainCanvas's resources after showing the login screen
        waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(st -> Arrays.stream(st)
                .anyMatch(f -> f.getClassName().equals(SplashCanvas.class.getName()))));
    }

    /** Presses and releases one key, then gives the screens time to act on it. */
    static void key(int code) throws InterruptedException {
        MainCanvas.getInstance().keyPressed(code);
        Thread.sleep(60);
        MainCanvas.getInstance().keyReleased(code);
        Thread.sleep(250);
    }

    static void keys(int... codes) throws InterruptedException {
        for (int code : codes) {
            key(code);
        }
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** The open dialog, or null. */
    static FormScreen dialog() throws Exception {
        Field f = MainCanvas.class.getDeclaredField("dialog");
        f.setAccessible(true);
        return (FormScreen) f.get(null);
    }

    /** The open dialog's message, its wrapped lines joined by spaces, or null. */
    static String dialogText() throws Exception {
        FormScreen d = dialog();
        if (d == null) {
            return null;
        }
        Field f = FormScreen.class.getDeclaredField("lines");
        f.setAccessible(true);
        return String.join(" ", (String[]) f.get(d));
    }

    /** Registers through the login menu's "Đăng ký" and the register form; ends on the login screen. */
    static void register(String nick, String password) throws Exception {
        keys(SOFT_LEFT, DOWN, FIRE);
        waitFor(() -> MainCanvas.currentScreen == MainCanvas.registerScreen && MainCanvas.registerScreen != null);
        RegisterScreen r = MainCanvas.registerScreen;
        r.nickField.setText(nick);
        r.displayNameField.setText(nick + " name");
        r.passwordField.setText(password);
        Field confirm = RegisterScreen.class.getDeclaredField("confirmPasswordField");
        confirm.setAccessible(true);
        ((TextInputField) confirm.get(r)).setText(password);
        r.phoneField.setText("0987");
        r.idNumberField.setText("1");
        r.captchaField.setText(Peer.captcha());
        keys(SOFT_LEFT, FIRE);
        waitFor(() -> MainCanvas.currentScreen == MainCanvas.loginScreen && nick.equals(MainCanvas.loginScreen.nickField.getText()));
    }

    /** Logs in from the login screen through "Tùy chọn" → "Đăng nhập"; ends on the chat screen. */
    static void login(String nick, String password) throws Exception {
        MainCanvas.loginScreen.nickField.setText(nick);
        MainCanvas.loginScreen.passwordField.setText(password);
        keys(SOFT_LEFT, FIRE);
        waitFor(() -> MainCanvas.menuScreen != null && MainCanvas.currentScreen == MainCanvas.menuScreen);
    }

    /** Boots, registers and logs in nick with the password "secret1". */
    static void online(String nick) throws Exception {
        boot();
        register(nick, "secret1");
        login(nick, "secret1");
    }

    /** Opens a soft key's popup, picks the row and waits until its action has run. */
    static void menu(int soft, int row) throws Exception {
        key(soft);
        waitFor(() -> MainCanvas.currentScreen instanceof SelectionMenu);
        for (int i = 0; i < row; i++) {
            key(DOWN);
        }
        key(FIRE);
        waitFor(() -> !(MainCanvas.currentScreen instanceof SelectionMenu));
    }

    /** The banner texts, one a line. */
    static String marquee() throws Exception {
        Field f = MainCanvas.class.getDeclaredField("marqueeTexts");
        f.setAccessible(true);
        ObjectList m = (ObjectList) f.get(null);
        StringBuffer s = new StringBuffer();
        for (int i = 0; i < m.size(); i++) {
            s.append(m.get(i)).append('\n');
        }
        return s.toString();
    }

    /** Presses LEFT/RIGHT until the tab is selected. */
    static void toTab(String tab) throws Exception {
        List<String> t = Arrays.asList(MainCanvas.menuScreen.tabBar.tabs);
        assertTrue(tab, t.contains(tab));
        for (int n = 0; n < 5 && MainCanvas.menuScreen.tabBar.selectedIndex != t.indexOf(tab); n++) {
            key(MainCanvas.menuScreen.tabBar.selectedIndex > t.indexOf(tab) ? LEFT : RIGHT);
        }
        assertEquals(tab, MainCanvas.menuScreen.tabBar.tabs[MainCanvas.menuScreen.tabBar.selectedIndex]);
    }
}
