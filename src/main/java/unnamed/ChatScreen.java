/*
 * Runs the main logged-in screen: a tab bar above swappable panels and a chat area. The panels are
 * the contact list, the open-chats list, one active conversation, and chat room, Yahoo and image
 * vault panels that are created on first use. Switching tabs goes through selectTab, which takes
 * focus from every item and enables only the panel for that tab label. updateSoftKeys then picks
 * the two soft-key commands from the same label. Only one conversation tab exists at a time, keyed
 * by currentNick. In cursorMode, keys and pointer presses drive a smiley grid overlay; with
 * imageShown, arrow keys and drags pan the opened picture.
 */
package unnamed;

import com.zendator.newola.main.Action;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChatScreen extends BaseScreen {

    public BuddyList contactList;
    public PublicRoomMenu roomList = null;
    public YahooListBox yahooList = null;
    public TabBar tabBar;

    public ImageListScreen imageList = null;
    public ChatListScreen friendList;

    /**
     * Nick of the one open conversation tab, or null when none is open; the tab label equals this
     * string, so selectTab and updateSoftKeys recognise the conversation tab by comparing against
     * it.
     */
    public String currentNick = null;
    public ChatWindow messageView;
    public TextInputField inputBox;

    private OlaButton sendButton;

    private Action sendAction;
    private Action smileyAction;
    private Action selectAction;

    private MenuItem manageCommand;
    private MenuItem optionsCommand;
    private MenuItem nickOptionsCommand;
    private MenuItem addNickCommand;
    private MenuItem addGroupCommand;
    private MenuItem deleteCommand;
    private MenuItem renameCommand;
    private MenuItem logoutCommand;
    private MenuItem chatCommand;
    private MenuItem chatRoomCommand;
    private MenuItem closeChatCommand;
    private MenuItem openChatCommand;
    private MenuItem backCommand;
    private MenuItem sendCommand;
    private MenuItem smileyCommand;
    private MenuItem selectCommand;
    private MenuItem hideSmileysCommand;

    private MenuItem deleteNickCommand;
    private MenuItem addNickAltCommand;
    private MenuItem selectRoomCommand;
    private MenuItem closeRoomCommand;
    private MenuItem roomOptionsCommand;
    private MenuItem changeMessageCommand;

    private MenuItem yahooCommand;
    private MenuItem closeYahooCommand;
    private MenuItem chatListCommand;

    private MenuItem infoCommand;
    private MenuItem changePasswordCommand;
    private MenuItem changeThemeCommand;

    private MenuItem yahooOptionsCommand;
    private MenuItem chatWithCommand;

    private MenuItem minimizeCommand;
    private MenuItem imageVaultCommand;
    private MenuItem deleteImageCommand;
    private MenuItem closeImageCommand;
    private MenuItem imageOptionsCommand;

    private MenuItem liveViewCommand;
    private MenuItem wapViewCommand;
    private MenuItem closeWapCommand;
    private MenuItem sendImageCommand;

    private MenuItem gameVaultCommand;

    private SelectionMenu popupMenu;

    /**
     * When true, keys and pointer presses move and pick a cell in the smiley grid drawn by
     * paintOverlay, and the normal panel handling is bypassed.
     */
    public boolean cursorMode = false;
    /**
     * Top-left corner and size of the smiley panel, taken from the smiley image and centred in the
     * area above the 22-pixel soft-key bar.
     */
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;
    /**
     * Selected smiley cell; cells are 20 by 20 pixels, and key moves wrap columns within 0..3 and
     * rows within 0..6.
     */
    private int cursorCol;
    private int cursorRow;

    /**
     * Entries shown by imageList, in the same order as its rows; the delete and download actions
     * look up the selected row's name and path here.
     */
    public ImageFileInfo images[];

    /**
     * Set once showImage opens a picture; it changes the image vault tab's soft keys and focus
     * target, and sends arrow keys and drags to panning.
     */
    public boolean imageShown = false;
    public PictureItem imageView = null;

    public boolean dirty = false;

    public ChatScreen(ContactGroup[] groups) {
        // Example: a 240x320 screen with an 80x140 smiley image gives panelX = (240-80)/2 = 80 and
        // panelY = (320-22-140)/2 = 79.
        panelWidth = MainCanvas.smileIcons.getWidth();
        panelHeight = MainCanvas.smileIcons.getHeight();
        panelX = (screenWidth - panelWidth) / 2;
        panelY = (screenHeight - 22 - panelHeight) / 2;
        cursorCol = 0;
        cursorRow = 0;

        // One send action instance serves the input box confirm, the send button and the send menu
        // item, so all three behave the same.
        sendAction = new SendMessageAction(this);
        smileyAction = new ShowSmileysAction(this);
        selectAction = new AppendEmoticonAction(this);

        // Each menu item pairs a label with the action run when it is chosen; items only reach the
        // screen when updateSoftKeys or a popup assigns them.
        logoutCommand = new MenuItem("Đăng xuất", new LogoutConfirmAction(this));
        optionsCommand = new MenuItem("Tùy chọn", new BuildMenuAction(this));
        manageCommand = new MenuItem("Quản lý", new ManageMenuCommand(this));
        addNickCommand = new MenuItem("Thêm nick", new AddNickOptionsCommand(this));
        addNickAltCommand = new MenuItem("Thêm nick", new AddNickCommand(this));
        addGroupCommand = new MenuItem("Thêm nhóm", new AddGroupCommand(this));
        deleteCommand = new MenuItem("Xóa", new DeleteContactCommand(this));
        renameCommand = new MenuItem("Chuyển/Đổi tên", new RenameGroupMenuAction(this));
        chatCommand = new MenuItem("Chat", new SendGroupMessageAction(this));
        chatRoomCommand = new MenuItem("Phòng chat", new OpenChatRoomsAction(this));
        closeChatCommand = new MenuItem("Đóng", new CloseChatAction(this));
        openChatCommand = new MenuItem("Chat", new OpenChatAction(this));
        selectRoomCommand = new MenuItem("Chọn", new SelectRoomAction(this));
        closeRoomCommand = new MenuItem("Đóng", new LeaveRoomConfirmAction(this));
        changeMessageCommand = new MenuItem("Đổi thông điệp", new ChangeStatusMessageAction(this));
        roomOptionsCommand = new MenuItem("Tùy chọn", new RoomOptionsCommand(this));
        chatWithCommand = new MenuItem("Chat với", new YahooNickAction(this));
        yahooOptionsCommand = new MenuItem("Tùy chọn", new ChatOptionsAction(this));
        chatListCommand = new MenuItem("Chat", new ChatListAction(this));
        closeYahooCommand = new MenuItem("Đóng", new CloseYahooAction(this));
        backCommand = new MenuItem("Trở lại", new BackAction(this));
        sendCommand = new MenuItem("Gửi", sendAction);
        smileyCommand = new MenuItem("Smiley", smileyAction);
        selectCommand = new MenuItem("Chọn", selectAction);
        hideSmileysCommand = new MenuItem("Trở lại", new HideSmileysAction(this));
        deleteNickCommand = new MenuItem("Xóa", new DeleteCurrentAction(this));
        yahooCommand = new MenuItem("Yahoo!", new YahooAction(this));
        infoCommand = new MenuItem("Thông tin", new InfoAction(this));
        changePasswordCommand = new MenuItem("Đổi mật khẩu", new ChangePasswordCommand(this));
        changeThemeCommand = new MenuItem("Đổi chủ đề", new ChangeThemeAction(this));
        minimizeCommand = new MenuItem("Thu gọn", new CollapseGroupsCommand(this));
        imageVaultCommand = new MenuItem("Kho ảnh", new OpenImageFolderCommand(this));
        deleteImageCommand = new MenuItem("Xóa", new DeleteImageAction(this));
        closeImageCommand = new MenuItem("Đóng", new ResetImagesAction(this));
        liveViewCommand = new MenuItem("Xem trực tiếp", new LiveViewAction(this));
        wapViewCommand = new MenuItem("Xem qua wap", new ViewImageWarningCommand(this));
        closeWapCommand = new MenuItem("Đóng", new OpenAlbumCommand(this));
        imageOptionsCommand = new MenuItem("Tùy chọn", new ImageOptionsCommand(this));
        sendImageCommand = new MenuItem("Gửi ảnh", new OpenCameraCommand(this));
        gameVaultCommand = new MenuItem("Kho Game", new ShowGameStoreCommand(this));

        // Layout: tab bar in the top 20 pixels, panels from y 20 down to the 22-pixel soft-key
        // bar, so list height is screenHeight - 42.
        contactList = new BuddyList(0, 20, screenWidth, screenHeight - 22 - 20);
        contactList.setGroups(groups);
        contactList.setSelectedIndex(0);
        contactList.chatScreen = this;
        this.addItem(contactList);
        // The contact list starts focused because the tab bar starts on index 0, the "Ola|" tab.
        contactList.setFocused(true);

        friendList = new ChatListScreen(0, 20, screenWidth, screenHeight - 22 - 20);
        // The open-chats panel shares the contact list's area and starts unfocusable; selectTab
        // enables it when its tab is chosen.
        friendList.setFocusable(false);
        friendList.setParentScreen(this);
        addItem(friendList);

        String[] tabLabels = new String[]{"Ola|", "Đang chat"};
        tabBar = new TabBar(tabLabels, 0, 0, screenWidth);
        tabBar.selectedIndex = 0;
        tabBar.screen = this;
        addItem(tabBar);

        // The message view leaves a further 20-pixel row for the input field, hence height
        // screenHeight - 62, e.g. 258 on a 320-pixel screen.
        messageView = new ChatWindow(null, 0, 20, screenWidth,
                screenHeight - 20 - 20 - 22);
        messageView.setFocusable(false);
        addItem(messageView);

        // With the send button shown, the input is narrowed by 40 pixels so the 40x20 button fits
        // at its right end.
        if (MainCanvas.hasPointerEvents) {
            inputBox = new TextInputField("", "", 0, screenHeight - 22 - 20, screenWidth - 40, 0);
        } else {
            inputBox = new TextInputField("", "", 0, screenHeight - 22 - 20, screenWidth, 0);
        }

        inputBox.switchToUpperCase();
        inputBox.setDefaultText("Nhập nội dung chat:");
        inputBox.setMaxChars(512);
        inputBox.highlighted = false;
        // The input starts unfocusable; selectTab enables it only when the conversation tab is
        // chosen.
        inputBox.setFocusable(false);
        inputBox.confirmAction = sendAction;
        inputBox.backAction = new PreviousTabAction(this);
        inputBox.forwardAction = new SmileyShortcutAction(this);
        addItem(inputBox);

        if (MainCanvas.hasPointerEvents) {
            sendButton = new OlaButton("Gửi", sendAction, screenWidth - 40, screenHeight - 20 - 22, 40, 20);
            sendButton.setFocusable(false);
            addItem(sendButton);
        }

        // Soft keys are set once here; after that they change only when a tab selection or the
        // image state calls updateSoftKeys.
        updateSoftKeys();
    }

    /**
     * Creates the room panel on the first call only, inserting its tab at index 1 right after
     * "Ola|"; later calls just replace its groups and switch to it.
     */
    public final void showRoomList(ContactGroup[] groups) {
        if (roomList == null) {
            roomList = new PublicRoomMenu(0, 20, screenWidth, screenHeight - 22 - 20);
            roomList.chatScreen = this;
            addItem(roomList);
            roomList.setFocusable(true);
            roomList.setFocused(true);
            tabBar.insertTab("Phòng chat", 1);
            roomList.setSelectedIndex(0);
        }
        roomList.setGroups(groups);
        tabBar.selectTab("Phòng chat");
    }

    /**
     * Uses the same pattern as showRoomList: one Yahoo panel and tab, created once, then refreshed
     * and selected on every call.
     */
    public final void showYahooList(ContactGroup[] groups) {
        if (yahooList == null) {
            yahooList = new YahooListBox(0, 20, screenWidth, screenHeight - 22 - 20);
            yahooList.chatScreen = this;
            addItem(yahooList);
            yahooList.setFocusable(true);
            yahooList.setFocused(true);
            tabBar.insertTab("Yahoo!", 1);
            yahooList.setSelectedIndex(0);
        }
        yahooList.setGroups(groups);
        tabBar.selectTab("Yahoo!");
    }

    /**
     * Decodes the bytes into an image and shows it in a single reused view, creating the view the
     * first time and only swapping its image afterwards. It then takes focus away from all other
     * items so keys reach the image.
     */
    public final void showImage(byte buffer[]) {
        if (imageView == null) {
            imageView = new PictureItem(Image.createImage(buffer, 0, buffer.length), 0, 20);

            imageView.visible = true;
            imageView.bordered = true;
            imageView.viewX = 0;
            imageView.viewY = 0;
            imageView.borderWidth = MainCanvas.getScreenWidth();
            imageView.borderHeight = MainCanvas.getScreenHeight() - 22 - 1;

            addItem(imageView);
        } else {
            imageView.image = Image.createImage(buffer, 0, buffer.length);
        }
        // Centres the image above the soft keys but never lets the corner go below 2; e.g. a
        // 300-pixel-wide image on a 240 screen gives (240-300)/2 = -30, clamped to 2, so wide
        // images start at their left edge.
        int ix = (MainCanvas.getScreenWidth() - imageView.image.getWidth()) / 2;
        int iy = (MainCanvas.getScreenHeight() - imageView.image.getHeight() - 22) / 2;

        if (ix < 2) {
            ix = 2;
        }
        if (iy < 2) {
            iy = 2;
        }

        imageView.x = ix;
        imageView.y = iy;

        System.out.println("Image ix: " + ix + " Image iy: " + iy);
        System.gc();
        // disable all other components

        for (int i = 0; i < items.length; i++) {
            // Every item loses focus, and everything except tab-bar items ("olaTab") becomes
            // unfocusable, leaving only what is re-enabled below.
            if (items[i].isFocused()) {
                items[i].setFocused(false);
            }
            if (!items[i].getTypeName().equals("olaTab")) {
                items[i].setFocusable(false);
            }
        }
        imageShown = true;

        // enable this image
        imageView.setFocused(true);
        imageView.setFocusable(true);
        // Unlike selectTab, this also makes the image list and the tab bar unfocusable, so the tab
        // bar cannot take focus while the picture is open.
        imageList.setFocusable(false);
        imageList.setFocused(false);
        tabBar.setFocusable(false);
        updateSoftKeys();
        MainCanvas.clearDialogs();
    }

    /**
     * Builds a fresh popup on each call at the given position with a fixed width of 120;
     * markedRows {2} marks the third row, the delete item.
     */
    public final void showPopupMenu(int x, int y, int type) {
        popupMenu = new SelectionMenu(x, y, 120, new CloseImageOptionsCommand(this));
        popupMenu.addItem(liveViewCommand);
        popupMenu.addItem(wapViewCommand);
        popupMenu.addItem(deleteImageCommand);
        popupMenu.markedRows = new int[]{2};
        MainCanvas.setScreenWithCleanup(popupMenu, false);
    }

    /**
     * Stores the display name and phone number in shared MainCanvas fields, closes any open
     * dialog, then opens the profile dialog; Save runs EditProfileCommand and cancel runs
     * MainCanvas.okAction.
     */
    public final void showProfileDialog(String displayName, String phoneNumber) {
        MainCanvas.displayName = displayName;
        MainCanvas.phoneNumber = phoneNumber;
        final String[] options = new String[]{"Lưu", "Hủy"};
        final Action[] actions = new Action[]{
            new EditProfileCommand(this),
            MainCanvas.okAction
        };
        MainCanvas.closeDialog();
        MainCanvas.showDialog("Tên hiển thị:", options, actions, 7);
    }

    /**
     * Screen-level key routing before generic dispatch. Codes 14 and 15 move between tabs, except
     * that the input box gets them while it has focus. Codes 12 and 13 go to the message view
     * while the input or the send button has focus.
     */
    protected final void handleKey(int keyCode) {
        System.out.println("Do arrow key");
        if (keyCode == 14) {
            if (inputBox.isFocused()) {
                inputBox.handleKey(keyCode);
            } else if (sendButton != null && sendButton.isFocused()) {
                sendButton.setFocused(false);
                inputBox.setFocused(true);
            } else {
                tabBar.selectPrevious();
            }
        } else if (keyCode == 15) {
            if (inputBox.isFocused()) {
                inputBox.handleKey(keyCode);
            } else if (tabBar.selectedIndex < tabBar.tabCount - 1) {
                // move to the next tab, if there is one
                tabBar.selectedIndex++;
                // Key 15 stops at the last tab rather than wrapping; notifySelection is called
                // directly because selectedIndex was changed without going through the tab bar's
                // own selection.
                tabBar.notifySelection();
            }
        } else if (keyCode == 12 && (inputBox.isFocused() || (sendButton != null && sendButton.isFocused()))) {
            messageView.handleKey(keyCode);
        } else if (keyCode == 13 && (inputBox.isFocused() || (sendButton != null && sendButton.isFocused()))) {
            messageView.handleKey(keyCode);
        } else {
            dispatchKey(keyCode);
        }
    }

    /**
     * Called with the label of the newly chosen tab. It first takes focus from all items and
     * disables everything but tab-bar items, then enables just the panel for that label; a label
     * matching nothing leaves only the tabs enabled.
     */
    public final void selectTab(String tabName) {
        System.out.println("Selected tab was changeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee");
        for (int i = 0; i < items.length; i++) {
            if (items[i].isFocused()) {
                items[i].setFocused(false);
            }
            if (!items[i].getTypeName().equals("olaTab")) {
                items[i].setFocusable(false);
            }
        }

        if (tabName.equals("Ola|")) {
            contactList.setFocused(true);
            contactList.setFocusable(true);
        } else if (tabName.equals("Đang chat")) {
            friendList.setFocused(true);
            friendList.setFocusable(true);
        } else if (tabName.equals(currentNick)) {
            System.out.println("Nick dang chat la " + currentNick);
            messageView.setFocusable(true);
            inputBox.setFocusable(true);
            if (sendButton != null) {
                sendButton.setFocusable(true);
                sendButton.setFocused(false);
            }
            inputBox.setFocused(true);
            friendList.updateStatusIcon(currentNick);
        } else if (tabName.equals("Phòng chat")) {
            roomList.setFocused(true);
            roomList.setFocusable(true);
        } else if (tabName.equals("Yahoo!")) {
            yahooList.setFocused(true);
            yahooList.setFocusable(true);
        } else if (tabName.equals("Kho ảnh")) {
            if (!imageShown) {
                imageList.setFocused(true);
                imageList.setFocusable(true);
            } else {
                imageView.setFocused(true);
                imageView.setFocusable(true);
            }
        }
        updateSoftKeys();
    }

    /**
     * Maps the selected tab's label to the left and right soft-key commands. Labels are tested in
     * a fixed order, so a nick equal to a fixed label gets that label's keys. A label matching
     * nothing leaves the previous keys in place.
     */
    public final void updateSoftKeys() {
        String currentTab = tabBar.tabs[tabBar.selectedIndex];
        if (currentTab.equals("Ola|")) {
            leftSoftKey = optionsCommand;
            rightSoftKey = manageCommand;
        } else if (currentTab.equals("Đang chat")) {
            // With no open chats, only a back key is offered and the right key is cleared.
            if (friendList.getItems() == null || friendList.getItems().length == 0) {
                leftSoftKey = backCommand;
                rightSoftKey = null;
            } else {
                leftSoftKey = openChatCommand;
                rightSoftKey = closeChatCommand;
            }
        } else if (currentTab.equals(currentNick)) {
            // The conversation's options item is created anew on each call.
            nickOptionsCommand = new MenuItem("Tùy chọn", new ChatMenuCommand(this));
            leftSoftKey = nickOptionsCommand;
            rightSoftKey = deleteNickCommand;
        } else if (currentTab.equals("Phòng chat")) {
            leftSoftKey = selectRoomCommand;
            rightSoftKey = roomOptionsCommand;
        } else if (currentTab.equals("Yahoo!")) {
            leftSoftKey = yahooOptionsCommand;
            rightSoftKey = closeYahooCommand;
        } else if (currentTab.equals("Kho ảnh")) {
            if (!imageShown) {
                leftSoftKey = imageOptionsCommand;
                rightSoftKey = closeImageCommand;
            } else {
                // While an image is open there is no left key; the right key runs closeWapCommand.
                leftSoftKey = null;
                rightSoftKey = closeWapCommand;
            }
        }
    }

    /**
     * Removes the tab of the one open conversation and forgets its nick; does nothing when none is
     * open.
     */
    public final void clearCurrentChat() {
        if (currentNick == null) {
            return;
        }
        tabBar.removeTab(currentNick);
        currentNick = null;
    }

    public final void onContactSelected(BuddyEntry contact) {
        openContact(contact);
    }

    /**
     * Opens a conversation with the contact, replacing any current conversation tab. The
     * comparison with the old currentNick must run before clearCurrentChat clears it. Reopening
     * the same nick keeps the typed text. A new or first nick clears the input and, for names of
     * three characters or fewer, queues a bot chat start.
     */
    private void openContact(BuddyEntry contact) {
        if ((currentNick != null && !currentNick.equals(contact.getName())) || currentNick == null) {
            if (contact.getName().length() <= 3) {
                ServerConnection.queueStartBotChat(contact.getName());
            }
            inputBox.setText("");
        }

        clearCurrentChat();
        // The old tab is removed before the new one is added, so at most one nick tab ever exists.
        tabBar.addTab(contact.getName());
        currentNick = contact.getName();

        tabBar.selectTab(currentNick);

        // A nick already in the open-chats list is not added twice; new entries get the online
        // icon when the contact type is 2, otherwise the offline icon.
        if (!friendList.containsItem(currentNick)) {
            if (contact.getType() == 2) {
                friendList.addItem(contact.getName(), MainCanvas.onlineIcon, false);
            } else {
                friendList.addItem(contact.getName(), MainCanvas.offlineIcon, false);
            }
            friendList.updateStatusIcon(contact.getName());
        }
        // The message view shows the nick's session from the open-chats list.
        messageView.chatSession = friendList.findMessage(currentNick);
    }

    /**
     * Draws the smiley picker over everything while cursorMode is on: background, sunken panel,
     * smiley sheet, then a 17x17 inner box and a 20x20 frame on the selected cell. Example: cell
     * column 2, row 1 gets its frame at panelX+40, panelY+20.
     */
    protected final void paintOverlay(Graphics g) {
        if (cursorMode) {
            MainCanvas.drawBackground(g);
            MainCanvas.drawPanelDown(g, panelX, panelY, panelWidth, panelHeight, 10);
            g.drawImage(MainCanvas.smileIcons, panelX, panelY, 0);
            g.setColor(0x4747fb);
            g.drawRect(panelX + cursorCol * 20 + 1, panelY + cursorRow * 20 + 1, 17, 17);
            MainCanvas.drawFrame(g, 0x2020fb, panelX + cursorCol * 20, panelY + cursorRow * 20, 20, 20);
        }
    }

    /**
     * Overrides normal handling in two modes. With an image open, codes 12 to 15 pan it by 10
     * pixels per key. In cursorMode, keys move the smiley cursor and 16 picks the cell. Otherwise
     * the base screen handles the key.
     */
    public final void keyPressed(int keyCode) {
        if (!cursorMode) {
            if (imageView != null && imageShown
                    && (keyCode == 14 || keyCode == 15 || keyCode == 12 || keyCode == 13)) {
                System.out.println("Do set x, set y");
                if (keyCode == 14) {
                    System.out.println("Do lefttttttttttttttttttttttttttttt");
                    // Panning keeps the image within a 2-pixel left margin and a 3-pixel right
                    // margin; e.g. a 300-wide image on a 240 screen can move x only between
                    // 240-3-300 = -63 and 2.
                    imageView.x += 10;
                    if (imageView.x >= 2) {
                        imageView.x = 2;
                    }
                } else if (keyCode == 15) {
                    System.out.println("Do rightttttttttttttttttttttttttttt");
                    imageView.x -= 10;
                    if (imageView.x + imageView.image.getWidth() <= MainCanvas.getScreenWidth() - 3) {
                        imageView.x = MainCanvas.getScreenWidth() - 3 - imageView.image.getWidth();
                    }
                } else if (keyCode == 12) {
                    // up
                    imageView.y += 10;
                    if (imageView.y >= 2) {
                        imageView.y = 2;
                    }
                } else if (keyCode == 13) {
                    // down
                    imageView.y -= 10;
                    // Vertical limits mirror the horizontal ones, with the soft-key bar's 22
                    // pixels taken off the bottom.
                    if (imageView.y + imageView.image.getHeight() < MainCanvas.getScreenHeight() - 22 - 3) {
                        imageView.y = MainCanvas.getScreenHeight() - 3 - 22 - imageView.image.getHeight();
                    }
                }
            } else {
                super.keyPressed(keyCode);
            }
        } else {
            // The soft keys still work in cursorMode: 17 and 18 start their timers at 3; 18 then
            // returns, while 17 reaches the switch and matches no case.
            if (leftSoftKey != null && keyCode == 17) {
                leftSoftKeyTimer = 3;
            }
            if (rightSoftKey != null && keyCode == 18) {
                rightSoftKeyTimer = 3;
                return;
            }
            switch (keyCode) {
                case 16:
                    selectAction.perform();
                    break;
                case 15:
                    // Columns wrap among 4, where adding 3 modulo 4 steps back, so 0 goes to 3;
                    // rows wrap among 7 the same way, 0 going to 6 on key 12.
                    cursorCol = (cursorCol + 1) % 4;
                    break;
                case 14:
                    cursorCol = (cursorCol + 3) % 4;
                    break;
                case 12:
                    cursorRow = (cursorRow + 6) % 7;
                    break;
                case 13:
                    cursorRow = (cursorRow + 1) % 7;
                    break;
            }
        }
    }

    /**
     * In cursorMode a press is checked first against the soft-key bar, then against the smiley
     * panel. The bar is the bottom 22 pixels, and each key answers only on its own half within its
     * label width plus 4.
     */
    public final void pointerPressed(int x, int y) {
        if (!cursorMode) {
            super.pointerPressed(x, y);
        } else {
            if ((leftSoftKey != null || rightSoftKey != null)
                    && y >= screenHeight - 22) {
                if (leftSoftKey != null && x <= screenWidth / 2 && x < TextUtil.stringWidth(leftSoftKey.label) + 4) {
                    leftSoftKeyTimer = 3;
                } else if (rightSoftKey != null && x > screenWidth / 2 && x >= screenWidth - TextUtil.stringWidth(rightSoftKey.label) - 4) {
                    rightSoftKeyTimer = 3;
                }
            }

            if (x >= panelX && x < panelX + panelWidth
                    && y >= panelY && y < panelY + panelHeight) {
                // The touched cell follows from the offset in 20-pixel steps; e.g. a press 45
                // pixels right and 30 down from the panel corner picks column 2, row 1, which is
                // selected at once.
                cursorCol = (x - panelX) / 20;
                cursorRow = (y - panelY) / 20;
                selectAction.perform();
            }
        }
    }

    /**
     * With an image open, a held key is replayed through keyPressed, so the image keeps panning
     * while it is held; in cursorMode repeats are ignored.
     */
    public final void keyRepeated(int keyCode) {
        if (!cursorMode) {
            if (imageView != null && imageShown) {
                keyPressed(keyCode);
            } else {
                super.keyRepeated(keyCode);
            }
        }
    }

    /**
     * Drags pan an open image by the drag offsets, clamped to the same margins as key panning;
     * both clamps on each axis run in order, so when the image is smaller than the screen the
     * second clamp sets the final position.
     */
    protected final void onDrag(int dx, int dy) {
        if (!cursorMode) {
            if (imageView != null && imageShown) {
                imageView.x += dx;
                if (imageView.x >= 2) {
                    imageView.x = 2;
                }
                if (imageView.x + imageView.image.getWidth() <= MainCanvas.getScreenWidth() - 3) {
                    imageView.x = MainCanvas.getScreenWidth() - 3 - imageView.image.getWidth();
                }
                imageView.y += dy;
                if (imageView.y >= 2) {
                    imageView.y = 2;
                }
                if (imageView.y + imageView.image.getHeight() < MainCanvas.getScreenHeight() - 22 - 3) {
                    imageView.y = MainCanvas.getScreenHeight() - 3 - 22 - imageView.image.getHeight();
                }
            } else {
                super.onDrag(dx, dy);
            }
        }
    }

    /**
     * Stores the list before checking it, so an empty result still replaces images, and a null or
     * empty list only shows an alert. The first non-empty call creates the panel and inserts the
     * "Kho ảnh" tab at index 1. Later calls refresh and reselect the panel unless
     * MainCanvas.cachedFlag is set, in which case only the tab is selected.
     */
    public final void showImageList(ImageFileInfo images[]) {
        this.images = images;
        if (this.images == null || this.images.length == 0) {
            MainCanvas.showAlert("Hiện tại bạn chưa lưu trữ hình ảnh nào!");
            return;
        } else if (imageList == null) {
            System.out.println("Image list bawng nullllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllllll");
            imageList = new ImageListScreen(0, 20, screenWidth, screenHeight - 22 - 20);
            imageList.reload();
            addItem(imageList);
            imageList.setFocusable(true);
            imageList.setFocused(true);
            tabBar.insertTab("Kho ảnh", 1);
            imageList.setSelectedIndex(0);
            tabBar.selectTab("Kho ảnh");
        } else if (imageList != null && !MainCanvas.cachedFlag) {
            imageList.reload();
            imageList.setFocusable(true);
            imageList.setFocused(true);
            imageList.setSelectedIndex(0);
            tabBar.selectTab("Kho ảnh");
        } else {
            MainCanvas.menuScreen.tabBar.selectTab("Kho ảnh");
        }
    }

    // Static accessors for the actions and popups that share this screen's private members
    static SelectionMenu getPopupMenu(ChatScreen s) {
        return s.popupMenu;
    }

    static int getCursorCol(ChatScreen s) {
        return s.cursorCol;
    }

    static int getCursorRow(ChatScreen s) {
        return s.cursorRow;
    }

    static OlaButton getSendButton(ChatScreen s) {
        return s.sendButton;
    }

    static Action getSmileyAction(ChatScreen s) {
        return s.smileyAction;
    }

    static MenuItem getSelectCommand(ChatScreen s) {
        return s.selectCommand;
    }

    static MenuItem getHideSmileysCommand(ChatScreen s) {
        return s.hideSmileysCommand;
    }

    static MenuItem getSendCommand(ChatScreen s) {
        return s.sendCommand;
    }

    static MenuItem getAddNickAltCommand(ChatScreen s) {
        return s.addNickAltCommand;
    }

    static MenuItem getSendImageCommand(ChatScreen s) {
        return s.sendImageCommand;
    }

    static MenuItem getSmileyCommand(ChatScreen s) {
        return s.smileyCommand;
    }

    static MenuItem getCloseChatCommand(ChatScreen s) {
        return s.closeChatCommand;
    }

    static MenuItem getImageVaultCommand(ChatScreen s) {
        return s.imageVaultCommand;
    }

    static MenuItem getGameVaultCommand(ChatScreen s) {
        return s.gameVaultCommand;
    }

    static MenuItem getChatCommand(ChatScreen s) {
        return s.chatCommand;
    }

    static MenuItem getChatRoomCommand(ChatScreen s) {
        return s.chatRoomCommand;
    }

    static MenuItem getYahooCommand(ChatScreen s) {
        return s.yahooCommand;
    }

    static MenuItem getLogoutCommand(ChatScreen s) {
        return s.logoutCommand;
    }

    static MenuItem getChangeMessageCommand(ChatScreen s) {
        return s.changeMessageCommand;
    }

    static MenuItem getChangeThemeCommand(ChatScreen s) {
        return s.changeThemeCommand;
    }

    static MenuItem getMinimizeCommand(ChatScreen s) {
        return s.minimizeCommand;
    }

    static MenuItem getAddNickCommand(ChatScreen s) {
        return s.addNickCommand;
    }

    static MenuItem getAddGroupCommand(ChatScreen s) {
        return s.addGroupCommand;
    }

    static MenuItem getRenameCommand(ChatScreen s) {
        return s.renameCommand;
    }

    static MenuItem getInfoCommand(ChatScreen s) {
        return s.infoCommand;
    }

    static MenuItem getChangePasswordCommand(ChatScreen s) {
        return s.changePasswordCommand;
    }

    static MenuItem getDeleteCommand(ChatScreen s) {
        return s.deleteCommand;
    }

    static MenuItem getCloseRoomCommand(ChatScreen s) {
        return s.closeRoomCommand;
    }

    static MenuItem getChatListCommand(ChatScreen s) {
        return s.chatListCommand;
    }

    static MenuItem getChatWithCommand(ChatScreen s) {
        return s.chatWithCommand;
    }

    static void setPopupMenu(ChatScreen s, SelectionMenu m) {
        s.popupMenu = m;
    }
}
