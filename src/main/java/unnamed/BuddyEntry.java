/*
 * Holds one contact's state: a name, an int status that starts at 2 (the value BuddyList gives
 * online icons and counts as online), two free text fields, selected and checked flags, a group
 * value and an index. getDisplayName prefers the nick text over the name.
 */
package unnamed;

public final class BuddyEntry {
    private String name;
    private String nick;
    private String tag;
    /**
     * Backs getType and setType; both constructors set it to 2.
     */
    private int type;
    private boolean selected;
    private String value;
    private boolean checked;
    private int index;

    public BuddyEntry() {
        this.type = 2;
        this.selected = false;
        this.checked = false;
    }

    public BuddyEntry(String name) {
        this.type = 2;
        this.selected = false;
        this.checked = false;
        this.name = name;
    }

    public final String getName() { return this.name; }
    public final void setName(String name) { this.name = name; }
    public final int getType() { return this.type; }
    public final void setType(int type) { this.type = type; }
    public final String getNick() { return this.nick; }
    public final void setNick(String nick) { this.nick = nick; }
    public final String getTag() { return this.tag; }
    public final void setTag(String tag) { this.tag = tag; }
    public final String getValue() { return this.value; }
    public final void setValue(String value) { this.value = value; }
    public final boolean isSelected() { return this.selected; }
    public final void setSelected(boolean selected) { this.selected = selected; }
    public final boolean isChecked() { return this.checked; }
    public final void setChecked(boolean checked) { this.checked = checked; }
    public final int getIndex() { return this.index; }
    public final void setIndex(int index) { this.index = index; }

    /**
     * Returns the nick text when it has at least one non-whitespace character, otherwise the name,
     * which is still null after the no-argument constructor.
     */
    public final String getDisplayName() {
        if (this.nick != null && this.nick.length() > 0 && this.nick.trim().length() > 0) {
            return this.nick;
        }
        return this.name;
    }
}
