/*
 * Logs in ann and brings bob and cat online, with bob watching ann, then runs the contact jobs in
 * name order on one list. Each test starts from the groups, rows and password the one before left:
 * j10 renames the group j09 made, and j17b expects the password j17 set. rows waits for dialogs to
 * close, then checks the drawn labels. buddyListGroupsAndCounts tests ContactGroup and BuddyList
 * on their own. z99 logs in again to read what the server kept.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.Phone.*;


import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The "Ola|" tab's "Quản lý" and "Tùy chọn" jobs, run in order on one logged-in phone. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ContactsTest {
    static Peer bob;

    @BeforeClass
    public static void up() throws Exception {
        online("ann");
        bob = Peer.online("bob");
        Peer.online("cat");
        bob.send(15, 7, "ann", 21, "Bạn bè"); // bob watches ann
        // Waiting for the echo makes sure the watch exists before j15 expects a status push.
        bob.await(15);
    }

    private static BuddyList list() {
        return MainCanvas.menuScreen.contactList;
    }
    /** Types into the dialog's first field, then moves down to a button and fires it. */
    private static void enter(String text, int downs) throws Exception {
        MainCanvas.topLayer.setText(text);
        for (int i = 0; i < downs; i++) {
            key(DOWN);
        }
        key(FIRE);
    }

    /** Moves the list selection to the row of a group or nick. */
    private static void select(String name) throws Exception {
        // Goes to row 0 first, then down at most 6 times; the assertion reports a name it never
        // reached.
        while (list().getSelectedIndex() > 0) {
            key(UP);
        }
        for (int i = 0; i < 6 && !name.equals(list().getSelectedItem()); i++) {
            key(DOWN);
        }
        assertEquals(name, list().getSelectedItem());
    }

    private static void rows(String... rows) throws Exception {
        // Labels change only after the server reply closes the dialog, so the check waits for that
        // first.
        waitFor(() -> dialog() == null);
        assertArrayEquals(rows, list().customLabels);
    }

    @Test
    public void buddyListGroupsAndCounts() {
        ContactGroup a = new ContactGroup("A");
        ContactGroup b = new ContactGroup("B");
        BuddyEntry off = new BuddyEntry("abc");
        off.setType(0);
        a.addMember(off);
        a.addMember(new BuddyEntry("Xyz"));
        // A's header later counts 2 members, so "xyz" is not added beside "Xyz"; addMember returns
        // 1 for it.
        assertEquals(1, a.addMember(new BuddyEntry("xyz")));
        b.addMember(new BuddyEntry("zed"));
        b.setExpanded(false);
        BuddyList l = new BuddyList(0, 20, 240, 200);
        l.setGroups(new ContactGroup[]{a, b});
        // online members first; a collapsed group shows only its header
        assertArrayEquals(new String[]{"A (1/2)", "Xyz", "abc", "B (1/1)"}, l.customLabels);
        assertTrue(l.containsNameIgnoreCase("ZED"));
        // The name must match whole: "ab" does not match "abc".
        assertFalse(l.containsNameIgnoreCase("ab"));
        // The selection stays on its entry when rows come and go below a collapsed group
        a.setExpanded(false);
        b.setExpanded(true);
        l.refresh();
        // The rows are A, B and zed, so index 2 is zed. After kim sorts in above zed, the
        // selection follows zed to index 3.
        l.setSelectedIndex(2);
        BuddyEntry kim = new BuddyEntry("kim");
        kim.setValue("B");
        l.addItem(kim);
        assertArrayEquals(new String[]{"A (1/2)", "B (2/2)", "kim", "zed"}, l.customLabels);
        assertEquals("zed", l.getSelectedItem());
        l.setSelectedIndex(2);
        l.removeMember("zed"); // the last row goes; the selection above it stays
        assertEquals("kim", l.getSelectedItem());
        l.removeMember("kim"); // the selected last row goes; the row above is selected
        // The selection lands on the group header, whose item is "B".
        assertEquals("B", l.getSelectedItem());
    }

    @Test
    public void j08AddContact() throws Exception {
        // Row 0 of "Quản lý" is add-nick; two DOWNs reach its add button.
        menu(SOFT_RIGHT, 0);
        enter("Bob", 2);
        // The typed "Bob" is listed as "bob".
        rows("Bạn bè (1/1)", "bob");
        menu(SOFT_RIGHT, 0);
        enter("cat", 2);
        rows("Bạn bè (2/2)", "bob", "cat");
    }

    @Test
    public void j08bAddContactRefused() throws Exception {
        menu(SOFT_RIGHT, 0);
        enter("nobody", 2);
        // The server refuses an unknown nick.
        waitFor(() -> "Nick không tồn tại".equals(dialogText()));
        key(FIRE);
        menu(SOFT_RIGHT, 0);
        enter("BOB", 2);
        // "BOB" is refused as a duplicate of "bob".
        waitFor(() -> "Nick đã tồn tại".equals(dialogText()));
        keys(FIRE, RIGHT, FIRE); // OK, then "Hủy" on the add dialog
        rows("Bạn bè (2/2)", "bob", "cat");
    }

    @Test
    public void j09AddGroup() throws Exception {
        // Row 1 adds a group; one DOWN reaches its button, and the new group is listed first.
        menu(SOFT_RIGHT, 1);
        enter("Work", 1);
        rows("Work (0/0)", "Bạn bè (2/2)", "bob", "cat");
        menu(SOFT_RIGHT, 1);
        enter("work", 1); // passes the exact-case local check, the server refuses it
        waitFor(() -> "Nhóm đã tồn tại".equals(dialogText()));
        key(FIRE);
        rows("Work (0/0)", "Bạn bè (2/2)", "bob", "cat");
    }

    @Test
    public void j10RenameGroup() throws Exception {
        select("Work");
        // Row 2 renames when a group is selected and, in j11, moves when a nick is.
        menu(SOFT_RIGHT, 2);
        assertEquals("Đổi tên nhóm Work thành", dialogText());
        enter("Job", 1);
        rows("Job (0/0)", "Bạn bè (2/2)", "bob", "cat");
    }

    @Test
    public void j11MoveContact() throws Exception {
        select("bob");
        menu(SOFT_RIGHT, 2);
        // The move dialog lists the groups in the tab bar; RIGHT cycles until "Job" shows.
        while (!"Job".equals(MainCanvas.tabBar.getSelected())) {
            key(RIGHT);
        }
        keys(DOWN, FIRE);
        rows("Job (1/1)", "bob", "Bạn bè (1/1)", "cat");
    }

    @Test
    public void j13DeleteContact() throws Exception {
        select("cat");
        // Row 6 deletes the selected nick or group after a confirm.
        menu(SOFT_RIGHT, 6);
        assertEquals("Bạn muốn xóa nick cat?", dialogText());
        key(FIRE);
        rows("Job (1/1)", "bob", "Bạn bè (0/0)");
    }

    @Test
    public void j14DeleteGroup() throws Exception {
        select("Job");
        menu(SOFT_RIGHT, 6);
        // Job still holds bob, so the delete is refused; the emptied "Bạn bè" then goes.
        waitFor(() -> "Chỉ có thể xóa 1 nhóm rỗng".equals(dialogText()));
        key(FIRE);
        select("Bạn bè");
        menu(SOFT_RIGHT, 6);
        key(FIRE);
        rows("Job (1/1)", "bob");
    }

    @Test
    public void j15StatusMessage() throws Exception {
        menu(SOFT_LEFT, 3);
        enter("busy", 1);
        // bob gets the code-21 push because setup had him watch ann.
        Packet p = bob.await(21);
        assertEquals("ann", Peer.text(p, 7));
        assertEquals("busy", Peer.text(p, 13));
        waitFor(() -> dialog() == null);
    }

    @Test
    public void j16ViewProfile() throws Exception {
        menu(SOFT_RIGHT, 3);
        // The profile dialog is type 7 and is filled from the server's values.
        waitFor(() -> dialog() != null && dialog().type == 7);
        assertEquals("ann name", MainCanvas.topLayer.getText());
        assertEquals("0987", MainCanvas.bottomLayer.getText());
    }

    @Test
    public void j16bSaveProfile() throws Exception {
        // enter writes only the first field, so the phone field is set beforehand.
        MainCanvas.bottomLayer.setText("0911");
        enter("Ann B", 2);
        waitFor(() -> dialog() == null);
        menu(SOFT_RIGHT, 3);
        waitFor(() -> dialog() != null && dialog().type == 7);
        assertEquals("Ann B", MainCanvas.topLayer.getText());
        assertEquals("0911", MainCanvas.bottomLayer.getText());
        keys(DOWN, DOWN, FIRE); // "Lưu" with nothing changed only closes
        waitFor(() -> dialog() == null);
    }

    /** Fills the three password fields. */
    private static void password(String old, String pw, String again) {
        MainCanvas.topLayer.setText(old);
        MainCanvas.bottomLayer.setText(pw);
        MainCanvas.sideLayer.setText(again);
    }

    @Test
    public void j17ChangePassword() throws Exception {
        // opened after the profile (j16), the three fields still start empty
        menu(SOFT_RIGHT, 4);
        // An empty concatenation means all three fields are empty, so no profile text carries
        // over.
        assertEquals("", MainCanvas.topLayer.getText() + MainCanvas.bottomLayer.getText() + MainCanvas.sideLayer.getText());
        password("secret1", "secret2", "secret2");
        keys(DOWN, DOWN, DOWN, FIRE);
        waitFor(() -> dialog() == null);
    }

    @Test
    public void j17bPasswordRefused() throws Exception {
        menu(SOFT_RIGHT, 4);
        // A 3-character password is refused locally with a marquee before any request.
        password("secret2", "abc", "abc");
        keys(DOWN, DOWN, DOWN, FIRE);
        waitFor(() -> marquee().contains("Mật khẩu phải dài hơn 5 kí tự"));
        password("secret2", "secret3", "secret4");
        // Focus is still on the button, so FIRE alone resubmits.
        key(FIRE);
        waitFor(() -> marquee().contains("2 MK mới phải giống nhau"));
        // After j17 the password is secret2, so "secret1" is refused by the server.
        password("secret1", "secret3", "secret3");
        key(FIRE);
        waitFor(() -> "Mật khẩu không đúng!".equals(dialogText()));
        key(FIRE);
        waitFor(() -> dialog() == null);
    }

    @Test
    public void l08Collapse() throws Exception {
        // Row 5 collapses the first group, leaving only its header.
        menu(SOFT_RIGHT, 5);
        assertFalse(list().groups[0].isExpanded());
        rows("Job (1/1)");
    }

    /** A later login of ann gets the list and password that k16-k20 and k25 left on the server. */
    @Test
    public void z99ServerKeptChanges() throws Exception {
        Peer me = new Peer("ann");
        // Logging in with secret2 succeeds only if j17's change was kept.
        me.send(4, 2, "ann", 3, "secret2", 12, "2", 50, "Nokia", 51, "240x320", 52, "2.0", 53, "0");
        StringBuilder s = new StringBuilder();
        for (ProtocolMessage m : me.await(4).getFields()) {
            // Fields 21 and 7 arrive in list order, giving the group name before its nick.
            if (m.getType() == 21 || m.getType() == 7) {
                s.append(new String(m.getPayload(), "UTF-8")).append(' ');
            }
        }
        assertEquals("Job bob ", s.toString());
    }
}
