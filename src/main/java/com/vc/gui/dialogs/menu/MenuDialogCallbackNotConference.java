package com.vc.gui.dialogs.menu;

import android.os.Bundle;

/** Gives the content of a menu dialog opened outside a conference. */
public interface MenuDialogCallbackNotConference {
    MenuDialogConfiguration onConfigureMenuDialogNotConference(int dialogId, Bundle args);
}
