/*
 * RecyclerView that, once inflated from XML, sets itself up as a vertical linear list whose add,
 * remove and move animations last 10 ms.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear list with shortened item animations
 */
public class TabRecyclerView extends RecyclerView {

    /**
     * Duration in milliseconds for add, remove and move animations; change animations keep the
     * animator's default.
     */
    private static final int ITEM_UPDATE_ANIM_DURATION = 10;

    public TabRecyclerView(Context context) {
        super(context);
    }

    public TabRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // onFinishInflate runs only for XML inflation, so an instance built in code with the
        // Context constructor gets neither the layout manager nor the animator.
        super.onFinishInflate();

        configureLayoutManager();
        configureItemAnimator();
    }

    private void configureLayoutManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        setLayoutManager(mLayoutManager);
    }

    private void configureItemAnimator() {
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setMoveDuration(ITEM_UPDATE_ANIM_DURATION);
        defaultItemAnimator.setRemoveDuration(ITEM_UPDATE_ANIM_DURATION);
        defaultItemAnimator.setAddDuration(ITEM_UPDATE_ANIM_DURATION);
        setItemAnimator(defaultItemAnimator);
    }


}
