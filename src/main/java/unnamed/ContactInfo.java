/*
 * Simple holder of a contact's nick, status and avatar strings; each starts as the four-letter
 * string "null", not a null reference, so getters return non-null until a setter stores null.
 */
package unnamed;

public final class ContactInfo {

    private String nick = "null";
    private String status = "null";
    private String avatar = "null";

    public ContactInfo() {
    }

    public final String getNick() {
        return nick;
    }

    public final void setNick(String nick) {
        this.nick = nick;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
