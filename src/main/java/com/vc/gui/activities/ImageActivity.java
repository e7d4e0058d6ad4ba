package com.vc.gui.activities;

import android.os.Bundle;

import com.vc.model.ActivitySwitcher;

/** The full-screen image viewer. The app built on the SDK supplies it: this opens the screen mapped to IMAGE. */
public class ImageActivity extends TCBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HostScreen.open(this, ActivitySwitcher.ActivityType.IMAGE);
    }
}
