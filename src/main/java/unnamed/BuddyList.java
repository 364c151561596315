/*
 * Flattens an array of contact groups into ItemList rows: each group gives one header row,
 * followed by one row per member when the group is expanded. refresh rebuilds the model (names and
 * icons) and customLabels (display text) in step and writes each header's row number into its
 * group through setHeaderRow. onSelect, getSelectedItem and isGroupSelected compare it with the
 * selected index, and getItemAt and getCurrentGroup walk the same layout to map a row back to a
 * member or group. Every mutator ends with refresh, so header numbers stay current.
 */
package unnamed;

public class BuddyList extends ItemList {

    /**
     * Array order is row order; setGroups, removeGroup and reset replace the array instead of
     * resizing it in place.
     */
    public ContactGroup[] groups;
    /**
     * When set, onSelect passes the chosen member to this screen instead of toggling its checked
     * flag.
     */
    public ChatScreen chatScreen = null;
    private boolean hidden = false;
    /**
     * When false, a member with a non-blank tag is labelled only by its nick text.
     */
    public boolean showNicknames = true;

    public BuddyList(int x, int y, int width, int height) {
        this.groups = new ContactGroup[0];
        this.x = x;
        this.y = y;
        this.height = height;
        this.width = width;
        this.emptyText = "Danh s\u00E1ch tr\u1ED1ng";
    }

    public final void refresh() {
        // labels gets one entry per model row, so customLabels[k] labels row k.
        ObjectList labels = new ObjectList();
        this.model.clear();
        int itemIndex = 0;
        for (int i = 0; i < this.groups.length; i++) {
            // The header's row number is kept in the group's headerRow; for example, groups A
            // (expanded, 2 members) and B give A row 0 and B row 3.
            this.groups[i].setHeaderRow(itemIndex);
            itemIndex++;
            if (this.groups[i].isExpanded()) {
                this.model.add(this.groups[i].getGroupName(), MainCanvas.groupOpenIcon);
                // With headerStyle 0 the header shows counts, for example "A (1/4)" for one
                // online member out of four; otherwise it shows the group's own label.
                if (this.headerStyle == 0) {
                    labels.add(this.groups[i].getGroupName() + " (" + this.groups[i].countOnline() + "/" + this.groups[i].getMembers().length + ")");
                } else {
                    labels.add(this.groups[i].label);
                }
                for (int j = 0; j < this.groups[i].getMembers().length; j++) {
                    // Icon priority is the selected flag first; then, for status 2,
                    // marker-prefixed names, names of up to 2 characters, names of exactly 3, and
                    // index 0 each get their own icon; any other status gets one of the offline
                    // icons.
                    if (this.groups[i].getMembers()[j].isSelected()) {
                        this.model.add(this.groups[i].getMembers()[j].getName(), MainCanvas.newMsgIcon);
                    } else if (this.groups[i].getMembers()[j].getType() == 2) {
                        if (this.groups[i].getMembers()[j].getName().startsWith("\u00A3")) {
                            this.model.add(this.groups[i].getMembers()[j].getName(), MainCanvas.yahooOnlineIcon);
                        } else if (this.groups[i].getMembers()[j].getName().length() <= 2) {
                            this.model.add(this.groups[i].getMembers()[j].getName(), MainCanvas.potIcons);
                        } else if (this.groups[i].getMembers()[j].getName().length() == 3) {
                            this.model.add(this.groups[i].getMembers()[j].getName(), MainCanvas.potIcons1);
                        } else if (this.groups[i].getMembers()[j].getIndex() == 0) {
                            this.model.add(this.groups[i].getMembers()[j].getName(), MainCanvas.onlineByMobileIcon);
                        } else {
                            this.model.add(this.groups[i].getMembers()[j].getName(), MainCanvas.onlineIcon);
                        }
                    } else if (this.groups[i].getMembers()[j].getName().startsWith("\u00A3")) {
                        this.model.add(this.groups[i].getMembers()[j].getName(), MainCanvas.yahooOfflineIcon);
                    } else {
                        this.model.add(this.groups[i].getMembers()[j].getName(), MainCanvas.offlineIcon);
                    }
                    // A row is marked when its whole group is dirty or the member is checked; the
                    // model's last index is this member's row.
                    if (this.groups[i].isDirty() || this.groups[i].getMembers()[j].isChecked()) {
                        this.model.check(this.model.getLabels().length - 1);
                    }
                    itemIndex++;
                    // A tag counts only if TextUtil.trim leaves text. With a tag, the label is
                    // "nick - tag", or "name - tag" when the nick is blank; with showNicknames off
                    // it is the nick alone, which may be null or empty.
                    if (this.groups[i].getMembers()[j].getTag() != null && TextUtil.trim(this.groups[i].getMembers()[j].getTag()).length() > 0) {
                        if (this.groups[i].getMembers()[j].getNick() != null && this.groups[i].getMembers()[j].getNick().length() > 0 && isNotBlank(this.groups[i].getMembers()[j].getNick()) && this.showNicknames) {
                            labels.add(this.groups[i].getMembers()[j].getNick() + " - " + this.groups[i].getMembers()[j].getTag());
                        } else if (this.showNicknames) {
                            labels.add(this.groups[i].getMembers()[j].getName() + " - " + this.groups[i].getMembers()[j].getTag());
                        } else {
                            labels.add(this.groups[i].getMembers()[j].getNick());
                        }
                    } else if (this.groups[i].getMembers()[j].getNick() != null && this.groups[i].getMembers()[j].getNick().length() > 0 && isNotBlank(this.groups[i].getMembers()[j].getNick())) {
                        labels.add(this.groups[i].getMembers()[j].getNick());
                    } else {
                        labels.add(this.groups[i].getMembers()[j].getName());
                    }
                }
            } else {
                this.model.add(this.groups[i].getGroupName(), MainCanvas.closeGroupIcon);
                if (this.headerStyle == 0) {
                    labels.add(this.groups[i].getGroupName() + " (" + this.groups[i].countOnline() + "/" + this.groups[i].getMembers().length + ")");
                } else {
                    labels.add(this.groups[i].label);
                }
            }
            // A group's dirty marking lasts for one rebuild only.
            this.groups[i].clearDirty(false);
        }
        this.customLabels = new String[labels.size()];
        for (int i = 0; i < labels.size(); i++) {
            this.customLabels[i] = (String) labels.get(i);
        }
        // Pulls the selection back inside the rows after groups collapse or members leave; on an
        // empty model this sets -1.
        if (this.getSelectedIndex() >= this.getModel().getLabels().length) {
            this.setSelectedIndex(this.getModel().getLabels().length - 1);
        }
    }

