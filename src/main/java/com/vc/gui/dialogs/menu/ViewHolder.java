package com.vc.gui.dialogs.menu;

import android.widget.ImageView;
import android.widget.TextView;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;

/**
 * Holder for the views of one list item
 */
public class ViewHolder implements ThemeChangeListener {

    /** Text view to display text info in the dialog items list */
    public TextView tvText;

    /** Image view to show icon in the dialog items list */
    public ImageView ivImage;

    /**
     * tvText and ivImage must be assigned before this is called. The default theme handling runs
     * first.
     */
    @Override
    public void setTheme() {
        ThemeChangeListener.super.setTheme();
        tvText.setTextColor(getColorAttr(R.attr.primaryText));
        ivImage.setColorFilter(getColorAttr(R.attr.secondaryText));
    }
}
