/*
 * Makes a whole RelativeLayout checkable: setChecked stores the state, passes it to Checkable
 * descendants found through nested groups, and refreshes the drawable state so
 * onCreateDrawableState can add state_checked for selectors. toggle and isChecked use the same
 * field.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RelativeLayout;

/**
 * Preference row that can be checked as a whole: the checked state is passed on to the Checkable
 * children (the radio button) and shown through the state_checked drawable state.
 */
public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    /**
     * Single-entry state set that is merged into the drawable state only while checked.
     */
    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean checked;

    public CheckableRelativeLayout(Context context) {
        super(context);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean checked) {
        // An unchanged value skips the child walk and the drawable refresh.
        if (this.checked == checked) return;
        this.checked = checked;
        setCheckedRecursive(this, checked);
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asking for one slot more than requested leaves room for mergeDrawableStates to append
        // state_checked without overflowing the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    private static void setCheckedRecursive(ViewGroup parent, boolean checked) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // A Checkable child is set directly and its own children are not visited here; only
            // non-Checkable groups are descended into.
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else if (child instanceof ViewGroup) {
                setCheckedRecursive((ViewGroup) child, checked);
            }
        }
    }
}
