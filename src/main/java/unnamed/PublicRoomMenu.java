/*
 * Lists public chat rooms as expandable groups and turns a tap on a group into queued network
 * requests. Opening a room first quits and collapses any room already open. Closing a room quits
 * it and fetches the public room list again.
 */
package unnamed;

public final class PublicRoomMenu extends BuddyList {
    
    public PublicRoomMenu(int x, int y, int width, int height) {
        super(0, 20, width, height);
        // Room headers show their label (the room description), and members with a status
        // message show their nick alone.
        super.headerStyle = 1;
        super.showNicknames = false;
    }
    
    public final void toggleGroup(ContactGroup group) {
        int currentExpanded;
        MainCanvas.showError("Vui lòng chờ...");
        if(group.isExpanded()) {
            // The group is not collapsed here: the room is quit by its note and the whole public
            // list is requested again.
            ServerConnection.queueQuitRoom(group.note);
            ServerConnection.queueGetPublicRooms();
        } else {
            // Only one room may be open at a time: close the one that is expanded
            currentExpanded = -1;
            for(int i = 0; i < groups.length; i++) {
                if(groups[i].isExpanded()) {
                    currentExpanded = i;
                    break;
                }
            }
            if(currentExpanded >= 0) {
                ServerConnection.queueQuitRoom(groups[currentExpanded].note);
                // The old room's members are emptied before it is collapsed and the list is
                // redrawn.
                groups[currentExpanded].setMembers(new BuddyEntry[0]);
                groups[currentExpanded].setExpanded(false);
                refresh();
            }
            ServerConnection.queueGetRoomList(group.note);
        }
    }
    
    
    public final String getTypeName() {
        return "publicRoom";
    }
    
}
