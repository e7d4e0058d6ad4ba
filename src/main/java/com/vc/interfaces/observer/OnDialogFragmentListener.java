package com.vc.interfaces.observer;

import android.os.Bundle;

/** An activity that receives the button results of the dialogs it hosts, with the dialog's arguments. */
public interface OnDialogFragmentListener {
    void onPositiveClick(Bundle args);

    void onNegativeClick(Bundle args);

    void onDialogFragmentCancel(Bundle args);
}
