/*
 * Drives the call screen from the engine's conference call state. At construction it subscribes to
 * the default EventBus and applies the current state once. After that, each state change either
 * picks which call fragment to show or signals that the call should finish. Entering the placing,
 * receiving or conference state reads the camera and microphone permissions and, on the first such
 * entry only, pushes the SDK's default mic, camera, speaker and audio-device choices into the
 * audio and video device managers. Permission results forwarded from the host update the same
 * flags, and observers get the fragment type, the finish signal and the still-denied permissions
 * through LiveData.
 */
package com.prilavel.sdk.presentation.viewmodels;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.prilavel.sdk.PrilaVelSDK;
import com.prilavel.sdk.domain.models.AudioDeviceInfo;
import com.vc.data.conference.ParticipantsStorage;
import com.vc.data.enums.CallFragmentType;
import com.vc.data.enums.CallState;
import com.vc.events.EventConferenceFinish;
import com.vc.events.EventConferenceStateChanged;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallViewModel extends AndroidViewModel {

    private final static String TAG = CallViewModel.class.getSimpleName();
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    /**
     * onRequestPermissionsResult acts only on results carrying this request code and ignores every
     * other code, so the host must use it when it asks for permissions.
     */
    public static final int REPEATED_AUDIO_REQUEST = 5533;

    /**
     * Filled only by getPermissionsList; the private mutable holder is exposed read-only through
     * the public field below, as with the other LiveData pairs.
     */
    private final MutableLiveData<List<String>> _permissionsList = new MutableLiveData<>();
    public final LiveData<List<String>> permissionsList = _permissionsList;

    /**
     * Cached permission results, false until firstCheckPermissions or a granted result updates
     * them.
     */
    private boolean cameraAllowed = false;
    private boolean audioAllowed = false;
    /**
     * Gate that lets setupMediaDevices apply the SDK defaults just once per view model, so going
     * from RECEIVE_CALL to CONFERENCE does not reset the devices again.
     */
    private boolean prepareDevicesOnce = true;
    /**
     * Last state handled; the event handler compares against it so repeated events with the same
     * state do nothing, and checkCurrentState overwrites this initial value in the constructor.
     */
    private CallState callState = CallState.CONNECTION;

    private final MutableLiveData<CallFragmentType> _fragmentType = new MutableLiveData<>();
    public final LiveData<CallFragmentType> fragmentType = _fragmentType;

    /**
     * Carries Unit because only the arrival of a value matters to observers.
     */
    private final MutableLiveData<Unit> _shouldFinishCall = new MutableLiveData<>();
    public final LiveData<Unit> shouldFinishCall = _shouldFinishCall;

    public CallViewModel(@NonNull Application application) {
        super(application);
        // Registration comes first, so a sticky state event already on the bus can reach this view
        // model; checkCurrentState then handles the engine's state directly, and the once-flag
        // stops device setup from repeating if both ran.
        register();
        checkCurrentState();
    }

    /**
     * True only when the record permission is granted and the SDK default has the mic on;
     * updateAudioPermission uses it to choose the recorder mute.
     */
    public boolean isAudioEnabled() {
        return audioAllowed && PrilaVelSDK.getAudioDeviceController().isMicEnabledByDefault();
    }

    public boolean isCameraEnabled() {
        return cameraAllowed && PrilaVelSDK.getVideoDeviceController().isCameraEnabledByDefault();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        unregister();
    }

    private void register() {
        // The check keeps registration idempotent, since EventBus rejects a subscriber registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sticky, so a state change posted before registration is still delivered; the event itself
     * carries nothing used and the state is read fresh below.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventConferenceStateChanged eventConferenceStateChanged) {
        AppLogger.d(TAG, "EventConferenceStateChanged");
        CallState callState = VCEngine.getManagers().getAppLogic().getConferenceManager().getCallState();

        // Refreshes the app-state notification unless this view model is already in CONFERENCE,
        // the new state is PLACE_CALL, or the conference manager reports isReceiveFakeCall.
        if (this.callState != CallState.CONFERENCE && callState != CallState.PLACE_CALL &&
                !VCEngine.getManagers().getAppLogic().getConferenceManager().isReceiveFakeCall()) {
            VCEngine.getManagers().getData().getNotificationsStorage().updateAppStateNotify();
        }

        // Only real transitions reach handleCallState, so duplicate events neither repost the
        // fragment type nor re-run finishCall.
        if (callState != this.callState) {
            Log.d("TAG", "Change call state to " + callState.name());
            this.callState = callState;
            handleCallState(callState);
        }
        // Removing the sticky event after handling keeps a later registration from replaying a
        // stale state; new instances read the current state in checkCurrentState instead.
        EventBus.getDefault().removeStickyEvent(eventConferenceStateChanged);
    }

    /**
     * IDLE finishes the call; PLACE_CALL, RECEIVE_CALL and CONFERENCE set up devices before
     * posting the matching fragment type; CONNECTION posts nothing, so the fragment already shown
     * stays.
     */
    private void handleCallState(CallState callState) {
        switch (callState) {
            case IDLE:
                finishCall();
                break;
            case PLACE_CALL:
                prepareDeviceManagers();
                _fragmentType.postValue(CallFragmentType.PLACE_CALL);
                break;
            case RECEIVE_CALL:
                prepareDeviceManagers();
                _fragmentType.postValue(CallFragmentType.RECEIVE_CALL);
                break;
            case CONNECTION:
                break;
            case CONFERENCE:
                prepareDeviceManagers();
                _fragmentType.postValue(CallFragmentType.CONFERENCE_GL_VIEW);
                break;

            default:
                break;
        }

    }

    /**
     * Permissions are read first because setupMediaDevices builds its mute and enable values from
     * audioAllowed and cameraAllowed.
     */
    private void prepareDeviceManagers() {
        firstCheckPermissions();
        setupMediaDevices();
    }

    /**
     * Example: mic default on but RECORD_AUDIO denied gives micMuted = !(true && false) = true;
     * camera default on and granted gives videoEnabled true. The speaker follows only its default,
     * and an audio pair is set only when the controller returns a default device.
     */
    private void setupMediaDevices() {
        if (prepareDevicesOnce) {
            prepareDevicesOnce = false;
            //audio
            boolean micMuted = !(PrilaVelSDK.getAudioDeviceController().isMicEnabledByDefault() && audioAllowed);
            PrilavelAudioManager.Instance().RecordPermissionGranted(audioAllowed);
            PrilavelAudioManager.Instance().MuteRecorder(micMuted, DeviceConfig.DeviceChangingCause.START);
            //video
            boolean videoEnabled = PrilaVelSDK.getVideoDeviceController().isCameraEnabledByDefault() && cameraAllowed;
            VideoDeviceManager.Instance().SetCameraPermission(cameraAllowed);
            VideoDeviceManager.Instance().SetVideoEnabled(videoEnabled, DeviceConfig.DeviceChangingCause.START);
            //speaker
            boolean speakerMuted = !PrilaVelSDK.getAudioDeviceController().isSpeakerEnabledByDefault();
            PrilavelAudioManager.Instance().MutePlayer(speakerMuted, DeviceConfig.DeviceChangingCause.START);
            //device
            AudioDeviceInfo defaultDevice = PrilaVelSDK.getAudioDeviceController().getDefaultAudioDevice();
            if (defaultDevice != null) {
                PrilavelAudioManager.Instance().SetAudioPair(defaultDevice.getAudioDevicePair(), DeviceConfig.DeviceChangingCause.START);
            }
        }
    }

    /**
     * Assigns callState without comparing, so a first event with this same state is skipped later;
     * IDLE is not handled here, so a view model created with no call running does not post the
     * finish signal at once.
     */
    private void checkCurrentState() {
        CallState callStateNew = VCEngine.getManagers().getAppLogic().getConferenceManager().getCallState();
        callState = callStateNew;
        if (callStateNew != CallState.IDLE) {
            handleCallState(callState);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventConferenceFinish eventConferenceFinish) {
        // Runs the same cleanup as the IDLE state whatever callState holds, so a call ending both
        // ways runs finishCall twice.
        finishCall();
    }

    private void finishCall() {
        ParticipantsStorage.INSTANCE.clear();
        VideoDeviceManager.Instance().SetFlash(false);
        VCEngine.getManagers().getAppLogic().getConferenceManager().cancelDelayedCallRunnable();
        VCEngine.appInfo().getGuiHelper().getOverlayViewManager().hideConferenceOverlayView();
        // Posted last, after participants, flash, the delayed call runnable and the overlay are
        // dealt with, so observers closing the screen see that cleanup done.
        _shouldFinishCall.postValue(Unit.INSTANCE);
    }

    public void forceFinishCall() {
        // Does nothing when the conference manager is already idle.
        if (!VCEngine.getManagers().getAppLogic().getConferenceManager().isIdle()) {
            VCEngine.getManagers().getAppLogic().getConferenceManager().finishCall(true, false);
        }
    }

    private void firstCheckPermissions() {
        updateCameraPermission();
        updateAudioPermission();
    }

    public void getPermissionsList() {
        // Nothing is posted unless the conference manager asks for a permission check; when both
        // permissions are granted an empty list is posted, and audio is listed before camera.
        if (PrilaVelSDK.getConferenceManager().isNeedCheckPermission()) {
            List<String> permissionsList = new ArrayList<>();

            if (isPermissionDenied(RECORD_AUDIO)) {
                permissionsList.add(RECORD_AUDIO);
            }

            if (isPermissionDenied(CAMERA)) {
                permissionsList.add(CAMERA);
            }

            _permissionsList.postValue(permissionsList);
        }
    }


    /**
     * Empty arrays, as from a cancelled request, return at once. Only granted entries act: for
     * [RECORD_AUDIO, CAMERA] with [GRANTED, DENIED], only updateAudioPermission runs, and a denial
     * leaves the cached flags untouched.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (permissions.length == 0 || grantResults.length == 0) {
            return;
        }

        if (requestCode == REPEATED_AUDIO_REQUEST) {
            for (int index = 0; index < grantResults.length; ++index) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[index].equals(RECORD_AUDIO)) {
                        updateAudioPermission();
                    } else if (permissions[index].equals(CAMERA)) {
                        updateCameraPermission();
                    }
                }
            }
        }
    }

    private void updateCameraPermission() {
        boolean wasCameraAllowed = cameraAllowed;
        // Re-reads the permission each time and always hands the result to the video manager,
        // whether or not it changed.
        cameraAllowed = isPermissionGranted(CAMERA);
        AppLogger.d(TAG, "cameraAllowed " + cameraAllowed);
        VideoDeviceManager.Instance().SetCameraPermission(cameraAllowed);
        // Video is set from the permission and the camera-by-default setting only when the
        // permission changes.
        if (wasCameraAllowed != cameraAllowed) {
            // Example: permission going from false to true with the camera default on gives
            // SetVideoEnabled(true); with the default off, video stays disabled.
            VideoDeviceManager.Instance().SetVideoEnabled(isCameraEnabled(), DeviceConfig.DeviceChangingCause.START);
        }
    }

    private void updateAudioPermission() {
        boolean wasAudioAllowed = audioAllowed;
        audioAllowed = isPermissionGranted(RECORD_AUDIO);
        AppLogger.d(TAG, "audioAllowed " + audioAllowed);
        PrilavelAudioManager.Instance().RecordPermissionGranted(audioAllowed);
        // The recorder mute is set from the permission and the mic-by-default setting only when
        // the permission changes.
        if (wasAudioAllowed != audioAllowed) {
            // Example: permission newly granted with the mic default off gives MuteRecorder(true),
            // so the mic stays muted.
            PrilavelAudioManager.Instance().MuteRecorder(!isAudioEnabled(), DeviceConfig.DeviceChangingCause.START);
        }
    }

    private boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(getApplication(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean isPermissionDenied(String permission) {
        return ContextCompat.checkSelfPermission(getApplication(), permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * These getters return the cached flags, which change only through the update methods, not
     * when the system permission itself changes.
     */
    public boolean getAudioAllowed() {
        return audioAllowed;
    }

    public boolean getCameraAllowed() {
        return cameraAllowed;
    }

}
