/*
 * Stand-in for the Ola chat server, which cannot be had. Used only for local runs and tests;
 * not part of the MIDlet.
 *
 * Frame codec: "TOMA", int32 body length, uint16 code/kind, then fields of
 * type:uint8 | len:int32 | payload (PROTOCOL.md §1).
 */
package chatserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class Frame {
    static final int MAX_BODY = 8 << 20;

    final int code;
    final List<Integer> types = new ArrayList<>();
    final List<byte[]> values = new ArrayList<>();

    Frame(int code) {
        this.code = code;
    }

    /** Thrown for a frame that was read but must be skipped. */
    static final class BadFrame extends Exception {
        BadFrame(String why) {
            super(why);
        }
    }

    Frame add(int type, String value) {
        return add(type, value.getBytes(StandardCharsets.UTF_8));
    }

    Frame add(int type, byte[] value) {
        types.add(type);
        values.add(value);
        return this;
    }

    /** First field of this type, or null. */
    byte[] bytes(int type) {
        int i = types.indexOf(type);
        return i < 0 ? null : values.get(i);
    }

    /** First field of this type as UTF-8 text, or null. */
    String str(int type) {
        byte[] b = bytes(type);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** Every field of this type as UTF-8 text, in order. */
    List<String> all(int type) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i) == type) {
                out.add(new String(values.get(i), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    byte[] encode() {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(body);
            for (int i = 0; i < types.size(); i++) {
                d.writeByte(types.get(i));
                d.writeInt(values.get(i).length);
                d.write(values.get(i));
            }
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            DataOutputStream o = new DataOutputStream(all);
            o.writeBytes("TOMA");
            o.writeInt(body.size());
            o.writeShort(code);
            body.writeTo(o);
            return all.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e); // cannot happen in memory
        }
    }

    /**
     * Reads one frame. Returns null at a clean end of stream. Throws BadFrame for a frame that
     * must be skipped (wrong magic, bad length, malformed fields); the stream stays in sync
     * whenever the declared length is usable.
     */
    static Frame read(DataInputStream in) throws IOException, BadFrame {
        byte[] head = new byte[10];
        int n = in.read(head);
        if (n < 0) {
            return null;
        }
        in.readFully(head, n, 10 - n);
        int len = int32(head, 4);
        int code = ((head[8] & 255) << 8) | (head[9] & 255);
        if (len < 0 || len > MAX_BODY) {
            throw new BadFrame("bad body length " + len);
        }
        byte[] body = new byte[len];
        in.readFully(body);
        if (head[0] != 'T' || head[1] != 'O' || head[2] != 'M' || head[3] != 'A') {
            throw new BadFrame("bad magic");
        }
        Frame f = new Frame(code);
        int pos = 0;
        while (pos < len) {
            // A stray type byte (writeString with null) leaves fewer than 5 bytes or a bad length.
            if (len - pos < 5) {
                throw new BadFrame("k" + code + ": stray bytes at " + pos);
            }
            int type = body[pos] & 255;
            int fl = int32(body, pos + 1);
            pos += 5;
            if (fl < 0 || fl > len - pos) {
                throw new BadFrame("k" + code + ": field " + type + " overruns the body");
            }
            byte[] v = new byte[fl];
            System.arraycopy(body, pos, v, 0, fl);
            pos += fl;
            f.add(type, v);
        }
        return f; // here the field sizes add up to the body length exactly
    }

    /** The big-endian int32 at b[at..at+3]. */
    private static int int32(byte[] b, int at) {
        return ((b[at] & 255) << 24) | ((b[at + 1] & 255) << 16) | ((b[at + 2] & 255) << 8) | (b[at + 3] & 255);
    }
}