    private static boolean isNotBlank(String str) {
        if (str.trim().length() > 0) {
            return true;
        }
        return false;
    }

    public void toggleGroup(ContactGroup group) {
        group.setExpanded(!group.isExpanded());
        this.refresh();
    }

    /**
     * Returns null for a header row or a row past the end, otherwise the member at that row.
     * Because only expanded groups' members are counted, it matches the layout built by the last
     * refresh.
     */
    private BuddyEntry getItemAt(int index) {
        int itemIndex = 0;
        for (int i = 0; i < this.groups.length; i++) {
            if (itemIndex == index) {
                return null;
            }
            itemIndex++;
            if (this.groups[i].isExpanded()) {
                for (int j = 0; j < this.groups[i].getMembers().length; j++) {
                    if (itemIndex == index) {
                        return this.groups[i].getMembers()[j];
                    }
                    itemIndex++;
                }
            }
        }
        return null;
    }

    public final void setGroups(ContactGroup[] groups) {
        this.groups = groups;
        this.refresh();
    }

    /**
     * A header row toggles its group's expansion. A member row goes to chatScreen when one is set;
     * otherwise its checked flag is flipped by name.
     */
    public final void onSelect() {
        System.out.println("Do fire key");
        if (this.groups.length == 0) {
            return;
        }
        for (int i = 0; i < this.groups.length; i++) {
            if (this.model.getSelectedIndex() == this.groups[i].getHeaderRow()) {
                this.toggleGroup(this.groups[i]);
                return;
            }
        }
        if (this.chatScreen != null) {
            this.chatScreen.onContactSelected(this.getItemAt(this.model.getSelectedIndex()));
            return;
        }
        this.toggleChecked(this.getItemAt(this.model.getSelectedIndex()).getName());
    }

    /**
     * Flips checked on the first member with this exact name only, then rebuilds so the row's mark
     * follows.
     */
    private void toggleChecked(String name) {
        for (int i = 0; i < this.groups.length; i++) {
            for (int j = 0; j < this.groups[i].getMembers().length; j++) {
                if (this.groups[i].getMembers()[j].getName().equals(name)) {
                    this.groups[i].getMembers()[j].setChecked(!this.groups[i].getMembers()[j].isChecked());
                    this.refresh();
                    return;
                }
            }
        }
    }

    /**
     * Returns 1 when no member has the name.
     */
    public final int getItemIndex(String name) {
        for (int i = 0; i < this.groups.length; i++) {
            for (int j = 0; j < this.groups[i].getMembers().length; j++) {
                if (this.groups[i].getMembers()[j].getName().equals(name)) {
                    return this.groups[i].getMembers()[j].getIndex();
                }
            }
        }
        return 1;
    }

    /**
     * Returns 3 when no member has the name, which refresh would treat like any status other than
     * 2.
     */
    public final int getItemType(String name) {
        for (int i = 0; i < this.groups.length; i++) {
            for (int j = 0; j < this.groups[i].getMembers().length; j++) {
                if (this.groups[i].getMembers()[j].getName().equals(name)) {
                    return this.groups[i].getMembers()[j].getType();
                }
            }
        }
        return 3;
    }

