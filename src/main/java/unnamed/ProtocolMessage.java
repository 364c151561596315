package unnamed;

/**
 * Holds a one-byte message type and a byte payload.
 */
public final class ProtocolMessage {
    private byte[] payload;
    private byte type;

    public final byte getType() {
        return this.type;
    }

    public final void setType(byte b) {
        this.type = b;
    }

    public final byte[] getPayload() {
        return this.payload;
    }

    public final void setPayload(byte[] data) {
        this.payload = data;
    }

    public final void clear() {
        // A cleared message has type -1 and no payload.
        this.type = -1;
        this.payload = null;
    }

    public final ProtocolMessage copy() {
        ProtocolMessage message = new ProtocolMessage();
        message.type = this.type;
        // The copy shares the same payload array, so changing its bytes affects both messages.
        message.payload = this.payload;
        return message;
    }
}
