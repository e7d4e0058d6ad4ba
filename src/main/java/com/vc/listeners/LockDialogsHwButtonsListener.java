package com.vc.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Keeps the hardware search key from closing a dialog; other keys get their default handling. */
public class LockDialogsHwButtonsListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
