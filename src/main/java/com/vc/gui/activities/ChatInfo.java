package com.vc.gui.activities;

import android.os.Bundle;

import com.vc.model.ActivitySwitcher;

/** The chat details screen. The app built on the SDK supplies it: this opens the screen mapped to CHAT_INFO. */
public class ChatInfo extends TCBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HostScreen.open(this, ActivitySwitcher.ActivityType.CHAT_INFO);
    }
}
