package com.prilavel.sdk.domain.gui;

import android.view.WindowManager;

/** Window parameters the host sets for the call screen. */
public abstract class ICallWindowController {
    public abstract WindowManager.LayoutParams getCallLayoutParams();

    public abstract void setCallLayoutParams(WindowManager.LayoutParams callLayoutParams);
}
