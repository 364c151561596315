/*
 * Turns server callbacks into changes to the shared static UI state in MainCanvas and its
 * menuScreen: group lists, room members, chat tabs, alerts, dialogs and sounds. Most handlers
 * first read or change menuScreen structures and then call MainCanvas.clearDialogs so any pending
 * progress dialog is dismissed. Chat handlers keep three structures in step: friendList (one tab per
 * nick, with icons), tabBar (the items and status label) and currentNick, which binds
 * messageView to one tab. Nicks starting with "£" belong to yahooList and get the Yahoo icon
 * variants; other nicks go to contactList. The only instance state is the image form and its
 * download URL, which showImageAlert sets and commandAction reads.
 */
package com.zendator.newola.main;

import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.midlet.MIDlet;

import unnamed.AccountEntry;
import unnamed.BuddyEntry;
import unnamed.BuddyList;
import unnamed.GameStoreScreen;
import unnamed.ContactGroup;
import unnamed.ContactInfo;
import unnamed.ImageFileInfo;
import unnamed.MainCanvas;
import unnamed.ObjectList;
import unnamed.SavedLogin;
import unnamed.ServerConnection;

public final class ServerEventHandler implements CommandListener
{
	/**
	 * Form built by showImageAlert; commandAction drops it when the user goes back.
	 */
	private Form imageForm = null;
	/**
	 * Link saved by showImageAlert and opened through platformRequest when the download command
	 * fires.
	 */
	private String downloadUrl = null;
	
	/**
	 * Adds a new empty ContactGroup called name to the Ola list,
	 * keeping the list in the order defined by ContactGroup.isNameGreater. It does nothing if a
	 * group of that name already exists, ignoring case.
	 */
	public final void addGroup(String name)
	{
		BuddyList groups = MainCanvas.menuScreen.contactList;
		ContactGroup group = new ContactGroup(name);
		
		// Groups are compared in lower case, so "Friends" and "friends" count as duplicates and no
		// second group is added.
		boolean found = false;
		for (int i = 0; i < groups.groups.length; i++)
		{
			//If this group already exist
			if (group.getGroupName().toLowerCase().equals(groups.groups[i].getGroupName().toLowerCase()))
			{
				found = true;
				break;
			}
			
		}
		if (!found)
		{
			// The insertion point is the first index where isNameGreater(new, existing) is true;
			// if that never happens, index ends at groups.length and the group is appended.
			int index = 0;
			for (int i = 0; i < groups.groups.length; i++)
			{
				//Find where to insert the new group
				if (ContactGroup.isNameGreater(group.getGroupName(), groups.groups[i].getGroupName()))
					break;
				index++;
			}
			// Copies into an array one slot larger. Example: existing [A,B,C] and index 1 give
			// temp [A,new,B,C], because entries at or after index shift up by one (temp[i] =
			// groups[i-1]).
			ContactGroup[] temp = new ContactGroup[groups.groups.length + 1];
			for (int i = 0; i < index; i++)
				temp[i] = groups.groups[i];
			temp[index] = group;
			
			for (int i = index + 1; i < temp.length; i++)
			{
				temp[i] = groups.groups[i - 1];
			}
			
			groups.groups = temp;
			// refresh is called only when the array was replaced; the duplicate path skips
			// straight to clearing dialogs.
			groups.refresh();
		}
		
		MainCanvas.clearDialogs();
		
	}
	
	
	/**
	 * Type "" or "3" never shows the image: the body is recorded in inlineNotices and the method
	 * returns. Any other type builds a form with the image, the body and download/back commands,
	 * then shows it.
	 */
	public final void showImageAlert(String type, String caption, String body, Image img, String linkUrl)
	{
		MainCanvas.clearDialogs();
		if (type.equals("") || type.equals("3"))
		{
			System.out.println("Nhan 1 inline message: " + body);
			// inlineNotices is created on first use, so earlier notices build up across calls.
			if (MainCanvas.inlineNotices == null)
				MainCanvas.inlineNotices = new ObjectList();
			MainCanvas.inlineNotices.add(body);
			// Picks an index in [0, size) from the clock. Example: 3 entries and currentTimeMillis
			// 1000001 give 1000001 % 3 = 2.
			MainCanvas.noticeIndex = (int) (System.currentTimeMillis() % MainCanvas.inlineNotices.size());
			if (MainCanvas.noticeIndex < 0)
				MainCanvas.noticeIndex = -MainCanvas.noticeIndex;
			return;
		}
		// Stored before the form is shown so that commandAction can open the link when the
		// download command is chosen.
		this.downloadUrl = linkUrl;
		imageForm = new Form(caption);
		imageForm.addCommand(new Command("T\u1EA3i", Command.OK, 1));
		imageForm.addCommand(new Command("Tr\u1EDF l\u1EA1i", Command.BACK, 1));
		
		ImageItem imgItem = new ImageItem("", img, ImageItem.LAYOUT_CENTER, caption);
		imageForm.append(imgItem);
		imageForm.append(body);
		// This handler receives the form's commands, so commandAction handles both the download
		// and the back button.
		imageForm.setCommandListener(this);
		
		MainCanvas.clearDialogs();
		OlaMIDlet.display.setCurrent(imageForm);
	}
	
