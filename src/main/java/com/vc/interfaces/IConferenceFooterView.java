package com.vc.interfaces;

import android.view.View;

/** The call screen's footer with the call buttons, as the panel controller sees it. */
public interface IConferenceFooterView {
    void setVisibility(int visibility);

    View getView();
}
