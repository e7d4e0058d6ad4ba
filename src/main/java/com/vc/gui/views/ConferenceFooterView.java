/*
 * Builds the in-call control bar with microphone, camera, speaker, hang-up and more buttons, and
 * turns taps into EventBus events that other code acts on. init inflates the layout and wires the
 * buttons. onClick gives tap feedback, checks button, permission and audio device state, then
 * posts an EventConferenceButtonClick action. Other code drives the bar back through
 * forceUpdateTheIcon, getButton, setSettingsMoreBackground and the disable methods.
 */
package com.vc.gui.views;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.enums.CallState;
import com.vc.events.EventConferenceButtonClick;
import com.vc.events.EventRequestCameraPermission;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.hwlib.conference_presenters_abs.CallAbsPresenter;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.interfaces.IConferenceFooterView;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

public class ConferenceFooterView extends ConstraintLayout implements View.OnClickListener, IConferenceFooterView {
    private ConferenceButton mMicButton;
    private ConferenceButton mSpeaker;
    private ConferenceButton mCameraButton;
    private ConferenceButton mMoreSettings;
    private View mConferenceFooterRoot;



    public static final int ROLE_CONFERENCE_BUTTON_ID = 10;
    /**
     * These public ids select a button in forceUpdateTheIcon, isDisabled and getButton; they are
     * not the layout's view ids.
     */
    public static final int MIC_BUTTON_ID = 253;
    public static final int CAMERA_BUTTON_ID = 254;
    public static final int SPEAKER_BUTTON_ID = 255;

    private View mRestoreThePanelsView;
    public ConferenceFooterView(Context context) {
        super(context);
        init();
    }