	/**
	 * Error 0 means the share is accepted: the image bytes already held in MainCanvas.rawBuffer
	 * are queued for upload to the returned nicks. Any other value abandons the share.
	 */
	public final void handleImageShareReply(String[] unvalidNicks, int error)
	{
		if (error == 0)
		{
			System.out.println("Nhan duoc cau tra loi share anh: OK, share di buoi");
			for (int i = 0; i < unvalidNicks.length; i++)
				System.out.println(unvalidNicks[i]);
			System.out.println();
			ServerConnection.queueUploadImage(unvalidNicks, MainCanvas.rawBuffer, 0);
		}
		else
		{
			System.out.println("Nhan duoc cau tra loi share anh: NO, ko duoc share nha buoi");
			MainCanvas.clearDialogs();
			MainCanvas.currentScreen = MainCanvas.menuScreen;
			MainCanvas.showAlert("Nick n\u00E0y kh\u00F4ng th\u1EC3 nh\u1EADn th\u00EAm \u1EA3nh!");
			// Both the raw bytes and the cached image are released, and System.gc is asked to
			// reclaim them.
			MainCanvas.rawBuffer = null;
			MainCanvas.cachedImage = null;
			System.gc();
		}
	}
	
	/**
	 * An IOException sends the user back to the login screen before the alert. Other exceptions
	 * only show an alert and leave the current screen as it is.
	 */
	public final void onConnectionError(Exception e)
	{
		MainCanvas.clearDialogs();
		if (e instanceof IOException)
		{
			MainCanvas.showLoginScreen();
			MainCanvas.showAlert("C\u00F3 v\u1EA5n \u0111\u1EC1 trong k\u1EBFt n\u1ED1i GPRS ho\u1EB7c Wifi");
		}
		else 
			MainCanvas.showAlert("C\u00F3 l\u1ED7i x\u1EA3y ra trong qu\u00E1 tr\u00ECnh k\u1EBFt n\u1ED1i GPRS ho\u1EB7c Wifi");
	}
	
	/**
	 * Maps each server fail code to its own dialog or alert. Codes 7 and 10 also end the login,
	 * and each uses a different close action. Code 9 only logs. Code 29 resets the Yahoo list
	 * through ResetYahooListAction. Any code not listed falls through to a generic alert.
	 */
	public final void onRequestFailed(int failReason)
	{
		System.out.println("Fail reasonnnnnnnnnnnnnnnnnnnnnnnnnnnnn: " + failReason);
		if (failReason == 7)
		{
			MainCanvas.clearDialogs();
			MainCanvas.showMessage("Sai tên đăng nhập hoặc mật khẩu!", "OK", new CloseDialogAction(this), 1);
		}
		else if (failReason == 10)
		{
			MainCanvas.clearDialogs();
			MainCanvas.showMessage("Mật khẩu không đúng!", "OK", new CloseAction(this), 1);
		}
		else if (failReason == 8 || failReason == 11)
		{
			System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
			MainCanvas.clearDialogs();
			MainCanvas.showAlert("Nick không tồn tại");
		}
		else if(failReason == 2)
		{
			MainCanvas.clearDialogs();
			MainCanvas.showAlert("Mã số KT không đúng");
		}
		else if(failReason == 3)
		{
			MainCanvas.clearDialogs();
			MainCanvas.showAlert("Nick đăng ký đã được sử dụng hoặc không hợp lệ");
		}
		else if(failReason == 4)
		{
			MainCanvas.clearDialogs();
			MainCanvas.showAlert("Số điện thoại không hợp lệ");
		}
		else if(failReason == 17)
		{
			MainCanvas.clearDialogs();
			MainCanvas.showAlert("Nhóm đã tồn tại");
		}
		else if(failReason == 9)
			System.out.println("Khong co tin offline");
		else if (failReason == 1)
		{
			// Unlike the alert-only codes, code 1 also returns to the login screen, as
			// onConnectionError does for IOException.
			MainCanvas.clearDialogs();
			MainCanvas.showLoginScreen();
			MainCanvas.showAlert("Kiểm tra cấu hình và kết nối GPRS, vào www.chatservice.example để được hướng dẫn thêm");
		}
		else if (failReason == 14)
		{
			MainCanvas.clearDialogs();
			MainCanvas.showAlert("Phòng chat đang quá tải, vui lòng quay lại sau");
		}
		else if (failReason == 29)
		{
			MainCanvas.clearDialogs();
			MainCanvas.showMessage("Mất kết nối với Yahoo, phần chat Yahoo sẽ bị đóng lại", "OK", new ResetYahooListAction(this), 1);
		}
		else if (failReason == 30)
		{
			MainCanvas.clearDialogs();
			MainCanvas.showAlert("Có vấn đề trong quá trình kết nối với Yahoo");
		}
		else if (failReason == 15)
		{
			MainCanvas.clearDialogs();
			MainCanvas.showAlert("Ảnh đã hết thời hạn để xem");
		}
		else if (failReason == 18)
		{
			MainCanvas.clearDialogs();
			MainCanvas.showAlert("Hiện tại bạn chưa lưu trữ hình ảnh nào!");
		}
		else
		{
			MainCanvas.clearDialogs();
			MainCanvas.showAlert("Phát sinh lỗi không xác định");
		}
	}
	
