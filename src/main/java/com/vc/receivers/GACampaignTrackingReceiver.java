/*
 * Logs the "referrer" extra and sends a screen-view hit carrying campaign parameters parsed from
 * it. It then passes the same intent to the library's CampaignTrackingReceiver, which happens even
 * when the intent or its extras are null.
 */
package com.vc.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.android.gms.analytics.HitBuilders;
import com.vc.utils.GAHelper;
import com.vc.utils.log.AppLogger;

public class GACampaignTrackingReceiver extends BroadcastReceiver {

    private static final String TAG = "GACampaignTrackingReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.i(TAG, "Start GAReciever");
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String campaignData = extras.getString("referrer");
                AppLogger.i(TAG, "Value is "+campaignData);
                // GA tracks third party app referrals.
                GAHelper.getTracker().send(new
                        HitBuilders.ScreenViewBuilder()
                        .setCampaignParamsFromUrl(campaignData)
                        .build()
                );
            }
        }
        CampaignTrackingReceiver GAReceiver = new CampaignTrackingReceiver();
        GAReceiver.onReceive( context, intent );
    }
}
