package com.vc.interfaces.observer;

import com.vc.utils.network.UrlPair;

import java.util.List;

/** Receives the result of an OAuth token request: the account and the profile data got with it. */
public interface OnGetOAuthTokenRequestCompletedListener {
    void onRequestCompleted(boolean success, String account, List<UrlPair> data);

    void onRequestCanceled();
}
