package com.vc.interfaces;

/** Told when a dialog is destroyed. */
public interface OnDestroyDialogListener {
    void onDestroy();
}
