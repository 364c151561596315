package unnamed;

/**
 * Holds one remembered login, which is a nick, a password and a long timestamp. Each value is
 * exposed through a plain getter and setter with no checks.
 */
public final class SavedLogin {
    private String nick;
    private String password;
    private long timestamp;

    public final String getNick() {
        return this.nick;
    }

    public final void setNick(String nick) {
        this.nick = nick;
    }

    public final String getPassword() {
        return this.password;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
