/*
 * Central audio controller for calls: it keeps the call, ringing and mute state, picks which
 * input/output device pair is active, chooses echo cancellation and plays the preloaded tones.
 * Public methods and EventBus handlers pass their arguments to native Queue* functions, with
 * change causes turned into ordinals. The *Private methods that take the same arguments turn those
 * ordinals back into causes with FromInt and change the shared state. Register must run before
 * use: it subscribes to EventBus, creates the SCO receiver that the ringing and pair code
 * dereferences, and loads the WAV tones. Unregister undoes these steps. mSessionStarted, mRinging
 * and mSoundPlaying together decide whether a selected pair is applied to hardware or an active
 * pair may be released.
 */
package com.vc.hwlib.audio;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;

import androidx.preference.PreferenceManager;

import com.prilavel.media.R;
import com.vc.data.AudioDeviceConstants;
import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.HeadsetType;
import com.vc.data.enums.Oboe;
import com.vc.events.AsyncEvent;
import com.vc.events.EventAppStateChanged;
import com.vc.events.EventAudioCallStateChanged;
import com.vc.events.EventAudioDeviceListChanged;
import com.vc.events.EventAudioDeviceState;
import com.vc.events.EventAudioPairChanged;
import com.vc.events.EventAudioPairSelected;
import com.vc.events.EventAudioState;
import com.vc.events.EventCmdChangeAudioDevice;
import com.vc.events.EventCmdSetAudioDeviceState;
import com.vc.events.EventEchoTestResult;
import com.vc.events.EventEnableNotificationSounds;
import com.vc.events.EventLoginNotify;
import com.vc.events.EventPhoneStateChanged;
import com.vc.events.EventUVCFoundUSBMic;
import com.vc.events.EventVideoManagerState;
import com.vc.events.conference.EventUpdateRinging;
import com.vc.events.system.EventAudioRecordGranted;
import com.vc.interfaces.IVibrationManager;
import com.vc.jnilib.SendStatesToJniHelper;
import com.vc.jnilib.callbacks.LoginCallback;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.log.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Process-wide singleton from Instance(). The constructor only builds the device manager. Event
 * subscriptions, the SCO receiver and the stored tones exist only between Register and Unregister.
 */
public class PrilavelAudioManager {
    private static final String TAG = "PrilavelAudioManager(oboe)";

    /**
     * Echo cancellation preference values. AUTO lets the active pair's devices decide, ALWAYS_ON
     * forces it on and ALWAYS_OFF forces it off. The FORCE_AEC preset overrides all three to
     * ALWAYS_ON.
     */
    public static final int ECHO_CANCELLATION_SETTING_AUTO = 0;
    public static final int ECHO_CANCELLATION_SETTING_ALWAYS_ON = 1;
    public static final int ECHO_CANCELLATION_SETTING_ALWAYS_OFF = 2;

    private final AudioManager mAudioManager;
    private final AudioDevicesManager mADevManager;
    /**
     * Null until Register runs. StartRingingPrivate, ApplyAudioPairPrivate and
     * ClearActiveAudioPair call it without a null check.
     */
    private SCOStateReceiver mSCOStateReceiver;
    /**
     * Together with mRinging and mSoundPlaying this flag makes up HasSomeAudioWork. It is set only
     * in StartSessionPrivate and cleared only in StopSessionPrivate.
     */
    private boolean mSessionStarted = false;
    private boolean mRinging = false;
    private boolean mIncoming = false;
    private boolean mSoundPlaying = false;
    private boolean mEchoTestStarted = false;
    /**
     * When false, the recorder is reported as muted in every state event, whatever mMuteRecorder
     * holds.
     */
    private boolean mPermissionGranted = false;
    private boolean mAudioCall = false;
    private boolean mFaceProximity = false;
    private boolean mNotificationPolicyAccess = false;
    /**
     * Set from the phone-state path. While true, an incoming ring sets mRinging but returns before
     * vibrating or playing the ring tone.
     */
    private boolean mOtherAppCalling = false;

    private final boolean mDebugAudio = VCEngine.getConfig().isDebugAudio;

    /**
     * Updated only by AudioBroadcastListener from ringer broadcasts and read by GetRingerMode. It
     * is atomic because the broadcast callback writes it separately from the readers. It reads
     * NORMAL until the first broadcast arrives.
     */
    private final AtomicInteger mRingerModeHolder = new AtomicInteger(AudioManager.RINGER_MODE_NORMAL);

    /**
     * The echo canceller state last computed by UpdateEchoCancellationMode. SetEchoModePrivate
     * passes it to JNI as a boolean.
     */
    public enum EcmState {
        ECM_OFF,
        ECM_ON
    }

    private static PrilavelAudioManager s_Instance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards. There is no
     * locking, so the first call must not race with another thread.
     */
    public static PrilavelAudioManager Instance() {
        if (s_Instance == null) {
            s_Instance = new PrilavelAudioManager();
        }
        return s_Instance;
    }

    /**
     * Logs only when isDebugAudio was set in the engine config at the time the manager was built.
     */
    private void DebugMessage(String msg) {
        if (mDebugAudio) {
            AppLogger.i(TAG, msg);
        }
    }

    /**
     * Reads every WAVFiles resource into a byte array sized by available() and passes it to native
     * StoreWAVFile, keyed by resource id. A missing resource or a read error is logged, and only
     * that tone is skipped.
     */
    private void ReserveSignals() {
        byte[] buffer;
        for (WAVFiles wavfile : WAVFiles.values()) {
            try (InputStream in_s = VCEngine.appInfo().getAppCtx().getResources().openRawResource(wavfile.GetResId())) {
                buffer = new byte[in_s.available()];
                in_s.read(buffer);
                StoreWAVFile(wavfile.GetResId(), buffer);
            } catch (Resources.NotFoundException e) {
                AppLogger.e(TAG, wavfile + " not found!");
            } catch (IOException e) {
                AppLogger.e(TAG, "Error while reading " + wavfile);
            }
        }
    }

    /**
     * Reads the Android TV mode flag once and passes it, with the system AudioManager and a fresh
     * DevicesListEventListener, to the device manager.
     */
    PrilavelAudioManager() {
        boolean isATV = ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx());

