package com.vc.interfaces;

import android.view.View;

import com.vc.data.enums.CallState;
import com.vc.gui.views.ConferenceButton;

/** The call screen's footer with the call buttons, as the panel controller sees it. */
public interface IConferenceFooterView {
    void setVisibility(int visibility);

    View getView();

    void forceUpdateTheIcon(int id, boolean iconState);

    void setSettingsMoreBackground(CallState callState);

    ConferenceButton getButton(int id);
}