	/**
	 * Asks whether to view an image just stored for the user. The first button runs a
	 * PhotoStoreAction holding the url, file id, sender and size; the second runs the shared
	 * okAction.
	 */
	public final void onImageReceived(String sender, String fileId, int size, String url)
	{
		String[] labels = {"Có", "Không"};
		Action[] actions = {new PhotoStoreAction(this, url, fileId, sender, size), MainCanvas.okAction};
		// Size is shown in whole kilobytes by integer division, e.g. 20480 bytes gives 20Kb and
		// 1000 bytes gives 0Kb.
		MainCanvas.showDialog(sender + " " + "vừa gửi vào kho ảnh của bạn 1 tấm ảnh" + " " + "với kích thước" + " " + (size / 1024) + "Kb. " + "Bạn có muốn xem ngay không?", labels, actions, 1);
		AlertType.WARNING.playSound(OlaMIDlet.display);
	}
	
	/**
	 * names and ids are parallel arrays indexed together, so names must be at least as long as
	 * ids.
	 */
	public final void onGameListReceived(String[] names, String[] ids)
	{
		for (int i = 0; i < ids.length; i++)
			System.out.println(i + ". " + names[i] + " id: " + ids[i]);
		MainCanvas.gameNames = names;
		MainCanvas.gameIds = ids;
		// A new GameStoreScreen is created each time, after gameNames and gameIds are set,
		// and becomes the current screen.
		MainCanvas.gameStoreScreen = new GameStoreScreen();
		MainCanvas.currentScreen = MainCanvas.gameStoreScreen;
		MainCanvas.clearDialogs();
	}
	
	/**
	 * Builds one collapsed ContactGroup per ContactInfo: status becomes the group name, nick goes
	 * into note and avatar into label. The result replaces the menu's groups through showRoomList.
	 */
	public final void onRoomListReceived(ObjectList itemList)
	{
		ContactGroup[] groups = new ContactGroup[itemList.size()];
		for (int i = 0; i < groups.length; i++)
		{
			groups[i] = new ContactGroup();
			groups[i].setGroupName(((ContactInfo) itemList.get(i)).getStatus());
			groups[i].note = ((ContactInfo) itemList.get(i)).getNick();
			groups[i].label = ((ContactInfo) itemList.get(i)).getAvatar();
			groups[i].setExpanded(false);
		}
		MainCanvas.menuScreen.showRoomList(groups);
		MainCanvas.clearDialogs();
	}
	
	/**
	 * Converts the room's AccountEntry list into BuddyEntry items of type 2, tags each with
	 * roomName as its value, then attaches the array to every room whose note equals roomName and
	 * expands it.
	 */
	public final void onRoomMembersReceived(String roomName, ObjectList members) 
	{
		System.out.println("111111111111--------------------------------------------------111111111111111111111111111");
		System.out.println("Receive list of memeber in room " + roomName);
		BuddyEntry[] bList = new BuddyEntry[members.size()];
		for (int i = 0; i < bList.length; i++)
		{
			bList[i] = new BuddyEntry();
			bList[i].setName(((AccountEntry) members.get(i)).nick);
			bList[i].setNick(((AccountEntry) members.get(i)).password);
			bList[i].setType(2);
			bList[i].setTag(((AccountEntry) members.get(i)).password);
			bList[i].setIndex(((AccountEntry) members.get(i)).kind);
			bList[i].setValue(roomName);
		}
		
		// The loop does not stop at the first match, so every room with that note gets the same
		// member array.
		for (int i = 0; i < MainCanvas.menuScreen.roomList.groups.length; i++)
		{
			if (MainCanvas.menuScreen.roomList.groups[i].note.equals(roomName))
			{
				MainCanvas.menuScreen.roomList.groups[i].setMembers(bList);
				MainCanvas.menuScreen.roomList.groups[i].setExpanded(true);
			}
		}
		MainCanvas.menuScreen.roomList.refresh();
		MainCanvas.clearDialogs();
	}
	
