package main;

import javax.microedition.lcdui.Image;

final class SaveRecord {

        public byte level;                 
        public byte stage;                 
        public byte lives;                 
                              
        public byte[] keys = new byte[5];     
        public short score;               
        public short[] highScores = new short[5];
        public short[] highLevels = new short[5];
        public long[] times = new long[5];

        public boolean musicOn;           
        public boolean soundOn;           

    public Image preview;
    public String name = new String();

 }
