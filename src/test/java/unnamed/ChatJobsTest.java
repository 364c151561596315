/*
 * Drives one logged-in phone, anna, and two peer clients through chat, open chats, smileys, rooms
 * and pushes. Setup brings bobby and bot online and adds both as contacts. The tests run in name
 * order, and each starts from the tabs, sessions and room membership the one before left:
 * j25RoomPushes needs the room1 join from j25JoinRoom, and p22 ends logged out. The two
 * chatSession tests drive ChatSession directly. The helpers poll or skip packets, so assertions
 * wait for server-driven changes instead of checking once.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Arrays;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Chat, open chats, smileys, pushes and public rooms, driven through the user's keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatJobsTest {
    /**
     * These are shared by every test. p21 closes bob and assigns a fresh connection for the same
     * nick.
     */
    static Peer bob, bot;

    /**
     * Runs once before the class. Both contacts are added through the keys, so later tests find
     * them in contactList.
     */
    @BeforeClass
    public static void setUp() throws Exception {
        online("anna");
        bob = Peer.online("bobby");
        bot = Peer.online("bot");
        addNick("bobby");
        addNick("bot");
    }

    /** "Quản lý" → "Thêm nick" → nick → "Thêm" (J8). */
    private static void addNick(String nick) throws Exception {
        // SOFT_RIGHT opens "Quản lý", and FIRE takes its first entry, which shows the type-3 add
        // dialog.
        keys(SOFT_RIGHT, FIRE);
        waitFor(() -> dialog() != null && dialog().type == 3);
        MainCanvas.topLayer.setText(nick);
        // Two DOWNs move from the nick field to the "Thêm" button.
        keys(DOWN, DOWN, FIRE);
        // Waits for the server to put the nick in the list and for the dialog to close, so the
        // next call starts on a bare screen.
        waitFor(() -> MainCanvas.menuScreen.contactList.containsMember(nick) && dialog() == null);
    }

    private static ChatScreen cs() {
        return MainCanvas.menuScreen;
    }

    /** The lines of nick's chat session ("" while it has none). */
    private static String lines(String nick) {
        // findMessage gives null when there is no session; the loop condition then returns the
        // empty string.
        ChatSession c = cs().friendList.findMessage(nick);
        String s = "";
        for (int i = 0; c != null && i < c.messages.size(); i++) {
            s += c.messages.get(i) + "\n";
        }
        return s;
    }

    /** addMessage: smileys become "|0NN" codes and lines wrap to the window width less 7. */
    @Test
    public void chatSessionSmileysAndWrap() throws Exception {
        // The text starts with a space, so the words are separate chunks after the smileys and can
        // be compared once the lines are rejoined.
        String words = " word word word word word word word word word word word word";
        // The window is 100 wide, so wrapped lines must fit 100 - 7 = 93 pixels.
        ChatSession c = new ChatSession("x", 100, false);
        c.addMessage('b', "ok:D B-) :((" + words);
        ObjectList m = c.messages;
        // Row 1 holds the sender char 'b', then "|c", then the three smileys as codes 09, 05 and
        // 22.
        assertTrue(((String) m.get(1)).startsWith("b|cok |009 |005 |022"));
        assertEquals(m.size(), c.lines);
        String all = "";
        Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        for (int i = 1; i < m.size(); i++) {
            // Each stored line has a 3-character prefix before its text.
            String line = ((String) m.get(i)).substring(3);
            all += " " + line;
            // f.stringWidth would measure smiley codes as characters, so only row 1, which holds
            // codes, is exempt from the 93-pixel bound.
            assertTrue(line, i == 1 || f.stringWidth(line) <= 93);
        }
        assertTrue(m.size() > 4);
        // Rejoining the rows with single spaces gives the input back, so wrapping splits only at
        // spaces and drops no words.
        assertEquals(" ok |009 |005 |022" + words, all);
    }

    /** addMessage keeps at most 1600 characters, dropping the oldest lines. */
    @Test
    public void chatSessionDropsOldLines() throws Exception {
        // The stored lines are 9 to 11 characters ("b|cline 0" up to "b|cline 199"), which adds up
        // to 2090, well over the 1600 cap.
        ChatSession c = new ChatSession("x", 240, false);
        int n = 0;
        for (int i = 0; i < 200; i++) {
            c.addMessage('b', "line " + i);
        }
        for (int i = 0; i < c.messages.size(); i++) {
            n += ((String) c.messages.get(i)).length();
        }
        // The bound of 1610 allows slight slack above the cap, and the bound of 1500 fails if far
        // more than needed was dropped.
        assertTrue(n + " chars", n < 1610 && n > 1500);
        assertEquals(c.messages.size(), c.lines);
        // The newest line stays last, so trimming removes from the front.
        assertEquals("b|cline 199", c.messages.get(c.lines - 1));
    }

    @Test
    public void j05Chat() throws Exception {
        // fire on the buddy opens its tab
        keys(DOWN, FIRE);
        waitFor(() -> "bobby".equals(cs().currentNick));
        assertEquals("bobby", cs().tabBar.tabs[cs().tabBar.selectedIndex]);
        // fire in the input sends k13; the Peer gets c14
        cs().inputBox.setText("hi bob");
        key(FIRE);
        // await blocks until the peer gets a code-14 packet; field 7 carries the sender and field
        // 8 the text.
        Packet p = bob.await(14);
        assertEquals("anna", Peer.text(p, 7));
        assertEquals("hi bob", Peer.text(p, 8));
        // The own line is added locally with sender char 'a', without waiting for a reply.
        assertTrue(lines("bobby").contains("a|chi bob"));
        assertEquals("", cs().inputBox.getText());
        // "Tùy chọn" → "Gửi"
        cs().inputBox.setText("again");
        keys(SOFT_LEFT, FIRE);
        assertEquals("again", Peer.text(bob.await(14), 8));
        // c14 from the Peer: a line in the session
        bob.send(13, 7, "anna", 8, "yo", 53, "0");
        waitFor(() -> lines("bobby").contains("b|c yo"));
        // from a nick with no chat: an open-chat entry with the line
        bot.send(13, 7, "anna", 8, "beep", 53, "0");
        // A message from a nick with no session creates both the open-chat entry and its session.
        waitFor(() -> cs().friendList.containsItem("bot") && lines("bot").contains(" beep"));
    }

    @Test
    public void j06BotChat() throws Exception {
        // tee the output to see what the server logs
        StringBuffer log = new StringBuffer();
        // System.out is teed into log to catch the " k44" the server prints; the finally restores
        // the stream even when waitFor fails.
        PrintStream old = System.out;
        System.setOut(new PrintStream(new FilterOutputStream(old) {
            public void write(int b) throws IOException {
                log.append((char) b);
                super.write(b);
            }
        }, true));
        try {
            toTab("Ola|");
            select(cs().contactList, "bot");
            key(FIRE);
            waitFor(() -> "bot".equals(cs().currentNick) && log.indexOf(" k44") >= 0);
        } finally {
            System.setOut(old);
        }
    }

    @Test
    public void j07GroupMessage() throws Exception {
        toTab("Ola|");
        // With the group header selected, the options menu offers a group message, shown as a
        // type-4 dialog.
        select(cs().contactList, "Bạn bè");
        keys(SOFT_LEFT, FIRE);
        waitFor(() -> dialog() != null && dialog().type == 4);
        assertTrue(dialogText().startsWith("Gửi tin đến nhóm Bạn bè"));
        MainCanvas.topLayer.setText("to all");
        keys(DOWN, FIRE);
        // Each member of the group receives its own code-14 copy.
        assertEquals("to all", Peer.text(bob.await(14), 8));
        assertEquals("to all", Peer.text(bot.await(14), 8));
        waitFor(() -> dialog() == null);
    }

    @Test
    public void j24PublicRooms() throws Exception {
        toTab("Ola|");
        // The second options entry loads the room list and opens a "Phòng chat" tab.
        keys(SOFT_LEFT, DOWN, FIRE);
        waitFor(() -> cs().roomList != null && dialog() == null);
        assertEquals("Phòng chat", cs().tabBar.tabs[cs().tabBar.selectedIndex]);
        assertArrayEquals(new String[] {"Phòng chat Hà Nội", "Phòng chat Sài Gòn", "Phòng tối đa 2 người"},
                cs().roomList.customLabels);
    }

    @Test
    public void j25JoinRoom() throws Exception {
        // Each join (code 85, room in field 100) is awaited, so the server state is set before
        // anna acts.
        bob.send(85, 100, "room1");
        bob.await(85);
        // room3 holds 2
        bob.send(85, 100, "room3");
        bot.send(85, 100, "room3");
        bot.await(85);
        // select matches getItems, whose entries can differ from the drawn customLabels.
        select(cs().roomList, "Phòng nhỏ");
        key(FIRE);
        waitFor(() -> "Phòng chat đang quá tải, vui lòng quay lại sau".equals(dialogText()));
        key(FIRE);
        waitFor(() -> dialog() == null);
        // fire on the header joins
        select(cs().roomList, "Hà Nội");
        key(FIRE);
        // The peer receives a code-84 packet when a member joins; awaitFrom skips those about
        // other nicks.
        awaitFrom(bob, 84, "anna");
        waitFor(() -> cs().roomList.containsMember("bobby") && cs().roomList.containsMember("anna"));
    }

    @Test
    public void j25RoomPushes() throws Exception {
        bot.send(85, 100, "room1");
        waitFor(() -> cs().roomList.containsMember("bot"));
        // a member's new status message (c84) and your own "Đổi thông điệp" show on their rows
        bot.send(21, 13, "dang ban");
        waitFor(() -> "dang ban".equals(roomRow("bot")));
        toTab("Phòng chat");
        // Row 0 of the room options is the change-message command, which renames anna's room row
        // as well as her contact tag.
        menu(SOFT_RIGHT, 0);
        MainCanvas.topLayer.setText("ra ngoai");
        keys(DOWN, FIRE);
        waitFor(() -> "ra ngoai".equals(roomRow("anna")));
        // Code 86 leaves the room, and the member's row goes away.
        bot.send(86, 100, "room1");
        waitFor(() -> !cs().roomList.containsMember("bot"));
    }

    @Test
    public void j26LeaveRoom() throws Exception {
        toTab("Phòng chat");
        // The room options have two rows, so DOWN reaches the close row.
        keys(SOFT_RIGHT, DOWN, FIRE);
        waitFor(() -> "Bạn có muốn thoát khỏi phòng chat?".equals(dialogText()));
        key(FIRE);
        awaitFrom(bob, 86, "anna");
        // Leaving clears roomList and removes the room tab.
        waitFor(() -> cs().roomList == null && !Arrays.asList(cs().tabBar.tabs).contains("Phòng chat"));
    }

    @Test
    public void l03Smiley() throws Exception {
        toTab("bot");
        // "Tùy chọn" → "Smiley" (4th from the end)
        keys(SOFT_LEFT, UP, UP, UP, UP, FIRE);
        waitFor(() -> cs().cursorMode && "Chọn".equals(cs().leftSoftKey.label));
        // column 1, row 2 → "Chọn"
        keys(RIGHT, DOWN, DOWN, SOFT_LEFT);
        waitFor(() -> !cs().cursorMode);
        assertEquals(ChatSession.smileys[9], cs().inputBox.getText());
        assertEquals("Tùy chọn", cs().leftSoftKey.label);
        // "Trở lại" leaves cursor mode
        keys(SOFT_LEFT, UP, UP, UP, UP, FIRE);
        waitFor(() -> cs().cursorMode);
        // SOFT_RIGHT is now the hide command; it leaves the input text as it was.
        key(SOFT_RIGHT);
        waitFor(() -> !cs().cursorMode);
        assertEquals(ChatSession.smileys[9], cs().inputBox.getText());
    }

    @Test
    public void l09OpenChats() throws Exception {
        // nick tab "Xóa" clears the input
        key(SOFT_RIGHT);
        waitFor(() -> "".equals(cs().inputBox.getText()));
        toTab("Đang chat");
        // "Chat" opens the selected chat
        select(cs().friendList, "bobby");
        key(SOFT_LEFT);
        waitFor(() -> "bobby".equals(cs().currentNick) && "bobby".equals(cs().tabBar.tabs[cs().tabBar.selectedIndex]));
        toTab("Đang chat");
        // "Đóng" closes the selected chat
        key(SOFT_RIGHT);
        // Closing the selected chat also clears currentNick and removes the nick's tab.
        waitFor(() -> !cs().friendList.containsItem("bobby") && cs().currentNick == null);
        assertFalse(Arrays.asList(cs().tabBar.tabs).contains("bobby"));
        // The second close removes bot, the last chat left by earlier tests.
        key(SOFT_RIGHT);
        waitFor(() -> cs().friendList.getItems().length == 0);
        // "Trở lại" on the empty tab selects "Ola|"
        assertEquals("Trở lại", cs().leftSoftKey.label);
        key(SOFT_LEFT);
        waitFor(() -> cs().tabBar.selectedIndex == 0);
    }

    @Test
    public void p21BuddyStatus() throws Exception {
        select(cs().contactList, "bobby");
        key(FIRE);
        waitFor(() -> "bobby".equals(cs().currentNick));
        // Closing the peer's connection makes the server push an offline notice, shown as a
        // marquee and as a session line.
        bob.close();
        waitFor(() -> marquee().contains("bobby Offline") && lines("bobby").contains("bobby vừa offline!"));
        bob = new Peer("bobby");
        // A code-4 login as bobby brings him back online.
        bob.send(4, 2, "bobby", 3, "secret1", 12, "2", 50, "Nokia", 51, "240x320", 52, "2.0", 53, "0");
        waitFor(() -> marquee().contains("bobby Online") && lines("bobby").contains("bobby vừa online!"));
    }

    @Test
    public void p22LoggedInElsewhere() throws Exception {
        // A second login as anna makes the server drop this phone; OK returns to loginScreen with
        // menuScreen gone, so this test sorts last.
        Peer me = new Peer("anna");
        me.send(4, 2, "anna", 3, "secret1", 12, "2", 50, "Nokia", 51, "240x320", 52, "2.0", 53, "0");
        waitFor(() -> "Tài khoản này vừa được đăng nhập bởi người khác".equals(dialogText()));
        key(FIRE);
        waitFor(() -> MainCanvas.currentScreen == MainCanvas.loginScreen && MainCanvas.menuScreen == null);
    }

    /** Waits for a packet with this code about nick. */
    private static void awaitFrom(Peer p, int code, String nick) throws Exception {
        // The empty loop discards packets until one names the nick in field 7.
        while (!nick.equals(Peer.text(p.await(code), 7))) {
        }
    }

    /** The text drawn on nick's row of the room list, or null while the list is rebuilt. */
    private static String roomRow(String nick) {
        try {
            // A missing nick gives index -1, and a list in rebuild can have fewer labels; both
            // throw, and null lets waitFor keep polling.
            return cs().roomList.customLabels[Arrays.asList(cs().roomList.getItems()).indexOf(nick)];
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
    }

    /** Presses UP/DOWN until the row is selected. */
    private static void select(ItemList l, String row) throws Exception {
        // Presses keys at most 9 times; if the row is absent, i is -1, every press is UP, and the
        // assertion fails.
        int i = Arrays.asList(l.getItems()).indexOf(row);
        for (int n = 0; n < 9 && l.getSelectedIndex() != i; n++) {
            key(l.getSelectedIndex() > i ? UP : DOWN);
        }
        assertEquals(row, l.getSelectedItem());
    }
}