    /**
     * Also stamps the member's value with its group name, the value addItem uses to find the
     * group. Returns null if no member matches.
     */
    public final BuddyEntry findMember(String name) {
        for (int i = 0; i < this.groups.length; i++) {
            for (int j = 0; j < this.groups[i].getMembers().length; j++) {
                if (this.groups[i].getMembers()[j].getName().equals(name)) {
                    this.groups[i].getMembers()[j].setValue(this.groups[i].getGroupName());
                    return this.groups[i].getMembers()[j];
                }
            }
        }
        return null;
    }

    /**
     * Updates every member with this name in every group, then rebuilds once.
     */
    public final void setItemTag(String name, String tag) {
        for (int i = 0; i < this.groups.length; i++) {
            for (int j = 0; j < this.groups[i].getMembers().length; j++) {
                if (this.groups[i].getMembers()[j].getName().equals(name)) {
                    this.groups[i].getMembers()[j].setTag(tag);
                }
            }
        }
        this.refresh();
    }

    /**
     * Works like setItemTag: it updates every match, then rebuilds once.
     */
    public final void setItemNick(String name, String nick) {
        for (int i = 0; i < this.groups.length; i++) {
            for (int j = 0; j < this.groups[i].getMembers().length; j++) {
                if (this.groups[i].getMembers()[j].getName().equals(name)) {
                    this.groups[i].getMembers()[j].setNick(nick);
                }
            }
        }
        this.refresh();
    }

    /**
     * Returns the member's nick text, which may be null, or the given name itself when no member
     * matches.
     */
    public final String getItemNick(String name) {
        for (int i = 0; i < this.groups.length; i++) {
            for (int j = 0; j < this.groups[i].getMembers().length; j++) {
                if (this.groups[i].getMembers()[j].getName().equals(name)) {
                    return this.groups[i].getMembers()[j].getNick();
                }
            }
        }
        return name;
    }

    /**
     * The item's value must equal an existing group name; otherwise the search ends at
     * groups.length and the indexing below throws ArrayIndexOutOfBoundsException.
     */
    public final void addItem(BuddyEntry item) {
        String value = item.getValue();
        int i;
        for (i = 0; i < this.groups.length && !this.groups[i].getGroupName().equals(value); i++);
        this.groups[i].addMember(item);
        this.refresh();
        int groupIndex;
        // After the rebuild, finds the new member's row so that a selection at or below it moves
        // down one and keeps pointing at the same entry.
        for (groupIndex = 0; groupIndex < this.groups.length && !this.groups[groupIndex].getGroupName().equals(item.getValue()); groupIndex++);
        int groupRow = 0;
        // groupRow counts one header plus every shown member for each earlier group. For example,
        // one earlier expanded group of 3 gives 4, so member 0 here is row 5, and a selection of 6
        // becomes 7; a collapsed group counts only its header.
        for (int j = 0; j < groupIndex; j++) {
            groupRow += 1 + (this.groups[j].isExpanded() ? this.groups[j].getMembers().length : 0);
        }
        int memberIndex = 0;
        while (memberIndex < this.groups[groupIndex].getMembers().length) {
            if (!item.getName().equals(this.groups[groupIndex].getMembers()[memberIndex].getName())) {
                memberIndex++;
            } else {
                if (memberIndex + groupRow + 1 <= this.getSelectedIndex()) {
                    this.setSelectedIndex(this.getSelectedIndex() + 1);
                    return;
                }
                break;
            }
        }
    }

    /**
     * Returns the group name for a header row, otherwise the member's name; returns null when
     * there are no groups.
     */
    public final String getSelectedItem() {
        if (this.groups.length == 0) {
            return null;
        }
        for (int i = 0; i < this.groups.length; i++) {
            if (this.model.getSelectedIndex() == this.groups[i].getHeaderRow()) {
                return this.groups[i].getGroupName();
            }
        }
        return this.getItemAt(this.model.getSelectedIndex()).getName();
    }

    /**
     * True only when the selected row is a group header.
     */
    public final boolean isGroupSelected() {
        for (int i = 0; i < this.groups.length; i++) {
            if (this.model.getSelectedIndex() == this.groups[i].getHeaderRow()) {
                return true;
            }
        }
        return false;
    }

