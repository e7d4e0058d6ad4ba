package com.vc.interfaces;

import android.app.Activity;
import android.net.Uri;

import com.vc.gui.fragments.abs.PrilavelLoginFragment;

/** Host hooks that change the SDK's behaviour: its login screen, links, the chat sound. */
public interface AppCustomizableBehavior {
    PrilavelLoginFragment getLoginFragment();

    boolean handleUrl(Activity activity, Uri uri);

    void setChatNotificationSound(String soundUri);
}
