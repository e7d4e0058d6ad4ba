/*
 * Records the sign of the latest vertical scroll delta, so callers can ask whether scrolling goes
 * up or down.
 */
package com.vc.model;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Tracks the current scroll direction.
 */
public class ScrollDirection {

    /**
     * Held in an AtomicReference, so each set is visible to later gets on other threads.
     */
    private final AtomicReference<Direction> scrollDirection = new AtomicReference<>(Direction.None);

    /**
     * A negative dy means Up and a positive one Down. Zero resets to None, after which both
     * queries return false.
     */
    public void setDirection(int dy) {
        if (dy < 0) {
            scrollDirection.set(Direction.Up);
        } else if (dy > 0) {
            scrollDirection.set(Direction.Down);
        } else {
            scrollDirection.set(Direction.None);
        }
    }

    public boolean isScrollingUp() {
        return Direction.Up == scrollDirection.get();
    }

    public boolean isScrollingDown() {
        return Direction.Down == scrollDirection.get();
    }

    public enum Direction {
        None, Up, Down
    }
}
