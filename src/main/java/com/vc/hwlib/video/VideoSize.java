/*
 * Mutable width and height pair; toString renders X=640, Y=480 as "640x480".
 */
package com.vc.hwlib.video;

/** A frame size in pixels. */
public class VideoSize {
    public int X;
    public int Y;

    public VideoSize() {
    }

    public VideoSize(int x, int y) {
        X = x;
        Y = y;
    }

    @Override
    public String toString() {
        return X + "x" + Y;
    }
}
