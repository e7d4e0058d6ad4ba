/*
 * Immutable value holder for a grid's column counts, outer margin, alignment rule, horizontal
 * scroll flag and layout value. Every field is a public final set once in the constructor, which
 * rejects a null margin.
 */
package com.vc.data.gui;

import java.util.Objects;

public final class GridLayoutParams {
    private final static boolean PRINT_LOG = false;

    public final int columnCount;
    public final int visibleColumnCount;
    public final Margin layoutMargin;
    public final int alignRule;
    public final boolean horizontalScroll;
    public final int layout;

    public GridLayoutParams(int columnCount, int visibleColumnCount, Margin layoutMargin, int alignRule, boolean horizontalScroll, int layout) {
        this.columnCount = columnCount;
        this.visibleColumnCount = visibleColumnCount;
        this.layoutMargin = layoutMargin;
        this.alignRule = alignRule;
        this.horizontalScroll = horizontalScroll;
        this.layout = layout;
        // The null check runs after every field is assigned, so a null margin throws
        // NullPointerException and no object reaches the caller.
        Objects.requireNonNull(layoutMargin);
    }

    @Override
    public String toString() {
        // The text lists every field except layout.
        return "GridLayoutParams [" +
                "columnCount=" + columnCount +
                ", visibleColumnCount=" + visibleColumnCount +
                ", horizontalScroll=" + horizontalScroll +
                ", layoutMargin=" + layoutMargin +
                ", alignRule=" + alignRule +
                "]";
    }
}
