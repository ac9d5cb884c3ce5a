/*
 * Club note data: club id, two note strings and a maximum length value.
 */
package com.renronex.imrich.info.club;

public class ClubNoteInfo {
    
    public ClubNoteInfoDate ClubNote;
    
    public class ClubNoteInfoDate{
        public int ClubId;
        public String qqNote;
        public String Note;
        public int MaxLen;
    }
}
