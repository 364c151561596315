/*
 * Reads packets from the server on a thread of its own and turns each one into calls on a
 * ServerEventHandler or into direct updates of MainCanvas screens. The constructor wraps the input
 * stream in a PacketReader and starts the thread at once. run() then loops: it reads a Packet,
 * picks a branch from its code, and pulls fields out by numeric type, usually decoding them as
 * UTF-8 with a default-charset fallback. Packets are read and dropped until setChatListener
 * supplies a handler. Any exception while reading or handling ends the loop; when ServerConnection
 * reports state 2, the handler, once set, is also told, the reader is closed on IOExceptions, and
 * the connection is dropped.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

import com.zendator.newola.main.ServerEventHandler;
import javax.microedition.lcdui.Image;

/**
 * Class packet processor. Handling all of packet from server. The thread read
 * packet input stream and if have any pocket, it show to handle packet. And
 * when in the run(...) throws exception, it throw event client disconnecting.
 */
public final class PacketDispatcher implements ProtocolConstants, Runnable {

    /**
     * Receives every decoded event. It is null until setChatListener is called, and while it is
     * null run() reads each packet and throws it away instead of dispatching it.
     */
    private ServerEventHandler chatListener;
    /**
     * Created once in the constructor from the server input stream. It is shared by the reader
     * thread, which reads from it, and by stop(), which closes it.
     */
    private PacketReader reader;
    /**
     * Loop flag that run() tests before each read. stop() and the error handler clear it, so the
     * loop ends after the packet in hand instead of in the middle of handling one.
     */
    private boolean running = true;

    /**
     * Starts the reader thread before returning. run() can therefore already be reading before the
     * caller has the instance, and it discards packets until setChatListener is called.
     */
    public PacketDispatcher(InputStream netIn) {
        reader = new PacketReader(netIn);
        running = true;
        new Thread(this).start();
    }

    /**
     * Clears the flag before closing the reader, so the loop does not begin another read once the
     * current one returns or fails. A failure to close is passed to the caller. run() also calls
     * this from its error path when the failure was an IOException.
     */
    public final void stop() throws IOException {
        running = false;
        if (reader != null) {
            reader.close();
        }
    }

