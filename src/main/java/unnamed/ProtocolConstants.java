/*
 * Holds the 4-byte magic "TOMA" that starts every frame in both directions.
 */
package unnamed;

public interface ProtocolConstants {
    byte[] magic = {'T', 'O', 'M', 'A'};
}
