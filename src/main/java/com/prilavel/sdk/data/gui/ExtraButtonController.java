/*
 * Stores the caller's list of extra call-screen buttons by reference and returns that same list,
 * null until set.
 */
package com.prilavel.sdk.data.gui;

import android.util.Log;

import com.prilavel.sdk.domain.gui.IExtraButtonController;
import com.prilavel.sdk.presentation.views.TCExtraButton;

import java.util.List;

public class ExtraButtonController extends IExtraButtonController {

    private static final String TAG = "PrilaVelSDK";

    /**
     * Public, so code can also read or replace the list directly, bypassing the setter's log line.
     */
    public List<TCExtraButton> customButtonList;

    @Override
    public void setNewExtraButtons(List<TCExtraButton> listOfNewButtons) {
       Log.d(TAG, "setNewExtraButtons");
        customButtonList = listOfNewButtons;
    }

    @Override
    public List<TCExtraButton> getCustomButtons() {
        return customButtonList;
    }
}
