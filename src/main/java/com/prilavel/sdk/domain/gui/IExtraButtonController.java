/*
 * getCustomButtons returns a new, empty, mutable list on every call, and setNewExtraButtons stores
 * nothing.
 */
package com.prilavel.sdk.domain.gui;

import com.prilavel.sdk.presentation.views.TCExtraButton;

import java.util.ArrayList;
import java.util.List;

public class IExtraButtonController {
    protected IExtraButtonController() {
    }

    public List<TCExtraButton> getCustomButtons() {
        return new ArrayList<>();
    }

    public void setNewExtraButtons(List<TCExtraButton> extraButtonList) {
    }
}
