/*
 * Pairs one input and one output audio device under a pair variant, and turns that pair into
 * system audio routing. The variant supplies the audio mode, the stream types and loudspeaker use,
 * while the two descriptors supply SCO, echo cancellation and stereo capabilities.
 * SetupOutputDevice applies the routing through AudioManager and announces it on the default
 * EventBus, and Clean undoes a communication-device selection made by the last setup. The pair
 * also keeps per-kind error counts and the last echo test result, and builds a display name from
 * the variant's string resource or from both descriptors.
 */
package com.vc.hwlib.audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;

import com.vc.data.AudioDeviceConstants;
import com.vc.data.AudioDeviceConstants.DevicePairVariant;
import com.vc.data.enums.Oboe;
import com.vc.events.EventAudioOutChanged;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.log.AppLogger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AudioDevicePair {

    private static final String TAG = AudioDevicePair.class.getSimpleName();

    // Echo Test related enums
    public enum EchoTestResult {
        GDR_OK,
        GDR_NO_ECHO,
        GDR_MULTIPLE_ECHO;

        private static final EchoTestResult[] cache = EchoTestResult.values();
        /**
         * Maps a native integer to a result by ordinal; any index outside 0..2 falls back to
         * GDR_NO_ECHO, so FromInt(2) is GDR_MULTIPLE_ECHO but FromInt(7) or FromInt(-1) is
         * GDR_NO_ECHO.
         */
        public static EchoTestResult FromInt(int i) {
            return ((i >= 0 && i < cache.length) ? cache[i] : GDR_NO_ECHO);
        }
    }

    // -----------------------------------------------------------------------------------------
    // This bit indicates Player failure, otherwise Recorder failure
    private static final int PLAYER_BIT = 0x1000;

    // -----------------------------------------------------------------------------------------
    private final DevicePairVariant mVariant;
    private final AudioDeviceDescriptor mInputDevice;
    private final AudioDeviceDescriptor mOutputDevice;
    /**
     * Starts as GDR_NO_ECHO with offset 0 until SetEchoTestResult stores a result.
     */
    private EchoTestResult mEchoTestResult = EchoTestResult.GDR_NO_ECHO;
    private int mEchoTestOffset = 0;
    /**
     * Counts errors per key built by MakeErrorCode; a key absent from the map counts as zero.
     */
    private Map<Integer,Integer> mErrors = new HashMap<>();
    /**
     * Set by each output setup, so Clean only clears a communication device that this pair
     * selected.
     */
    private boolean mInitializedForCommunication = false;

    /**
     * Builds a placeholder pair with variant UNKNOWN, for which IsOk returns false.
     */
    public AudioDevicePair() {
        mVariant = DevicePairVariant.UNKNOWN;
        mInputDevice = new AudioDeviceDescriptor();
        mOutputDevice = new AudioDeviceDescriptor();
    }

    public AudioDevicePair(DevicePairVariant variant, AudioDeviceDescriptor inputDevice, AudioDeviceDescriptor outputDevice) {
        mVariant = variant;
        mInputDevice = inputDevice;
        mOutputDevice = outputDevice;
    }

    // -----------------------------------------------------------------------------------------
    public boolean IsOk() {
        return mVariant != DevicePairVariant.UNKNOWN;
    }
    public int GetOutputStream() { return mVariant.outputStream; }
    public int GetInputStream() { return mVariant.inputStream; }

    // -----------------------------------------------------------------------------------------
    private Integer MakeErrorCode(boolean player, Oboe.Result code) {
        // Sets PLAYER_BIT on the result code so the same code is counted separately per side; a
        // code whose ToInt() is 5 yields key 0x1005 (4101) for the player and 5 for the recorder.
        int playerE = (player ? PLAYER_BIT : 0);
        return code.ToInt() | playerE;
    }

    private int GetErrorCount(Integer code) {
        Integer val = mErrors.get(code);
        return (val == null ? 0 : val);
    }

    /**
     * Increments the count under the combined key, then logs the side, the code and the new total.
     */
    public void OnError(boolean player, Oboe.Result code) {
        Integer key = MakeErrorCode(player, code);
        int cnt = GetErrorCount(key);
        cnt++;

        mErrors.put(key, cnt);
        AppLogger.w(TAG, this + ": " + (player ? "player" : "recorder") + " error (" + code + " " + code.ToInt() + "), count: " + cnt);
    }

    // -----------------------------------------------------------------------------------------
    public boolean OutputAECRequired() { return mOutputDevice.getParams().echoCancelRequired; }
    public boolean InputAECRequired() { return mInputDevice.getParams().echoCancelRequired; }

    // -----------------------------------------------------------------------------------------
    @SuppressWarnings("unused")
    public boolean IsA2DP() { return false; }

    /**
     * True only when both the input and the output are SCO devices.
     */
    public boolean IsSCO() {
        return mInputDevice.getParams().isSCO && mOutputDevice.getParams().isSCO;
    }

    // -----------------------------------------------------------------------------------------
    @SuppressWarnings("unused")
    public void SetupOutputDevice(int channelCount, boolean applySettings) {
        // Takes AudioManager from the application context and discards the setup result.
        SetupOutputDevice((AudioManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.AUDIO_SERVICE), channelCount, applySettings);
    }

    private boolean SetupOutputDevice(AudioManager manager, int channelCount, boolean applySettings) {
        IsSCO();
        // The mode comes from the variant; IsA2DP always returns false, so A2DP is switched off
        // whenever settings are applied.
        if(applySettings) {
            manager.setMode(mVariant.mode);
            manager.setBluetoothA2dpOn(IsA2DP());
        }

        boolean speakerOn = mVariant.HasLoudSpeaker();
        // Routing through setCommunicationDevice needs API 31 (S) or newer, a non-SCO output
        // marked as a communication device, and channelCount 0; any other case falls back to
        // setting the speakerphone from the variant.
        boolean useCommunicationDevice = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                && !mOutputDevice.getParams().isSCO
                && mOutputDevice.IsCommunicationDevice()
                && (channelCount == 0);
        mInitializedForCommunication = useCommunicationDevice;
        if (useCommunicationDevice) {
            manager.setCommunicationDevice(mOutputDevice.getParams().getSysParams());
        } else {
            manager.setSpeakerphoneOn(speakerOn);
        }

        // Listeners are notified with the channel count on every call, whichever routing path was
        // taken.
        EventBus.getDefault().post(new EventAudioOutChanged(channelCount));
        return true;
    }

    /**
     * Leaves the manager untouched unless the last setup chose the communication-device path.
     */
    public void Clean(AudioManager manager) {
        if(mInitializedForCommunication) {
            manager.clearCommunicationDevice();
        }
    }

    public boolean SupportsStereoOutput() {
        return mOutputDevice.getParams().supportStereo;
    }

    /**
     * The system default pair always reports OpenSLES; any other variant reports the Oboe API
     * chosen in preferences, each as the enum ordinal.
     */
    public int GetAPI() {
        int api = Oboe.Api.OpenSLES.ordinal();

        if (mVariant != DevicePairVariant.SYSTEM_DEFAULT) {
            api = GetOboeAPI().ordinal();
        }
        return api;
    }

    private Oboe.Api GetOboeAPI() {
        return VCEngine.getManagers().getData().getPreferenceHolder().getOboeAPI();
    }

    @Override
    public String toString() {
        // A non-zero description is a string resource id that replaces the device-derived name.
        if (mVariant.description != 0) {
            // There is a descriptive string
            return VCEngine.appInfo().getAppCtx().getString(mVariant.description);
        }

        String inputTypeDesc = AudioDeviceConstants.TypeToString(mInputDevice.getTypeIn().toInt());
        String outputTypeDesc = AudioDeviceConstants.TypeToString(mOutputDevice.getTypeOut().toInt());
        // Input and output of the same type are shown as one description
        if(mOutputDevice.getTypeOut().toInt() == mInputDevice.getTypeIn().toInt()) {
            return mOutputDevice.getDescription() + " (" + inputTypeDesc + ")";
        } else {
            String inputDesc = mInputDevice.getDescription();
            String outputDesc = mOutputDevice.getDescription();
            // A type label is appended only when it is non-empty and differs from the device
            // description, which avoids names such as X (X).
            if(!inputDesc.equals(inputTypeDesc) && !inputTypeDesc.isEmpty()){
                inputDesc += " (" + inputTypeDesc + ")";
            }

            // In Android TV mode the built-in speaker shows no type label, leaving only its
            // description.
            if(ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())
                    && (mOutputDevice.getTypeOut().toInt() == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER)) {
                outputTypeDesc = "";
            }
            if(!outputDesc.equals(outputTypeDesc) && !outputTypeDesc.isEmpty()) {
                outputDesc += " (" + outputTypeDesc + ")";
            }
            return  inputDesc + " / " + outputDesc;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class, so a subclass instance never equals a plain pair; equality
        // covers the variant and both descriptors but not error counts or echo results.
        if (o == null || !o.getClass().equals(AudioDevicePair.class)) return false;
        AudioDevicePair pair = (AudioDevicePair) o;
        return mVariant.equals(pair.mVariant) &&
            mInputDevice.equals(pair.mInputDevice) &&
            mOutputDevice.equals(pair.mOutputDevice);
    }

    public int GetEchoTestOffset() {
        return mEchoTestOffset;
    }

    public EchoTestResult GetEchoTestResult() {
        return mEchoTestResult;
    }

    public AudioDeviceDescriptor GetInputDevice() {
        return mInputDevice;
    }

    public AudioDeviceDescriptor GetOutputDevice() {
        return mOutputDevice;
    }

    public DevicePairVariant GetVariant() {
        return mVariant;
    }

    /**
     * Stores the echo test outcome and the offset reported with it; GetEchoTestResult and
     * GetEchoTestOffset return them unchanged.
     */
    public void SetEchoTestResult(final EchoTestResult gdr, final int echoDetectionOffset) {
        mEchoTestResult = gdr;
        mEchoTestOffset = echoDetectionOffset;
    }
}
