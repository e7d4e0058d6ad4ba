package com.vc.gui.dialogs.menu;

/** A button under a menu dialog's rows: the id sent to the listener and its text. */
public class MenuDialogButton {
    private final int mId;
    private final int mTextResId;

    public MenuDialogButton(int id, int textResId) {
        mId = id;
        mTextResId = textResId;
    }

    public int getId() {
        return mId;
    }

    public int getTextResId() {
        return mTextResId;
    }
}
