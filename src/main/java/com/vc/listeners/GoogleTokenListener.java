/*
 * Receives the outcome of a Google OAuth token request and records it in the external-initiated
 * login state held by the connection changes handler. A success stores the account in preferences
 * and puts the returned data into the state, a failure marks the token BAD, and a cancel marks it
 * GET_CANCELED. Every outcome then posts an EventCheckLoginSequence on the default EventBus so
 * subscribers re-check the login sequence.
 */
package com.vc.listeners;

import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventCheckLoginSequence;
import com.vc.interfaces.observer.OnGetOAuthTokenRequestCompletedListener;
import com.vc.model.ExternalInitiatedLoginStateHolder;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;
import com.vc.utils.network.UrlPair;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoogleTokenListener implements OnGetOAuthTokenRequestCompletedListener {
    @Override
    public void onRequestCompleted(boolean success, String account, List<UrlPair> googleData) {
        AppLogger.d("Google oauth token request is completed", "success=" + success);
        ExternalInitiatedLoginStateHolder state = VCEngine.getManagers().getAppLogic()
                .getConnectionChangesHandler().getExternalInitiatedLoginState();
        if (success) {
            new PreferencesManager(VCEngine.appInfo().getAppCtx()).putUsedGoogleAccount(account);
            state.setGoodGoogleTokenState(googleData);
        } else {
            state.setGoogleTokenState(ExternalInitiatedLoginStateHolder.GoogleTokenState.BAD);
        }
        // Posted only after the state is updated, so subscribers read the new token state.
        fireCheckLoginSequenceState();
    }

    @Override
    public void onRequestCanceled() {
        AppLogger.d("onRequestCanceled", "Google oauth token request is canceled");
        ExternalInitiatedLoginStateHolder state = VCEngine.getManagers().getAppLogic()
                .getConnectionChangesHandler().getExternalInitiatedLoginState();
        state.setGoogleTokenState(ExternalInitiatedLoginStateHolder.GoogleTokenState.GET_CANCELED);
        fireCheckLoginSequenceState();
    }

    private void fireCheckLoginSequenceState() {
        EventBus.getDefault().post(new EventCheckLoginSequence());
    }
}
