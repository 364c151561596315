/*
 * Reads framed packets from a stream. Each frame is a 10-byte header holding a four-character
 * command, a big-endian body length and a 16-bit code, followed by a body of type-length-value
 * fields. readPacket returns null if the stream ends early, the command is not TOMA, the length is
 * negative or a field is malformed. Otherwise it returns a Packet whose fields keep their stream
 * order and adds the frame's size to the shared ServerConnection byte counter.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class PacketReader implements ProtocolConstants {
    private InputStream input;

    public PacketReader(InputStream input) {
        this.input = input;
    }

    public final Packet readPacket() throws IOException {
        Packet packet = new Packet();
        // Bytes 0-3 hold the command characters, 4-7 the body length and 8-9 the code.
        byte[] header = new byte[10];
        // readFully returns a negative value if the stream ends before all 10 bytes arrive.
        if (this.readFully(header) <= 0) {
            return null;
        } else {
            //Protocol obj
            packet.setCommand(new StringBuffer().append((char) header[0]).append((char) header[1]).append((char) header[2]).append((char) header[3]).toString());
            packet.setLength(decodeInt(header[4], header[5], header[6], header[7]));
            byte codeHigh = header[8];
            byte codeLow = header[9];
            // An unsigned big-endian 16-bit value; bytes 0x01 0x2C give 300.
            packet.setCode(((codeHigh & 255) << 8) + (codeLow & 255));
            LogForm.logLine(new StringBuffer("Command code recevie: ").append(packet.getCode()).toString());

            //Command check
            if (!packet.getCommand().equals("TOMA") || packet.getLength() < 0) {
                return null;
            } else {
                //Read total packet, 1 KB at a time, so memory grows only as the data arrives
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];
                // read starts at 1, so an empty body passes the later check and yields a packet
                // with no fields.
                int read = 1;
                for (int left = packet.getLength(); left > 0 && read > 0; left -= chunk.length) {
                    // The last chunk shrinks to the remainder; a length of 2500 is read as 1024,
                    // 1024 and then 452 bytes.
                    if (chunk.length > left) {
                        chunk = new byte[left];
                    }
                    // If the stream ends mid-chunk, read becomes negative and the loop stops; the
                    // chunk is still written, but the packet is then dropped.
                    read = this.readFully(chunk);
                    data.write(chunk, 0, chunk.length);
                }
                byte[] body = data.toByteArray();
                if (read <= 0) {
                    return null;
                } else {
                    // Counts the whole frame, for example 10 + 2500 bytes.
                    ServerConnection.bytesTransferred += header.length + body.length;

                    //Protocol obj, nhưng đọc theo Vector
                    Vector messages = new Vector();
                    ProtocolMessage message = new ProtocolMessage();

                    for (int pos = 0; pos < body.length; ) {
                        // Each field needs a 1-byte type and a 4-byte length, so fewer than 5
                        // bytes left means the body is malformed.
                        if (body.length - pos < 5) {
                            return null;
                        }
                        byte type = body[pos++];
                        int payloadLength = decodeInt(body[pos++], body[pos++], body[pos++], body[pos++]);
                        // Rejects negative lengths and any length that runs past the body's end;
                        // with 5 bytes left, a length of 6 fails.
                        if (payloadLength < 0 || payloadLength > body.length - pos) {
                            return null;
                        }
                        byte[] payload = new byte[payloadLength];
                        System.arraycopy(body, pos, payload, 0, payload.length);
                        pos += payload.length;
                        message.setType(type);
                        message.setPayload(payload);
                        messages.addElement(message.copy());
                        message.clear();
                    }

                    //Protocol copy, nhưng đọc theo ProtocolMessage lấy từ vector
                    ProtocolMessage[] fields = new ProtocolMessage[messages.size()];

                    for (int i = 0; i < fields.length; ++i) {
                        fields[i] = (ProtocolMessage) messages.elementAt(i);
                    }

                    packet.setFields(fields);

                    return packet;
                }
            }
        }
    }

    private int readFully(byte[] buffer) throws IOException {
        int read = 0;

        for (int offset = 0; offset < buffer.length; ) {
            read = this.input.read(buffer, offset, buffer.length - offset);
            if (read < 0) {
                // Returns minus one more than the count read so far, so even zero bytes gives -1
                // and callers can test for <= 0.
                return -(offset + 1);
            }

            offset += read;
        }

        return buffer.length;
    }

    private static int decodeInt(byte b0, byte b1, byte b2, byte b3) {
        // Masks each byte to 0-255 before shifting; bytes 00 00 09 C4 give 2500, and a first byte
        // of 0x80 or more gives a negative int.
        return ((b0 & 255) << 24) + ((b1 & 255) << 16) + ((b2 & 255) << 8) + (b3 & 255);
    }

    public final void close() throws IOException {
        if (this.input != null) {
            this.input.close();
        }

    }
}
