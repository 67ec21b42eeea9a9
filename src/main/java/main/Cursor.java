/*
 * Keeps a selection index in 0 to length - 1 and moves it by key code: left and right stop at the
 * ends, while up and down wrap around.
 */
package main;

import javax.microedition.lcdui.Canvas;

final class Cursor {
	byte curPos;

	byte scratch;

	byte length;

	
	/**
	 * Puts the index back on the first entry and sets the entry count, narrowed to a byte.
	 */
	final void setLength(int count, int step) {
		this.curPos = 0;
		this.length = (byte)count;
	}
	
	final void move(int control_code) {
	    // With no entries there is nothing to select, so curPos is left as it is.
	    if(this.length == 0) {
	        return; // 如果长度为0，则返回
	    }
	    switch (control_code) {
	        case -4: // RIGHT 右
	        case Canvas.KEY_NUM6:
	            if(this.curPos < this.length - 1) {
	                this.curPos++; // 选项增加
	            }
	            break;
	        case -3: // LEFT 左
	        case Canvas.KEY_NUM4:
	            if(this.curPos > 0) {
	                this.curPos--; // 选项减少
	            }
	            break;
	        // With length 5, down from 4 goes to 0 and up from 0 goes to 4.
	        case -2: // DOWN 下
	        case Canvas.KEY_NUM8:
	            if(this.curPos < (this.length - 1)) {
	                this.curPos++;  // 下一个选项
	            } else {
                    this.curPos = 0; // 回到第一个选项
	            }
	            break;
	        case -1: // UP 上
	        case Canvas.KEY_NUM2:
	            if(this.curPos > 0) {
	                this.curPos--;   // 上一个选项
                } else {
                	this.curPos = (byte) (this.length - 1); // 回到最后一个选项
                }
	            break;
	        default:
	            break;
	    }
	    System.out.println(this.curPos + " nCurPos");
	}

}
