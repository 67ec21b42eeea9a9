package main;

import javax.microedition.lcdui.Image;

final class Viewport {

    public Image   imageA;
    public Image   imageB;

    public long    timeA;
    public long    timeB;
    public long    timeC;
    public long    timeD;

     public short    posX;
     public short    posY;
     public short    width;
     public short    height;
    public short offsetX;   
    public short offsetY;    

    public boolean visible;
    public boolean active;
    public boolean done;

}
