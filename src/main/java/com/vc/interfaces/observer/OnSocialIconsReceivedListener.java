package com.vc.interfaces.observer;

import com.vc.data.WebIcon;

import java.util.List;

/** Told when the social networks' icons were loaded, or failed to load. */
public interface OnSocialIconsReceivedListener {
    void onReceived(List<WebIcon> iconList);

    void onFailed();
}
