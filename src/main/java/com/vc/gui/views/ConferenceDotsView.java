/*
 * Shows a row of page indicator images: content pages first, then one home image, then plain dots.
 * The selected image is drawn full-bright and the others half-transparent. addDots builds the
 * images and records how many content pages lead the row; setSelected then counts indexes from the
 * home image, so content pages get negative indexes.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilavel.media.R;

public class ConferenceDotsView extends LinearLayout {

    /**
     * Holds the index as passed to setSelected, before the content offset is added.
     */
    private int                  selected     = 0;
    private int                  contentCount = 0;

    public ConferenceDotsView(Context context) {
        this(context, null);
    }

    public ConferenceDotsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConferenceDotsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Appends images without removing existing ones, so call clearDots first when rebuilding. With
     * count 5 and contentCount 2, children 0 and 1 get the content icon, child 2 the home icon,
     * and children 3 and 4 plain dots.
     */
    public void addDots(int count, int contentCount) {
        this.contentCount = contentCount;
        for (int i = 0; i < count; ++i) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 10; 
            params.topMargin = 10; 
            params.rightMargin = 10; 
            params.bottomMargin = 10;
            ImageView image = new ImageView(getContext());

            if (i < contentCount) {
                image.setImageResource(R.drawable.ic_content);
            } else if (i == contentCount) {
                image.setImageResource(R.drawable.ic_home_white);
            } else {
                image.setImageResource(R.drawable.ic_dot_white);
            }
            addView(image, params);
        }
    }
    public void clearDots() {
        removeAllViews();
    }
    /**
     * The index is relative to the home image. With contentCount 2, setSelected(0) brightens child
     * 2, setSelected(-2) child 0 and setSelected(1) child 3. An index outside the children leaves
     * every image dimmed. Every child must be an ImageView, as addDots creates them, or the cast
     * throws.
     */
    public void setSelected(int index) {
        this.selected = index;
        index += contentCount;
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            ImageView view = (ImageView) getChildAt(i);
            if (index == i) {
                if (i < contentCount) {
                    view.setImageResource(R.drawable.ic_content);
                } else if (i == contentCount) {
                    view.setImageResource(R.drawable.ic_home_white);
                } else {
                    view.setImageResource(R.drawable.ic_dot_white);
                }
            } else {
                if (i < contentCount) {
                    view.setImageResource(R.drawable.ic_content_half_tansparent);
                } else if (i == contentCount) {
                    view.setImageResource(R.drawable.ic_home_half_white);
                } else {
                    view.setImageResource(R.drawable.ic_dot_half_white);
                }
            }
        }
    }
    public int getSelected() {
        return selected;
    }
    public boolean getWithContent() {
        return contentCount > 0;
    }
}
