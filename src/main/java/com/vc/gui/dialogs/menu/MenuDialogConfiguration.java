package com.vc.gui.dialogs.menu;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Content of a menu dialog (MenuDialogFragment / MenuBottomFragment): titles, rows, buttons, an
 * optional custom view, extras and the listener of the clicks.
 */
public class MenuDialogConfiguration {

    /** Draws a row's image itself (null keeps the row's icon). */
    public interface MenuCustomizer {
        Bitmap getCustomMenuImage(int id, int width, int height);
    }

    public String mTitle;
    public String mSmallTitle;
    public Drawable mTitleDrawable;
    /** Drawable resource of the close icon; null shows none. */
    public Integer closeIcon;
    public View mCustomView;
    public Bundle mExtras;
    public SimpleMenuDialogListener mListener;
    public MenuCustomizer mMenuCustomizer;
    /** Whether a row click closes the dialog. */
    public boolean mDismissOnItemClick = true;
    public final List<MenuDialogItem> mItems = new ArrayList<>();
    public final List<MenuDialogButton> mMenuButtons = new ArrayList<>();

    public MenuDialogConfiguration setTitle(String title) {
        mTitle = title;
        return this;
    }

    public MenuDialogConfiguration setSmallTitle(String smallTitle) {
        mSmallTitle = smallTitle;
        return this;
    }

    public MenuDialogConfiguration addMenuItem(int id, String text) {
        mItems.add(new MenuDialogItem(id, text));
        return this;
    }

    public MenuDialogConfiguration addMenuItem(int id, String text, int iconResId) {
        mItems.add(new MenuDialogItem(id, text, iconResId));
        return this;
    }

    public MenuDialogConfiguration addMenuButton(int id, int textResId) {
        mMenuButtons.add(new MenuDialogButton(id, textResId));
        return this;
    }

    public MenuDialogConfiguration setMenuListener(SimpleMenuDialogListener listener) {
        mListener = listener;
        return this;
    }
}