	/**
	 * systemId 0 means the main account was taken over and uses ForcedLogoutAction; any other id uses
	 * ClearYahooListAction.
	 */
	public final void onLoginByAnotherDevice(int systemId)
	{
		System.out.println("Login by another one");
		if (systemId == 0)
			MainCanvas.showMessage("Tài khoản này vừa được đăng nhập bởi người khác", "OK", new ForcedLogoutAction(this), 1);
		else
			MainCanvas.showMessage("Tài khoản Yahoo của bạn vừa được đăng nhập bởi người khác", "OK", new ClearYahooListAction(this), 1);
	}
	
	/**
	 * Ends the login, then may collapse groups when the total member count would not fit on
	 * screen. systemId 0 shows the main menu, requests offline messages and may offer an update;
	 * systemId 1 installs the Yahoo groups and requests their aliases.
	 */
	public final void onLoginSuccess(String updateUrl, ContactGroup[] groups, int systemId)
	{
		MainCanvas.clearDialogs();
				
		int memberSize = 0;
		for (int i = 0; i < groups.length; i++)
		{
			memberSize = memberSize + groups[i].getMembers().length;
		}
		// Roughly one row per 20 pixels. Example: a 320-pixel screen allows 16, so 20 members in
		// total trigger collapsing. Only groups whose first member's name is longer than 3
		// characters are collapsed.
		if (memberSize > MainCanvas.getScreenHeight() / 20)
		{
			for (int i = 0; i < groups.length; i++)
				if (groups[i].getMembers() != null && groups[i].getMembers().length > 0 && groups[i].getMembers()[0].getName().length() > 3)
					groups[i].setExpanded(false);
		}
		if (systemId == 0)
		{
			MainCanvas.showMenu(groups);
			ServerConnection.queueGetOfflineMessages();
			// The update dialog appears only for a non-empty updateUrl; "Có" runs OpenUrlAction
			// with that URL.
			if(updateUrl != null && updateUrl.length() > 0)
				MainCanvas.showDialog("Đã có phiên bản mới của Ola, bạn muốn cập nhật không?", new String[]{"Có", "Không"}, new Action[]{new OpenUrlAction(this, updateUrl), MainCanvas.okAction}, 1);
		}
		else if (systemId == 1)
		{
			System.out.println("Login Yahoo success");
			for (int i = 0; i < groups.length; i++)
			{
				System.out.println(groups[i].getGroupName());
				for (int j = 0; j < groups[i].getMembers().length; j++)
				{
					System.out.println(" - " + groups[i].getMembers()[j].getName());
				}
			}
			MainCanvas.menuScreen.showYahooList(groups);
			MainCanvas.clearDialogs();	
			ServerConnection.queueGetYahooAlias();
		}
	}
	
