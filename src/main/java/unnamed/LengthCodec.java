/*
 * Encodes a field length as the 4 big-endian bytes that PacketReader.decodeInt reads back.
 */
package unnamed;

final class LengthCodec {

    static byte[] encodeLength(int n) {
        return new byte[]{(byte) ((n >>> 24) & 255), (byte) ((n >>> 16) & 255), (byte) ((n >>> 8) & 255), (byte) (n & 255)};
    }
}
