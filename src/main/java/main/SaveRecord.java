/*
 * Public data holder for one save entry: three byte counters, five-slot arrays for rank,
 * completion, best score and best time, a pack id, two flags, an image and prefix string.
 */
package main;

import javax.microedition.lcdui.Image;

final class SaveRecord {

        public byte level;                 
        public byte count;                 
        public byte pictureCount;                 
                              
        public byte[] rank = new byte[5];     
        public short packId;               
        public short[] completion = new short[5];
        public short[] bestScore = new short[5];
        public long[] bestTime = new long[5];

        public boolean unlocked;           
        public boolean selected;           

    public Image image;
    public String prefix = new String();

 }
