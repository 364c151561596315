/*
 * Builds a binary message in memory as a sequence of fields. Each field is a one-byte type, a
 * length prefix from LengthCodec.encodeLength, and then the raw bytes. toByteArray returns
 * everything written so far.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class PacketWriter {
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public final void writeString(byte fieldType, String value) {
        // The type byte is written before encoding is attempted, so if getBytes throws, the buffer
        // is left holding a type byte with no length or data after it.
        this.buffer.write(fieldType);
        try {
            byte[] data = value.getBytes("UTF-8");
            // The length counts UTF-8 bytes, not characters, so a Vietnamese letter such as "ộ"
            // adds 3 to it.
            byte[] lengthBytes = LengthCodec.encodeLength(data.length);
            this.buffer.write(lengthBytes);
            this.buffer.write(data, 0, data.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void writeBytes(byte fieldType, byte[] data) {
        this.buffer.write(fieldType);
        try {
            this.buffer.write(LengthCodec.encodeLength(data.length));
            this.buffer.write(data, 0, data.length);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final byte[] toByteArray() {
        return this.buffer.toByteArray();
    }
}
