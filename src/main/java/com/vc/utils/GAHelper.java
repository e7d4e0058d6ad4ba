/*
 * Sends Google Analytics screen views, events and custom dimensions from a background thread. Each
 * public tracking call wraps its work in a runnable submitted to one single-thread executor, so
 * hits go out in submission order without blocking the caller. The Tracker is created on first use
 * and then reused. stopTracking shuts the executor down, and the next tracking call replaces it
 * with a fresh one.
 */
package com.vc.utils;

import android.util.Pair;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.prilavel.media.R;
import com.vc.data.enums.ServerType;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GAHelper {

    private static final String TAG = "Google Analytics";

    /**
     * Category strings for sendEvent.
     */
    public   static final String CATEGORY_LOGIN   = "login";
    public   static final String CATEGORY_CALL = "call";
    public   static final String CATEGORY_SIGN_UP  = "sign_up";

    /**
     * Shared tracker, created by getTracker on first use and reused afterwards.
     */
    private static Tracker    mTracker;

    private static ExecutorService mExecutor   = Executors.newSingleThreadExecutor();

    /**
     * Sent as the value of each event hit; stays 0 until setBuildId is called.
     */
    private static long mBuildId = 0;

    public static void trackScreen(String screenName){
        try {
            TrackScreenRunnable runnable = new TrackScreenRunnable(screenName);
            getExecutor().submit(runnable);

            // Logged at submission time; the hit itself is sent later on the executor.
            AppLogger.i(TAG, "Tracked screen " + screenName);
        } catch (Exception e){
            AppLogger.e(TAG, "Error track screen: " + screenName);
        }
    }

    public static void sendEvent(final String action, final String category, final String label) {
        AppLogger.i(TAG, "sending GA event:" + action + "; " + category + "; " + label);
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // The event value is mBuildId as read when the runnable runs, not when it was
                // submitted.
                getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(category)
                        .setAction(action)
                        .setLabel(label)
                        .setValue(mBuildId)
                        .build());
            }
        };
        getExecutor().submit(runnable);
    }

    /**
     * Send custom dimension to GA
     */
    public static void sendCustomDimensionToAnalytics() {
        // Dimension 1 carries the server address. Dimension 2 carries one of two string resources,
        // chosen by whether the server type is ONLINE_SERVICE.
        final String serverIp = LibUtils.getInstance().getServerAddress();
        final String serviceDimension;
        if (VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().getServerType() == ServerType.ONLINE_SERVICE) {
            serviceDimension = VCEngine.appInfo().getAppCtx().getResources().getString(R.string.tc_service);
        } else {
            serviceDimension = VCEngine.appInfo().getAppCtx().getResources().getString(R.string.corp_service);
        }
        AppLogger.i(TAG, "serverIp = " + serverIp + " serviceDimension = " + serviceDimension);

        trackCustomDimensions(
                Pair.create(1,serverIp),
                Pair.create(2,serviceDimension)
        );
    }

    /**
     * Send custom dimensions values to GA
     */
    public static void trackCustomDimensions(Pair<Integer, String> server, Pair<Integer, String> service) {
        try {
            // Each pair holds a dimension index and its value; both are attached to one
            // screen-view hit.
            TrackCustomDimensionRunnable runnable = new TrackCustomDimensionRunnable(server, service);
            getExecutor().submit(runnable);
        } catch (Exception e){
            AppLogger.printStackTraceI(e);
        }
    }

    public static void stopTracking()
    {
        AppLogger.d(TAG, "Stop tracking");
        // shutdown still lets queued hits run. getExecutor builds a new executor on the next
        // tracking call, so stopping lasts only until then.
        mExecutor.shutdown();
    }

    private static class TrackScreenRunnable implements Runnable{

        private final String mScreenName;

        TrackScreenRunnable(String screenName){
            mScreenName = screenName;
        }

        @Override
        public void run() {
            try {
                Tracker tracker = GAHelper.getTracker();
                if ( tracker != null) {
                    AppLogger.d(TAG, "Track screen: " + mScreenName);
                    tracker.setScreenName(mScreenName);
                    tracker.send(new HitBuilders.ScreenViewBuilder().build());
                }
            } catch (Exception e){
                AppLogger.printStackTraceI(e);
            }
        }
    }

    private static ExecutorService getExecutor() {
        // Replaces a shut-down executor, so submissions after stopTracking are not rejected.
        if(mExecutor.isShutdown())
        {
            mExecutor = Executors.newSingleThreadExecutor();
        }

        return mExecutor;
    }

    public static Tracker getTracker() {
        if (mTracker == null) {
            mTracker = createTracker();
        }
        return mTracker;
    }

    private static Tracker createTracker() {
        GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(VCEngine.appInfo().getAppCtx());
        // The tracking id comes from a string resource. A sample rate of 100 means every hit is
        // sent. Advertising id collection and exception reporting are switched on.
        Tracker tracker = googleAnalytics.newTracker(VCEngine.appInfo().getAppCtx().getString(R.string.ga_tracking_id));
        tracker.enableAdvertisingIdCollection(true);
        tracker.enableExceptionReporting(true);
        tracker.setSampleRate(100.0);

        return tracker;
    }

    public static void setBuildId(long buildId) {
        mBuildId = buildId;
    }

    private static class TrackCustomDimensionRunnable implements Runnable{

        private final Pair<Integer, String> mServer;
        private final Pair<Integer, String> mService;

        TrackCustomDimensionRunnable(Pair<Integer, String> server, Pair<Integer, String> service){
            mServer = server;
            mService = service;
        }

        @Override
        public void run() {
            try {
                Tracker tracker = GAHelper.getTracker();
                if (tracker != null) {
                    tracker.send(new HitBuilders.ScreenViewBuilder()
                            .setCustomDimension(mServer.first, mServer.second)
                            .setCustomDimension(mService.first, mService.second).build());
                }
            } catch (Exception e){
               AppLogger.printStackTraceI(e);
            }
        }
    }
}
