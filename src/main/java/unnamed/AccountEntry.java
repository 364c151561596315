package unnamed;

/**
 * Holds a nick and password pair whose kind starts at 1.
 */
public final class AccountEntry {
    public String nick;
    public String password = "";
    public int kind = 1;
}
