/*
 * Keeps the list of open chats. Item labels are nicks, and customLabels and a ObjectList of
 * ChatSession sessions run parallel to them in the same order. Adding appends to all three and
 * removeItem removes a partner from the parallel arrays. onSelect opens that partner's tab and
 * binds its session to the message view. Nicks starting with '£' are Yahoo contacts and take their
 * icons from the Yahoo list.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ChatListScreen extends ItemList {

    private ObjectList messages;

    public ChatListScreen(int x, int y, int width, int height) {
        super();
        super.emptyText = "Không có bạn chat";
        super.x = 0;
        super.y = 20;
        super.width = width;
        super.height = height;
        messages = new ObjectList();
        customLabels = new String[0];
    }

    public final void addItem(String label, Image icon, boolean removeFlag) {
        super.addItem(label, icon);
        messages.add(new ChatSession(label, width, removeFlag));
        // customLabels grows by exactly one per add, copying the old entries so it stays aligned
        // with the items.
        String[] newLabels = new String[customLabels.length + 1];
        for (int i = 0; i < customLabels.length; i++) {
            newLabels[i] = customLabels[i];
        }
        newLabels[newLabels.length - 1] = MainCanvas.menuScreen.contactList.getItemNick(label);
        customLabels = newLabels;
        // When inline notices exist, one is added to the new partner's session as an 'e' message.
        // noticeIndex then advances cyclically, so with three notices and index 2 it wraps to 0.
        if (MainCanvas.inlineNotices != null && MainCanvas.inlineNotices.size() > 0) {
            MainCanvas.menuScreen.friendList.findMessage(label).addMessage('e',
                    (String) MainCanvas.inlineNotices.get(MainCanvas.noticeIndex));
            MainCanvas.noticeIndex = (MainCanvas.noticeIndex + 1) % MainCanvas.inlineNotices.size();
        }
        MainCanvas.menuScreen.messageView.updateScroll();
    }

    public final void removeItem(String label) {
        if (getItems().length == 0) {
            return;
        }
        super.removeItem(label);
        // Only the first session whose partner equals the label is removed, together with the
        // display label at the same index. Later duplicates stay.
        for (int i = 0; i < messages.size(); i++) {
            if (((ChatSession) messages.get(i)).partner.equals(label)) {
                messages.removeAt(i);
                String[] newLabels = new String[customLabels.length - 1];
                for (int j = 0; j < i; j++) {
                    newLabels[j] = customLabels[j];
                }
                for (int j = i; j < newLabels.length; j++) {
                    newLabels[j] = customLabels[j + 1];
                }
                customLabels = newLabels;
                model.setSelectedIndex(i - 1);
                return;
            }

        }
    }

    public final void reload() {
        // A current Yahoo chat loses its tab and currentNick before the Yahoo entries are removed.
        if (MainCanvas.menuScreen.currentNick != null && MainCanvas.menuScreen.currentNick.startsWith("£")) {
            MainCanvas.menuScreen.tabBar.removeTab(MainCanvas.menuScreen.currentNick);
            MainCanvas.menuScreen.currentNick = null;
        }
        // Drop all Yahoo chats; the index steps back because the list shrinks
        for (int i = 0; i < getItems().length; i++) {
            if (getItems()[i].startsWith("£")) {
                removeItem(getItems()[i]);
                i--;
            }
        }
    }

    public final ChatSession findMessage(String nick) {
        // Searches linearly for an exact partner match and returns the first one, or null when the
        // nick has no session.
        for (int j = 0; j < messages.size(); j++) {
            if (((ChatSession) messages.get(j)).partner.equals(nick)) {
                return (ChatSession) messages.get(j);
            }
        }
        return null;
    }

    public final void onSelect() {
        String selectedNick = getItems()[getSelectedIndex()];
        // The input box is cleared only when switching to a different partner, so a draft survives
        // reopening the same chat.
        if (MainCanvas.menuScreen.currentNick != null && !MainCanvas.menuScreen.currentNick.equals(selectedNick)) {
            MainCanvas.menuScreen.inputBox.setText("");
        }
        model.getIcons()[getSelectedIndex()] = MainCanvas.onlineIcon;
        MainCanvas.menuScreen.clearCurrentChat();
        // The tab is prepared, currentNick is set and the tab is selected in this order. Then the
        // partner's session, which may be null, is bound to the message view.
        MainCanvas.menuScreen.tabBar.addTab(selectedNick);
        MainCanvas.menuScreen.currentNick = selectedNick;
        MainCanvas.menuScreen.tabBar.selectTab(selectedNick);
        MainCanvas.menuScreen.messageView.chatSession = MainCanvas.menuScreen.friendList.findMessage(selectedNick);
        MainCanvas.menuScreen.messageView.updateScroll();
    }

    public final void reset() {
    }

    public final String getTypeName() {
        return "currentChatList";
    }

    public final void updateStatusIcon(String nick) {
        // For Yahoo nicks, status 2 gives the Yahoo online icon, 3 gives the unknown icon and
        // anything else gives the Yahoo offline icon. Every matching entry is updated.
        if (nick.startsWith("£")) {
            for (int i = 0; i < getItems().length; i++) {
                if (getItems()[i].equals(nick)) {
                    if (MainCanvas.menuScreen.yahooList.getItemType(nick) == 2) {
                        super.getIcons()[i] = MainCanvas.yahooOnlineIcon;
                    } else if (MainCanvas.menuScreen.yahooList.getItemType(nick) == 3) {
                        super.getIcons()[i] = MainCanvas.unknownIcon;
                    } else {
                        super.getIcons()[i] = MainCanvas.yahooOfflineIcon;
                    }
                }
            }
            return;
        }
        for (int i = 0; i < getItems().length; i++) {
            if (getItems()[i].equals(nick)) {
                // With status 2, a nick of three characters or fewer gets potIcons. Otherwise,
                // mobile flag 0 gives the mobile icon, so "abcd" with flag 0 shows
                // onlineByMobileIcon.
                if (MainCanvas.menuScreen.contactList.getItemType(nick) == 2) {
                    if (nick.length() <= 3) {
                        super.getIcons()[i] = MainCanvas.potIcons;
                    } else if (MainCanvas.menuScreen.contactList.getItemIndex(nick) == 0) {
                        super.getIcons()[i] = MainCanvas.onlineByMobileIcon;
                    } else {
                        super.getIcons()[i] = MainCanvas.onlineIcon;
                    }
                } else {
                    // Without status 2, a nick found in the room list is iconned by room type
                    // before the contact status 3 or offline cases are tried.
                    if (MainCanvas.menuScreen.roomList != null && MainCanvas.menuScreen.roomList.containsMember(nick)) {
                        if (MainCanvas.menuScreen.roomList.getItemIndex(nick) == 0) {
                            super.getIcons()[i] = MainCanvas.onlineByMobileIcon;
                        } else {
                            super.getIcons()[i] = MainCanvas.onlineIcon;
                        }
                    } else if (MainCanvas.menuScreen.contactList.getItemType(nick) == 3) {
                        super.getIcons()[i] = MainCanvas.unknownIcon;
                    } else {
                        super.getIcons()[i] = MainCanvas.offlineIcon;
                    }
                }
            }
        }
    }

    public final Image[] getIcons() {
        return super.getIcons();
    }
}
