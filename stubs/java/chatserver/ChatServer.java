/*
 * Stand-in for the Ola chat server, which cannot be had. Used only for local runs and tests;
 * not part of the MIDlet. It follows PROTOCOL.md §6 and keeps all state in memory.
 *
 * Run: java -cp <classes> [-Dchatserver.data=stubs] [-Dchatserver.update=<url>]
 *          [-Dchatserver.notice=<text>] chatserver.ChatServer [port]
 */
package chatserver;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.imageio.ImageIO;

public final class ChatServer {
    private static final String FIRST_GROUP = "B\u1ea1n b\u00e8"; // "Bạn bè"
    private static final String VAULT_URL = "http://127.0.0.1/vault/";
    /** Kinds this server handles; any other kind is logged and ignored. */
    private static final Set<Integer> KINDS = new HashSet<>(Arrays.asList(
            1, 2, 4, 5, 6, 11, 12, 13, 15, 16, 17, 18, 19, 20, 21, 23, 24, 25,
            36, 37, 39, 41, 42, 44, 48, 81, 85, 86));
    /** 5x7 bitmap digits for the captcha, row by row. */
    private static final String[] DIGITS = {
        "01110100011001110101110011000101110", "00100011000010000100001000010001110",
        "01110100010000100010001000100011111", "11111000100010000010000011000101110",
        "00010001100101010010111110001000010", "11111100001111000001000011000101110",
        "00110010001000011110100011000101110", "11111000010001000100010000100001000",
        "01110100011000101110100011000101110", "01110100011000101111000010001001100",
    };

    private final ServerSocket listener;
    private final File dataDir = new File(System.getProperty("chatserver.data", "stubs"));
    /** Put as field 30 in every Ola login reply when set. */
    private final String updateUrl = System.getProperty("chatserver.update");
    /** Sent with every Ola login reply as an inline notice (c35 type "3") when set. */
    private final String notice = System.getProperty("chatserver.notice");
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    private final AtomicInteger nextConnId = new AtomicInteger(1);
    private volatile boolean stopped;

    // Server state below is guarded by "this".
    private final Map<String, User> users = new HashMap<>();   // lower-case nick -> user
    private final Map<String, Conn> ola = new HashMap<>();     // nick -> connection with its Ola session
    private final Map<String, Conn> yahoo = new HashMap<>();   // Yahoo id -> connection with that session
    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final List<Game> games = new ArrayList<>();
    private final Random random = new Random();
    private long nextImageId = 1000;

    private ChatServer(int port) throws IOException {
        loadData();
        listener = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        log("listening on 127.0.0.1:" + getPort() + ", data in " + dataDir);
    }

    public static void main(String[] args) throws IOException {
        new ChatServer(args.length > 0 ? Integer.parseInt(args[0]) : 1235).acceptLoop();
    }

    /** Binds (port 0 = any free port) and serves on background daemon threads. */
    public static ChatServer start(int port) throws IOException {
        ChatServer s = new ChatServer(port);
        daemon(s::acceptLoop, "chatserver-accept");
        return s;
    }

    public int getPort() {
        return listener.getLocalPort();
    }

    /** Closes the listening socket and every connection. */
    public void stop() {
        stopped = true;
        closeQuietly(listener);
        for (Conn c : conns) {
            closeQuietly(c.socket);
        }
    }

    // ---- connections ----

    private void acceptLoop() {
        while (!stopped) {
            try {
                Conn c = new Conn(nextConnId.getAndIncrement(), listener.accept());
                conns.add(c);
                if (stopped) {
                    closeQuietly(c.socket);
                }
                daemon(() -> serve(c), "chatserver-conn-" + c.id);
            } catch (IOException e) {
                if (listener.isClosed()) {
                    return;
                }
                log("accept failed: " + e);
            }
        }
    }