	/**
	 * Routes a live message into its chat tab. It creates and selects the tab if needed and binds
	 * messageView when no chat is active. It then appends the text as a 'b' line and updates the tab
	 * bar's status label. It reads tabBar.tabs[selectedIndex], so the tab bar must already
	 * hold at least one item.
	 */
	public final void onNewMessage(String fromNick, String message)
	{
		System.out.println(">>>>>>>>>>>>>>>Received a new mess from " + fromNick + " with content: " + message);
		// An exact "Ola"/"ola" greeting, with or without "!", plays the alarm sound. Other text
		// plays the info sound unless it comes from the active nick and the tab bar is showing
		// that nick.
		if (message.equals("Ola!") || message.equals("ola!") || message.equals("Ola") || message.equals("ola"))
			AlertType.ALARM.playSound(OlaMIDlet.display);
		else
		{
			if (MainCanvas.menuScreen.currentNick == null || !MainCanvas.menuScreen.currentNick.equals(fromNick) 
					|| !MainCanvas.menuScreen.tabBar.tabs[MainCanvas.menuScreen.tabBar.selectedIndex].equals(MainCanvas.menuScreen.currentNick))
				AlertType.INFO.playSound(OlaMIDlet.display);
		}
			
		// A new tab gets the new-message icon matching its system and is selected as the last tab.
		// currentNick is set only when it is null or empty, so an existing conversation stays
		// in messageView.
		if (!MainCanvas.menuScreen.friendList.containsItem(fromNick))
		{
			if (fromNick.startsWith("£"))
				MainCanvas.menuScreen.friendList.addItem(fromNick, MainCanvas.yahooNewMsgIcon, false);
			else
				MainCanvas.menuScreen.friendList.addItem(fromNick, MainCanvas.newMsgIcon, false);
			MainCanvas.menuScreen.friendList.setSelectedIndex(MainCanvas.menuScreen.friendList.getItems().length - 1);
			
			if (MainCanvas.menuScreen.currentNick == null || MainCanvas.menuScreen.currentNick.length() == 0)
			{
				MainCanvas.menuScreen.tabBar.addTab(fromNick);
				MainCanvas.menuScreen.currentNick = fromNick;
				MainCanvas.menuScreen.messageView.chatSession = MainCanvas.menuScreen.friendList.findMessage(fromNick);
			}
				
		}
		else if (!MainCanvas.menuScreen.tabBar.tabs[MainCanvas.menuScreen.tabBar.selectedIndex].equals(fromNick))
		{
			for (int i = 0; i < MainCanvas.menuScreen.friendList.getItems().length; i++)
				if (MainCanvas.menuScreen.friendList.getItems()[i].equals(fromNick))
				{
					MainCanvas.menuScreen.friendList.setSelectedIndex(i);
					break;
				}
			if (fromNick.startsWith("£"))
				MainCanvas.menuScreen.friendList.getIcons()[MainCanvas.menuScreen.friendList.getSelectedIndex()] = MainCanvas.yahooNewMsgIcon;
			else
				MainCanvas.menuScreen.friendList.getIcons()[MainCanvas.menuScreen.friendList.getSelectedIndex()] = MainCanvas.newMsgIcon;
		}
		
		MainCanvas.menuScreen.friendList.findMessage(fromNick).addNamedMessage('b', fromNick, message);	

		// The status label shows the sender when the active chat is hidden behind another tab-bar
		// item. Otherwise it is set to the "Đang chat" item, unless that item is the one already
		// selected.
		if (fromNick.equals(MainCanvas.menuScreen.currentNick))
		{
			if (!MainCanvas.menuScreen.tabBar.tabs[MainCanvas.menuScreen.tabBar.selectedIndex].equals(fromNick))
				MainCanvas.menuScreen.tabBar.flashingTab = fromNick;
		}
		else
		if (!MainCanvas.menuScreen.tabBar.tabs[MainCanvas.menuScreen.tabBar.selectedIndex].equals("Đang chat"))
			MainCanvas.menuScreen.tabBar.flashingTab = "Đang chat";			
	}
	
