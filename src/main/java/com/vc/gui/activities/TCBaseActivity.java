/*
 * Base activity that gates every lifecycle step behind an app-state check before running subclass
 * hooks. Each callback traces itself, calls the framework super method, then calls a matching
 * protected *Impl hook only when appStateApplicability does not return NO. That verdict is cached
 * and re-evaluated when a lifecycle event earlier in the enum order than the last one arrives.
 * Subclasses can decide it through getAppStateApplicability(Lifecycle.Event); returning NOTCHECKED
 * lets ActivitySwitcher decide instead. Shared helpers cover permission checks, guarded EventBus
 * registration, system-UI hiding and a sticky call-request event.
 */
package com.vc.gui.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import com.vc.data.contacts.ContactGuiFiller;
import com.vc.data.enums.ServerType;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.conference.EventVisicallRequestCall;
import com.vc.gui.logic.OnBackPressedActivityAction;
import com.vc.gui.logic.OnBackPressedForActivity;
import com.vc.gui.logic.SystemUIVisibility;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.logic.actions.ContactActions;
import com.vc.hwlib.DeviceInfo;
import com.vc.model.ActivitySwitcher;
import com.vc.model.VCEngine;
import com.vc.utils.GAHelper;
import com.vc.utils.log.TraceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TCBaseActivity extends AppCompatActivity implements ThemeChangeListener, OnBackPressedActivityAction {

    public static final int REPEATED_CAMERA_REQUEST = 2368;

    public static final int REPEATED_WRITE_EXTERNAL_STORAGE_REQUEST = 2348;

    protected static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 2341;

    /**
     * Cached verdict for the current pass through the lifecycle; NOTCHECKED means the next check
     * recomputes it.
     */
    private Apps2LcMap m_appStateApplicable = Apps2LcMap.NOTCHECKED;

    /* default state mean first launch */
    private Lifecycle.Event m_lastLCEvent = Lifecycle.Event.ON_ANY;

    public enum Apps2LcMap {
        NOTCHECKED,
        NO,
        YES,
        PARTIALLY
    }

    /**
     * Subclass override point; the default NOTCHECKED defers the decision to ActivitySwitcher.
     */
    protected Apps2LcMap getAppStateApplicability(Lifecycle.Event lcEvent) {
        return Apps2LcMap.NOTCHECKED;
    }

    /**
     * The cache is reset when events go backwards in enum order. Example: after ON_PAUSE (ordinal
     * 3), a later ON_RESUME (ordinal 2) forces a fresh decision, while ON_STOP (4) after ON_PAUSE
     * reuses it. If ActivitySwitcher shows an urgent activity, the verdict is NO and the hooks are
     * skipped.
     */
    private Apps2LcMap appStateApplicability(Lifecycle.Event lcEvent) {
        if (lcEvent.ordinal() < m_lastLCEvent.ordinal()) {
            m_appStateApplicable = Apps2LcMap.NOTCHECKED;
        }

        if (m_appStateApplicable == Apps2LcMap.NOTCHECKED) {
            m_appStateApplicable = getAppStateApplicability(lcEvent);

            if (m_appStateApplicable == Apps2LcMap.NOTCHECKED) {
                m_appStateApplicable = ActivitySwitcher.showUrgentActivity(this, null) ? Apps2LcMap.NO : Apps2LcMap.YES;
            }
        }

        m_lastLCEvent = lcEvent;

        return m_appStateApplicable;
    }

    @Override
    public void onBackPressedAction(OnBackPressedCallback callback) {
        // Passing ON_CREATE (ordinal 0) makes the cached verdict get recomputed unless the last
        // event was also ON_CREATE.
        if (appStateApplicability(Lifecycle.Event.ON_CREATE) != Apps2LcMap.NO) {
            onBackPressedImpl();
        }

        // Default back handling runs even when onBackPressedImpl was skipped.
        OnBackPressedForActivity.defaultOnBackPressed(callback, this);
    }

    protected void onBackPressedImpl() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceHelper.traceActivityLifeCycle();
        super.onCreate(savedInstanceState);
        OnBackPressedForActivity.setOnBackPressed(this);

        GAHelper.trackScreen(getClass().getSimpleName());
        setStyleTheme();

        // SchemeHelper bypasses the applicability check, the overlay hiding and the system UI
        // hiding, and always runs onCreateImpl.
        if (this instanceof SchemeHelper) {
            onCreateImpl(savedInstanceState);
            return;
        }

        if (appStateApplicability(Lifecycle.Event.ON_CREATE) != Apps2LcMap.NO) {
            // Outside a conference, any conference overlay is hidden when a new screen is created,
            // except on the Splash screen.
            if (!(this instanceof Splash) && !VCEngine.getManagers().getAppLogic().getConferenceManager().isConference()) {
                VCEngine.appInfo().getGuiHelper().getOverlayViewManager().hideConferenceOverlayView();
            }

            onCreateImpl(savedInstanceState);
            hideSystemUiIfNeed();
        }
    }

    protected void onCreateImpl(Bundle savedInstanceState) {
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        TraceHelper.traceActivityLifeCycle();
        super.onPostCreate(savedInstanceState);
        // Uses the same ON_CREATE event as onCreate, so the verdict cached there is reused rather
        // than recomputed.
        if (appStateApplicability(Lifecycle.Event.ON_CREATE) != Apps2LcMap.NO) {
            if (!(this instanceof Splash) && !(this instanceof SchemeHelper) && !VCEngine.getManagers().getAppLogic().getConferenceManager().isConference()) {
                VCEngine.appInfo().getGuiHelper().getOverlayViewManager().hideConferenceOverlayView();
            }
            onPostCreateImpl(savedInstanceState);
        }
    }

    protected void onPostCreateImpl(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        TraceHelper.traceActivityLifeCycle();
        // The hook runs before super.onDestroy so subclasses still see a live activity.
        if (appStateApplicability(Lifecycle.Event.ON_DESTROY) != Apps2LcMap.NO) {
            onDestroyImpl();
        }
        super.onDestroy();
    }

    protected void onDestroyImpl() {
    }

    @Override
    protected void onRestart() {
        TraceHelper.traceActivityLifeCycle();
        super.onRestart();
        if (appStateApplicability(Lifecycle.Event.ON_START) != Apps2LcMap.NO) {
            onRestartImpl();
        }
    }

    protected void onRestartImpl() {
    }

    @Override
    protected void onStart() {
        TraceHelper.traceActivityLifeCycle();
        super.onStart();
        if (appStateApplicability(Lifecycle.Event.ON_START) != Apps2LcMap.NO) {
            onStartImpl();
        }
    }

    protected void onStartImpl() {
    }

    @Override
    protected void onStop() {
        TraceHelper.traceActivityLifeCycle();
        // Like onDestroy, the hook runs before the framework stop.
        if (appStateApplicability(Lifecycle.Event.ON_STOP) != Apps2LcMap.NO) {
            onStopImpl();
        }
        super.onStop();
    }

    protected void onStopImpl() {
    }

    @Override
    protected void onResume() {
        TraceHelper.traceActivityLifeCycle();
        super.onResume();
        if (appStateApplicability(Lifecycle.Event.ON_RESUME) != Apps2LcMap.NO) {
            onResumeImpl();
        }
    }

    protected void onResumeImpl() {
    }

    @Override
    protected void onPostResume() {
        TraceHelper.traceActivityLifeCycle();
        super.onPostResume();
        // Reads the cached verdict without re-evaluating, relying on the check done in onResume.
        if (getAppStateApplicability() != Apps2LcMap.NO) {
            onPostResumeImpl();
        }
    }

    protected void onPostResumeImpl() {
    }

    @Override
    protected void onPause() {
        TraceHelper.traceActivityLifeCycle();
        super.onPause();
        if (appStateApplicability(Lifecycle.Event.ON_PAUSE) != Apps2LcMap.NO) {
            onPauseImpl();
        }
    }

    protected void onPauseImpl() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Checked as ON_PAUSE, since the framework pauses the activity before delivering a new
        // intent.
        if (appStateApplicability(Lifecycle.Event.ON_PAUSE) != Apps2LcMap.NO) {
            onNewIntentImpl(intent);
        }
    }

    protected void onNewIntentImpl(Intent intent) {
    }

    public void setStyleTheme() {

    }

    /**
     * Returns true only if every listed permission is granted; an empty list yields true.
     */
    public boolean hasPermission(String... permissions) {
        boolean result = true;
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                result = false;
                break;
            }
        }
        return result;
    }

    private boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(int request, String... permissions) {
        ActivityCompat.requestPermissions(this, permissions, request);
    }

    protected void updateContactListIfEmpty() {
        ContactGuiFiller.INSTANCE.getPeerList();
    }

    /**
     * Only applies when connected to a custom server: it always clears the show-app-status flag
     * and also turns off the default when isDefaultsReset is true.
     */
    public void resetDefaultsOfTheCustomServerNotification(boolean isDefaultsReset) {
        if (VCEngine.getManagers().getAppLogic().getConnectionChangesHandler().getServerType() == ServerType.CUSTOM_SERVER) {
            new PreferencesManager(VCEngine.appInfo().getAppCtx()).putShowAppStatusFlag(false);
            if (isDefaultsReset) {
                new PreferencesManager(VCEngine.appInfo().getAppCtx()).showAppStatusByDefault(false);
            }
        }
    }

    public final Apps2LcMap getAppStateApplicability() {
        return m_appStateApplicable;
    }

    /**
     * The isRegistered checks keep repeated register/unregister calls from throwing EventBus
     * exceptions.
     */
    protected void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void hideSystemUiIfNeed(){
        if(DeviceInfo.isMinrray()){
            // Posted to the engine handler so the UI change runs in a later pass of that handler
            // rather than inside the current lifecycle call.
            VCEngine.getHandler().post(()-> SystemUIVisibility.hideSystemUI(this));
        }
    }

    /**
     * Sticky, so a call request posted before any activity registered is still delivered. The call
     * is placed only when no conference is in progress, and the event is removed either way so it
     * is not handled twice.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVisicallRequestCall event) {
        if (VCEngine.getManagers().getAppLogic().getConferenceManager().isIdle()) {
            ContactActions.makeCall(this, event.getPeerId(), false, false);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }
}
