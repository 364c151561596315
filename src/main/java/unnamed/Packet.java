/*
 * Holds one decoded packet: a four-character command, the body length, a numeric code and an
 * ordered array of typed fields. The lookups scan the fields in stream order. Fields of type 7 act
 * as separators that split the list into groups, which countField counts and getFieldAfter indexes
 * into. getField and getFieldAfter require fields to be set, while countField and getFieldAt
 * return 0 or null when it is not.
 */
package unnamed;

public final class Packet {
   private String command;
   private int length;
   private int code;
   private ProtocolMessage[] fields;

   public final int getLength() {
      return this.length;
   }

   public final void setLength(int length) {
      this.length = length;
   }

   public final String getCommand() {
      return this.command;
   }

   public final void setCommand(String command) {
      this.command = command;
   }

   public final int getCode() {
      return this.code;
   }

   public final void setCode(int code) {
      this.code = code;
   }

   public final ProtocolMessage[] getFields() {
      return this.fields;
   }

   public final void setFields(ProtocolMessage[] fields) {
      this.fields = fields;
   }

   /**
    * Returns the payload of the first field of that type, or null if there is none.
    */
   public final byte[] getField(byte type) {
      for(int i = 0; i < this.fields.length; ++i) {
         if(this.fields[i].getType() == type) {
            return this.fields[i].getPayload();
         }
      }

      return null;
   }

   // Counts the group separator fields (type 7); the argument is not used
   public final int countField(byte type) {
      int count = 0;
      if(this.fields == null) {
         return 0;
      } else {
         for(int i = 0; i < this.fields.length; ++i) {
            if(this.fields[i].getType() == 7) {
               ++count;
            }
         }

         return count;
      }
   }

   /**
    * occurrence counts from zero among the fields of that type. With types [1,2,1] and type 1,
    * occurrence 1 returns the third field's payload; asking past the last match returns null.
    */
   public final byte[] getFieldAt(byte type, int occurrence) {
      int found;
      if(this.fields != null) {
         found = 0;

         while(true) {
            if(found >= this.fields.length) {
               found = -1;
               break;
            }

            if(this.fields[found].getType() == type) {
               if(occurrence == 0) {
                  break;
               }

               --occurrence;
            }

            ++found;
         }
      } else {
         found = -1;
      }

      if(found < 0) {
         return null;
      } else {
         return this.fields[found].getPayload();
      }
   }

   // Looks for a field of the given type inside the group that follows the requested type-7 separator
   public final byte[] getFieldAfter(byte type, int unused, byte groupType, int group) {
      // With types [7,3,7,3], type 3 and group 1, the first separator is skipped and the second
      // opens the group, so the fourth field is returned. A further separator inside the open
      // group ends the search with null, and fields before the first separator never match.
      boolean inGroup = false;

      for(int i = 0; i < this.fields.length; ++i) {
         if(this.fields[i].getType() == 7) {
            if(inGroup) {
               return null;
            }

            if(group == 0) {
               inGroup = true;
            } else {
               --group;
            }
         }

         if(inGroup && this.fields[i].getType() == type) {
            return this.fields[i].getPayload();
         }
      }

      return null;
   }
}
