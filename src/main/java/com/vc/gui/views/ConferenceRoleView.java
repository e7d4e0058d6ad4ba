/*
 * Shows the local participant's podium role in a conference and lets them request the podium,
 * leave it, or hold a button to speak a remark. Clicks and touches call the native manager and
 * then switch the layout among on-podium, off-podium, waiting, rejected and remark states, and
 * each of these state layouts begins by hiding the buttons through setAllInvisible. The state
 * methods and the touch handler share flags for remark availability, podium membership, wait state
 * and a running remark. Recorder mute state and remark permission arrive over EventBus. A
 * main-looper Handler runs the delayed returns to the off-podium layout.
 */
package com.vc.gui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.contacts.MyProfile;
import com.vc.events.EventAudioDeviceState;
import com.vc.events.EventConferenceJoinResult;
import com.vc.events.EventReplicaFinished;
import com.vc.events.EventReplicaStart;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConferenceRoleView extends ConstraintLayout {
    /**
     * Milliseconds the rejected layout stays before the off-podium layout returns; REMARK_DELAY is
     * how long a remark keeps running after the finger lifts.
     */
    private static final int CANCEL_DELAY = 3000;
    private static final int REMARK_DELAY = 3000;
    View imageGoPodium;
    View imageLeavePodium;
    View imageRemark;
    TextView status;
    ImageView imageStatus;
    ImageView icRemark;
    boolean remarkIsStarted = false;
    /**
     * Set from EventAudioDeviceState.RecorderIsMute; when true, pressing the remark button unmutes
     * the recorder.
     */
    boolean microEnable = false;
    boolean remarkEnabled = true;
    /**
     * Uses the main looper, so the delayed callbacks change views on the UI thread; a remark press
     * clears all of its pending callbacks.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Read by setupRemarkVisibility so that the remark button stays hidden while the user is on
     * the podium.
     */
    private boolean isOnPodium = false;

    public boolean isWaitState() {
        return isWaitState;
    }

    /**
     * Set to true only after a non-leader requests the podium, and cleared by onPodiumState and
     * outPodiumState; waitState itself does not set it.
     */
    private boolean isWaitState = false;

    public ConferenceRoleView(Context context) {
        super(context);
        init();
    }

    public ConferenceRoleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        // Registers here as well as on attach, so events posted before attachment, such as the
        // sticky join result, still arrive.
        EventBus.getDefault().register(this);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.conference_role_view, this);
        imageGoPodium = root.findViewById(R.id.btn_go_podium);
        imageGoPodium.setOnClickListener(view -> {
            getJniManager().GotoPodium();
            // A leader is shown on the podium at once. Anyone else sees the waiting layout until
            // onPodiumState or cancelState is called from outside.
            if (MyProfile.GetInfo().IsLeader()) {
                onPodiumState();
            } else {
                waitState();
                isWaitState = true;
            }
        });
        imageLeavePodium = root.findViewById(R.id.btn_leave_podium);
        imageLeavePodium.setOnClickListener(view -> {
            getJniManager().LeaveFromPodium();
            outPodiumState();
        });
        // The flag starts true and becomes false here for a leader, so leaders start without the
        // remark button; a later join result or setupRemarkVisibility call can set it again.
        remarkEnabled = remarkEnabled && !MyProfile.GetInfo().IsLeader();
        icRemark = root.findViewById(R.id.ic_remark);
        imageRemark = root.findViewById(R.id.btn_replica);
        if (remarkEnabled) {
            icRemark.setVisibility(VISIBLE);
            imageRemark.setVisibility(VISIBLE);
        } else {
            icRemark.setVisibility(View.GONE);
            imageRemark.setVisibility(View.GONE);
        }
        // Returning true consumes ACTION_DOWN, so the view keeps receiving the matching ACTION_UP
        // or ACTION_CANCEL for press-and-hold.
        imageRemark.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Clears every pending handler callback, including the delayed stop from an
                    // earlier release and a pending cancelState return. A new press within three
                    // seconds of the last release therefore continues the same remark.
                    handler.removeCallbacksAndMessages(null);
                    // The start steps run once per remark; a repeated press while remarkIsStarted
                    // is still true only cancels the pending stop.
                    if (remarkIsStarted == false) {
                        replicaState();
                        if (microEnable) {
                            PrilavelAudioManager.Instance().MuteRecorder(false, DeviceConfig.DeviceChangingCause.USER);
                        }
                        LibUtils.getInstance().sayReplica(true);
                        remarkIsStarted = true;
                        EventBus.getDefault().post(new EventReplicaStart());
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // The stop is deferred: releasing at t=0 and pressing again at t=2000 ms
                    // cancels it; with no new press it runs at t=3000 ms, restores the off-podium
                    // layout and mutes the recorder with cause AUTO.
                    handler.postDelayed(() -> {
                        outPodiumState();
                        LibUtils.getInstance().sayReplica(false);
                        remarkIsStarted = false;
                        PrilavelAudioManager.Instance().MuteRecorder(true, DeviceConfig.DeviceChangingCause.AUTO);
                    }, REMARK_DELAY);
                    // Posted at once on each release, ahead of the delayed stop.
                    EventBus.getDefault().post(new EventReplicaFinished());
                    break;
            }
            return true;
        });
        imageStatus = root.findViewById(R.id.status_icon);
        status = root.findViewById(R.id.status_text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Needed because init has already registered, and EventBus throws when the same subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A later re-attach registers the view again through onAttachedToWindow.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Uses the default thread mode, so it runs on whichever thread posted the event.
     */
    @Subscribe
    public void onEventMainThread(EventAudioDeviceState state) {
        microEnable = state.RecorderIsMute;
    }

    /**
     * Sticky, so the last join result is delivered as soon as the view registers. It only updates
     * the flag; visibility changes on the next state method call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventConferenceJoinResult eventConferenceJoinResult) {
        remarkEnabled = eventConferenceJoinResult.RemarkEnabled;
    }

    /**
     * Leaves only the leave-podium button visible, shows a check icon and marks the user as on the
     * podium.
     */
    public void onPodiumState() {
        isWaitState = false;
        setAllInvisible();
        imageLeavePodium.setBackground(ContextCompat.getDrawable(App.appInfo().getAppCtx(), R.drawable.button_background_with_borders_white));
        imageLeavePodium.setVisibility(VISIBLE);
        imageStatus.setImageDrawable(ContextCompat.getDrawable(App.appInfo().getAppCtx(), R.drawable.ic_check));
        status.setText(R.string.role_on_podium);
        isOnPodium = true;
    }

    public void outPodiumState() {
        isWaitState = false;
        setAllInvisible();
        // Restores the idle bordered background and icon, undoing the colours that replicaState
        // applied.
        if (remarkEnabled) {
            imageRemark.setVisibility(VISIBLE);
            imageRemark.setBackground(ContextCompat.getDrawable(App.appInfo().getAppCtx(), R.drawable.button_background_with_borders));
            icRemark.setVisibility(VISIBLE);
            icRemark.setImageDrawable(ContextCompat.getDrawable(App.appInfo().getAppCtx(), R.drawable.ic_remark));
        } else {
            imageRemark.setVisibility(View.GONE);
            icRemark.setVisibility(View.GONE);
        }
        imageGoPodium.setVisibility(VISIBLE);
        imageStatus.setImageDrawable(ContextCompat.getDrawable(App.appInfo().getAppCtx(), R.drawable.ic_eye));
        status.setText(R.string.role_out_podium);
        isOnPodium = false;
    }

    /**
     * Marks the remark button as active while the other buttons stay hidden. With remarks disabled
     * it only hides the remark controls and leaves the status unchanged.
     */
    public void replicaState() {
        if (remarkEnabled) {
            setAllInvisible();
            icRemark.setVisibility(VISIBLE);
            imageRemark.setVisibility(VISIBLE);
            imageStatus.setImageDrawable(ContextCompat.getDrawable(App.appInfo().getAppCtx(), R.drawable.ic_rec));
            icRemark.setImageDrawable(ContextCompat.getDrawable(App.appInfo().getAppCtx(), R.drawable.ic_remark_white));
            imageRemark.setBackground(ContextCompat.getDrawable(App.appInfo().getAppCtx(), R.drawable.button_background_solid));
            status.setText(R.string.role_remark);
        } else {
            imageRemark.setVisibility(View.GONE);
            icRemark.setVisibility(View.GONE);
        }

    }

    /**
     * The argument is inverted into remarkEnabled; the button shows only when remarks are allowed
     * and the user is off the podium.
     */
    public void setupRemarkVisibility(boolean isRemarkDisabled) {
        remarkEnabled = !isRemarkDisabled;
        if (remarkEnabled && !isOnPodium) {
            icRemark.setVisibility(VISIBLE);
            imageRemark.setVisibility(VISIBLE);
        } else {
            icRemark.setVisibility(View.GONE);
            imageRemark.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every button, so the user has nothing to press until another state method runs.
     */
    public void waitState() {
        setAllInvisible();
        imageStatus.setImageDrawable(ContextCompat.getDrawable(App.appInfo().getAppCtx(), R.drawable.ic_time));
        status.setText(R.string.role_wait);
    }

    /**
     * Shows the rejected status, then returns to the off-podium layout after CANCEL_DELAY; a
     * remark press during that time removes the pending return.
     */
    public void cancelState() {
        setAllInvisible();
        imageStatus.setImageDrawable(ContextCompat.getDrawable(App.appInfo().getAppCtx(), R.drawable.ic_reject));
        status.setText(R.string.role_reject);
        handler.postDelayed(() -> {
            outPodiumState();
        }, CANCEL_DELAY);
    }

    private void setAllInvisible() {
        imageLeavePodium.setVisibility(GONE);
        imageGoPodium.setVisibility(GONE);
        imageRemark.setVisibility(GONE);
        icRemark.setVisibility(GONE);
    }

    /**
     * Looked up through VCEngine on each call instead of being cached.
     */
    protected JniMethodConvention getJniManager() {
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }

}
