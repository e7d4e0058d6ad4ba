/*
 * Changes only how the height is measured. The constructors pass straight through to
 * ExpandableListView, and onMeasure replaces the parent's height limit.
 */
package ru.elmenia.extended;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Раскрывающийся список, который внутри прокручиваемой разметки занимает высоту всего содержимого.
 */
public class CustomExpListView extends ExpandableListView {

    public CustomExpListView(Context context) {
        super(context);
    }

    public CustomExpListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomExpListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that the 30 size bits of a MeasureSpec can
        // hold. Using it with AT_MOST lets the list measure all of its rows instead of being
        // capped.
        int expandedHeight = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandedHeight);
    }
}