    /**
     * Body of the reader thread. Each pass reads one packet, skips it when it is null or when no
     * handler is set, and dispatches on getCode(). Codes with no case fall to default and are
     * ignored. Handling runs on this same thread, so a slow handler or screen update delays the
     * next read.
     */
    public final void run() {
        Packet pk;
        while (running) {
            try {
                // Reading sits inside the same try as dispatching, so a failed read and a packet
                // that fails to parse both reach the one catch at the bottom and end the loop the
                // same way.
                pk = reader.readPacket();

                System.out
                        .println("Just receive a packettttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttttt");

                LogForm.logLine("---");

                // A null packet is only logged. The loop goes straight back to reading, and
                // neither the handler nor the screens are touched.
                if (pk == null) {
                    LogForm.logLine("Packet is null");
                    continue;
                }
                // Packets that arrive before a handler exists are consumed and lost, not queued. A
                // reply the server sends right after connecting can vanish if setChatListener has
                // not yet run.
                if (chatListener == null) {
                    LogForm
                            .logLine("Chat listener is nullllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllll");
                    continue;
                }
                // Each case looks up fields by numeric type: getField for a single value,
                // getFieldAt with an index for repeated values, countField for how many there are.
                // Text is decoded with new String(bytes, 0, len, "UTF-8"). The
                // UnsupportedEncodingException branch runs only when the platform lacks that
                // charset, and it repeats the work with the default charset.
                switch (pk.getCode()) {
                    case 0: {
                        LogForm.logLine("Get a fail service");
                        // Field 0 carries a decimal number that is passed to onRequestFailed.
                        byte[] b = pk.getField((byte) 0);
                        try {
                            chatListener.onRequestFailed(Integer.parseInt(new String(b, 0, b.length,
                                    "UTF-8")));
                        } catch (NumberFormatException nfe) {
                            // If the UTF-8 text does not parse, it is parsed again from the
                            // default-charset decoding. A second NumberFormatException is not
                            // caught here, so it reaches the outer catch and ends the loop.
                            chatListener.onRequestFailed(Integer.parseInt(new String(b)));
                            nfe.printStackTrace();
                        } catch (UnsupportedEncodingException uee) {
                            uee.printStackTrace();
                        }
                        break;
                    }
                    case 1: {
                        // Field 1 holds encoded image bytes. A null field throws at b.length, and
                        // data the platform cannot decode makes Image.createImage throw. Either
                        // one ends the loop instead of leaving the register screen half shown.
                        byte[] b = pk.getField((byte) 1);
                        Image image = Image.createImage(b, 0, b.length);
                        System.out.println("Nhan duoc thong tin dang ky");
                        MainCanvas.clearDialogs();
                        MainCanvas.showRegisterScreen(image);
                        break;
                    }
                    case 2: {
                        LogForm.logLine("Register successfully");
                        // Nick and password are read from the register form before clearDialogs
                        // and showLoginScreen run. They are then written into the login form, each
                        // setText followed by refresh, so the new account's credentials are
                        // already filled in on the login screen.
                        String nick = MainCanvas.registerScreen.nickField.getText();
                        String password = MainCanvas.registerScreen.passwordField.getText();
                        MainCanvas.clearDialogs();
                        MainCanvas.showLoginScreen();
                        MainCanvas.loginScreen.nickField.setText(nick);
                        MainCanvas.loginScreen.nickField.updateScroll();
                        MainCanvas.loginScreen.passwordField.setText(password);
                        MainCanvas.loginScreen.passwordField.updateScroll();
                        break;
                    }
                    case 3:
                        // Only logged; this code has no other effect.
                        LogForm.logLine("Activate succesfully");
                        break;
                    case 4: {
                        LogForm.logLine("Login successfully!");
                        // Records the login name in loggedInName. Case 39 later compares a sender
                        // against this value to tell the client's own image uploads apart from
                        // invitations from others.
                        ServerConnection.loggedInName = ServerConnection.loginName;
                        // The login reply is read as a flat list of fields in packet order, not by
                        // type lookup. Group and member fields repeat, and a member belongs to the
                        // group whose type-21 field comes before it.
                        ProtocolMessage[] blocks = pk.getFields();
                        LogForm.logLine("Input data:::::::::::::::::::");
                        LogForm.logLine("Num of key-value couple: " + blocks.length);
                        // Collects ContactGroup objects in the order their type-21 fields appear.
                        // The order is kept when the Vector is copied to an array below.
                        Vector contacts = new Vector();
                        int order = 0;
                        String imgServer = null;
                        // An optional leading field of type 30 is the image server string later
                        // passed to onLoginSuccess. Its payload is decoded with the default
                        // charset. When it is absent, imgServer stays null and the walk starts at
                        // index 0 instead of 1.
                        if (blocks.length > 0 && blocks[0].getType() == 30) {
                            imgServer = new String(blocks[0].getPayload());
                            order++;
                        }
                        // Walks the fields with order as a cursor. A type-21 field opens a group,
                        // and every later field up to the next type 21 is read as member data.
                        // Fields outside any group are skipped one at a time. Example: types
                        // [30,21,7,22,21,7] give imgServer, then a group with one member built
                        // from 7 and 22, then a second group whose single member has only a name.
                        while (order < blocks.length) {
                            LogForm.logLine("BIGGGGGGGGG Loop");

                            try {
                                // An exception inside this try, such as a type-12 payload that is
                                // not a number, skips the order++ below and leaves the half-built
                                // group unadded. On the next pass the cursor is on the field that
                                // failed, which is not type 21, so that pass moves past it.
                                if (blocks[order].getType() == 21) {
                                    ContactGroup cg = new ContactGroup();

                                    try {
                                        // The group name is decoded as UTF-8. Any failure, not
                                        // only a missing charset, falls back to the default
                                        // charset.
                                        String name = new String(blocks[order].getPayload(), 0, blocks[order].getPayload().length, "UTF-8");
                                        cg.setGroupName(name);
                                    } catch (Exception e) {
                                        cg.setGroupName(new String(blocks[order].getPayload()));
                                    }

                                    LogForm.logLine("Group name:" + cg.getGroupName());
                                    // Groups built from the login reply always get header row 0 and
                                    // start expanded.
                                    cg.setHeaderRow(0);
                                    cg.setExpanded(true);
                                    order++;
                                    // Gathers members until the next type-21 field, which starts
                                    // another group, or until the field list runs out.
                                    while ((order < blocks.length)
                                            && !(blocks[order].getType() == 21)) {
                                        // stays false when no known field follows, which ends the group
                                        boolean add = false;
                                        // One member is built from a run of fields that must come
                                        // in the order 7, 22, 4, 12, 13, 38. Each field is
                                        // optional, and a field out of that order starts the next
                                        // member. Example: [7,22,7] gives two members, the second
                                        // with only a name; [22,7] gives a nick-only member
                                        // followed by a name-only member.
                                        BuddyEntry be = new BuddyEntry();
                                        if ((order < blocks.length)
                                                && (blocks[order].getType() == 7)) {
                                            try {
                                                // Type 7 is stored as the member's name; type 22
                                                // below becomes the nick. Both fall back to the
                                                // default charset on any decoding failure.
                                                String sname = new String(blocks[order].getPayload(), 0, blocks[order].getPayload().length, "UTF-8");
                                                be.setName(sname);
                                            } catch (Exception e) {
                                                be.setName(new String(blocks[order].getPayload()));
                                            }
                                            order++;
                                            add = true;
                                        }

                                        if ((order < blocks.length)
                                                && (blocks[order].getType() == 22)) {
                                            String ss;
                                            try {
                                                ss = new String(blocks[order].getPayload(), 0, blocks[order].getPayload().length, "UTF-8");
                                                be.setNick(ss);
                                            } catch (Exception e2) {
                                                ss = new String(blocks[order].getPayload());
                                                be.setNick(ss);
                                            }
                                            order++;
                                            add = true;
                                        }

                                        if ((order < blocks.length)
                                                && (blocks[order].getType() == 4)) {
                                            new String(blocks[order].getPayload());
                                            order++;
                                            add = true;
                                        }

                                        if ((order < blocks.length)
                                                && (blocks[order].getType() == 12)) {
                                            // A type-12 payload must be a decimal integer. A
                                            // NumberFormatException is not caught in this block;
                                            // it goes to the try around the whole group and drops
                                            // that group.
                                            be.setType(Integer.parseInt(new String(
                                                    blocks[order].getPayload())));
                                            order++;
                                            add = true;
                                        }

                                        if ((order < blocks.length)
                                                && (blocks[order].getType() == 13)) {
                                            // The type-13 text becomes the member's tag. An
                                            // UnsupportedEncodingException falls back to the
                                            // default charset. Any other exception leaves the tag
                                            // unset, but the field is still consumed.
                                            byte bbuffer[] = blocks[order].getPayload();
                                            try {
                                                String statusText = new String(bbuffer, 0, bbuffer.length, "UTF-8");
                                                be.setTag(statusText);
                                            } catch (UnsupportedEncodingException e2) {
                                                be.setTag(new String(bbuffer));
                                            } catch (Exception e2) {
                                                e2.printStackTrace();
                                            }
                                            order++;
                                            add = true;
                                        }

                                        if ((order < blocks.length)
                                                && (blocks[order].getType() == 38)) {
                                            byte bbuffer[] = blocks[order].getPayload();
                                            try {
                                                // Type 38 is parsed as an integer index. Anything
                                                // that does not parse sets index 1 instead of
                                                // aborting the member or the group.
                                                be.setIndex(Integer.parseInt(new String(bbuffer)));
                                            } catch (Exception ex) {
                                                be.setIndex(1);
                                            }
                                            order++;
                                            add = true;
                                        }

                                        // A pass that matched none of the six types means the
                                        // cursor sits on a field this loop does not know. Breaking
                                        // here ends the group without consuming that field, which
                                        // the outer loop then skips.
                                        if (add) {
                                            cg.addMember(be);
                                        } else {
                                            break;
                                        }

                                    }
                                    // The group is stored even when it has no members, for example
                                    // when a type-21 field is followed directly by another type
                                    // 21.
                                    contacts.addElement(cg);
                                    // Steps back one so the outer order++ lands on the field that
                                    // stopped the inner loop, whether the next type-21 field or an
                                    // unknown one, instead of jumping over it. Example: a group
                                    // whose members end at a type 21 at index 4 leaves order at 4;
                                    // it drops to 3 here and returns to 4 below.
                                    order--;
                                }
                                order++;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                LogForm.logLine("Login error: " + ex);
                            }
                        }
                        // Copies the groups into an array in the order they were read, because
                        // onLoginSuccess takes an array and not the Vector.
                        ContactGroup cgs[] = new ContactGroup[contacts.size()];
                        for (int i = 0; i < cgs.length; i++) {
                            cgs[i] = (ContactGroup) contacts.elementAt(i);
                        }

                        LogForm.logLine("Receive login information success " + imgServer);
                        byte[] buf = pk.getField((byte) 5);
                        if (buf != null) {
                            try {
                                new String(buf, 0, buf.length, "UTF-8");
                            } catch (UnsupportedEncodingException ex) {
                                new String(buf);
                            }
                        }

                        if ((buf = pk.getField((byte) 53)) != null) {
                            int errorCode = Integer.parseInt(new String(buf));
                            if (errorCode == 1) {
                                for (int k = 0; k < cgs.length; k++) {
                                    for (int m = 0; m < cgs[k].getMembers().length; m++) {
                                        cgs[k].getMembers()[m].setName("\u00a3" + cgs[k].getMembers()[m].getName());
                                    }
                                }
                            }
                            chatListener.onLoginSuccess(imgServer, cgs, errorCode);
                        } else {
                            chatListener.onLoginSuccess(imgServer, cgs, 0);
                        }

                        LogForm.logLine("Show login information success");

                        break;
                    }
                    case 5: {
                        LogForm.logLine("Log out success");
                        byte[] b = pk.getField((byte) 53);
                        if (b != null) {
                            Integer.parseInt(new String(b));
                        }
                        break;
                    }
                    case 6: {
                        LogForm.logLine("Get offline messages");

                        // Builds SavedLogin entries from parallel repeated fields: the n-th field
                        // 7, 8 and 9 together form entry n, and field 9 is parsed as a long
                        // timestamp.
                        Vector logins = new Vector();
                        int order = 0;
                        // The loop has no bound of its own. The first exception at an index ends
                        // it and keeps the entries already added: for example a null buffer when
                        // an index has no field 7, or a timestamp that is not a decimal long. The
                        // entry being built is dropped, so a bad entry in the middle hides every
                        // entry after it.
                        while (true) {
                            SavedLogin sl = new SavedLogin();
                            try {
                                String nickStr = null;
                                String password = null;
                                String timestampStr = null;
                                try {
                                    byte buf[] = pk.getFieldAt((byte) 7, order);
                                    nickStr = new String(buf, 0, buf.length, "UTF-8");
                                    buf = pk.getFieldAt((byte) 8, order);
                                    password = new String(buf, 0, buf.length, "UTF-8");
                                    buf = pk.getFieldAt((byte) 9, order);
                                    timestampStr = new String(buf, 0, buf.length, "UTF-8");
                                } catch (UnsupportedEncodingException uee) {
                                    byte buf[] = pk.getFieldAt((byte) 7, order);
                                    nickStr = new String(buf);
                                    buf = pk.getFieldAt((byte) 8, order);
                                    password = new String(buf);
                                    buf = pk.getFieldAt((byte) 9, order);
                                    timestampStr = new String(buf);
                                }
                                sl.setNick(nickStr);
                                sl.setPassword(password);
                                sl.setTimestamp(Long.parseLong(timestampStr));
                                logins.addElement(sl);
                                order++;
                            } catch (Exception ex) {
                                break;
                            }
                        }
                        // Copies the Vector to an array in field order, as onOfflineMessages
                        // expects.
                        SavedLogin[] arr = new SavedLogin[logins.size()];
                        for (int i = 0; i < arr.length; i++) {
                            arr[i] = (SavedLogin) logins
                                    .elementAt(i);
                        }
                        byte buf[] = null;
                        if ((buf = pk.getField((byte) 53)) != null) {
                            int errorCode = Integer.parseInt(new String(buf));
                            if (errorCode == 1) {
                                for (int i = 0; i < arr.length; i++) {
                                    arr[i].setNick("\u00a3" + arr[i].getNick());
                                }
                            }
                            chatListener.onOfflineMessages(arr, errorCode);
                        } else {
                            chatListener.onOfflineMessages(arr, 0);
                        }
                        break;
                    }
                    case 11: {
                        LogForm.logLine("Receive user profile");
                        // The display name comes from field 22 and the phone number from field 4.
                        // Each stays an empty string when its field is missing or empty, so
                        // showProfileDialog never receives null for either.
                        byte[] nickBuffer = pk.getField((byte) 22);
                        String displayName = "";
                        if (nickBuffer != null && nickBuffer.length != 0) {
                            try {
                                displayName = new String(nickBuffer, 0, nickBuffer.length, "UTF-8");
                            } catch (UnsupportedEncodingException ex) {
                                displayName = new String(nickBuffer);
                            }
                        }
                        nickBuffer = pk.getField((byte) 4);
                        String phoneNumber = "";
                        if (nickBuffer != null && nickBuffer.length != 0) {
                            try {
                                phoneNumber = new String(nickBuffer, 0, nickBuffer.length, "UTF-8");
                            } catch (UnsupportedEncodingException ex) {
                                phoneNumber = new String(nickBuffer);
                            }
                        }
                        MainCanvas.menuScreen.showProfileDialog(displayName, phoneNumber);
                        break;
                    }
                    case 12:
                        LogForm.logLine("Update user profile success");
                        // Only closes any open dialogs; no field is read from this packet.
                        MainCanvas.clearDialogs();
                        break;
                    case 14: {
                        LogForm.logLine("Receive new message");
                        // Sender (field 7) and contents (field 8) are both required. A null buffer
                        // throws at b.length, and that exception ends the reader loop.
                        byte[] b = pk.getField((byte) 7);
                        String sender = null;
                        try {
                            sender = new String(b, 0, b.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex) {
                            LogForm.logError(ex);
                            sender = new String(b);
                        }
                        LogForm.logLine("Sender: " + sender);
                        b = pk.getField((byte) 8);
                        String contents = null;
                        try {
                            contents = new String(b, 0, b.length, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            LogForm.logError(e);
                            contents = new String(b);
                        }
                        LogForm.logLine("Contents: " + contents);
                        b = pk.getField((byte) 53);

                        if (b != null) {
                            int errorCode = Integer.parseInt(new String(b));
                            if (errorCode == 1) {
                                sender = "\u00a3" + sender;
                            }
                            chatListener.onNewMessage(sender, contents);
                        } else {
                            chatListener.onNewMessage(sender, contents);
                        }
                        break;
                    }
                    case 15:
                        LogForm.logLine("Add buddy succesfully");
                        try {
                            // The whole buddy build sits inside a try with an empty catch. If a
                            // required field fails, no buddy is added, dialogs stay open, and the
                            // reader loop keeps running without logging anything.
                            BuddyEntry contact = new BuddyEntry();
                            // Field 7 becomes the buddy's name and field 22 its nick. Each falls
                            // back to the default charset when UTF-8 decoding fails.
                            byte[] buf2 = pk.getField((byte) 7);
                            try {
                                String account = new String(buf2, 0, buf2.length,
                                        "UTF-8");
                                contact.setName(account);
                            } catch (Exception ex) {
                                contact.setName(new String(buf2));
                            }
                            buf2 = pk.getField((byte) 22);
                            try {
                                String fn = new String(buf2, 0, buf2.length, "UTF-8");
                                contact.setNick(fn);
                                System.out.println("Full name: \"" + contact.getNick() + "\"");
                            } catch (Exception ex1) {
                                contact.setNick(new String(buf2));
                            }
                            // Field 12 must hold a decimal integer. If both parse attempts fail,
                            // the exception reaches the empty outer catch and the buddy is
                            // dropped.
                            buf2 = pk.getField((byte) 12);
                            try {
                                contact.setType(Integer.parseInt(new String(buf2, 0,
                                        buf2.length, "UTF-8")));
                            } catch (Exception ex3) {
                                contact.setType(Integer.parseInt(new String(buf2)));
                            }

                            // Field 38 is optional here. When it is absent or empty, setIndex is
                            // not called; when it is present it must be numeric.
                            buf2 = pk.getField((byte) 38);
                            if (buf2 != null && buf2.length > 0) {
                                contact.setIndex(Integer.parseInt(new String(buf2)));
                            }
                            // A missing field 13 throws at buf2.length, and the general catch
                            // turns that into an empty tag instead of dropping the buddy.
                            buf2 = pk.getField((byte) 13);
                            try {
                                String statusText = new String(buf2, 0, buf2.length, "UTF-8");
                                contact.setTag(statusText);
                            } catch (UnsupportedEncodingException e2) {
                                contact.setTag(new String(buf2));
                            } catch (Exception e2) {
                                contact.setTag("");
                            }
                            // Field 21 is stored through setValue. The finished entry then goes to
                            // the buddy list, and only after that are the dialogs cleared.
                            buf2 = pk.getField((byte) 21);
                            try {
                                String group = new String(buf2, 0, buf2.length, "UTF-8");
                                contact.setValue(group);
                            } catch (Exception e) {
                                contact.setValue(new String(buf2));
                            }
                            MainCanvas.menuScreen.contactList.addItem(contact);
                            MainCanvas.clearDialogs();
                        } catch (Exception ex) {
                        }
                        break;
                    case 16: {
                        LogForm.logLine("Remove buddy succesfully");
                        byte[] b = pk.getField((byte) 7);
                        try {
                            new String(b, 0, b.length, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            new String(b);
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 17: {
                        LogForm.logLine("Add group succesfully");
                        // Field 21 is decoded and passed to the handler's addGroup. A missing
                        // field throws at b.length and ends the loop.
                        byte[] b = pk.getField((byte) 21);
                        try {
                            String groupName = new String(b, 0, b.length, "UTF-8");
                            chatListener.addGroup(groupName);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            chatListener.addGroup(new String(b));
                        }
                        break;
                    }
                    case 18: {
                        LogForm.logLine("Remove group succesfully");
                        byte[] b = pk.getField((byte) 21);
                        try {
                            new String(b, 0, b.length, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            new String(b);
                        }
                        break;
                    }
                    case 19: {
                        byte[] b = pk.getField((byte) 7);
                        byte[] c = pk.getField((byte) 21);
                        LogForm.logLine("Move " + new String(b) + " to " + new String(c));
                        try {
                            new String(b, 0, b.length, "UTF-8");
                            new String(c, 0, c.length, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            new String(b);
                            new String(c);
                        }
                        break;
                    }
                    case 20: {
                        byte[] b = pk.getField((byte) 21);
                        byte[] c = pk.getField((byte) 26);
                        LogForm.logLine("Rename " + new String(b) + " to " + new String(c));
                        try {
                            new String(b, 0, b.length, "UTF-8");
                            new String(c, 0, c.length, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            new String(b);
                            new String(c);
                        }
                        break;
                    }
                    case 21:
                        LogForm.logLine("Update new buddy status----------------------------------------------------------------------");
                        try {
                            // Field 7 is the nick. When it equals MainCanvas.ownNick, the
                            // break leaves the switch and no status change is reported for that
                            // packet.
                            byte[] b = pk.getField((byte) 7);
                            String nick_status = new String(b, 0, b.length, "UTF-8");
                            LogForm.logLine("Nick: " + nick_status);
                            if (nick_status.equals(MainCanvas.ownNick)) {
                                break;
                            }
                            // Field 12 is required and must be a decimal integer; otherwise the
                            // exception escapes this case and ends the loop.
                            byte[] bytes = pk.getField((byte) 12);
                            int nick_status_code = Integer.parseInt(new String(bytes));
                            LogForm.logLine("Status: " + nick_status_code);
                            bytes = pk.getField((byte) 13);
                            // Field 13 is optional. When it is absent, statusMessage stays null
                            // and is passed to the handler as null.
                            String statusMessage = null;
                            if (bytes != null) {
                                statusMessage = new String(bytes, 0, bytes.length, "UTF-8");
                                LogForm.logLine("Status Message: " + statusMessage);
                            }
                            bytes = pk.getField((byte) 38);
                            // Field 38 sets the active status. The empty catch keeps the default 1
                            // when the field is missing or not a number.
                            int activeStatus = 1;
                            try {
                                activeStatus = Integer.parseInt(new String(bytes));
                            } catch (Exception ex) {
                            }
                            bytes = pk.getField((byte) 53);
                            int role = 0;
                            if (bytes != null) {
                                role = Integer.parseInt(new String(bytes));
                            }
                            if (role == 1) {
                                nick_status = "\u00a3" + nick_status;
                            }
                            chatListener.onBuddyStatusChanged(nick_status,
                                    nick_status_code, statusMessage, activeStatus);
                        } catch (UnsupportedEncodingException ex) {
                            ex.printStackTrace();
                            byte[] bytes = pk.getField((byte) 7);
                            String nick_status = new String(bytes);
                            LogForm.logLine("Nick: " + nick_status);
                            bytes = pk.getField((byte) 12);
                            int nick_status_code = Integer.parseInt(new String(bytes));
                            LogForm.logLine("Status: " + nick_status_code);
                            String statusMessage = null;
                            bytes = pk.getField((byte) 13);
                            if (bytes != null) {
                                statusMessage = new String(bytes);
                                LogForm.logLine("Status Message: " + statusMessage);
                            }
                            bytes = pk.getField((byte) 38);
                            int activeStatus = 1;
                            try {
                                activeStatus = Integer.parseInt(new String(bytes));
                            } catch (Exception ex3) {
                            }
                            bytes = pk.getField((byte) 53);
                            int role = 0;
                            if (bytes != null) {
                                role = Integer.parseInt(new String(bytes));
                            }
                            if (role == 1) {
                                nick_status = "\u00a3" + nick_status;
                            }
                            chatListener.onBuddyStatusChanged(nick_status,
                                    nick_status_code, statusMessage, activeStatus);
                        }
                        break;
                    case 22: {
                        LogForm.logLine("Accout was logged in by another one");
                        // Field 53, when present, is parsed and passed to onLoginByAnotherDevice;
                        // without it the handler gets 0. A non-numeric value throws and ends the
                        // loop.
                        byte[] b = pk.getField((byte) 53);

                        int visiblity = -1;
                        if (b != null) {
                            visiblity = Integer.parseInt(new String(b));
                            chatListener.onLoginByAnotherDevice(visiblity);
                        } else {
                            chatListener.onLoginByAnotherDevice(0);
                        }
                        break;
                    }
                    case 23: {
                        LogForm.logLine("quit a room success");
                        // Field 30 is an id passed along with the list. The array length is the
                        // number of field-7 entries, and the i-th fields 7, 24, 37 and 9 describe
                        // album i.
                        byte[] b = pk.getField((byte) 30);
                        String id = null;
                        try {
                            id = new String(b, 0, b.length, "UTF-8");
                        } catch (UnsupportedEncodingException e5) {
                            id = new String(b);
                        }
                        ImageFileInfo[] imageAlbum = new ImageFileInfo[pk
                                .countField((byte) 7)];
                        for (int i = 0; i < imageAlbum.length; i++) {
                            byte buf[] = pk.getFieldAt((byte) 7, i);
                            String s;
                            try {
                                s = new String(buf, 0, buf.length, "UTF-8");
                            } catch (UnsupportedEncodingException e5) {
                                s = new String(buf);
                            }
                            buf = pk.getFieldAt((byte) 24, i);
                            String imageId;
                            try {
                                imageId = new String(buf, 0, buf.length, "UTF-8");
                            } catch (UnsupportedEncodingException e5) {
                                imageId = new String(buf);
                            }
                            // Field 37 must parse as an int and field 9 as a long. Either failure,
                            // or a missing field at an index below the field-7 count, ends the
                            // loop before onImageListReceived is called.
                            buf = pk.getFieldAt((byte) 37, i);
                            int index;
                            try {
                                index = Integer.parseInt(new String(buf, 0, buf.length, "UTF-8"));
                            } catch (UnsupportedEncodingException e5) {
                                index = Integer.parseInt(new String(buf));
                            }
                            buf = pk.getFieldAt((byte) 9, i);
                            long l;
                            try {
                                l = Long.parseLong(new String(buf, 0, buf.length, "UTF-8"));
                            } catch (UnsupportedEncodingException e5) {
                                l = Long.parseLong(new String(buf));
                            }
                            // The constructor receives the field-24 text first, the field-7 text
                            // second, the timestamp formatted by MainCanvas.formatDate third, null
                            // fourth and the index last.
                            imageAlbum[i] = new ImageFileInfo(imageId, s, MainCanvas.formatDate(l), null, index);
                        }
                        chatListener.onImageListReceived(id, imageAlbum);
                        break;
                    }
                    case 25:
                        LogForm.logLine("Change pass success");
                        System.out.println("Change pass success!");
                        // Closes any open dialogs; nothing is read from the packet.
                        MainCanvas.clearDialogs();
                        break;
                    case 26:
                    case 27: {
                        byte[] b = pk.getField((byte) 25);
                        try {
                            byte[] c;
                            if ((c = pk.getField((byte) 53)) != null) {
                                Integer.parseInt(new String(c));
                                new String(c, 0, c.length, "UTF-8");
                                new String(b, 0, b.length, "UTF-8");
                                break;
                            }
                            new String(b, 0, b.length, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            byte[] c;
                            if ((c = pk.getField((byte) 53)) != null) {
                                Integer.parseInt(new String(c));
                                new String(c);
                                new String(b);
                                break;
                            }
                            new String(b);
                        }
                        break;
                    }
                    case 28:
                        try {
                            byte[] b = pk.getField((byte) 25);
                            new String(b, 0, b.length, "UTF-8");
                            byte[] c = pk.getField((byte) 7);
                            new String(c, 0, c.length, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            byte[] b = pk.getField((byte) 25);
                            new String(b);
                            byte[] c = pk.getField((byte) 7);
                            new String(c);
                        }
                        break;
                    case 29:
                    case 30: {
                        byte[] b = pk.getField((byte) 7);
                        try {
                            byte[] c;
                            if ((c = pk.getField((byte) 53)) != null) {
                                Integer.parseInt(new String(c));
                                new String(c, 0, c.length, "UTF-8");
                                new String(b, 0, b.length, "UTF-8");
                                break;
                            }
                            new String(b, 0, b.length, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            byte[] c;
                            if ((c = pk.getField((byte) 53)) != null) {
                                Integer.parseInt(new String(c));
                                new String(c);
                                new String(b);
                                break;
                            }
                            new String(b);
                        }
                        break;
                    }
                    case 31:
                        try {
                            byte[] b = pk.getField((byte) 25);
                            new String(b, 0, b.length, "UTF-8");
                            byte[] c = pk.getField((byte) 7);
                            new String(c, 0, c.length, "UTF-8");
                            byte[] d = pk.getField((byte) 8);
                            new String(d, 0, d.length, "UTF-8");
                            byte[] pos;
                            if ((pos = pk.getField((byte) 53)) != null) {
                                Integer.parseInt(new String(pos));
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            byte[] b = pk.getField((byte) 25);
                            new String(b);
                            byte[] c = pk.getField((byte) 7);
                            new String(c);
                            byte[] d = pk.getField((byte) 8);
                            new String(d);
                            byte[] pos;
                            if ((pos = pk.getField((byte) 53)) != null) {
                                Integer.parseInt(new String(pos));
                            }
                        }
                        break;
                    case 32:
                        try {
                            byte[] b;
                            if ((b = pk.getField((byte) 53)) != null) {
                                Integer.parseInt(new String(b));
                                new String(b, 0, b.length, "UTF-8");
                                break;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            byte[] b;
                            if ((b = pk.getField((byte) 53)) != null) {
                                Integer.parseInt(new String(b));
                                new String(b);
                                break;
                            }
                        }
                        break;
                    case 33: {
                        byte[] b = pk.getField((byte) 25);
                        try {
                            new String(b, 0, b.length, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            new String(b);
                            e.printStackTrace();
                        }
                        ObjectList nicks = new ObjectList();
                        byte[] nickBuf;
                        for (int i = 0; (nickBuf = pk.getFieldAt((byte) 7, i)) != null; i++) {
                            try {
                                nicks.add(new String(nickBuf, 0, nickBuf.length, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                nicks.add(new String(nickBuf));
                                e.printStackTrace();
                            }
                        }
                        String[] nickArray = new String[nicks.size()];
                        for (int i = 0; i < nickArray.length; i++) {
                            nickArray[i] = (String) nicks.get(i);
                        }
                        if ((b = pk.getField((byte) 53)) != null) {
                            Integer.parseInt(new String(b));
                        }
                        break;
                    }
                    case 34:
                        try {
                            byte[] b = pk.getField((byte) 4);
                            new String(b, 0, b.length, "UTF-8");
                            byte[] c = pk.getField((byte) 7);
                            new String(c, 0, c.length, "UTF-8");
                        } catch (Exception e) {
                            byte[] b = pk.getField((byte) 4);
                            new String(b);
                            byte[] c = pk.getField((byte) 7);
                            new String(c);
                        }
                        break;
                    case 35: {
                        LogForm.logLine("Show zentra infomation......!");
                        // Fields 31 and 28 are required text. A null buffer throws at its length
                        // and ends the loop.
                        byte[] typeData = pk.getField((byte) 31);
                        String type = null;
                        try {
                            type = new String(typeData, 0, typeData.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex) {
                            type = new String(typeData);
                        }
                        Image logo = null;
                        // Field 23 is an optional logo. Missing, empty or undecodable data leaves
                        // logo null instead of failing the whole packet.
                        byte[] logoData = pk.getField((byte) 23);
                        if (logoData != null && logoData.length != 0) {
                            try {
                                logo = Image.createImage(logoData, 0, logoData.length);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                logo = null;
                            }
                        }
                        String title = null;
                        byte[] titleData = pk.getField((byte) 28);
                        try {
                            title = new String(titleData, 0, titleData.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex) {
                            title = new String(titleData);
                        }

                        String body = null;
                        titleData = pk.getField((byte) 29);
                        // Fields 29 and 30 are optional. Each becomes an empty string when it is
                        // absent or empty, so showImageAlert gets null only for the logo.
                        if (titleData != null && titleData.length != 0) {
                            try {
                                body = new String(titleData, 0, titleData.length, "UTF-8");
                            } catch (UnsupportedEncodingException ex) {
                                body = new String(titleData);
                            }
                        } else {
                            body = "";
                        }

                        String linkUrl = null;
                        titleData = pk.getField((byte) 30);
                        if (titleData != null && titleData.length != 0) {
                            try {
                                linkUrl = new String(titleData, 0, titleData.length, "UTF-8");
                            } catch (UnsupportedEncodingException ex) {
                                linkUrl = new String(titleData);
                            }
                        } else {
                            linkUrl = "";
                        }

                        chatListener.showImageAlert(type, title, body, logo, linkUrl);
                        break;
                    }
                    case 36: {
                        // Pairs the n-th field 28 with the n-th field 34. Both lists grow in the
                        // same step, so the two arrays always have equal length.
                        ObjectList names1 = new ObjectList();
                        ObjectList contents1 = new ObjectList();
                        int param = 0;
                        byte[] textBuffer;
                        // Stops at the first index where field 28 is missing or empty. It also
                        // stops where field 34 is missing or empty, and the field-28 text already
                        // decoded for that index is then dropped.
                        while ((textBuffer = pk.getFieldAt((byte) 28, param)) != null
                                && textBuffer.length != 0) {
                            String timeToSend;
                            try {
                                timeToSend = new String(textBuffer, 0,
                                        textBuffer.length, "UTF-8");
                            } catch (UnsupportedEncodingException ex5) {
                                timeToSend = new String(textBuffer);
                            }
                            textBuffer = pk.getFieldAt(
                                    (byte) 34, param);
                            if (textBuffer == null || textBuffer.length == 0) {
                                break;
                            }
                            // Field 34 is decoded with the default charset only, unlike field 28.
                            String buddy = new String(textBuffer);

                            names1.add(timeToSend);
                            contents1.add(buddy);
                            param++;
                        }
                        String[] values = new String[names1.size()];
                        String[] buddies = new String[contents1.size()];
                        for (int n = 0; n < buddies.length; n++) {
                            values[n] = (String) names1.get(n);
                            buddies[n] = (String) contents1.get(n);
                        }
                        chatListener.onGameListReceived(values, buddies);
                        break;
                    }
                    case 38: {
                        LogForm.logLine("Receiver answer of image sharing request");
                        Vector v = new Vector();
                        int k = 0;
                        byte[] buf;
                        // A present, non-empty first field 7 means a list reply. Every consecutive
                        // non-empty field 7 is collected and sent with status 0. Otherwise the
                        // handler gets a null array and status 1.
                        if ((buf = pk.getField((byte) 7)) != null
                                && buf.length > 0) {
                            // The first empty or missing field 7 ends the list, so entries after a
                            // gap are not read.
                            while ((buf = pk.getFieldAt((byte) 7, k)) != null
                                    && buf.length > 0) {
                                k++;
                                try {
                                    v.addElement(new String(buf, 0, buf.length, "UTF-8"));
                                } catch (UnsupportedEncodingException ex) {
                                    v.addElement(new String(buf));
                                }
                            }

                            String[] names = new String[v.size()];
                            for (int ii = 0; ii < names.length; ii++) {
                                names[ii] = (String) v.elementAt(ii);
                            }
                            chatListener.handleImageShareReply(names, 0);
                        } else {
                            chatListener.handleImageShareReply(((String[]) null), 1);
                        }
                        break;
                    }
                    case 39: {
                        // Field 7 is the sender. Field 24 is the image id, decoded with the default
                        // charset. Field 37 is a required integer count. Field 30 is an optional
                        // message that defaults to an empty string.
                        byte[] b = pk.getField((byte) 7);
                        String sender = null;
                        try {
                            sender = new String(b, 0, b.length, "UTF-8");
                        } catch (UnsupportedEncodingException ex) {
                            sender = new String(b);
                        }
                        b = pk.getField((byte) 24);
                        String imageId = new String(b);
                        b = pk.getField((byte) 37);
                        int countImg = Integer.parseInt(new String(b));
                        String msg = "";
                        b = pk.getField((byte) 30);
                        if (b != null && b.length != 0) {
                            msg = new String(b);
                        }

                        // A sender equal to ServerConnection.loggedInName, which case 4 sets to the
                        // login name, is treated as the client's own upload and only logged. Any
                        // other sender triggers onImageReceived.
                        if (!sender.equals(ServerConnection.loggedInName)) {
                            LogForm.logLine("You was invite to share a image");
                            chatListener.onImageReceived(sender, imageId, countImg, msg);
                        } else {
                            LogForm.logLine("Upload image successfully");
                        }
                        break;
                    }
                    case 41: {
                        LogForm.logLine("Download image...........");
                        // Field 23 holds raw image bytes handed to the chat screen without being
                        // decoded here. A missing field throws at imageData.length and ends the
                        // loop.
                        byte[] imageData = pk.getField((byte) 23);
                        System.out.println("Vua nhan 1 tam anh voi kich thuoc: " + imageData.length);
                        MainCanvas.menuScreen.showImage(imageData);
                        break;
                    }
                    case 48: {
                        int n;
                        // Handled only when the packet has at least one field 7. n is that count
                        // and sets the size of the members array.
                        if ((n = pk.countField((byte) 7)) > 0) {
                            ProtocolMessage[] msgs = pk.getFields();
                            BuddyEntry members[] = new BuddyEntry[n];
                            BuddyEntry be = null;
                            int cnt = 0;
                            // Scans the first 2n fields of the packet in their stored order and
                            // uses only types 7 and 22. The packet must hold at least 2n fields,
                            // or the array index throws and ends the loop.
                            for (int i = 0; i < (n << 1); i++) {
                                byte t = msgs[i].getType();
                                String value = null;
                                try {
                                    value = new String(msgs[i].getPayload(), 0, msgs[i]
                                            .getPayload().length, "UTF-8");
                                } catch (Exception e) {
                                    value = new String(msgs[i].getPayload());
                                }
                                // A type-7 or type-22 field with no open entry opens one. A field
                                // of either type with an open entry completes that entry only
                                // while the entry's getName or getNick, respectively, still
                                // returns null; it is then stored at members[cnt] and closed.
                                // Slots never filled stay null in the array passed on.
                                if (t == 7) {
                                    if (be == null) {
                                        be = new BuddyEntry(value);
                                    } else if (be.getName() == null) {
                                        be.setName(value);
                                        members[cnt++] = be;
                                        be = null;
                                    }
                                } else if (t == 22) {
                                    if (be == null) {
                                        be = new BuddyEntry();
                                        be.setNick(value);
                                    } else if (be.getNick() == null) {
                                        be.setNick(value);
                                        members[cnt++] = be;
                                        be = null;
                                    }
                                }
                            }
                            if (chatListener != null) {
                                // Field 53, when present, is parsed and passed as the second
                                // argument of onYahooGroupUpdate; when it is absent, 0 is passed.
                                byte b[] = pk.getField((byte) 53);
                                if (b != null) {
                                    int pos = Integer.parseInt(new String(b));
                                    chatListener.onYahooGroupUpdate(members, pos);
                                } else {
                                    chatListener.onYahooGroupUpdate(members,
                                            0);
                                }
                            }
                        }
                        break;
                    }
                    case 80: {
                        LogForm.logLine("Register a temporary nick success");
                        byte b[] = pk.getField((byte) 7);
                        try {
                            new String(b, 0, b.length, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            new String(b);
                        }
                        break;
                    }
                    case 81: {
                        LogForm.logLine("Receive list of public room");
                        // Reads rooms by index from repeated fields: 100 is the id, 101 the name,
                        // 102 and 103 are required numeric values, and 104 is an optional
                        // description.
                        ObjectList rooms = new ObjectList();
                        int order = 0;
                        while (true) {
                            ContactInfo room = new ContactInfo();
                            try {
                                byte[] buf;
                                // A missing or empty required field leaves the while loop through
                                // break and drops the room being built. The loop has no other
                                // exit, so the list ends at the first incomplete index.
                                if ((buf = pk.getFieldAt((byte) 100, order)) == null || buf.length <= 0) {
                                    break;
                                }
                                room.setNick(new String(buf, 0, buf.length, "UTF-8"));
                                if ((buf = pk.getFieldAt((byte) 101, order)) == null || buf.length <= 0) {
                                    break;
                                }
                                room.setStatus(new String(buf, 0, buf.length, "UTF-8"));
                                if ((buf = pk.getFieldAt((byte) 102, order)) == null || buf.length <= 0) {
                                    break;
                                }
                                Integer.parseInt(new String(buf));
                                if ((buf = pk.getFieldAt((byte) 103, order)) == null || buf.length <= 0) {
                                    break;
                                }
                                Integer.parseInt(new String(buf));
                                if ((buf = pk.getFieldAt((byte) 104, order)) != null && buf.length > 0) {
                                    room.setAvatar(new String(buf, 0, buf.length, "UTF-8"));
                                }
                            } catch (UnsupportedEncodingException e) {
                                byte[] buf;
                                if ((buf = pk.getFieldAt((byte) 100, order)) == null || buf.length <= 0) {
                                    break;
                                }
                                room.setNick(new String(buf));
                                if ((buf = pk.getFieldAt((byte) 101, order)) == null || buf.length <= 0) {
                                    break;
                                }
                                room.setStatus(new String(buf));
                                if ((buf = pk.getFieldAt((byte) 102, order)) == null || buf.length <= 0) {
                                    break;
                                }
                                Integer.parseInt(new String(buf));
                                if ((buf = pk.getFieldAt((byte) 103, order)) == null || buf.length <= 0) {
                                    break;
                                }
                                Integer.parseInt(new String(buf));
                                if ((buf = pk.getFieldAt((byte) 104, order)) != null && buf.length > 0) {
                                    room.setAvatar(new String(buf));
                                }
                            }
                            rooms.add(room);
                            System.out.println("Room: " + order + ": " + room.getStatus());
                            order++;
                        }
                        // The handler receives the ObjectList itself, in index order, not an array
                        // copy.
                        chatListener.onRoomListReceived(rooms);
                        break;
                    }
                    case 83: {
                        LogForm.logLine("update status of public room");
                        try {
                            byte[] b = pk.getField((byte) 100);
                            new String(b, 0, b.length, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            byte[] b = pk.getField((byte) 100);
                            new String(b);
                        }
                        byte[] b = pk.getField((byte) 103);
                        Integer.parseInt(new String(b));
                        break;
                    }
                    case 84: {
                        LogForm.logLine("update status of room member");
                        // The nick in field 7 is required. Field 13 becomes the status message, or
                        // an empty string when it is absent or empty. Field 38, when present,
                        // replaces the default status of 1 and must then be numeric.
                        int status = 1;
                        String nick;
                        String statusMessage;
                        try {
                            byte[] b = pk.getField((byte) 7);
                            nick = new String(b, 0, b.length, "UTF-8");
                            if ((b = pk.getField((byte) 13)) != null && b.length > 0) {
                                statusMessage = new String(b, 0, b.length, "UTF-8");
                            } else {
                                statusMessage = "";
                            }
                            if ((b = pk.getField((byte) 38)) != null) {
                                status = Integer.parseInt(new String(b));
                            }
                        } catch (UnsupportedEncodingException e) {
                            byte[] b = pk.getField((byte) 7);
                            nick = new String(b);
                            if ((b = pk.getField((byte) 13)) != null && b.length > 0) {
                                statusMessage = new String(b);
                            } else {
                                statusMessage = "";
                            }
                            if ((b = pk.getField((byte) 38)) != null) {
                                status = Integer.parseInt(new String(b));
                            }
                        }
                        System.out.println("Nick: " + nick + " SM: <" + statusMessage + ">");
                        chatListener.onRoomStatusUpdate(nick, statusMessage, status);
                        break;
                    }
                    case 85: {
                        LogForm.logLine("join a room success");
                        ObjectList members = new ObjectList();
                        int order = 0;
                        // Field 100 is the room name, decoded with the default charset only. It is
                        // required: a null buffer throws in the String constructor.
                        byte[] roomBuf = pk.getField((byte) 100);
                        String roomName = new String(roomBuf);
                        // Each pass treats the order-th field 7 as a member. Its status message
                        // and status are fetched with getFieldAfter for types 13 and 38, keyed on
                        // that same field-7 index. The loop ends at the first missing or empty
                        // field 7.
                        while (true) {
                            AccountEntry member = new AccountEntry();
                            try {
                                byte[] buf;
                                if ((buf = pk.getFieldAt((byte) 7, order)) == null || buf.length <= 0) {
                                    break;
                                }
                                member.nick = new String(buf, 0, buf.length, "UTF-8");
                                if ((buf = pk.getFieldAfter((byte) 13, 0, (byte) 7, order)) != null && buf.length > 0) {
                                    member.password = new String(buf, 0, buf.length, "UTF-8");
                                }
                                // A missing or non-numeric field 38 gives status 1, so one bad
                                // member does not end the list.
                                buf = pk.getFieldAfter((byte) 38, 0, (byte) 7, order);
                                int status;
                                try {
                                    status = Integer.parseInt(new String(buf));
                                } catch (Exception e) {
                                    status = 1;
                                }
                                member.kind = status;
                            } catch (UnsupportedEncodingException e) {
                                byte[] buf;
                                if ((buf = pk.getFieldAt((byte) 7, order)) == null || buf.length <= 0) {
                                    break;
                                }
                                member.nick = new String(buf);
                                if ((buf = pk.getFieldAfter((byte) 13, 0, (byte) 7, order)) != null && buf.length > 0) {
                                    member.password = new String(buf);
                                }
                                buf = pk.getFieldAfter((byte) 38, 0, (byte) 7, order);
                                int status;
                                try {
                                    status = Integer.parseInt(new String(buf));
                                } catch (Exception e1) {
                                    status = 1;
                                }
                                member.kind = status;
                            }
                            members.add(member);
                            order++;
                        }
                        chatListener.onRoomMembersReceived(roomName, members);
                        break;
                    }
                    case 86: {
                        LogForm.logLine("quit a room success");
                        // Field 7 is the nick that left. It is removed from the room member list
                        // only when that list exists and contains it.
                        byte[] b = pk.getField((byte) 7);
                        String nick;
                        try {
                            nick = new String(b, 0, b.length, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            nick = new String(b);
                        }
                        System.out.println("Nick " + nick + " vua thoat khoi public room");
                        if (MainCanvas.menuScreen.roomList != null && MainCanvas.menuScreen.roomList.containsMember(nick)) {
                            MainCanvas.menuScreen.roomList.removeMember(nick);
                        }
                        // A notification is shown and a line of kind 'c' is added only when a chat
                        // window for that nick is open; otherwise the departure is just printed.
                        if (MainCanvas.menuScreen.friendList.containsItem(nick)) {
                            MainCanvas.addMarquee(nick + " " + "tho\u00e1t ph\u00f2ng chat", 2);
                            MainCanvas.menuScreen.friendList.findMessage(nick)
                                    .addMessage('c', nick + " " + "tho\u00e1t ph\u00f2ng chat");
                        }
                        break;
                    }
                    case 87:
                        LogForm.logLine("receive a message in public room");
                        try {
                            byte[] b = pk.getField((byte) 7);
                            new String(b, 0, b.length, "UTF-8");
                            byte[] c = pk.getField((byte) 8);
                            new String(c, 0, c.length, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            byte[] b = pk.getField((byte) 7);
                            new String(b);
                            byte[] c = pk.getField((byte) 8);
                            new String(c);
                        }
                        break;
                    case 89:
                        LogForm.logLine("Delete temporary nick success");
                        break;
                    default:
                        break;
                }
            } catch (Exception ex) {
                // Every exception from reading or handling lands here and is always logged. The
                // handler is told and the connection torn down only when connectionState is 2.
                LogForm.logLine("Chat Receiver Exception: ");
                LogForm.logError(ex);
                ex.printStackTrace();
                if (ServerConnection.getInstance().connectionState == 2) {
                    try {
                        // running is cleared before the handler is called, so the loop is already
                        // marked stopped while the handler reacts. stop() runs only for an
                        // IOException and closes the reader. A failure to close is only printed,
                        // and disconnect() still runs after it.
                        running = false;
                        if (chatListener != null) {
                            chatListener.onConnectionError(ex);
                        }
                        if (ex instanceof IOException) {
                            stop();
                        }
                    } catch (IOException ex1) {
                        System.out.println("Close input error!");
                        ex1.printStackTrace();
                    }
                    ServerConnection.disconnect();
                }
                // any failure ends the receiver loop
                break;
            }
        }
        // Reached after running turns false or after the break in the catch; the reader is not
        // closed here.
        LogForm.logLine("Close processor....");
    }

    /**
     * Sets the handler that run() checks on every pass. Until it is set, packets are read and
     * discarded.
     */
    public final void setChatListener(ServerEventHandler listener) {
        this.chatListener = listener;
    }
}
