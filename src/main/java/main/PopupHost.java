/*
 * PopupHost's constructor only builds a ShortPoint at the origin, then discards it.
 */
package main;

final class PopupHost {
     PopupHost(){
        new ShortPoint(0, 0);
    }

}
