package com.vc.gui.activities;

import android.os.Bundle;

import com.vc.model.ActivitySwitcher;

/** The colour picker of the theme editor. The app built on the SDK supplies it: this opens the screen mapped to EDIT_COLOR. */
public class EditColorActivity extends TCBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HostScreen.open(this, ActivitySwitcher.ActivityType.EDIT_COLOR);
    }
}