	/**
	 * Repeats the onNewMessage tab logic for each stored message, without sounds. systemId 0 uses
	 * contactList; any other id uses yahooList and is dropped entirely if that list is null.
	 */
	public final void onOfflineMessages(SavedLogin[] offlineMessages, int systemId)
	{
		if (systemId == 0)
		{
			for (int i = 0; i < offlineMessages.length; i++)
			{
				System.out.println(">>>>>>>>>>>>>>>Received a ola offline mess from " + offlineMessages[i].getNick() + " with content: " + offlineMessages[i].getPassword());
				// New tabs pass true to addTab. The icon depends on the sender's item type in the
				// buddy list: type 2 gets the new-message icon, anything else the offline-message
				// icon.
				if (!MainCanvas.menuScreen.friendList.containsItem(offlineMessages[i].getNick()))
				{
					if (MainCanvas.menuScreen.contactList.getItemType(offlineMessages[i].getNick()) == 2)
						MainCanvas.menuScreen.friendList.addItem(offlineMessages[i].getNick(), MainCanvas.newMsgIcon, true);
					else
						MainCanvas.menuScreen.friendList.addItem(offlineMessages[i].getNick(), MainCanvas.offlineMessageIcon, true);
					MainCanvas.menuScreen.friendList.setSelectedIndex(MainCanvas.menuScreen.friendList.getItems().length - 1);
					
					if (MainCanvas.menuScreen.currentNick == null || MainCanvas.menuScreen.currentNick.length() == 0)
					{
						MainCanvas.menuScreen.tabBar.addTab(offlineMessages[i].getNick());
						MainCanvas.menuScreen.currentNick = offlineMessages[i].getNick();
						MainCanvas.menuScreen.messageView.chatSession = MainCanvas.menuScreen.friendList.findMessage(offlineMessages[i].getNick());
					}
				}
				else
				{
					if (!MainCanvas.menuScreen.tabBar.tabs[MainCanvas.menuScreen.tabBar.selectedIndex].equals(offlineMessages[i].getNick()))
					{
						for (int j = 0; j < MainCanvas.menuScreen.friendList.getItems().length; j++)
							if (MainCanvas.menuScreen.friendList.getItems()[j].equals(offlineMessages[i].getNick()))
							{
								MainCanvas.menuScreen.friendList.setSelectedIndex(j);
								break;
							}
						if (MainCanvas.menuScreen.contactList.getItemType(offlineMessages[i].getNick()) == 2)
							MainCanvas.menuScreen.friendList.getIcons()[MainCanvas.menuScreen.friendList.getSelectedIndex()] = MainCanvas.newMsgIcon;
						else
							MainCanvas.menuScreen.friendList.getIcons()[MainCanvas.menuScreen.friendList.getSelectedIndex()] = MainCanvas.offlineMessageIcon;
					}
				}
				// The message text is read from getPassword and prefixed with "(" plus the
				// formatted timestamp and ") ", so stored messages show when they were sent.
				MainCanvas.menuScreen.friendList.findMessage(offlineMessages[i].getNick()).addNamedMessage('b', offlineMessages[i].getNick(), '(' + MainCanvas.formatDate(offlineMessages[i].getTimestamp()) + ") " + offlineMessages[i].getPassword());
				if (offlineMessages[i].getNick().equals(MainCanvas.menuScreen.currentNick))
				{
					if (!MainCanvas.menuScreen.tabBar.tabs[MainCanvas.menuScreen.tabBar.selectedIndex].equals(offlineMessages[i].getNick()))
						MainCanvas.menuScreen.tabBar.flashingTab = offlineMessages[i].getNick();
				}
				else
				if (!MainCanvas.menuScreen.tabBar.tabs[MainCanvas.menuScreen.tabBar.selectedIndex].equals("Đang chat"))
					MainCanvas.menuScreen.tabBar.flashingTab = "Đang chat";	
			}
		}
		else if (MainCanvas.menuScreen.yahooList == null)
			return;
		else
		{
			// Same steps as the systemId 0 loop, but item types come from yahooList and the
			// Yahoo icon variants are used.
			for (int i = 0; i < offlineMessages.length; i++)
			{
				System.out.println(">>>>>>>>>>>>>>>Received a yahoo offline mess from " + offlineMessages[i].getNick() + " with content: " + offlineMessages[i].getPassword());
				if (!MainCanvas.menuScreen.friendList.containsItem(offlineMessages[i].getNick()))
				{
					if (MainCanvas.menuScreen.yahooList.getItemType(offlineMessages[i].getNick()) == 2)
						MainCanvas.menuScreen.friendList.addItem(offlineMessages[i].getNick(), MainCanvas.yahooNewMsgIcon, true);
					else
						MainCanvas.menuScreen.friendList.addItem(offlineMessages[i].getNick(), MainCanvas.yahooOfflineMessageIcon, true);
					MainCanvas.menuScreen.friendList.setSelectedIndex(MainCanvas.menuScreen.friendList.getItems().length - 1);
					
					if (MainCanvas.menuScreen.currentNick == null || MainCanvas.menuScreen.currentNick.length() == 0)
					{
						MainCanvas.menuScreen.tabBar.addTab(offlineMessages[i].getNick());
						MainCanvas.menuScreen.currentNick = offlineMessages[i].getNick();
						MainCanvas.menuScreen.messageView.chatSession = MainCanvas.menuScreen.friendList.findMessage(offlineMessages[i].getNick());
					}
				}
				else
				{
					if (!MainCanvas.menuScreen.tabBar.tabs[MainCanvas.menuScreen.tabBar.selectedIndex].equals(offlineMessages[i].getNick()))
					{
						for (int j = 0; j < MainCanvas.menuScreen.friendList.getItems().length; j++)
							if (MainCanvas.menuScreen.friendList.getItems()[j].equals(offlineMessages[i].getNick()))
							{
								MainCanvas.menuScreen.friendList.setSelectedIndex(j);
								break;
							}
						if (MainCanvas.menuScreen.yahooList.getItemType(offlineMessages[i].getNick()) == 2)
							MainCanvas.menuScreen.friendList.getIcons()[MainCanvas.menuScreen.friendList.getSelectedIndex()] = MainCanvas.yahooNewMsgIcon;
						else
							MainCanvas.menuScreen.friendList.getIcons()[MainCanvas.menuScreen.friendList.getSelectedIndex()] = MainCanvas.yahooOfflineMessageIcon;
					}
				}
				MainCanvas.menuScreen.friendList.findMessage(offlineMessages[i].getNick()).addNamedMessage('b', offlineMessages[i].getNick(), '(' + MainCanvas.formatDate(offlineMessages[i].getTimestamp()) + ") " + offlineMessages[i].getPassword());
				if (offlineMessages[i].getNick().equals(MainCanvas.menuScreen.currentNick))
				{
					if (!MainCanvas.menuScreen.tabBar.tabs[MainCanvas.menuScreen.tabBar.selectedIndex].equals(offlineMessages[i].getNick()))
						MainCanvas.menuScreen.tabBar.flashingTab = offlineMessages[i].getNick();
				}
				else
				if (!MainCanvas.menuScreen.tabBar.tabs[MainCanvas.menuScreen.tabBar.selectedIndex].equals("Đang chat"))
					MainCanvas.menuScreen.tabBar.flashingTab = "Đang chat";	
			}
		}
	}
	