        mAudioManager = (AudioManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.AUDIO_SERVICE);
        mADevManager = new AudioDevicesManager(mAudioManager, new DevicesListEventListener(), isATV);
    }

    /**
     * Order of setup: EventBus subscription, SCO receiver, default echo offset from the device
     * preset, tone preload, then the device callback. The broadcast receiver is created only if
     * none exists yet, so calling Register twice does not register it twice.
     */
    private void Register(AudioDevicesList adlist) {
        EventBus.getDefault().register(this);
        mSCOStateReceiver = new SCOStateReceiver(new PrilavelAudioManager.SCOStateListener());
        mSCOStateReceiver.Register();
        mEchoOffset = VCEngine.getDevPreset().ECHO_OFFSET;
        ReserveSignals();
        if (mAudioBcastReceiver == null) {
            mAudioBcastReceiver = new AudioBroadcastReceiver();
            mAudioBcastReceiver.register(new AudioBroadcastListener());
        }
        mADevManager.registerAudioDeviceCallback(adlist);
    }

    /**
     * Undoes Register. The tones are dropped through StoreWAVFile, and the broadcast receiver is
     * nulled so that a later Register creates a new one.
     */
    private void Unregister() {
        mSCOStateReceiver.Unregister();
        StoreWAVFile(-1, null);
        mADevManager.unregisterAudioDeviceCallback();
        EventBus.getDefault().unregister(this);
        if (mAudioBcastReceiver != null) {
            mAudioBcastReceiver.unregister();
            mAudioBcastReceiver = null;
        }
    }

    /**
     * Sticky, so the last posted phone state is delivered right when Register subscribes. It ends
     * up in PhoneStateChangedPrivate.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(EventPhoneStateChanged etc) {
        QueuePhoneStateChanged(etc.InCall);
    }

    @Subscribe
    public void onEventMainThread(EventAudioCallStateChanged acse) {
        QueueSetAudioCall(acse.AudioCall, acse.ProximityChanged, acse.Cause.ordinal());
    }

    /**
     * Runs on the main thread. Only the video-enabled flag is forwarded to the queue whose Java
     * logic is CheckVideoStatePrivate.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVideoManagerState evms) {
        EventBus.getDefault().removeStickyEvent(this);
        QueueCheckVideoState(evms.VideoEnabled);
    }
    
    /**
     * Only the side named by the event is updated; the pair is then looked up from both remembered
     * ids. For example, input id "3" with a remembered output of 5 looks up pair (3, 5). If no
     * pair matches, nothing is applied, but the new id is still kept.
     */
    @Subscribe
    public void onEventMainThread(EventCmdChangeAudioDevice edc) {
        try {
            // The id is parsed before any field is written, so a non-numeric id is logged and
            // leaves both remembered ids unchanged.
            final int devid = Integer.parseInt(edc.id);
            if (edc.input) {
                mLastInputId = devid;
            } else {
                mLastOutputId = devid;
            }
            AudioDevicePair adp = mADevManager.findDevicePair(mLastInputId, mLastOutputId);
            if (adp != null) {
                SetAudioPair(adp, edc.cause);
            }
        } catch (NumberFormatException e) {
            AppLogger.e(TAG, "Wrong devId - " + edc.id);
        }
    }

    /**
     * Sends input events to MuteRecorder and output events to MutePlayer, passing the event's own
     * mute value and cause.
     */
    @Subscribe
    public void onEventMainThread(EventCmdSetAudioDeviceState ecsads) {
        if (ecsads.input) {
            MuteRecorder(ecsads.mute, ecsads.cause);
        } else {
            MutePlayer(ecsads.mute, ecsads.cause);
        }
    }

    @Subscribe
    public void onEventMainThread(EventUVCFoundUSBMic euvcfum) {
        mADevManager.CheckUSBDeviceApplicability(euvcfum.Device);
    }

    /**
     * Always stops the connecting tone. In a peer-to-peer call outside the SDK build, it plays the
     * wait tone from the start. The tone loops unless the ringing target is this user's own id.
     * The sticky event is removed only in that branch; otherwise it stays for later subscribers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventUpdateRinging eur) {
        AppLogger.d(TAG, "EventUpdateRinging");
        StopSound(R.raw.connecting);
        if (VCEngine.getManagers().getAppLogic().getConferenceManager().isP2PCall() && ! VCEngine.getConfig().isSDK) {
            PlaySound(R.raw.wait, !eur.To.equals(MyProfile.getMyRealId()), true);
            EventBus.getDefault().removeStickyEvent(eur);
        }
    }

    public boolean HasInputDevices() {
        return mADevManager.hasInputDevices();
    }

    public boolean HasOutputDevices() {
        return mADevManager.hasOutputDevices();
    }
    
    /**
     * Returns false when there is no active pair or the active pair has no output device.
     */
    public boolean IsCurrentPlayerEmbedded() {
        AudioDevicePair pair = mADevManager.getActivePair();
        AudioDeviceDescriptor d = null;
        if (pair != null) {
            d = pair.GetOutputDevice();
        }
        if (d == null){
            return false;
        }
        return d.isEmbedded();
    }
    
    @Deprecated(forRemoval = true)
    public List<AudioDevicePair> GetAudioDevicePairs() {
        return mADevManager.getDevicePairs();
    }

    @Deprecated(forRemoval = true)
    public AudioDevicePair GetCurrentAudioPair() {
        return mADevManager.getSelectedPair();
    }

    private boolean mMutePlayer = false;
    private boolean mMuteRecorder = false;
    private AudioFocus mFocusControl = null;
    private AudioBroadcastReceiver mAudioBcastReceiver = null;

    /**
     * Returns the last broadcast ringer mode, not a live query of AudioManager.
     */
    public int GetRingerMode() {
        return mRingerModeHolder.get();
    }
    
    public boolean DefineIfSilentModeSetting() {
        return GetRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    public void RecordPermissionGranted(final boolean granted) {
        QueuePermissionGranted(granted);
    }

    /**
     * This method and the mute methods below flatten the cause to its ordinal for the native
     * queue. The two Switch variants always use the USER cause.
     */
    public void SetAudioPair(AudioDevicePair apair, DeviceConfig.DeviceChangingCause cause) {
        QueueSelectAudioPair(apair, cause.ordinal());
    }

    public void MuteRecorder(boolean value, DeviceConfig.DeviceChangingCause cause) {
        QueueMuteAudio(false, value, cause.ordinal());
    }

    public void MutePlayer(boolean value, DeviceConfig.DeviceChangingCause cause) {
        QueueMuteAudio(true, value, cause.ordinal());
    }

    public void MuteRecorderSwitch() {
        QueueMuteAudioSwitch(false, DeviceConfig.DeviceChangingCause.USER.ordinal());
    }

    public void MutePlayerSwitch() {
        QueueMuteAudioSwitch(true, DeviceConfig.DeviceChangingCause.USER.ordinal());
    }

    public void BroadcastMuteState() {
        QueueBroadcastMuteState();
    }

    public void SetFaceProximity(final boolean isCloseToFace) {
        QueueSetFaceProximity(isCloseToFace);
    }

    public void SetEchoCancellerMode(int mode) {
        QueueSetEchoCancellerMode(mode);
    }

    public void RequestAudioState() {
        QueueRequestAudioState();
    }
    
    public void StartAudioSession() {
        QueueStartStopSession(true);
    }

    /**
     * Ringing is stopped at once on this thread; only the session stop itself is queued.
     */
    public void StopAudioSession() {
        StopRinging();
        QueueStartStopSession(false);
    }

    public void RestartAudioSession() {
        QueueRestartAudioSession();
    }
    
    /**
     * Does nothing when no session is running. Otherwise it goes through the public methods, so
     * the stop and start are queued and not run inline.
     */
    private void RestartAudioSessionPrivate() {
        if (mSessionStarted) {
            StopAudioSession();
            StartAudioSession();
        }
    }

    /**
     * mEchoTestPair is cleared by FinishEchoTest. mLastUsedPair is recorded when the phone comes
     * close to the face during a session and is cleared by FinishEchoTest.
     */
    private AudioDevicePair mEchoTestPair;
    private AudioDevicePair mLastUsedPair;

    private void RunEchoTestPrivate(AudioDevicePair devpair) {
    }

    /**
     * Tests the selected pair (GetCurrentAudioPair returns the selected pair, not the active one).
     */
    public void RunEchoTest() {
        QueueEchoTest(GetCurrentAudioPair());
    }

    public void RunEchoTest(AudioDevicePair devpair) {
        QueueEchoTest(devpair);
    }

    /**
     * The result event is built first, so it still holds the tested pair after the field is
     * cleared. The result is stored on the pair only when there is no error and the pair is
     * non-null. The session is then stopped and the test state reset before the event is posted.
     */
    private void FinishEchoTest(final int result, final int offset) {
        EventEchoTestResult eetr = new EventEchoTestResult(mEchoTestPair, result, offset);
        if (eetr.Error || mEchoTestPair == null) {
            DebugMessage("Echotest failed!");
        } else {
            mEchoTestPair.SetEchoTestResult(eetr.Result, offset);
        }
        if (mLastUsedPair != null) {
            mLastUsedPair = null;
        }
        StopSessionPrivate();
        mEchoTestPair = null;
        mEchoTestStarted = false;
        EventBus.getDefault().post(eetr);
    }

    /**
     * Turns the raw result into Oboe.Result, tells the pair which direction failed, then rescans
     * connected devices. The current pair is restarted only if that pair still exists after the
     * rescan and the error was ErrorDisconnected.
     */
    private void OnOboeDeviceError(boolean is_input, int result, AudioDevicePair pcpp) {
        if (pcpp == null) {
            AppLogger.e(TAG, "Oboe error without AudioPair specified!");
            return;
        }

        Oboe.Result oboe_result = Oboe.Result.FromInt(result);

        pcpp.OnError(is_input, oboe_result);
        mADevManager.checkConnectedDevices(false);
        if (mADevManager.hasAudioDevicePair(pcpp) && oboe_result == Oboe.Result.ErrorDisconnected) {
            RestartCurrentPair();
        }
    }

    /**
     * Has no effect outside a session, because mFocusControl exists only between
     * StartSessionPrivate and StopSessionPrivate.
     */
    private void OnAudioFocusRequest(AudioDevicePair pcpp) {

        if (pcpp == null) {
            AppLogger.e(TAG, "Oboe error without AudioPair specified!");
            return;
        }

        if (mFocusControl != null) {
            mFocusControl.requestAudioFocus(pcpp.GetInputStream());
        }
    }

    private IVibrationManager GetVibrationManager() {
        return VCEngine.getManagers().getHardware().getVibrationManager();
    }

    @Subscribe(sticky = true)
    public void OnEventLoginNotify(EventLoginNotify eln) {
        LoginCallback.LoginResult lresult = eln.LoginResult;
        if (lresult == LoginCallback.LoginResult.USER_LOGGEDIN_OK) {
        }
    }

    /**
     * Plays the ready tone once (no loop, fromstart false).
     */
    public void StartGoblin(){
        PlaySound(R.raw.ready_goblin, false, false);
    }

    /**
     * The vibrate decision uses the mode read before any change. Every mode other than NORMAL or
     * SILENT is switched to NORMAL so the ring is heard, which works only with notification-policy
     * access. SILENT stays silent. For example, VIBRATE becomes NORMAL and the RING vibration
     * pattern starts.
     */
    private void PrepareRinging() {
        int ringerMode = mAudioManager.getRingerMode();
        mStoredRingerMode = ringerMode;

        boolean vibrate = ringerMode == AudioManager.RINGER_MODE_VIBRATE;

        if (ringerMode != AudioManager.RINGER_MODE_NORMAL && ringerMode != AudioManager.RINGER_MODE_SILENT) {
            SetRingerMode(AudioManager.RINGER_MODE_NORMAL);
        }

        if (vibrate) {
            GetVibrationManager().vibrate(IVibrationManager.VibrationType.RING);
        }
    }

    public void StartRinging(boolean incoming, boolean audio_call) {
        QueueStartRinging(incoming, audio_call);
    }

    /**
     * Ignored while a session runs or a ring is already in progress. The selected pair is read
     * before setDefaultPair, so an outgoing call re-applies the choice that was made earlier. If
     * no default pair can be set, both native pairs are cleared and nothing is applied. An
     * incoming call plays on the notification pair with the ring tone looping; an outgoing call
     * plays the connecting tone once.
     */
    private void StartRingingPrivate(boolean incoming, boolean audio_call) {
        if (mSessionStarted || mRinging) {
            return;
        }

        mAudioCall = audio_call;
        mADevManager.setAudioCall(audio_call);
        // Unmutes the player and keeps the recorder state. No device-state event is posted,
        // because is_from_user is false.
        UpdateMuteState(mMuteRecorder, false, DeviceConfig.DeviceChangingCause.START, false);
        // Set before the pair logic below, so HasSomeAudioWork is already true when
        // AudioPairSelectedPrivate applies the pair.
        mRinging = true;
        mIncoming = incoming;

        AudioDevicePair active_pair = mADevManager.getSelectedPair();
        mSCOStateReceiver.Clear();
        changeNotificationSoundEnabled(false);
        if (!mADevManager.setDefaultPair()) {
            active_pair = null;
            ApplyConferenceAudioPair(null, false);
            ApplySoundPair(null);
        }
        if (incoming) {
            if (mOtherAppCalling) {
                return;
            }
            PrepareRinging();
            ApplySoundPair(mADevManager.getNotificationPair());
        } else {
            if (active_pair != null) {
                AudioPairSelectedPrivate(active_pair, DeviceConfig.DeviceChangingCause.START.ordinal());
            }
        }
        PlaySound(incoming ? R.raw.ring : R.raw.connecting, incoming, true);
        RequestAudioState();
    }

    public void PlayVideoStartedSound() {
        PlaySound(R.raw.video_call_start, false, false);
    }

    /**
     * Has no guard, so every call stops all three call tones and the vibration and re-enables
     * notification sounds, even when nothing was ringing.
     */
    public void StopRinging() {
        StopSound(R.raw.wait);
        StopSound(R.raw.ring);
        StopSound(R.raw.connecting);       
        GetVibrationManager().stopVibrate();
        mRinging = false;
        changeNotificationSoundEnabled(true);
    }

    private void RefreshAudioDevicesPrivate() {
        mADevManager.checkDisconnectedDevices();
    }

    /**
     * Needs mFocusControl to be non-null; StartSessionPrivate creates it right before calling
     * here. A null pair returns false, so no EventAudioPairChanged is posted for the session.
     */
    private boolean PrepareDevices(AudioDevicePair apair) {
        if (apair == null) {
            return false;
        }

        mFocusControl.requestAudioFocus(apair.GetVariant().inputStream);
        StartStopAudioDevice(true, true, mPermissionGranted);

        return true;
    }

    /**
     * The offset comes from the saved preference, falling back to the device preset. When ECM is
     * on and the pair passed its echo test (GDR_OK), the pair's measured offset replaces it.
     */
    private void InitAudio(AudioDevicePair apair) {
        AudioConfig.getInstance();
        int echo_mode = VCEngine.getManagers().getData().getPreferenceHolder().getEchoCancellationMode();

        mEchoOffset = PreferenceManager.getDefaultSharedPreferences(VCEngine.appInfo().getAppCtx())
                .getInt(VCEngine.appInfo().getAppCtx().getString(R.string.pr_audio_echo_tune_setting),
                        VCEngine.getDevPreset().ECHO_OFFSET);

        // mEcmState here still holds the value from the previous pair, because SetEchoModePrivate
        // recomputes it only on the next line.
        if (mEcmState == EcmState.ECM_ON) {
            if (apair.GetEchoTestResult() == AudioDevicePair.EchoTestResult.GDR_OK) {
                mEchoOffset = apair.GetEchoTestOffset();
                AppLogger.i(TAG, "Set echo cancellation offset " + mEchoOffset);
            }
        }
        SetEchoModePrivate(apair, echo_mode);
        VCEngine.getManagers().getAppLogic().getJniManager().AudioEchoTune(mEchoOffset);
    }

    private void SetEchoCancellerModePrivate(int val) {
        SetEchoModePrivate(mADevManager.getSelectedPair(), val);
    }

    /**
     * Recomputes only when the preference changes or is AUTO, since AUTO depends on the pair.
     * mEcmPreference starts at -1, so the first call always recomputes. The current state is
     * pushed to JNI even when nothing changed. Example: ALWAYS_OFF with FORCE_AEC is stored as
     * ALWAYS_ON and logged.
     */
    private void SetEchoModePrivate(AudioDevicePair apair, int pref) {
        if (mEcmPreference != pref || pref == ECHO_CANCELLATION_SETTING_AUTO) {
            mEcmPreference = pref;
            if (VCEngine.getDevPreset().FORCE_AEC) {
                mEcmPreference = ECHO_CANCELLATION_SETTING_ALWAYS_ON;
                if (pref == ECHO_CANCELLATION_SETTING_ALWAYS_OFF) {
                    DebugMessage("Force AEC disabled");
                }
            }
            if (apair != null) {
                UpdateEchoCancellationMode(apair);
            }
        }
        VCEngine.getManagers().getAppLogic().getJniManager().SetEchoCancel(mEcmState == EcmState.ECM_ON);
    }

    /**
     * During a session a new offset reaches JNI at once. Outside a session it is only stored, and
     * InitAudio later replaces it from preferences.
     */
    private void SetEchoOffsetPrivate(final int offset) {
        if (mEchoOffset != offset) {
            mEchoOffset = offset;
            if (mSessionStarted) {
                VCEngine.getManagers().getAppLogic().getJniManager().AudioEchoTune(mEchoOffset);
            }
        }
    }

    /**
     * ALWAYS_OFF turns ECM off and ALWAYS_ON turns it on. Under AUTO, if both devices agree, ECM
     * follows what they require. If only one requires it, ECM turns on when the input's output
     * type is not 1 and differs from the output's input type. Example: types 2 and 3 give on; an
     * input output type of 1 gives off.
     */
    private void UpdateEchoCancellationMode(AudioDevicePair apair) {
        if (mEcmPreference == ECHO_CANCELLATION_SETTING_ALWAYS_OFF) {
            mEcmState = EcmState.ECM_OFF;
        } else {
            boolean in_dev_ecm_req = apair.InputAECRequired();
            boolean out_dev_ecm_req = apair.OutputAECRequired();
            boolean ecm_req_pref = (mEcmPreference == ECHO_CANCELLATION_SETTING_ALWAYS_ON);
            boolean use_ecm = false;
            if (ecm_req_pref) {
                use_ecm = true;
            } else {
                if (in_dev_ecm_req != out_dev_ecm_req) {
                    final int out_typein = apair.GetOutputDevice().getTypeIn().toInt();
                    final int in_typeout = apair.GetInputDevice().getTypeOut().toInt();

                    if ((in_typeout != 1) && (out_typein != in_typeout)) {
                        use_ecm = true;
                    }
                } else {
                    // use_ecm is still false here, so the result is simply in_dev_ecm_req, which
                    // equals out_dev_ecm_req in this branch.
                    use_ecm = use_ecm || in_dev_ecm_req;
                }
            }
            mEcmState = use_ecm ? EcmState.ECM_ON : EcmState.ECM_OFF;
            DebugMessage("ecm_requested=" + use_ecm + " in_dev:" + (in_dev_ecm_req ? "ecm_required" : "ecm_notreq") + " out_dev:" + (out_dev_ecm_req ? "ecm_required" : "ecm_notreq"));
        }
    }

    private void RequestAudioStatePrivate() {
        // A shallow snapshot, so later list changes do not alter the posted event. The cast
        // requires getDevicePairs to return an ArrayList.
        ArrayList<AudioDevicePair> devpairs = (ArrayList<AudioDevicePair>) mADevManager.getDevicePairs().clone();
        EventBus.getDefault().postSticky(new EventAudioState(mRinging, mIncoming,
                mSessionStarted, mMutePlayer, mMuteRecorder || !mPermissionGranted,
                mADevManager.getSelectedPair(), mADevManager.getActivePair(),
                devpairs));
    }

    /**
     * Returns early if a session already runs. Ringing stops first, and the flag is set before the
     * pair is applied so that HasSomeAudioWork lets it through. The mode is saved for
     * StopSessionPrivate to restore. The focus controller must exist before PrepareDevices and
     * before notification focus is requested with it as the listener.
     */
    private void StartSessionPrivate() {
        if (mSessionStarted) {
            return;
        }
        StopRinging();
        mSessionStarted = true;
        AudioDevicePair apair = mADevManager.getSelectedPair();
        AudioPairSelectedPrivate(apair, DeviceConfig.DeviceChangingCause.START.ordinal());
        UpdateMuteState(mMuteRecorder, mMutePlayer, DeviceConfig.DeviceChangingCause.START, false);
        mPreviousMode = mAudioManager.getMode();
        mFocusControl = AudioFocus.create(mAudioManager, new OnCallAudioFocusChangeListener());
        if (PrepareDevices(apair)) {
            AsyncEvent.Post(new EventAudioPairChanged(mMutePlayer, apair, true));
        }
        changeNotificationSoundEnabled(false);
        RequestAudioStatePrivate();
    }

    /**
     * The flag is cleared before ClearActiveAudioPair, which releases the pair only when no audio
     * work is left. If a tone is still playing, the active pair is kept.
     */
    private void StopSessionPrivate() {
        if (!mSessionStarted) {
            return;
        }
        mSessionStarted = false;
        StartStopAudioDevice(false, true, true);
        ClearActiveAudioPair();
        mFocusControl.releaseAudioFocus();
        mFocusControl = null;
        mAudioManager.setMode(mPreviousMode);
        VCEngine.getManagers().getAppLogic().getJniManager().AudioSessionDone();
        changeNotificationSoundEnabled(true);
    }

    /**
     * Enabling also abandons notification focus held without a listener. Disabling also requests transient exclusive focus on the
     * notification stream with mFocusControl as listener, which is null when called from
     * StartRingingPrivate outside a session.
     */
    private void changeNotificationSoundEnabled(boolean state) {
        EventBus.getDefault().post(new EventEnableNotificationSounds(state));
        if (!state) {
            mAudioManager.requestAudioFocus(mFocusControl, AudioManager.STREAM_NOTIFICATION, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
        } else {
            mAudioManager.abandonAudioFocus(null);
        }
    }

    /**
     * Every call stores both flags and sends both enabled states to JNI, even if only one changed.
     * The device-state event is posted only for user-side changes.
     */
    private void UpdateMuteState(boolean mute_recorder, boolean mute_player, DeviceConfig.DeviceChangingCause changingCause, boolean is_from_user) {
        mMutePlayer = mute_player;
        SendStatesToJniHelper.sendAudioOutputEnabledState(!mute_player, changingCause);
        mMuteRecorder = mute_recorder;
        SendStatesToJniHelper.sendAudioInputEnabledState(!mute_recorder, changingCause);
        if (is_from_user) {
            SendEventAudioDeviceState();
        }
    }

    /**
     * Changes one side and keeps the other. It passes is_from_user as true whatever the cause, so
     * a device-state event is always posted.
     */
    private void MuteAudioPrivate(boolean is_player, boolean mute, int what) {
        boolean mutein = mMuteRecorder;
        boolean muteout = mMutePlayer;
        if (is_player) {
            muteout = mute;
        } else {
            mutein = mute;
        }
        UpdateMuteState(mutein, muteout, DeviceConfig.DeviceChangingCause.FromInt(what), true);
    }

    /**
     * Toggles one side from its current value. For example, a muted recorder becomes unmuted, and
     * the cause is always USER.
     */
    private void MuteSwitchPrivate(boolean is_player) {
        boolean mutein = mMuteRecorder;
        boolean muteout = mMutePlayer;
        if (is_player) {
            muteout = !muteout;
        } else {
            mutein = !mutein;
        }
        UpdateMuteState(mutein, muteout, DeviceConfig.DeviceChangingCause.USER, true);
    }

    private void BroadcastMuteStatePrivate() {
        SendEventAudioDeviceState();
    }

    /**
     * Reports the selected pair. As everywhere, the recorder shows as muted while record
     * permission is missing.
     */
    private void SendEventAudioDeviceState() {
        AsyncEvent.PostSticky(new EventAudioDeviceState(mMutePlayer,
                        mMuteRecorder || !mPermissionGranted, GetCurrentAudioPair()),
                false);
    }

    /**
     * Requires a non-null active_pair, because its devices are read below. The sound pair is left
     * alone only during an incoming ring, so the ring stays on the notification pair. Listeners
     * get the deactivated pair before the activated one.
     */
    private void DevicePairChangedPrivate(AudioDevicePair active_pair, AudioDevicePair previous_pair, int what) {
        DebugMessage("Audiopair changed " + active_pair);
        DeviceConfig.DeviceChangingCause cause = DeviceConfig.DeviceChangingCause.FromInt(what);
        if (!mRinging || (mRinging && !mIncoming)) {
            ApplySoundPair(active_pair);
        }
        InitAudio(active_pair);
        ApplyConferenceAudioPair(active_pair, mSessionStarted);
        SendStatesToJniHelper.sendCurrentAudioInputChanged(active_pair.GetInputDevice(), cause);
        SendStatesToJniHelper.sendCurrentAudioOutputChanged(active_pair.GetOutputDevice(), cause);
        AsyncEvent.Post(new EventAudioPairChanged(mMutePlayer, previous_pair, false));
        AsyncEvent.Post(new EventAudioPairChanged(mMutePlayer, active_pair, true));
    }

    /**
     * A null pair is ignored. Otherwise the choice and its cause go to the device manager.
     */
    private void SelectAudioPairPrivate(AudioDevicePair devpair, int what) {
        if (devpair == null) {
            return;
        }
        DeviceConfig.DeviceChangingCause cause = DeviceConfig.DeviceChangingCause.FromInt(what);
        mADevManager.pairSelected(devpair, cause);
    }

    /**
     * The selection is always posted as sticky. It reaches the hardware only while audio work is
     * running and not during an incoming ring.
     */
    private void AudioPairSelectedPrivate(final AudioDevicePair devpair, final int what) {
        if (devpair == null) {
            return;
        }

        EventBus.getDefault().postSticky(new EventAudioPairSelected(devpair));
        if (HasSomeAudioWork()) {
            DeviceConfig.DeviceChangingCause cause = DeviceConfig.DeviceChangingCause.FromInt(what);
            if (!mRinging || !mIncoming) {
                ApplyAudioPairPrivate(devpair, what);
            }
        }
    }

    /**
     * Does nothing when the pair is already active. Leaving SCO detaches the conference pair. If
     * StopSco returns false, this waits for the disconnect. Entering SCO waits when StartSco
     * returns true. In both waits SCOStateListener queues this step again once the SCO state
     * settles. Only in the remaining cases is the pair made active here.
     */
    private void ApplyAudioPairPrivate(final AudioDevicePair devpair, final int what) {
        if (devpair == null) {
            return;
        }

        if (HasSomeAudioWork()) {
            DeviceConfig.DeviceChangingCause cause = DeviceConfig.DeviceChangingCause.FromInt(what);
            AudioDevicePair active_pair = mADevManager.getActivePair();
            if (devpair.equals(active_pair)) {
                return;
            }

            if (active_pair != null && active_pair.IsSCO()) {
                ApplyConferenceAudioPair(null, mSessionStarted);
                if (!mSCOStateReceiver.StopSco(mAudioManager, devpair, cause)) {
                    DebugMessage("Waiting disconnection for audio pair " + active_pair);
                    return;
                }
            }

            if (devpair.IsSCO()) {
                if (mSCOStateReceiver.StartSco(mAudioManager, devpair, cause)) {
                    DebugMessage("Waiting connection for audio pair " + devpair);
                    return;
                }
            } else {
                mSCOStateReceiver.Clear();
            }

            mADevManager.setActivePair(devpair, cause);
        }
    }

    /**
     * Does nothing without notification-policy access. A SecurityException turns that access off,
     * so later calls skip the attempt.
     */
    private void SetRingerMode(int mode) {
        if (mNotificationPolicyAccess) {
            try {
                mAudioManager.setRingerMode(mode);
            } catch (SecurityException e) {
                AppLogger.e(TAG, "Chaging DND mode is not allowed!");
                mNotificationPolicyAccess = false;
            }
        }
    }

    /**
     * Runs only when the value changes. When permission is granted during a session, the device is
     * restarted and the device manager gets the current pairs; a revoke only updates state and the
     * sticky event.
     */
    private void RecordPermissionGrantedPrivate(final boolean granted) {
        if (mPermissionGranted != granted) {
            mPermissionGranted = granted;
            EventBus.getDefault().postSticky(new EventAudioRecordGranted(granted));
            AudioDevicePair pair = mADevManager.getActivePair();
            if (mSessionStarted && mPermissionGranted) {
                StartStopAudioDevice(true, false, true);
                UpdateDeviceManagerForAudioDevices(GetAudioDevicePairs());
            }
        }
    }

    /**
     * When video starts in an audio call, the quiet earpiece pair is swapped for the loud speaker.
     * The active pair must be non-null here.
     */
    private void CheckVideoStatePrivate(final boolean started) {
        if (mAudioCall && started) {
            AudioDevicePair acurp = mADevManager.getActivePair();
            if (acurp.GetVariant() == AudioDeviceConstants.DevicePairVariant.BUILTIN_MIC_AND_QUIET_SPEAKER) {
                mADevManager.requestPairByVariant(AudioDeviceConstants.DevicePairVariant.BUILTIN_MIC_AND_LOUD_SPEAKER,
                        DeviceConfig.DeviceChangingCause.AUTO);
            }
        }
    }

    /**
     * Runs on a change, or on a START cause even with no change. When the change is not from the
     * UI and enters an audio call, the loud speaker is swapped for the quiet earpiece. Example:
     * START with an unchanged true still forces that swap.
     */
    private void SetAudioCallPrivate(boolean stateAudio, boolean uiEvent, int causeInt) {
        DeviceConfig.DeviceChangingCause cause = DeviceConfig.DeviceChangingCause.FromInt(causeInt);
        if (stateAudio != mAudioCall || cause == DeviceConfig.DeviceChangingCause.START) {
            mAudioCall = stateAudio;
            mADevManager.setAudioCall(mAudioCall);
            AudioDevicePair acurp = mADevManager.getActivePair();
            if (!uiEvent && mAudioCall) {
                if (acurp.GetVariant() == AudioDeviceConstants.DevicePairVariant.BUILTIN_MIC_AND_LOUD_SPEAKER) {
                    mADevManager.requestPairByVariant(AudioDeviceConstants.DevicePairVariant.BUILTIN_MIC_AND_QUIET_SPEAKER, cause);
                }
            }
            QueueAudioCallChanged(mAudioCall);
        }
    }

    /**
     * Only a real change is applied. Coming near the face during a session records the active pair
     * and moves a loud-speaker pair to the quiet earpiece. Moving away changes no pair here.
     */
    private void SetFaceProximityPrivate(final boolean isCloseToFace) {
        DebugMessage("SetFaceProximityPrivate: curr=" + mFaceProximity + " new=" + isCloseToFace);
        if (isCloseToFace != mFaceProximity) {
            mFaceProximity = isCloseToFace;
            mADevManager.setProximity(mFaceProximity);
            if (mSessionStarted && mFaceProximity) {
                mLastUsedPair = mADevManager.getActivePair();
                if (mLastUsedPair.GetVariant() == AudioDeviceConstants.DevicePairVariant.BUILTIN_MIC_AND_LOUD_SPEAKER) {
                    mADevManager.requestPairByVariant(AudioDeviceConstants.DevicePairVariant.BUILTIN_MIC_AND_QUIET_SPEAKER,
                            DeviceConfig.DeviceChangingCause.AUTO);
                }
            }
        }
    }

    /**
     * Ignored outside a session. All three loss kinds fully stop the device and pause the
     * renderer. A gain restarts the device and resumes the renderer. Other focus values are
     * ignored.
     */
    private void FocusChangedPrivate(final int focus_change) {
        DebugMessage("Audio focus changed: " + focus_change);
        if (mSessionStarted) {
            switch (focus_change) {
                case AudioManager.AUDIOFOCUS_LOSS:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    StartStopAudioDevice(false, true, true);
                    QueueResetRendererDevice(true);
                    break;
                case AudioManager.AUDIOFOCUS_GAIN:
                    StartStopAudioDevice(true, true, mPermissionGranted);
                    QueueResetRendererDevice(false);
                    break;
            }
        }
    }

    /**
     * Static and stateless: it only forwards the focus code to the native queue.
     */
    private static class OnCallAudioFocusChangeListener implements AudioFocus.IFocusChangeListener {
        @Override
        public final void onAudioFocusChange(final int focus_change) {
            QueueFocusChanged(focus_change);
        }
    }

    /**
     * Another app's call is handled as a full focus loss, and its end as a gain. The flag also
     * stops incoming rings from sounding.
     */
    public void PhoneStateChangedPrivate(boolean in_call) {
        DebugMessage("Phone state changed, transiting to 'focus changed'.");
        mOtherAppCalling = in_call;
        if (mOtherAppCalling) {
            FocusChangedPrivate(AudioManager.AUDIOFOCUS_LOSS);
        }
        else {
            FocusChangedPrivate(AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * Refreshes devices only when the app returns to the foreground, not on the first state
     * change.
     */
    @Subscribe
    public void onEventAppStateChanged(EventAppStateChanged eascm) {
        if (eascm.AppForeground && !eascm.FirstStateChange) {
            QueueRefreshAudioDevices();
        }
    }

    /**
     * Logging only. Every state other than connected or connecting is logged as disconnected.
     */
    private void ScoStateChangedPrivate(final int state) {
        switch (state) {
            case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                DebugMessage("SCO connected");
                break;
            case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                DebugMessage("SCO connecting");
                break;
            default:
                DebugMessage("SCO disconnected");
                break;
        }
    }

    /**
     * Runs only when no session, ring or sound is using audio. An SCO pair is stopped with no next
     * pair, so SCOStateListener queues nothing. Other pairs are cleaned. The conference pair is
     * detached before the active pair is cleared.
     */
    private void ClearActiveAudioPair() {
        if (!HasSomeAudioWork()) {
            AudioDevicePair active_pair = mADevManager.getActivePair();
            if (active_pair != null) {
                if (active_pair.IsSCO()) {
                    mSCOStateReceiver.StopSco(mAudioManager, null, DeviceConfig.DeviceChangingCause.AUTO);
                } else {
                    active_pair.Clean(mAudioManager);
                }
                ApplyConferenceAudioPair(null, false);
                mADevManager.clearActivePair();
            }
        }
    }

    /**
     * Clears the sound flag first, so that the following ClearActiveAudioPair can release the pair
     * when no session or ring is active.
     */
    private void AllSoundsStopped() {
        mSoundPlaying = false;
        ClearActiveAudioPair();
    }

    /**
     * Tones preloaded by ReserveSignals. Each resource id is the key passed to StoreWAVFile and is
     * the same id PlaySound and StopSound receive.
     */
    enum WAVFiles {
        RING(R.raw.ring),
        CONNECTING(R.raw.connecting),
        WAIT(R.raw.wait),
        BUSY(R.raw.busy),
        CAMERA_ON(R.raw.camera_on),
        INCOMING_MSG(R.raw.incom_msg),
        VIDEO_CALL_START(R.raw.video_call_start),
        PUSH_MISSED_CALL(R.raw.ic_push_missed_call),
        GOBLIN(R.raw.ready_goblin);
        private final int resourceId;

        WAVFiles(int res) {
            this.resourceId = res;
        }

        int GetResId() {
            return this.resourceId;
        }
    }

    /**
     * The last input and output ids from EventCmdChangeAudioDevice. They are 0 until set and are
     * kept so that a change to one side reuses the other.
     */
    private int mLastInputId = 0;
    private int mLastOutputId = 0;
    /**
     * -1 matches none of the three settings, so the first SetEchoModePrivate call always
     * recomputes.
     */
    private int mEcmPreference = -1;
    private int mEchoOffset = 0;
    /**
     * Saved in StartSessionPrivate and restored in StopSessionPrivate.
     */
    private int mPreviousMode = 0;
    private int mStoredRingerMode = AudioManager.RINGER_MODE_NORMAL;
    private EcmState mEcmState = EcmState.ECM_OFF;

    /**
     * With no next pair it only logs. Otherwise it queues the pair again on connected and on every
     * state except connecting; connecting waits for a later state.
     */
    private static class SCOStateListener implements SCOStateReceiver.Callback {
        @Override
        public final void ScoStateChanged(final int state, final AudioDevicePair next_pair,
                                          final DeviceConfig.DeviceChangingCause cause) {
            String status = SCOStateReceiver.SCOStateToString(state);
            AppLogger.i(TAG, "SCO state '" + status + "', next pair: " + next_pair);
            if (next_pair != null) {
                switch (state) {
                    case AudioManager.SCO_AUDIO_STATE_CONNECTED:
                        QueueApplyAudioPair(next_pair, cause.ordinal());
                        break;
                    case AudioManager.SCO_AUDIO_STATE_CONNECTING:
                        // the pair is applied once connecting is finished
                        break;
                    default:
                        QueueApplyAudioPair(next_pair, cause.ordinal());
                }
            }
        }
    }

    /**
     * An inner class so it can write the outer ringer mode holder. Any mode other than VIBRATE
     * stops the ongoing vibration.
     */
    private class AudioBroadcastListener implements AudioBroadcastReceiver.IAudioBroadcastListener {
        @Override
        public final void setRingerMode(int mode) {
            PrilavelAudioManager.this.mRingerModeHolder.set(mode);
            if (mode != AudioManager.RINGER_MODE_VIBRATE) {
                VCEngine.getManagers().getHardware().getVibrationManager().stopVibrate();
            }
        }

        @Override
        public final void setWiredHeadset(HeadsetType type) {
        }
    }

    /**
     * Static. A device-list change first sends the visible pairs to native code, then posts all
     * three lists as a sticky event. The other callbacks pass their pair and cause ordinal to the
     * native queues.
     */
    private static class DevicesListEventListener implements AudioDevicesManager.IDevicesListEventListener {
        @Override
        public void notifyDevlistObservers(final List<AudioDevicePair> vdpap,
                                           final List<AudioDevicePair> gdpap,
                                           final List<AudioDevicePair> screx) {
            UpdateDeviceManagerForAudioDevices(vdpap);
            EventBus.getDefault().postSticky(new EventAudioDeviceListChanged(vdpap, gdpap, screx));
        }
        
        @Override
        public void activePairChanged(AudioDevicePair anext, AudioDevicePair aprev,
                                      DeviceConfig.DeviceChangingCause cause) {
            QueueDevicePairChanged(anext, aprev, cause.ordinal());
        }
        
        @Override
        public void requestSelectPair(AudioDevicePair pair, DeviceConfig.DeviceChangingCause cause) {
            QueueSelectAudioPair(pair, cause.ordinal());
        }
               
        @Override
        public void audioPairSelected(AudioDevicePair pair, DeviceConfig.DeviceChangingCause cause) {
            QueueAudioPairSelected(pair, cause.ordinal());
        }
    }

    private static native void ApplySoundPair(AudioDevicePair apair);

    private static native void ApplyConferenceAudioPair(AudioDevicePair apair, boolean session_started);

    private static native void StoreWAVFile(final int resid, byte[] data);

    private static native void PlaySound(final int resid, boolean loop, boolean fromstart);

    private static native void StopSound(int resid);

    private static native void QueueRefreshAudioDevices();

    private static native void QueuePermissionGranted(final boolean granted);

    private static native void QueueSelectAudioPair(final AudioDevicePair devpair, int what);

    private static native void QueueApplyAudioPair(final AudioDevicePair devpair, final int what);

    private static native void QueueMuteAudio(boolean is_player, boolean mute, int what);

    private static native void QueueMuteAudioSwitch(boolean is_player, int what);

    private static native void QueueBroadcastMuteState();

    private static native void UpdateDeviceManagerForAudioDevices(Object devpairs);

    private static native void QueueDevicePairChanged(final AudioDevicePair active_pair, final AudioDevicePair previous_pair, int what);

    private static native void FakeEchoTestResult(final int result, final int echo_offset);

    private static native void QueueEchoTest(final AudioDevicePair apair);

    private static native void RunEchoTestCPP(final String id_in, final String id_out, final int offset);

    private static native void QueuePhoneStateChanged(final boolean in_call);

    private static native void QueueFocusChanged(final int focus_change);

    private static native void QueueStartStopSession(boolean start);

    private static native void QueueRestartAudioSession();

    private static native void QueueSetEchoCancellerMode(final int val);

    private static native void QueueResetRendererDevice(boolean pause);

    private static native void QueueRequestAudioState();

    private static native void QueueAudioPairSelected(AudioDevicePair active_pair, int i);

    private static native void QueueAudioCallChanged(boolean isCalling);

    private static native void QueueCheckVideoState(boolean enabled);

    private static native void RestartCurrentPair();

    private static native void QueueStartRinging(boolean incoming, boolean audio_call);

    private static native void QueueSetAudioCall(boolean stateAudio, boolean uiEvent, int i);

    private static native void QueueScoStateChanged(final int sco_state);

    private static native void QueueSetFaceProximity(final boolean isClose);

    private static native void StartStopAudioDevice(final boolean start, final boolean permission_granted, final boolean fullstop);

    /**
     * Gates whether a selected pair is applied (AudioPairSelectedPrivate, ApplyAudioPairPrivate)
     * and whether the active pair may be released (ClearActiveAudioPair).
     */
    private boolean HasSomeAudioWork() {
        return mSessionStarted || mRinging || mSoundPlaying;
    }

    /**
     * Paired with AllSoundsStopped, which clears the flag and then tries to release the pair.
     */
    private void SomeSoundPlaying() {
        mSoundPlaying = true;
    }

    private AudioDevicesManager GetAudioDevicesManager() {
        return mADevManager;
    }

    /**
     * Enables SetRingerMode and PrepareRinging's switch away from vibrate. It is turned off again
     * after a SecurityException.
     */
    public void SetNotificationPoliciyAccess(boolean access){
        mNotificationPolicyAccess = access;
    }
}
