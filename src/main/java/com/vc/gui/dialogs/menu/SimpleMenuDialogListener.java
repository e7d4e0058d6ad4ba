package com.vc.gui.dialogs.menu;

/** Listener of a menu dialog; a subclass overrides the clicks it handles, the others are ignored. */
public abstract class SimpleMenuDialogListener {
    public void onMenuItemClick(int id) {
    }

    public void onMenuButtonClick(int id) {
    }
}