    /** Reader thread of one connection. The server never closes first; it only answers EOF. */
    private void serve(Conn c) {
        log("#" + c.id + " connected");
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(c.socket.getInputStream()));
            while (true) {
                Frame f;
                try {
                    f = Frame.read(in);
                } catch (Frame.BadFrame e) {
                    log("#" + c.id + " bad frame skipped: " + e.getMessage());
                    continue;
                }
                if (f == null) {
                    break;
                }
                synchronized (this) {
                    try {
                        handle(c, f);
                    } catch (RuntimeException e) {
                        log("#" + c.id + " k" + f.code + " failed: " + e);
                    }
                }
            }
        } catch (IOException e) {
            // peer reset or stop(): treat like a close
        }
        synchronized (this) {
            closed(c);
        }
        conns.remove(c);
        closeQuietly(c.socket);
        log("#" + c.id + " closed");
    }

    /** Socket closed: the Ola logout (J30 sends no packet) and the Yahoo logout. */
    private void closed(Conn c) {
        endYahoo(c);
        if (c.olaNick != null) {
            User me = users.get(c.olaNick);
            endOla(c);
            pushStatus(me, "0", null);
        }
    }

    // ---- requests ----

    private void handle(Conn c, Frame f) {
        int k = f.code;
        boolean yahooFlag = "1".equals(f.str(53));
        if (!KINDS.contains(k)) {
            log("#" + c.id + " k" + k + " ignored");
            return;
        }
        log("#" + c.id + " k" + k + (yahooFlag && (k == 4 || k == 13) ? " yahoo" : ""));
        boolean open = k == 1 || k == 2 || k == 4 && !yahooFlag || k == 36 || k == 37 || k == 42;
        if (c.olaNick == null && !open) {
            c.send(fail(1));
            return;
        }
        User me = c.olaNick == null ? null : users.get(c.olaNick);
        switch (k) {
            case 1:
                c.captcha = String.format("%04d", random.nextInt(10000));
                c.send(new Frame(1).add(1, captchaPng(c.captcha)));
                break;
            case 2:
                register(c, f);
                break;
            case 4:
                if (yahooFlag) {
                    yahooLogin(c, f);
                } else {
                    login(c, f);
                }
                break;
            case 5:
                endYahoo(c);
                c.send(new Frame(5).add(53, "1"));
                break;
            case 6:
                offlineMessages(c, me);
                break;
            case 11:
                c.send(new Frame(11).add(22, me.displayName).add(4, me.phone));
                break;
            case 12:
                me.displayName = req(f, 22);
                me.phone = req(f, 4);
                c.send(new Frame(12));
                break;
            case 13:
                message(c, me, f, yahooFlag);
                break;
            case 15:
                addBuddy(c, me, f);
                break;
            case 16:
                removeBuddy(me, lower(req(f, 7)));
                break;
            case 17: {
                String name = req(f, 21);
                if (group(me, name) != null) {
                    c.send(fail(17));
                } else {
                    me.groups.add(new Group(name));
                    c.send(new Frame(17).add(21, name));
                }
                break;
            }
            case 18:
                me.groups.remove(group(me, req(f, 21)));
                break;
            case 19: {
                String nick = lower(req(f, 7));
                String name = req(f, 21);
                if (removeBuddy(me, nick)) {
                    groupFor(me, name).nicks.add(nick);
                }
                break;
            }
            case 20: {
                Group g = group(me, req(f, 21));
                if (g != null) {
                    g.name = req(f, 26);
                }
                break;
            }
            case 21:
                setStatusMessage(me, f.str(13));
                break;
            case 23:
                imageList(c, me);
                break;
            case 24: {
                String id = req(f, 24);
                me.vault.removeIf(i -> i.id.equals(id));
                break;
            }
            case 25:
                if (!me.password.equals(f.str(3))) {
                    c.send(fail(10));
                } else {
                    me.password = req(f, 35);
                    c.send(new Frame(25));
                }
                break;
            case 36: {
                Frame r = new Frame(36);
                for (Game g : games) {
                    r.add(28, g.name).add(34, g.id);
                }
                c.send(r);
                break;
            }
            case 37:
                gameInfo(c, f.str(34));
                break;
            case 39:
                uploadImage(me, f);
                break;
            case 41: {
                Img img = image(me, f.str(24));
                c.send(img == null ? fail(15) : new Frame(41).add(23, img.bytes));
                break;
            }
            case 48:
                yahooAliases(c);
                break;
            case 81: {
                Frame r = new Frame(81);
                for (Room room : rooms.values()) {
                    r.add(100, room.id).add(101, room.name).add(102, String.valueOf(room.members.size()))
                            .add(103, String.valueOf(room.capacity)).add(104, room.description);
                }
                c.send(r);
                break;
            }
            case 85:
                joinRoom(c, me, req(f, 100));
                break;
            case 86: {
                Room room = rooms.get(req(f, 100));
                if (room != null) {
                    leaveRoom(room, me.nick);
                }
                break;
            }
            default: // 42 ping, 44 bot chat: nothing to do
                break;
        }
    }

    private void register(Conn c, Frame f) {
        String code = f.str(5);
        String nick = lower(f.str(2));
        String phone = f.str(4);
        if (c.captcha == null || code == null || !c.captcha.equals(code.trim())) {
            c.send(fail(2));
        } else if (nick == null || !nick.matches("[a-z][a-z0-9._]{0,31}") || users.containsKey(nick)) {
            c.send(fail(3));
        } else if (phone == null || !phone.matches("[0-9]+")) {
            c.send(fail(4));
        } else {
            User u = new User(nick, req(f, 3), req(f, 22), phone);
            u.groups.add(new Group(FIRST_GROUP));
            users.put(nick, u);
            c.captcha = null;
            c.send(new Frame(2));
        }
    }

    private void login(Conn c, Frame f) {
        User u = users.get(lower(f.str(2)));
        if (u == null || !u.password.equals(f.str(3))) {
            c.send(fail(7));
            return;
        }
        if (c.olaNick != null && !c.olaNick.equals(u.nick)) {
            closed(c); // another user logs in on this connection: log the previous one out
        }
        Conn old = ola.get(u.nick);
        if (old != null && old != c) {
            old.send(new Frame(22));
            endOla(old);
        }
        c.olaNick = u.nick;
        c.level = "1".equals(f.str(12)) ? 1 : 2;
        ola.put(u.nick, c);
        // Sent ahead of c4, as a c35 clears the client's dialogs, the update offer among them.
        if (notice != null) {
            c.send(new Frame(35).add(31, "3").add(28, "Th\u00f4ng b\u00e1o").add(29, notice));
        }
        Frame r = updateUrl == null ? new Frame(4) : new Frame(4).add(30, updateUrl);
        addBuddyList(r, u, false);
        c.send(r.add(53, "0"));
        pushStatus(u, olaStatus(u.nick), u.statusMsg.isEmpty() ? null : u.statusMsg);
    }

    /** Unbinds the Ola session of c and takes the user out of every room. */
    private void endOla(Conn c) {
        String nick = c.olaNick;
        c.olaNick = null;
        if (ola.get(nick) == c) {
            ola.remove(nick);
        }
        for (Room room : rooms.values()) {
            leaveRoom(room, nick);
        }
    }

    private void offlineMessages(Conn c, User me) {
        if (me.offline.isEmpty()) {
            c.send(fail(9));
            return;
        }
        Frame r = new Frame(6);
        for (String[] m : me.offline) {
            r.add(7, m[0]).add(8, m[1]).add(9, m[2]);
        }
        me.offline.clear();
        c.send(r.add(53, "0"));
    }

    private void message(Conn c, User me, Frame f, boolean viaYahoo) {
        String text = req(f, 8);
        for (String to : f.all(7)) {
            if (viaYahoo) {
                // No Yahoo offline queue: recipients without a Yahoo session are dropped.
                Conn rc = yahoo.get(lower(to));
                if (c.yahooId != null && rc != null) {
                    rc.send(new Frame(14).add(7, c.yahooId).add(8, text).add(53, "1"));
                }
                continue;
            }
            User r = users.get(lower(to));
            if (r == null) {
                continue;
            }
            Conn rc = ola.get(r.nick);
            if (rc != null) {
                rc.send(new Frame(14).add(7, me.nick).add(8, text).add(53, "0"));
            } else {
                r.offline.add(new String[] {me.nick, text, String.valueOf(System.currentTimeMillis())});
            }
        }
    }

    private void addBuddy(Conn c, User me, Frame f) {
        User b = users.get(lower(req(f, 7)));
        String name = req(f, 21);
        if (b == null) {
            c.send(fail(8));
            return;
        }
        removeBuddy(me, b.nick);
        groupFor(me, name).nicks.add(b.nick);
        Frame r = new Frame(15).add(7, b.nick).add(22, b.display()).add(12, olaStatus(b.nick));
        c.send(memberTail(r, b).add(21, name));
    }

    private void setStatusMessage(User me, String msg) {
        me.statusMsg = msg == null ? "" : msg;
        pushStatus(me, olaStatus(me.nick), me.statusMsg);
        for (Room room : rooms.values()) {
            if (room.members.contains(me.nick)) {
                sendToRoom(room, me.nick, new Frame(84).add(7, me.nick).add(13, me.statusMsg).add(38, "0"));
            }
        }
    }

    private void imageList(Conn c, User me) {
        if (me.vault.isEmpty()) {
            c.send(fail(18));
            return;
        }
        Frame r = new Frame(23).add(30, VAULT_URL);
        for (Img i : me.vault) {
            r.add(7, i.sender).add(24, i.id).add(37, String.valueOf(i.bytes.length)).add(9, String.valueOf(i.ms));
        }
        c.send(r);
    }

    private void uploadImage(User me, Frame f) {
        byte[] data = f.bytes(23);
        if (data == null) {
            throw new IllegalArgumentException("missing field 23");
        }
        for (String to : f.all(7)) {
            User r = users.get(lower(to));
            if (r == null) {
                continue;
            }
            Img img = new Img(String.valueOf(nextImageId++), me.nick, data, System.currentTimeMillis());
            r.vault.add(img);
            Conn rc = ola.get(r.nick);
            if (rc != null) {
                rc.send(new Frame(39).add(7, me.nick).add(24, img.id).add(37, String.valueOf(data.length))
                        .add(30, VAULT_URL + r.nick + "%20" + img.id + "%20" + me.nick));
            }
        }
    }

    private void gameInfo(Conn c, String id) {
        for (Game g : games) {
            if (g.id.equals(id)) {
                Frame r = new Frame(35).add(31, "1").add(28, g.title).add(29, g.text).add(30, g.url);
                c.send(g.logo == null ? r : r.add(23, g.logo));
                return;
            }
        }
        c.send(fail(99));
    }

    private void joinRoom(Conn c, User me, String id) {
        Room room = rooms.get(id);
        if (room == null) {
            c.send(fail(99));
            return;
        }
        if (!room.members.contains(me.nick) && room.members.size() >= room.capacity) {
            c.send(fail(14));
            return;
        }
        room.members.add(me.nick);
        Frame r = new Frame(85).add(100, room.id);
        for (String m : room.members) {
            memberTail(r.add(7, m), users.get(m));
        }
        c.send(r);
        sendToRoom(room, me.nick, memberTail(new Frame(84).add(7, me.nick), me));
    }

    private void leaveRoom(Room room, String nick) {
        if (room.members.remove(nick)) {
            sendToRoom(room, nick, new Frame(86).add(7, nick));
        }
    }

    private void sendToRoom(Room room, String except, Frame f) {
        for (String m : room.members) {
            Conn mc = ola.get(m);
            if (!m.equals(except) && mc != null) {
                mc.send(f);
            }
        }
    }

    // ---- Yahoo stand-in (§6.4) ----

    private void yahooLogin(Conn c, Frame f) {
        User u = users.get(lower(f.str(2)));
        if (u == null || !u.password.equals(f.str(3))) {
            c.send(fail(7));
            return;
        }
        if (c.yahooId != null && !c.yahooId.equals(u.nick)) {
            endYahoo(c);
        }
        Conn old = yahoo.get(u.nick);
        if (old != null && old != c) {
            old.send(new Frame(22).add(53, "1"));
            old.yahooId = null;
        }
        c.yahooId = u.nick;
        c.yahooLevel = "1".equals(f.str(12)) ? 1 : 2;
        yahoo.put(u.nick, c);
        Frame r = new Frame(4);
        addBuddyList(r, u, true);
        c.send(r.add(53, "1"));
        if (c.yahooLevel != 1) {
            pushYahooStatus(u.nick, "2");
        }
    }

    private void endYahoo(Conn c) {
        String id = c.yahooId;
        if (id != null) {
            c.yahooId = null;
            yahoo.remove(id);
            pushYahooStatus(id, "0");
        }
    }

    private void yahooAliases(Conn c) {
        if (c.yahooId == null) {
            return;
        }
        Frame r = new Frame(48);
        for (Group g : users.get(c.yahooId).groups) {
            for (String b : g.nicks) {
                r.add(7, b).add(22, users.get(b).display());
            }
        }
        c.send(r.add(53, "1"));
    }

    private void pushYahooStatus(String id, String status) {
        for (Conn w : yahoo.values()) {
            if (!w.yahooId.equals(id) && users.get(w.yahooId).hasBuddy(id)) {
                w.send(new Frame(21).add(7, id).add(12, status).add(38, "0").add(53, "1"));
            }
        }
    }

    // ---- helpers ----

    /** c4 body: each group, then its buddies as {7}{22}{12}[{13}]{38}. */
    private void addBuddyList(Frame r, User u, boolean yahooList) {
        for (Group g : u.groups) {
            r.add(21, g.name);
            for (String nick : g.nicks) {
                User b = users.get(nick);
                Conn yc = yahoo.get(nick);
                boolean on = yahooList ? yc != null && yc.yahooLevel != 1 : visible(nick);
                memberTail(r.add(7, nick).add(22, b.display()).add(12, on ? "2" : "0"), b);
            }
        }
    }

    /** A member's [{13 status message}]{38 "0"}, the message only when there is one. */
    private static Frame memberTail(Frame r, User u) {
        if (!u.statusMsg.isEmpty()) {
            r.add(13, u.statusMsg);
        }
        return r.add(38, "0");
    }

    /** Pushes c21 about u to every other online user whose lists contain u. */
    private void pushStatus(User u, String status, String msg) {
        Frame f = new Frame(21).add(7, u.nick).add(12, status);
        if (msg != null) {
            f.add(13, msg);
        }
        f.add(38, "0");
        for (Conn w : ola.values()) {
            if (!w.olaNick.equals(u.nick) && users.get(w.olaNick).hasBuddy(u.nick)) {
                w.send(f);
            }
        }
    }

    private boolean visible(String nick) {
        Conn c = ola.get(nick);
        return c != null && c.level != 1;
    }

    private String olaStatus(String nick) {
        return visible(nick) ? "2" : "0";
    }

    private static Group group(User u, String name) {
        for (Group g : u.groups) {
            if (g.name.equalsIgnoreCase(name)) {
                return g;
            }
        }
        return null;
    }

    private static Group groupFor(User u, String name) {
        Group g = group(u, name);
        if (g == null) {
            g = new Group(name);
            u.groups.add(g);
        }
        return g;
    }

    private static boolean removeBuddy(User u, String nick) {
        boolean found = false;
        for (Group g : u.groups) {
            found |= g.nicks.remove(nick);
        }
        return found;
    }

    private static Img image(User u, String id) {
        for (Img i : u.vault) {
            if (i.id.equals(id)) {
                return i;
            }
        }
        return null;
    }

    private static String req(Frame f, int type) {
        String v = f.str(type);
        if (v == null) {
            throw new IllegalArgumentException("missing field " + type);
        }
        return v;
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    private static Frame fail(int code) {
        return new Frame(0).add(0, String.valueOf(code));
    }

    /** Draws the code as dark digits on white, 80x24, using the bitmap font (no fonts needed). */
    static byte[] captchaPng(String code) {
        BufferedImage img = new BufferedImage(80, 24, BufferedImage.TYPE_INT_RGB);
        int[] white = new int[80 * 24];
        Arrays.fill(white, 0xFFFFFF);
        img.setRGB(0, 0, 80, 24, white, 0, 80);
        for (int i = 0; i < code.length(); i++) {
            String d = DIGITS[code.charAt(i) - '0'];
            for (int p = 0; p < 35; p++) {
                if (d.charAt(p) == '1') {
                    for (int j = 0; j < 9; j++) { // each bit is a 3x3 block
                        img.setRGB(5 + i * 19 + p % 5 * 3 + j % 3, 2 + p / 5 * 3 + j / 3, 0x202060);
                    }
                }
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void loadData() throws IOException {
        for (String[] g : readTsv("games.tsv", 5)) {
            String logo = g.length > 5 ? g[5].trim() : "";
            games.add(new Game(g, logo.isEmpty() ? null : Files.readAllBytes(new File(dataDir, logo).toPath())));
        }
        for (String[] r : readTsv("rooms.tsv", 4)) {
            rooms.put(r[0], new Room(r[0], r[1], Integer.parseInt(r[2].trim()), r[3]));
        }
    }

    /** Tab-separated UTF-8 records; blank lines and lines starting with '#' are skipped. */
    private List<String[]> readTsv(String name, int columns) throws IOException {
        List<String[]> out = new ArrayList<>();
        File file = new File(dataDir, name);
        if (!file.isFile()) {
            log("no " + file + ", using an empty list");
            return out;
        }
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] cols = line.split("\t", -1);
            if (cols.length < columns) {
                log(name + ": skipping short line: " + line);
            } else {
                out.add(cols);
            }
        }
        return out;
    }

    private static void daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private static void log(String s) {
        System.out.println("chatserver: " + s);
    }

    // ---- state records ----

    private static final class Conn {
        final int id;
        final Socket socket;
        final OutputStream out;
        String captcha, olaNick, yahooId; // the Ola and Yahoo sessions bound to this connection
        int level, yahooLevel;            // 1 = invisible

        Conn(int id, Socket socket) throws IOException {
            this.id = id;
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        /** One frame in one write; a failed write is left to the reader thread to notice. */
        void send(Frame f) {
            byte[] b = f.encode();
            synchronized (this) {
                try {
                    out.write(b);
                    out.flush();
                } catch (IOException e) {
                    // the connection is going away
                }
            }
        }
    }

    private static final class User {
        final String nick;
        String password, displayName, phone;
        String statusMsg = "";
        final List<Group> groups = new ArrayList<>();
        final List<String[]> offline = new ArrayList<>(); // {from, text, ms}
        final List<Img> vault = new ArrayList<>();

        User(String nick, String password, String displayName, String phone) {
            this.nick = nick;
            this.password = password;
            this.displayName = displayName;
            this.phone = phone;
        }

        String display() {
            return displayName.isEmpty() ? nick : displayName;
        }

        boolean hasBuddy(String nick) {
            for (Group g : groups) {
                if (g.nicks.contains(nick)) {
                    return true;
                }
            }
            return false;
        }
    }

    private static final class Group {
        String name;
        final List<String> nicks = new ArrayList<>();

        Group(String name) {
            this.name = name;
        }
    }

    private static final class Img {
        final String id, sender;
        final byte[] bytes;
        final long ms;

        Img(String id, String sender, byte[] bytes, long ms) {
            this.id = id;
            this.sender = sender;
            this.bytes = bytes;
            this.ms = ms;
        }
    }

    private static final class Room {
        final String id, name, description;
        final int capacity;
        final Set<String> members = new LinkedHashSet<>();

        Room(String id, String name, int capacity, String description) {
            this.id = id;
            this.name = name;
            this.capacity = capacity;
            this.description = description;
        }
    }

    private static final class Game {
        final String id, name, title, text, url;
        final byte[] logo;

        Game(String[] cols, byte[] logo) {
            this.id = cols[0];
            this.name = cols[1];
            this.title = cols[2];
            this.text = cols[3];
            this.url = cols[4];
            this.logo = logo;
        }
    }
}
