package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A second user on its own socket, speaking through the program's PacketWriter, PacketSender and
 * PacketReader. Every packet the server sends it is queued for await.
 */
final class Peer {
    final String nick;
    private final Socket socket;
    private final PacketSender out;
    private final LinkedBlockingQueue<Packet> in = new LinkedBlockingQueue<Packet>();

    Peer(String nick) throws IOException {
        this.nick = nick;
        socket = new Socket("127.0.0.1", Phone.server.getPort());
        out = new PacketSender(socket.getOutputStream());
        final PacketReader reader = new PacketReader(socket.getInputStream());
        Thread t = new Thread(() -> {
            try {
                for (Packet p; (p = reader.readPacket()) != null; ) {
                    in.add(p);
                }
            } catch (IOException e) {
                // closed
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** Sends request kind with {type, value} string pairs. */
    void send(int kind, Object... fields) throws IOException {
        PacketWriter w = new PacketWriter();
        for (int i = 0; i < fields.length; i += 2) {
            w.writeString(((Integer) fields[i]).byteValue(), (String) fields[i + 1]);
        }
        out.writePacket(w, kind);
    }

    /** Waits for the next packet with this code, dropping others. */
    Packet await(int code) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Packet p = in.poll(200, TimeUnit.MILLISECONDS);
            if (p != null && p.getCode() == code) {
                return p;
            }
        }
        throw new AssertionError(nick + " got no c" + code);
    }

    static String text(Packet p, int type) throws Exception {
        byte[] b = p.getField((byte) type);
        return b == null ? null : new String(b, "UTF-8");
    }

    /** Registers (captcha included) and logs in; the user starts with the group "Bạn bè". */
    static Peer online(String nick) throws Exception {
        Peer p = new Peer(nick);
        p.send(1);
        p.await(1);
        p.send(2, 2, nick, 3, "secret1", 22, nick, 4, "0123", 5, captcha());
        p.await(2);
        p.send(4, 2, nick, 3, "secret1", 12, "2", 50, "Nokia", 51, "240x320", 52, "2.0", 53, "0");
        p.await(4);
        return p;
    }

    void close() throws IOException {
        socket.close();
    }

    /** The code of the one captcha the server is waiting for. */
    static String captcha() throws Exception {
        Field f = Phone.server.getClass().getDeclaredField("conns");
        f.setAccessible(true);
        for (Object c : (Set<?>) f.get(Phone.server)) {
            Field code = c.getClass().getDeclaredField("captcha");
            code.setAccessible(true);
            if (code.get(c) != null) {
                return (String) code.get(c);
            }
        }
        return null;
    }
}
