/*
 * Finds the user's country as an upper-case ISO code by trying the SIM, then the mobile network,
 * then the default locale. A separate method logs all three sources for tracing.
 */
package com.vc.utils.contacts;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vc.model.VCEngine;
import com.vc.utils.log.TraceHelper;

import java.util.Locale;

public class DefaultCountry {

    private static final String TAG = "DefaultCountry";
    private static final boolean PRINT_LOG = false;

    /**
     * Each source is tried only when the one before gave an empty value or no TelephonyManager was
     * available. For example, SIM "" and network "de" return "DE"; null means no source gave a
     * code.
     */
    public static String getUserCountry() {
        TelephonyManager tm = (TelephonyManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry = "";

        if (tm != null) {
            simCountry = tm.getSimCountryIso();
        }

        if (TextUtils.isEmpty(simCountry))
            if (tm != null) {
                simCountry = tm.getNetworkCountryIso();
            }

        if (TextUtils.isEmpty(simCountry))
            simCountry = Locale.getDefault().getCountry();


        if (!TextUtils.isEmpty(simCountry)) {
            // Locale.US keeps the upper-casing independent of the device language.
            return simCountry.toUpperCase(Locale.US);
        } else {
            return null;
        }
    }

    public static void printUserCountry() {
        TelephonyManager tm = (TelephonyManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.TELEPHONY_SERVICE);
        String simCountry = "";
        String deviceCountry = "";
        String netCountry = "";

        simCountry = tm.getSimCountryIso();
        netCountry = tm.getNetworkCountryIso();
        deviceCountry = Locale.getDefault().getCountry();

        TraceHelper.print("form sim " + simCountry + " form network " + netCountry + " form locale " + deviceCountry);
    }
}