	/**
	 * Chooses the buddy list by the "£" prefix, announces online/offline changes, stores the new
	 * status, re-files the entry in its group and updates room and chat state. A null list means
	 * the Yahoo side is gone, so the update is ignored.
	 */
	public final void onBuddyStatusChanged(String buddyNick, int status, String message, int image)
	{
		System.out.println(">>>>>>>>>>>>>>>>>><<<<<<<<<<<<<<<<<<update buddy status of " + buddyNick + " with status message " + message + " status: " + status);
		BuddyList buddyList = MainCanvas.menuScreen.contactList;
		if (buddyNick.startsWith("£"))
			buddyList = MainCanvas.menuScreen.yahooList;
		
		if (buddyList == null)
		{
			System.out.println("Van nhan duoc update trang thai cua Yahoo khi da thoat khoi Yahoo Login");
			return;
		}
		
		if (buddyList.containsNameIgnoreCase(buddyNick))
		{
			// The announcements are skipped when the nick equals MainCanvas.ownNick, ignoring
			// case. Status 2 produces the Online marquee only when the stored item type is not yet
			// 2; any other status produces the Offline marquee only when it was 2. Open tabs get a
			// 'd' or 'c' line.
			if (!buddyNick.toLowerCase().equals(MainCanvas.ownNick.toLowerCase()))
			if (status == 2)
			{
				if (buddyList.getItemType(buddyNick) != 2)
				{
					if (buddyNick.startsWith("£"))
						MainCanvas.addMarquee(buddyList.getItemNick(buddyNick) + " " + "Online", 6);
					else
						MainCanvas.addMarquee(buddyList.getItemNick(buddyNick) + " " + "Online", 0);
					System.out.println("EEEE, then` " + buddyNick + " online ka`");
					//If this nick has an open chat tab
					if (MainCanvas.menuScreen.friendList.containsItem(buddyNick))
						MainCanvas.menuScreen.friendList.findMessage(buddyNick).addMessage('d', buddyNick + " " + "vừa online!");
				}
			}
			else if (buddyList.getItemType(buddyNick) == 2)
			{
				if (buddyNick.startsWith("£"))
					MainCanvas.addMarquee(buddyList.getItemNick(buddyNick) + " " + "Offline", 7);
				else
					MainCanvas.addMarquee(buddyList.getItemNick(buddyNick) + " " + "Offline", 2);
				System.out.println("Thang " + buddyNick + " vua offline thi fai");
				//If this nick has an open chat tab
				if (MainCanvas.menuScreen.friendList.containsItem(buddyNick))
					MainCanvas.menuScreen.friendList.findMessage(buddyNick).addMessage('c', buddyNick + " " + "vừa offline!");
			}
				
			// Must come after the checks above: they compare the old item type, and updateItem
			// presumably replaces it with the new one.
			buddyList.updateItem(buddyNick, status, message, image);
			BuddyEntry item = buddyList.findMember(buddyNick);
			if (item != null)
			{
				// The updated entry is removed and added to every group whose name equals its
				// value, then the list is redrawn.
				buddyList.removeMember(item.getName());
				for (int i = 0; i < buddyList.groups.length; i++)
					if (item.getValue().equals(buddyList.groups[i].getGroupName()))
					{
						buddyList.groups[i].addMember(item);
					}
				
				buddyList.refresh();
			}
		}
		
		// Room members are updated only for status 2, and the same message is passed to both
		// setItemTag and setItemNick.
		if (MainCanvas.menuScreen.roomList != null && MainCanvas.menuScreen.roomList.containsMember(buddyNick))
		{
			if(status == 2)
			{
				System.out.println("Update status in public room of " + buddyNick);
				MainCanvas.menuScreen.roomList.setItemTag(buddyNick, message);
				MainCanvas.menuScreen.roomList.setItemNick(buddyNick, message);
			}	
		}
		//If this nick has an open chat tab
		if (MainCanvas.menuScreen.friendList.containsItem(buddyNick))
			MainCanvas.menuScreen.friendList.updateStatusIcon(buddyNick);
		
	}
	