    public ConferenceFooterView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    /**
     * The inflated layout must hold views with ids mic, cam, speaker, hangup, settings_btn and
     * conference_footer_root. The settings button gets no listener here; setSettingsMoreBackground
     * attaches or removes it.
     */
    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.conference_footer_view, this);
        mMicButton = view.findViewById(R.id.mic);
        mMicButton.setPressedStateIcon(ContextCompat.getDrawable(App.appInfo().getAppCtx(), R.drawable.ic_mic_off));
        mMicButton.setOnClickListener(this);
        mCameraButton = view.findViewById(R.id.cam);
        mCameraButton.setPressedStateIcon(ContextCompat.getDrawable(App.appInfo().getAppCtx(), R.drawable.ic_camera_off));
        mCameraButton.setOnClickListener(this);
        mSpeaker = view.findViewById(R.id.speaker);
        mSpeaker.setOnClickListener(this);
        // Returning true consumes the long press, so no regular speaker click follows it.
        mSpeaker.setOnLongClickListener(v -> {
            EventBus.getDefault().post(new EventConferenceButtonClick(EventConferenceButtonClick.ACTION_SPEAKER_BTN_LONG_PRESSED));
            return true;
        });
        view.findViewById(R.id.hangup).setOnClickListener(this);
        mMoreSettings = view.findViewById(R.id.settings_btn);
        mConferenceFooterRoot = view.findViewById(R.id.conference_footer_root);
    }

    @Override
    public View getView(){

        // Returns the top of the view hierarchy the footer is attached to, which is not the footer
        // itself once it has a parent.
        return super.getRootView();
    }

    @Override
    public void forceUpdateTheIcon(int id, boolean iconState) {
        switch (id) {
            case MIC_BUTTON_ID:
                mMicButton.updateIconState(iconState);
                break;
            case CAMERA_BUTTON_ID:
                mCameraButton.updateIconState(iconState);
                break;
            case SPEAKER_BUTTON_ID:
                mSpeaker.updateIconState(iconState);
                break;
        }
    }

    /**
     * Only camera and speaker are checked, so the microphone and any unknown id report false.
     */
    public boolean isDisabled(int id){
        switch (id) {
            case CAMERA_BUTTON_ID:
                return mCameraButton.isDisabled();
            case SPEAKER_BUTTON_ID:
                return mSpeaker.isDisabled();
        }
        return false;
    }

    public void setVisible(boolean isVisible){
        // Only the inflated root is toggled; the footer view's own visibility is left as is.
        mConferenceFooterRoot.setVisibility(isVisible ? View.VISIBLE : GONE);
    }

    @Override
    public void setSettingsMoreBackground(CallState callState) {
        // While connecting, the more button shows a disabled icon and has no listener, so taps on
        // it do nothing until another state is passed in.
        if(callState == CallState.CONNECTION){
            mMoreSettings.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_more_horiz_disable));
            mMoreSettings.setOnClickListener(null);
        } else {
            mMoreSettings.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_more_horiz));
            mMoreSettings.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Every click, even on an inactive or blocked button, first plays the click animation and
        // an 80 ms vibration when the device has a vibrator.
        view.startAnimation(AnimationUtils.loadAnimation(VCEngine.appInfo().getAppCtx(), R.anim.conf_button_click));
        Vibrator vibrator = (Vibrator) VCEngine.appInfo().getAppCtx().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(80, 60));
            } else {
                vibrator.vibrate(80);
            }
        }
        // The chat-tagged view is handled before the cast below, so it need not be a
        // ConferenceButton; any other view routed here must be one, or the cast throws
        // ClassCastException.
        String buttonTag = (String) view.getTag();

        if (buttonTag != null && buttonTag.equalsIgnoreCase(getResources().getString(R.string.tag_chat))) {
            EventBus.getDefault().post(new EventConferenceButtonClick(EventConferenceButtonClick.ACTION_OPEN_CHAT));
            return;
        }

        ConferenceButton conferenceButton = (ConferenceButton) view;
        if (!conferenceButton.isButtonActive()) {
            AppLogger.i("TvCustomCallFooter", "Button is inactive, click vent couldn't be performed");
            return;
        }
        // Unlike camera and speaker, the microphone icon is not flipped here; that is left to
        // whoever handles the event. Without an audio manager or an input device, only a toast is
        // shown.
        if (conferenceButton.getId() == R.id.mic) {
            if(mMicButton.isBlocked()){
                return;
            }
            if (CallAbsPresenter.getAudioManager() != null && CallAbsPresenter.getAudioManager().HasInputDevices()) {
                EventBus.getDefault().post(new EventConferenceButtonClick(EventConferenceButtonClick.ACTION_TYPE_SWITCH_MICROPHONE_STATE));
            } else {
                AlertGenerator.showToast(R.string.this_action_is_not_available_now);
            }
        } else if (conferenceButton.getId() == R.id.cam) {
            if(mCameraButton.isBlocked()){
                return;
            }
            // With camera permission denied, the click only asks for permission and leaves icon
            // and camera state untouched. Otherwise the icon flips before the event is posted.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                EventBus.getDefault().post(new EventRequestCameraPermission());
            }else {
                conferenceButton.updateIconState();
                EventBus.getDefault().post(new EventConferenceButtonClick(EventConferenceButtonClick.ACTION_TYPE_SWITCH_CAMERA_STATE));
            }
        } else if (conferenceButton.getId() == R.id.speaker) {
            // The speaker has no blocked check; it needs only an audio manager with an output
            // device.
            if (CallAbsPresenter.getAudioManager() == null || !CallAbsPresenter.getAudioManager().HasOutputDevices()) {
                AlertGenerator.showToast(R.string.this_action_is_not_available_now);
            }else {
                mSpeaker.updateIconState();
                EventBus.getDefault().post(new EventConferenceButtonClick(EventConferenceButtonClick.ACTION_SPEAKER_BTN_PRESSED));
            }
        } else if (conferenceButton.getId() == R.id.hangup) {
            EventBus.getDefault().post(new EventConferenceButtonClick(EventConferenceButtonClick.ACTION_TYPE_HANGUP_BTN_PRESSED));
        } else if (conferenceButton.getId() == R.id.settings_btn) {
            EventBus.getDefault().post(new EventConferenceButtonClick(EventConferenceButtonClick.ACTION_OPEN_SETTINGS));
        }
    }

    /**
     * Blocking makes onClick return early for the microphone; the recorder is muted with the
     * server given as the cause.
     */
    public void disableSendSound() {
        mMicButton.blockButton();
        PrilavelAudioManager.Instance().MuteRecorder(true, DeviceConfig.DeviceChangingCause.SERVER);
    }

    public void disableSendVideo() {
        mCameraButton.blockButton();
        VideoDeviceManager.Instance().SetVideoEnabled(false, DeviceConfig.DeviceChangingCause.SERVER);
    }

    @Override
    public ConferenceButton getButton(int id) {
        ConferenceButton result = null;
        switch (id) {
            case MIC_BUTTON_ID:
                result = mMicButton;
                break;
            case CAMERA_BUTTON_ID:
                result = mCameraButton;
                break;
            case SPEAKER_BUTTON_ID:
                result = mSpeaker;
                break;
        }
        return result;
    }
}
