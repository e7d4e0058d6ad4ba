package com.vc.gui.logic;

import androidx.activity.OnBackPressedCallback;

/** An activity that handles the back press itself (see OnBackPressedForActivity). */
public interface OnBackPressedActivityAction {
    void onBackPressedAction(OnBackPressedCallback callback);
}