    /**
     * For each group, counts rows up to and including it and returns the first group whose rows
     * reach past the selection. For example, with A expanded (2 members) and B collapsed, the
     * totals are 3 and 4, so row 3 gives B. Returns null when the selection lies beyond all rows.
     */
    public final ContactGroup getCurrentGroup() {
        for (int i = 0; i < this.groups.length; i++) {
            int itemIndex = 0;
            for (int j = 0; j <= i; j++) {
                itemIndex++;
                if (this.groups[j].isExpanded()) {
                    itemIndex += this.groups[j].getMembers().length;
                }
            }
            if (this.model.getSelectedIndex() + 1 <= itemIndex) {
                return this.groups[i];
            }
        }
        return null;
    }

    public final ContactGroup getFirstExpandedGroup() {
        for (int i = 0; i < this.groups.length; i++) {
            if (this.groups[i].isExpanded()) {
                return this.groups[i];
            }
        }
        return null;
    }

    /**
     * In each group only the first member with the name is updated. The group's online count moves
     * by one, up for type 2 and down for any other type.
     */
    public final void updateItem(String name, int type, String tag, int index) {
        for (int i = 0; i < this.groups.length; i++) {
            int j = 0;
            while (j < this.groups[i].getMembers().length) {
                if (!this.groups[i].getMembers()[j].getName().equals(name)) {
                    j++;
                } else {
                    this.groups[i].getMembers()[j].setType(type);
                    this.groups[i].getMembers()[j].setTag(tag);
                    this.groups[i].getMembers()[j].setIndex(index);
                    if (type != 2) {
                        this.groups[i].getMembers()[j].setSelected(false);
                    }
                    if (type == 2) {
                        this.groups[i].setOnlineCount(this.groups[i].countOnline() + 1);
                    } else {
                        this.groups[i].setOnlineCount(this.groups[i].countOnline() - 1);
                    }
                    break;
                }
            }
        }
        this.refresh();
    }

    /**
     * Removes the member with this name from each group holding it, then adjusts the selection so
     * it stays on the same text where possible.
     */
    public final void removeMember(String name) {
        String selectedBefore = this.getItem(this.getSelectedIndex());
        for (int i = 0; i < this.groups.length; i++) {
            int j = 0;
            while (j < this.groups[i].getMembers().length) {
                if (!this.groups[i].getMembers()[j].getName().equals(name)) {
                    j++;
                } else {
                    // Removing the selected very last row would leave the selection past the end,
                    // so the selection moves up first, and the check below compares with that row.
                    if (i == this.groups.length - 1 && j == this.groups[i].getMembers().length - 1 && name.equals(selectedBefore)) {
                        this.setSelectedIndex(this.getSelectedIndex() - 1);
                        selectedBefore = this.getItem(this.getSelectedIndex());
                    }
                    this.groups[i].removeMember(name);
                    break;
                }
            }
        }
        this.refresh();
        // Example: row 5 is selected and the member at row 3 is removed. Row 5 now shows the old
        // row 6, so the text differs and the selection drops to 4, which is the same entry as
        // before.
        if (!selectedBefore.equals(this.getItem(this.getSelectedIndex()))) {
            this.setSelectedIndex(this.getSelectedIndex() - 1);
        }
    }

    /**
     * Copies the array without the first group of this name, rebuilds, then moves the selection up
     * one row whenever it was above row 0.
     */
    public final void removeGroup(String name) {
        int savedIndex = this.model.getSelectedIndex();
        for (int i = 0; i < this.groups.length; i++) {
            if (this.groups[i].getGroupName().equals(name)) {
                ContactGroup[] remaining = new ContactGroup[this.groups.length - 1];
                for (int j = 0; j < i; j++) {
                    remaining[j] = this.groups[j];
                }
                // j runs up to remaining.length, which equals the old last index, so every later
                // group shifts down one slot.
                for (int j = i + 1; j <= remaining.length; j++) {
                    remaining[j - 1] = this.groups[j];
                }
                this.groups = remaining;
                break;
            }
        }
        this.refresh();
        if (savedIndex > 0) {
            this.model.setSelectedIndex(savedIndex - 1);
        }
    }

    public final boolean containsMember(String name) {
        for (int i = 0; i < this.groups.length; i++) {
            for (int j = 0; j < this.groups[i].getMembers().length; j++) {
                if (this.groups[i].getMembers()[j].getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean containsGroup(String name) {
        for (int i = 0; i < this.groups.length; i++) {
            if (this.groups[i].getGroupName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empties both the rows and the groups; customLabels keeps its old contents until the next
     * refresh.
     */
    public final void reset() {
        this.model.clear();
        this.groups = new ContactGroup[0];
        System.gc();
    }

    public String getTypeName() {
        return "buddyList";
    }

    /**
     * Lower-cases both sides so "ABC" matches "abc"; name must be non-null.
     */
    public final boolean containsNameIgnoreCase(String name) {
        name = name.toLowerCase();
        for (int i = 0; i < this.groups.length; i++) {
            for (int j = 0; j < this.groups[i].getMembers().length; j++) {
                if (name.equals(this.groups[i].getMembers()[j].getName().toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }
}
