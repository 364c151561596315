package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.TimeZone;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the jobs rest on: framing, the login reply walk, fail codes, text and store helpers. */
public class RulesTest {
    private static PacketSender toClient;

    @BeforeClass
    public static void boot() throws Exception {
        Phone.online("alice");
        // A second dispatcher fed from a pipe delivers server frames the stand-in never sends
        PipedOutputStream pipe = new PipedOutputStream();
        PacketDispatcher d = new PacketDispatcher(new PipedInputStream(pipe, 65536));
        d.setChatListener(MainCanvas.eventHandler);
        toClient = new PacketSender(pipe);
    }

    private static byte[] frame(int code, Object... fields) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        new PacketSender(b).writePacket(writer(fields), code);
        return b.toByteArray();
    }

    private static PacketWriter writer(Object... fields) {
        PacketWriter w = new PacketWriter();
        for (int i = 0; i < fields.length; i += 2) {
            w.writeString(((Integer) fields[i]).byteValue(), (String) fields[i + 1]);
        }
        return w;
    }

    @Test
    public void framingRoundTripAndBadFrames() throws Exception {
        byte[] f = frame(14, 7, "bob", 8, "chào");
        assertEquals("TOMA", new String(f, 0, 4, "US-ASCII"));
        // 7 + "bob" and 8 + the 5 UTF-8 bytes of "chào", each with a type byte and a 4-byte length
        assertEquals(5 + 3 + 5 + 5, ((f[4] & 255) << 24) + ((f[5] & 255) << 16) + ((f[6] & 255) << 8) + (f[7] & 255));
        Packet p = new PacketReader(new ByteArrayInputStream(f)).readPacket();
        assertEquals(14, p.getCode());
        assertEquals("chào", new String(p.getField((byte) 8), "UTF-8"));
        assertEquals("bob", new String(p.getFieldAt((byte) 7, 0), "UTF-8"));

        // A field that claims more bytes than the body holds drops the packet
        byte[] cut = f.clone();
        cut[14] = 9;
        assertNull(new PacketReader(new ByteArrayInputStream(cut)).readPacket());
        // A frame without the TOMA magic is refused
        byte[] foreign = f.clone();
        foreign[0] = 'X';
        assertNull(new PacketReader(new ByteArrayInputStream(foreign)).readPacket());
    }

    @Test
    public void loginReplyWalk() throws Exception {
        // Group A: bob online with a status text, zed offline, ann with no status, and "BOB" again, a
        // duplicate. Group B is empty; group C has a non-numeric status and is dropped.
        toClient.writePacket(writer(21, "A", 7, "bob", 22, "Bob", 12, "2", 13, "hi", 38, "1", 7, "zed", 12, "0",
                7, "ann", 22, "Ann", 7, "BOB", 21, "B", 21, "C", 7, "x", 12, "two", 53, "0"), 4);
        Phone.waitFor(() -> MainCanvas.menuScreen != null && MainCanvas.menuScreen.contactList.groups.length == 2);
        ContactGroup[] groups = MainCanvas.menuScreen.contactList.groups;
        assertEquals("A", groups[0].getGroupName());
        assertEquals("B", groups[1].getGroupName());
        assertEquals(0, groups[1].getMembers().length);
        BuddyEntry[] a = groups[0].getMembers();
        assertEquals(3, a.length);
        // Online members first (ann sends no status, which counts as online), each part by display name
        assertEquals("Ann", a[0].getDisplayName());
        assertEquals("bob", a[1].getName());
        assertEquals("Bob", a[1].getDisplayName());
        assertEquals("hi", a[1].getTag());
        assertEquals(1, a[1].getIndex());
        assertEquals("zed", a[2].getName());
    }

    @Test
    public void failCodesShowTheirMessages() throws Exception {
        // Conference codes without field 53 are dropped, and the reader goes on to the fail codes
        toClient.writePacket(writer(25, "x"), 26);
        toClient.writePacket(writer(7, "x"), 29);
        toClient.writePacket(writer(), 32);
        String[][] cases = {{"2", "Mã số KT không đúng"}, {"3", "Nick đăng ký đã được sử dụng hoặc không hợp lệ"},
                {"4", "Số điện thoại không hợp lệ"}, {"11", "Nick không tồn tại"}, {"14", "Phòng chat đang quá tải, vui lòng quay lại sau"},
                {"15", "Ảnh đã hết thời hạn để xem"}, {"17", "Nhóm đã tồn tại"}, {"18", "Hiện tại bạn chưa lưu trữ hình ảnh nào!"},
                {"30", "Có vấn đề trong quá trình kết nối với Yahoo"}, {"99", "Phát sinh lỗi không xác định"}};
        for (String[] c : cases) {
            MainCanvas.showError("Vui lòng chờ...");
            toClient.writePacket(writer(0, c[0]), 0);
            // The busy dialog is cleared first, so the alert is the only dialog left
            Phone.waitFor(() -> c[1].equals(Phone.dialogText()));
            MainCanvas.closeDialog();
            assertNull(Phone.dialog());
        }
    }

    @Test
    public void splitStringAndFormatDate() {
        assertArrayEquals(new String[]{"a", "", "b"}, MainCanvas.splitString("a,,b", ","));
        assertArrayEquals(new String[]{"a"}, MainCanvas.splitString("a,", ","));
        assertNull(MainCanvas.splitString("", ","));
        long ms = 1700000000000L - TimeZone.getDefault().getOffset(1700000000000L); // 22:13:20 UTC
        assertEquals("14/11 22:13:20", MainCanvas.formatDate(ms));
    }

    @Test
    public void themeShades() {
        MainCanvas.setTheme(0xC86400);
        assertEquals(0xC86400, MainCanvas.lightShades[0]);
        assertEquals(0xC86400, MainCanvas.darkShades[0]);
        // 200 + 20*55/40 = 227, 100 + 20*155/40 = 177, 0 + 20*255/40 = 127
        assertEquals(0xE3B17F, MainCanvas.lightShades[20]);
        // 200 - 30*200/40 = 50, 100 - 30*100/40 = 25
        assertEquals(0x321900, MainCanvas.darkShades[30]);
    }

    @Test
    public void textFieldMultiTapEditing() {
        TextInputField f = new TextInputField("", "", 0, 0, 100, 0);
        f.handleKey(2);
        f.handleKey(2); // the same key cycles the open character: a → b
        f.handleKey(3); // another key starts a new character
        assertEquals("bd", f.getText());
        f.handleKey(14);
        f.handleKey(19); // deletes the character before the cursor
        assertEquals("d", f.getText());
        TextInputField digits = new TextInputField("", "", 0, 0, 100, 1);
        digits.setMaxChars(2);
        digits.handleKey(2);
        digits.handleKey(2);
        digits.handleKey(3); // full: nothing is inserted
        assertEquals("22", digits.getText());
        TextInputField full = new TextInputField("", "", 0, 0, 100, 0);
        full.setMaxChars(1);
        full.handleKey(2);
        full.handleKey(15);
        full.handleKey(3);
        full.handleKey(3); // full: the second press has no character of its own to cycle
        assertEquals("a", full.getText());
        TextInputField held = new TextInputField("", "", 0, 0, 100, 0);
        for (int key = 2; key <= 3; key++) {
            held.handleKey(key);
            for (int repeat = 0; repeat < 3; repeat++) {
                held.onKeyPress(key); // each held key turns into its digit on its third repeat
            }
        }
        assertEquals("23", held.getText());
    }

    @Test
    public void yahooLoginIsKeptForTheOlaNickThatSavedIt() {
        LoginStore.saveYahooLogin("yid", "ypw", true, "alice");
        assertArrayEquals(new String[]{"yid", "ypw", "1"}, LoginStore.loadYahooLogin("alice"));
        assertArrayEquals(new String[]{"", "", "0"}, LoginStore.loadYahooLogin("bob"));
    }
}
