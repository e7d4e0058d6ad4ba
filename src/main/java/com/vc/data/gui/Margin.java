/*
 * Immutable set of four pixel insets for a grid, fixed at construction. Nothing checks the values,
 * so negatives pass through unchanged.
 */
package com.vc.data.gui;

/** Paddings of a grid, in pixels. */
public class Margin {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public Margin(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
