package com.vc.interfaces;

import android.view.View;

/** An attach view that owns the action panel shown under it in the attachment sheet. */
public interface ActionPanelHolder {
    View getActionPanel();
}
