/*
 * Holds a width and height plus one x/y pair for portrait and another for landscape. There are
 * getters only, so the values are fixed once the constructor has run.
 */
package com.prilavel.sdk.domain.models;

public class SelfViewInfo {
    private int width, height;
    private float xPortrait, yPortrait, xLandscape, yLandscape;

    /**
     * Stores each argument unchanged, with no check on sign or range. The order is width, height,
     * the portrait pair, then the landscape pair.
     */
    public SelfViewInfo(int width, int height, float xPortrait, float yPortrait, float xLandscape, float yLandscape) {
        this.width = width;
        this.height = height;
        this.xPortrait = xPortrait;
        this.yPortrait = yPortrait;
        this.xLandscape = xLandscape;
        this.yLandscape = yLandscape;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public float getxLandscape() {
        return xLandscape;
    }

    public float getxPortrait() {
        return xPortrait;
    }

    public float getyLandscape() {
        return yLandscape;
    }

    public float getyPortrait() {
        return yPortrait;
    }
}
