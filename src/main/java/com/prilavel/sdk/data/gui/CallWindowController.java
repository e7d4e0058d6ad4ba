/*
 * Holds the call window's layout parameters: the getter returns exactly the object last passed to
 * the setter, or null if none was set.
 */
package com.prilavel.sdk.data.gui;

import android.view.WindowManager;

import com.prilavel.sdk.domain.gui.ICallWindowController;

public class CallWindowController extends ICallWindowController {

    private WindowManager.LayoutParams callLayoutParams;

    @Override
    public WindowManager.LayoutParams getCallLayoutParams() {
        return callLayoutParams;
    }

    @Override
    public void setCallLayoutParams(WindowManager.LayoutParams callLayoutParams) {
        this.callLayoutParams = callLayoutParams;
    }
}
