package com.vc.gui.views.attach_menu;

/** Told when its attach view is shown or hidden in the attachment sheet. */
public interface ViewVisibilityListener {
    void visible();

    void invisible();
}
