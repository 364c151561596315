/*
 * Device stand-in (the camera, JSR-135) for running under MicroEmulator; not part of the MIDlet.
 * Shadows the emulator's Manager, whose createPlayer(String) always returns null: the capture
 * locators get a CapturePlayer, any other locator still gets null. playTone is kept because the
 * emulator's own PCTonePlayer calls it; it plays through the emulator's PCTone as the original did.
 */
package javax.microedition.media;

import java.io.IOException;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

public final class Manager {

    private static PCTone tone;

    private Manager() {
    }

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (!"capture://video".equals(locator) && !"capture://image".equals(locator)) {
            return null;
        }
        Player player = new CapturePlayer();
        // Registered like the emulator's players, so it is closed when the MIDlet is destroyed.
        MIDletBridge.addMediaPlayer(player);
        return player;
    }

    public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
        if (tone == null) {
            tone = new PCTone();
        }
        tone.play(note, duration, volume);
    }
}
