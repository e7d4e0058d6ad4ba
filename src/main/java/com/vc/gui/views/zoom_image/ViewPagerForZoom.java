package com.vc.gui.views.zoom_image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for pages with pinch-zoomable images. A pinch that ends on a page can hand ViewPager
 * an event whose pointer index it no longer tracks; such an event is dropped instead of crashing.
 */
public class ViewPagerForZoom extends ViewPager {

    public ViewPagerForZoom(Context context) {
        super(context);
    }

    public ViewPagerForZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
