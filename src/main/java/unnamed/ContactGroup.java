/*
 * Holds one named group of BuddyEntry contacts as an array kept in display order. Entries of type
 * 2 come first and the rest follow, each block sorted by display name ignoring case. addMember
 * rejects duplicate names and rebuilds the array with one slot more; removeMember rebuilds it with
 * one slot fewer. onlineCount follows the type-2 entries incrementally, while countOnline recounts
 * them by scanning the array.
 */
package unnamed;

public final class ContactGroup {
	 private String groupName;
     private BuddyEntry[] members;
     private int headerRow;
     private boolean dirty;
     private boolean expanded;
     private int onlineCount;
     public String label;
     public String note;

     public ContactGroup() {
     	this.groupName = "null";
         this.headerRow = 0;
         this.expanded = true;
         this.dirty = false;
         this.label = "";
         this.note = "";
         this.resetMembers();
     }

     public ContactGroup(String name) {
     	this.groupName = "null";
         this.headerRow = 0;
         this.expanded = true;
         this.dirty = false;
         this.label = "";
         this.note = "";
         this.groupName = name;
         this.resetMembers();
     }

     private void resetMembers() {
         this.members = new BuddyEntry[0];
         this.onlineCount = 0;
     }

     /**
      * Returns 1 if a member with the same name, ignoring case, already exists, and 0 after
      * inserting.
      */
     public final int addMember(BuddyEntry nick) {
         for(int i = 0; i < this.members.length; ++i) {
             if (nick.getName().toLowerCase().equals(this.members[i].getName().toLowerCase())) {
                 System.out.println("Khong the add nick " + nick.getName() + " vao group vi da ton tai");
                 return 1;
             }
         }

         int index = 0;
         // A non-type-2 entry skips past the whole type-2 block, then stops at the first entry
         // whose display name is not smaller than its own.
         if (nick.getType() != 2) {
             while(index < this.members.length) {
                 if (this.members[index].getType() != 2 && !isNameGreater(nick.getDisplayName(), this.members[index].getDisplayName())) {
                     break;
                 }

                 ++index;
             }
         } else {
             // A type-2 entry moves forward only within the leading type-2 block, stopping before
             // the first name that is not smaller.
             while(index < this.members.length && this.members[index].getType() == 2 && isNameGreater(nick.getDisplayName(), this.members[index].getDisplayName())) {
                 ++index;
             }
         }

         // The array is copied into a new one with the new entry at index, and later entries are
         // shifted one place right.
         BuddyEntry[] newMembers = new BuddyEntry[this.members.length + 1];

         for(int i = 0; i < index; ++i) {
             newMembers[i] = this.members[i];
         }

         newMembers[index] = nick;

         for(int i = index + 1; i < newMembers.length; ++i) {
             newMembers[i] = this.members[i - 1];
         }

         this.members = newMembers;
         if (nick.getType() == 2) {
             ++this.onlineCount;
         }

         return 0;
     }

     public final String getGroupName() {
         return this.groupName;
     }

     public final void setGroupName(String value) {
         this.groupName = value;
     }

     /**
      * Compares names ignoring case, one character at a time. When one name is a prefix of the
      * other, the longer or equal one counts as greater. So equal names return true, and a newly
      * added equal name goes after the existing one. For example, "bob" vs "Bobby" returns false.
      */
     public static boolean isNameGreater(String a, String b) {
         String smallA = a.toLowerCase();
         String smallB = b.toLowerCase();

         for(int i = 0; i < smallA.length() && i < smallB.length(); ++i) {
             if (smallA.charAt(i) > smallB.charAt(i)) {
                 return true;
             }

             if (smallA.charAt(i) < smallB.charAt(i)) {
                 return false;
             }
         }

         return smallA.length() >= smallB.length();
     }

     public final BuddyEntry[] getMembers() {
         return this.members;
     }

     /**
      * Takes the given array as it is, without sorting, and adds its type-2 entries to the current
      * onlineCount.
      */
     public final void setMembers(BuddyEntry[] nicks) {
         this.members = nicks;

         for(int i = 0; i < nicks.length; ++i) {
             if (nicks[i].getType() == 2) {
                 ++this.onlineCount;
             }
         }

     }

     public final int getHeaderRow() {
         return this.headerRow;
     }

     public final void setHeaderRow(int value) {
         this.headerRow = value;
     }

     public final boolean isExpanded() {
         return this.expanded;
     }

     public final void setExpanded(boolean expand) {
         this.expanded = expand;
     }

     /**
      * Matches the exact, case-sensitive name and removes only the first such entry; an unknown id
      * leaves the group unchanged.
      */
     public final void removeMember(String id) {
         for(int i = 0; i < this.members.length; ++i) {
             if (this.members[i].getName().equals(id)) {
                 BuddyEntry[] newMembers = new BuddyEntry[this.members.length - 1];

                 for(int j = 0; j < i; ++j) {
                     newMembers[j] = this.members[j];
                 }

                 for(int j = i + 1; j <= newMembers.length; ++j) {
                     newMembers[j - 1] = this.members[j];
                 }

                 if (this.members[i].getType() == 2) {
                     --this.onlineCount;
                 }

                 this.members = newMembers;
                 return;
             }
         }

     }

     public final boolean isDirty() {
         return this.dirty;
     }

     public final void clearDirty(boolean value) {
         this.dirty = false;
     }

     public final int countOnline() {
         if (this.members == null) {
             return 0;
         } else {
             int count = 0;

             for(int i = 0; i < this.members.length; ++i) {
                 if (this.members[i].getType() == 2) {
                     ++count;
                 }
             }

             return count;
         }
     }

     public final void setOnlineCount(int count) {
         this.onlineCount = count;
     }
	
}