	/**
	 * Adds or replaces a room member entry built from the update. It skips updates for ownNick
	 * and stops when the room list's own group has no name. Any exception is printed and
	 * swallowed, so a failed update leaves the room list as it was.
	 */
	public final void onRoomStatusUpdate(String nick, String message, int image)
	{
		System.out.println("00000-----------------------------------------------------------------------------00000");
		System.out.println("Update status of " + nick + " with message " + message);
		if (nick.toLowerCase().equals(MainCanvas.ownNick))
		{
			System.out.println("Khong update trang thai cua nguoi dang su dung Ola trong public room");
			return;
		}
		try
		{
			BuddyEntry item = new BuddyEntry(nick);
			item.setValue(MainCanvas.menuScreen.roomList.getFirstExpandedGroup().getGroupName());
			if (item.getValue() == null)
			{
				System.out.println("Room nao cung dong het roiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiiii");
				return;
			}
			// The value starts as the own group's name but is overwritten by each expanded room,
			// so the last expanded room in the array wins.
			for (int i = 0; i < MainCanvas.menuScreen.roomList.groups.length; i++)
			{
				if (MainCanvas.menuScreen.roomList.groups[i].isExpanded())
					item.setValue(MainCanvas.menuScreen.roomList.groups[i].getGroupName());
			}
			
			item.setTag(message);
			item.setNick(message);
			item.setType(2);
			item.setIndex(image);
			
			//Replace any existing entry for this member
			if (MainCanvas.menuScreen.roomList.containsMember(item.getName()))
			{
				MainCanvas.menuScreen.roomList.removeMember(item.getName());
			}
			MainCanvas.menuScreen.roomList.addItem(item);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * Applies alias updates only for systemId 1 while yahooList exists. Each entry's name is
	 * lowercased and prefixed with "£" to match stored member names, also lowercased, and every
	 * match in every group gets the new nick.
	 */
	public final void onYahooGroupUpdate(BuddyEntry[] groupInfo, int systemId)
	{
		if (systemId == 1 && MainCanvas.menuScreen.yahooList != null)
		{
			for (int i = 0; i < groupInfo.length; i++)
			{
				String nick = "£" + groupInfo[i].getName().toLowerCase();
				for (int j = 0; j < MainCanvas.menuScreen.yahooList.groups.length; j++)
					for (int k = 0; k < MainCanvas.menuScreen.yahooList.groups[j].getMembers().length; k++)
						if (nick.equals(MainCanvas.menuScreen.yahooList.groups[j].getMembers()[k].getName().toLowerCase()))
							MainCanvas.menuScreen.yahooList.groups[j].getMembers()[k].setNick(groupInfo[i].getNick());
					
			}
			MainCanvas.menuScreen.yahooList.refresh();
		}
		
	}
	
	public final void onImageListReceived(String url, ImageFileInfo[] imgs)
	{
		for (int i = 0; i < imgs.length; i++)
		{
			// Builds each image link as base url + ownNick + name + path, joined by "%20", a
			// URL-encoded space. Sizes are turned into whole kilobytes, e.g. 5000 becomes 4.
			imgs[i].url = url + MainCanvas.ownNick + "%20" + imgs[i].name + "%20" + imgs[i].sender; 
			imgs[i].size = imgs[i].size / 1024;
		}
		MainCanvas.menuScreen.showImageList(imgs);
		// cachedFlag is set after showImageList stores the list.
		MainCanvas.cachedFlag = true;
		MainCanvas.clearDialogs();
	}
	
	 /**
	  * Commands are told apart by label text. The download label opens downloadUrl through the
	  * platform and then ends the MIDlet whether or not the request failed. Any other command
	  * returns to MainCanvas and drops the form.
	  */
	 public final void commandAction(Command c, Displayable d) 
	 {
		 if (c.getLabel().equals("Tải"))
		 {
			 try {
				 ((MIDlet)OlaMIDlet.instance).platformRequest(downloadUrl);
			 
			 } catch (ConnectionNotFoundException e) {
					e.printStackTrace();
			 }
			 ((MIDlet) OlaMIDlet.instance).notifyDestroyed();
			 return; 
		 }
		 OlaMIDlet.display.setCurrent(MainCanvas.instance);
		 imageForm = null;
	 }
}
