/*
 * Keeps an in-memory copy of settings read from a PreferencesManager, each in its own atomic
 * wrapper, so any thread can read or change a single value without locks. update pulls the values
 * from the manager and also asks the native engine for the default Wi-Fi bandwidth pair. The
 * getters and setters then work only on these copies and never write back to the manager. Because
 * each field is separate, a reader running during update may see some values already refreshed and
 * others not yet.
 */
package com.vc.data.preference;

import com.vc.data.enums.AllowedVideoRecordingType;
import com.vc.data.enums.CallTypePolicy;
import com.vc.data.enums.Oboe;
import com.vc.data.enums.PreferredCoderType;
import com.vc.interfaces.IPreferenceHolder;
import com.vc.model.NetworkStateHandler;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class PreferenceHolder implements IPreferenceHolder {
    /**
     * Fields without an explicit initial value start at the atomic type's default (false, 0 or
     * null) and keep it until update or a setter changes it.
     */
    private final AtomicBoolean mBlockUnknownSourceCallHolder = new AtomicBoolean();
    private final AtomicBoolean mBlockUnknownSourceMsgHolder = new AtomicBoolean();
    private final AtomicBoolean mUseCameraSetDisplayOrientation = new AtomicBoolean();
    private final AtomicBoolean mSaveReceivedAudio = new AtomicBoolean();
    private final AtomicBoolean mSaveMicrophoneAudio = new AtomicBoolean();
    private final AtomicInteger m_echoCancellerMode = new AtomicInteger();
    private final AtomicReference<Oboe.Api> m_OboeApi = new AtomicReference<Oboe.Api>();
    private final AtomicBoolean mCustomBandwith = new AtomicBoolean();
    private final AtomicInteger mCustomBandwidthInput = new AtomicInteger();
    private final AtomicInteger mCustomBandwidthOutput = new AtomicInteger();
    private final AtomicInteger mDefaultBandwidthInput = new AtomicInteger();
    private final AtomicInteger mDefaultBandwidthOutput = new AtomicInteger();
    private final AtomicReference<String> mUUID = new AtomicReference<String>();
    /**
     * The recording policy starts as BY_REQUEST, and update replaces it with whatever the manager
     * returns.
     */
    private final AtomicReference<AllowedVideoRecordingType> mAllowVideoRecording = new AtomicReference(AllowedVideoRecordingType.BY_REQUEST);
    private final AtomicBoolean mSuppressDirectConnection = new AtomicBoolean(false);
    /**
     * The encoder and decoder preferences both start as H264 until update copies in the stored
     * choice.
     */
    private final AtomicReference<PreferredCoderType> mPreferredEncoderType = new AtomicReference(PreferredCoderType.H264);
    private final AtomicReference<PreferredCoderType> mPreferredDecoderType = new AtomicReference<PreferredCoderType>(PreferredCoderType.H264);
    private final AtomicBoolean mIgnoreProximitySensor = new AtomicBoolean();
    /**
     * update never refreshes this value, so it stays an empty string until setUseCardBoard is
     * called.
     */
    private final AtomicReference<String> mUseCardBoard = new AtomicReference("");
    private final AtomicReference<String> mAntibandingParam = new AtomicReference<String>();
    private final AtomicBoolean mUseHardwareEncoded_VP8 = new AtomicBoolean(false);
    private final AtomicBoolean mUseHardwareEncoded_H264 = new AtomicBoolean(false);
    private final AtomicBoolean mUseHardwareDecoded_VP8 = new AtomicBoolean(false);
    private final AtomicBoolean mUseHardwareDecoded_H264 = new AtomicBoolean(false);
    private final AtomicBoolean mIgnoreNetworkStates = new AtomicBoolean(false);
    /**
     * Holds the call-type string read in update; getPreferredCallType turns a null here into the
     * audio policy.
     */
    private final AtomicReference<String> mAllowShowVideo = new AtomicReference<>();

    /**
     * Reads values into locals before storing any of them, except the network-states flag, which
     * is read while storing. So if one of the earlier manager getters throws, no cached field from
     * this call has changed yet.
     */
    @Override
    public void update(final PreferencesManager preferencesManager) {
        final boolean blockUnknownSourceCall = preferencesManager.isBlockUnknownSourceCall();
        final boolean blockUnknownSourceMsg = preferencesManager.isBlockUnknownSourceMsg();
        final boolean useCameraSetDisplayOrientation = preferencesManager.isUseCameraSetDisplayOrientation();
        final boolean saveReceivedAudio = preferencesManager.isSaveReceivedAudio();
        final boolean saveMicrophoneAudio = preferencesManager.isSaveMicrophoneAudio();
        final AllowedVideoRecordingType allowVideoRecordingPolicyEnumVal =
                preferencesManager.getAllowVideoRecordingPolicyEnumVal();
        // The manager's direct-connection state goes into the suppress flag as it is, with no
        // inversion.
        final boolean directConnectionState = preferencesManager.getDirectConnectionState();
        final int echoCancellerMode = preferencesManager.getEchoCancellerMode();
        final Oboe.Api oboeMode = preferencesManager.getOboeApi();
        final int currentInputBandwidth = preferencesManager.getCurrentInputBandwidth();
        final int currentOutputBandwidth = preferencesManager.getCurrentOutputBandwidth();
        final boolean customBandwith = preferencesManager.isUseCustomBandwidth();
        final String uuid = preferencesManager.getUUID();
        final PreferredCoderType preferredEncoderType = preferencesManager.getPreferredEncodedEnumValue();
        final PreferredCoderType preferredDecoderType = preferencesManager.getPreferredDecoderEnumValue();
        final boolean ignoreProximitySensor = preferencesManager.isIgnoreProximitySensor();
        final String antibandingParam = preferencesManager.getAntibandingParam();
        final boolean useHardwareVP8Encoder = preferencesManager.isUseHardwareEncoded_VP8();
        // The locals with CVP8 in their names hold the H264 encoder and decoder flags and are
        // stored into the matching H264 fields.
        final boolean useHardwareCVP8Encoder = preferencesManager.isUseHardwareEncoded_H264();
        final boolean useHardwareVP8Decoder = preferencesManager.isUseHardwareDecoded_VP8();
        final boolean useHardwareCVP8Decoder = preferencesManager.isUseHardwareDecoded_H264();
        final String callType = preferencesManager.getPreferredCallType();

        // Custom input and output bandwidth take the manager's current bandwidth values whether or
        // not the custom-bandwidth flag is on.
        mCustomBandwidthInput.set(currentInputBandwidth);
        mCustomBandwidthOutput.set(currentOutputBandwidth);
        m_echoCancellerMode.set(echoCancellerMode);
        m_OboeApi.set(oboeMode);
        mBlockUnknownSourceCallHolder.set(blockUnknownSourceCall);
        mBlockUnknownSourceMsgHolder.set(blockUnknownSourceMsg);
        mUseCameraSetDisplayOrientation.set(useCameraSetDisplayOrientation);
        mSaveReceivedAudio.set(saveReceivedAudio);
        mSaveMicrophoneAudio.set(saveMicrophoneAudio);
        mAllowVideoRecording.set(allowVideoRecordingPolicyEnumVal);
        mSuppressDirectConnection.set(directConnectionState);
        mCustomBandwith.set(customBandwith);
        mUUID.set(uuid);
        mPreferredEncoderType.set(preferredEncoderType);
        mPreferredDecoderType.set(preferredDecoderType);
        mIgnoreProximitySensor.set(ignoreProximitySensor);
        mAntibandingParam.set(antibandingParam);
        mUseHardwareEncoded_VP8.set(useHardwareVP8Encoder);
        mUseHardwareEncoded_H264.set(useHardwareCVP8Encoder);
        mUseHardwareDecoded_VP8.set(useHardwareVP8Decoder);
        mUseHardwareDecoded_H264.set(useHardwareCVP8Decoder);
        // Read here rather than with the other locals, so a failure in this getter leaves the
        // fields above already updated.
        mIgnoreNetworkStates.set(preferencesManager.isIgnoreNetworkStates());
        mAllowShowVideo.set(callType);

        // Default bandwidth comes from the native engine for the Wi-Fi network type, not from the
        // manager. Element 0 is stored as input and element 1 as output, so the array must hold at
        // least two entries.
        final int jniDefaultBandwidth[] = VCEngine.getManagers().getAppLogic().getJniManager()
                .GetBandwidthPair(NetworkStateHandler.AvailableNetworkType.WIFI.toInt());
        // If the engine returns null, the previous defaults stay; on the first update those are 0
        // and 0.
        if (jniDefaultBandwidth != null) {
            mDefaultBandwidthInput.set(jniDefaultBandwidth[0]);
            mDefaultBandwidthOutput.set(jniDefaultBandwidth[1]);
        }
    }

    /**
     * Each getter and setter below touches only its own atomic field. A value set here lasts until
     * the next update overwrites it with the manager's value, for every field that update
     * refreshes.
     */
    @Override
    public boolean isBlockUnknownSourceCall() {
        return mBlockUnknownSourceCallHolder.get();
    }

    @Override
    public void setBlockUnknownSourceCall(final boolean call) {
        mBlockUnknownSourceCallHolder.set(call);
    }

    @Override
    public boolean isBlockUnknownSourceMsg() {
        return mBlockUnknownSourceMsgHolder.get();
    }

    @Override
    public void setBlockUnknownSourceMsg(final boolean msg) {
        mBlockUnknownSourceMsgHolder.set(msg);
    }

    @Override
    public boolean isUseCameraSetDisplayOrientation() {
        return mUseCameraSetDisplayOrientation.get();
    }

    @Override
    public void setUseCameraSetDisplayOrientation(final boolean use) {
        mUseCameraSetDisplayOrientation.set(use);
    }

    @Override
    public AllowedVideoRecordingType getAllowVideoRecordingType() {
        return mAllowVideoRecording.get();
    }

    @Override
    public void setAllowVideoRecordingType(final AllowedVideoRecordingType type) {
        mAllowVideoRecording.set(type);
    }

    @Override
    public boolean isSaveReceivedAudio() {
        return mSaveReceivedAudio.get();
    }

    @Override
    public void setSaveReceivedAudio(final boolean save) {
        mSaveReceivedAudio.set(save);
    }

    @Override
    public boolean isSaveMicrophoneAudio() {
        return mSaveMicrophoneAudio.get();
    }

    @Override
    public void setSaveMicrophoneAudio(final boolean save) {
        mSaveMicrophoneAudio.set(save);
    }

    @Override
    public int getEchoCancellationMode() {
        return m_echoCancellerMode.get();
    }

    @Override
    public void setEchoCancellationMode(int mode) {
        m_echoCancellerMode.set(mode);
    }

    @Override
    public Oboe.Api getOboeAPI() {
        return m_OboeApi.get();
    }

    @Override
    public void setOboeAPI(Oboe.Api oboeAPI) {
        m_OboeApi.set(oboeAPI);
    }

    @Override
    public boolean isCustomBandwidth() {
        return mCustomBandwith.get();
    }

    @Override
    public void setCustomBandwidth(final boolean enable) {
        mCustomBandwith.set(enable);
    }

    /**
     * Custom and default bandwidth are kept in separate fields, so setting one pair never changes
     * the other.
     */
    @Override
    public int getCustomBandwithInput() {
        return mCustomBandwidthInput.get();
    }

    @Override
    public void setCustomBandwithInput(final int bandwidth) {
        mCustomBandwidthInput.set(bandwidth);
    }

    @Override
    public int getCustomBandwithOutput() {
        return mCustomBandwidthOutput.get();
    }

    @Override
    public void setCustomBandwithOutput(final int bandwidth) {
        mCustomBandwidthOutput.set(bandwidth);
    }

    /**
     * update only refreshes the default pair when the engine returns an array, so a value set here
     * can outlive an update.
     */
    @Override
    public int getDefaultBandwidthInput() {
        return mDefaultBandwidthInput.get();
    }

    @Override
    public void setDefaultBandwidthInput(final int bandwidth) {
        mDefaultBandwidthInput.set(bandwidth);
    }

    @Override
    public int getDefaultBandwidthOutput() {
        return mDefaultBandwidthOutput.get();
    }

    @Override
    public void setDefaultBandwidthOutput(final int bandwidth) {
        mDefaultBandwidthOutput.set(bandwidth);
    }

    /**
     * Null until update runs, unless set directly.
     */
    @Override
    public String getUUID() {
        return mUUID.get();
    }

    @Override
    public void setUUID(final String uuid) {
        mUUID.set(uuid);
    }

    @Override
    public PreferredCoderType getPreferredEncoderType() {
        return mPreferredEncoderType.get();
    }

    @Override
    public void setPreferedEncoderType(final PreferredCoderType preferredCoderType) {
        mPreferredEncoderType.set(preferredCoderType);
    }

    @Override
    public PreferredCoderType getPreferredDecoderType() {
        return mPreferredDecoderType.get();
    }

    @Override
    public void setPreferedDecoderType(final PreferredCoderType preferredCoderType) {
        mPreferredDecoderType.set(preferredCoderType);
    }

    @Override
    public boolean isIgnoreProximitySensor() {
        return mIgnoreProximitySensor.get();
    }

    @Override
    public void setIgnoreProximitySensor(final boolean ignore) {
        mIgnoreProximitySensor.set(ignore);
    }

    /**
     * Returns the stored string rather than a boolean, despite the is prefix; it is empty until
     * set.
     */
    @Override
    public String isUseCardBoard() {
        return mUseCardBoard.get();
    }

    @Override
    public void setUseCardBoard(String use) {
        mUseCardBoard.set(use);
    }

    @Override
    public String getAntibandingParam() {
        return mAntibandingParam.get();
    }

    @Override
    public void setAntibandingParam(final String antibanding) {
        mAntibandingParam.set(antibanding);
    }

    /**
     * The four hardware codec flags start false and are refreshed independently, so VP8 and H264
     * encode and decode can each differ.
     */
    @Override
    public boolean isUseHardwareEncoded_VP8() {
        return mUseHardwareEncoded_VP8.get();
    }

    @Override
    public boolean isUseHardwareEncoded_H264() {
        return mUseHardwareEncoded_H264.get();
    }

    @Override
    public boolean isUseHardwareDecoded_VP8() {
        return mUseHardwareDecoded_VP8.get();
    }

    @Override
    public boolean isUseHardwareDecoded_H264() {
        return mUseHardwareDecoded_H264.get();
    }

    @Override
    public void setHardwareEncoded_VP8(boolean use) {
        mUseHardwareEncoded_VP8.set(use);
    }

    @Override
    public void setHardwareEncoded_H264(boolean use) {
        mUseHardwareEncoded_H264.set(use);
    }

    @Override
    public void setUseHardwareDecoded_VP8(boolean use) {
        mUseHardwareDecoded_VP8.set(use);
    }

    @Override
    public void setUseHardwareDecoded_H264(boolean use) {
        mUseHardwareDecoded_H264.set(use);
    }

    @Override
    public boolean isIgnoreNetworkStates() {
        return mIgnoreNetworkStates.get();
    }

    @Override
    public void setIgnoreNetworkStates(boolean isIgnore) {
        mIgnoreNetworkStates.set(isIgnore);
    }

    /**
     * Falls back lazily to the audio policy: a null value is replaced with the string of
     * CallTypePolicy.AUDIO, and that string is returned. The log line runs before the fallback, so
     * it may print null.
     */
    @Override
    public String getPreferredCallType() {
        AppLogger.i("PrefHolder", "GetCallType " + mAllowShowVideo.get());
        if(mAllowShowVideo.get() == null) {
            // Going through the setter stores the default so later calls return it without falling
            // back again, and the change is logged like any other set.
            setPreferredCallType(CallTypePolicy.AUDIO.toString());
        }
        return mAllowShowVideo.get();
    }

    /**
     * Accepts any string, including null; the next getPreferredCallType call turns a null back
     * into the audio default.
     */
    @Override
    public void setPreferredCallType(String callType) {
        AppLogger.i("PrefHolder", "SetCallType " + callType);
        mAllowShowVideo.set(callType);
    }
}
