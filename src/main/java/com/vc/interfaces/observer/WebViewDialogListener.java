package com.vc.interfaces.observer;

import com.vc.data.WebAuthData;

/** Receives the authorization data a web sign-in dialog catches, or its cancellation. */
public interface WebViewDialogListener {
    void onAuthDataCatched(WebAuthData response, String socialNetworkType);

    void onCancel();
}
