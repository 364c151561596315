/*
 * Holds the 4-byte magic "TOMA" that starts every frame in both directions.
 */
package unnamed;

public interface PacketListener {
    byte[] header = {'T', 'O', 'M', 'A'};
}
