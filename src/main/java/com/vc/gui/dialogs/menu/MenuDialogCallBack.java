package com.vc.gui.dialogs.menu;

import android.os.Bundle;

/** Gives the content of a menu dialog it opened (null when it configures none). */
public interface MenuDialogCallBack {
    MenuDialogConfiguration onConfigureMenuDialog(int dialogId, Bundle args);
}
