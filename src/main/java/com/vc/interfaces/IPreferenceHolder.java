/*
 * Store of user and device settings: device UUID, preferred call type, camera flags, H.264 and VP8
 * hardware codec switches, preferred encoder and decoder types, custom and default bandwidth,
 * network, proximity and unknown-source blocking flags, echo cancellation, recording and
 * audio-saving options, and the Oboe audio API. Each setting has a getter and setter pair, and
 * update refreshes the holder from a PreferencesManager.
 */
package com.vc.interfaces;

import com.vc.data.enums.AllowedVideoRecordingType;
import com.vc.data.enums.Oboe;
import com.vc.data.enums.PreferredCoderType;
import com.vc.data.preference.PreferencesManager;

public interface IPreferenceHolder {
    String getUUID();

    void setUUID(String uuid);

    void setPreferredCallType(String code);

    String getPreferredCallType();

    String getAntibandingParam();

    void setAntibandingParam(String param);

    /**
     * Returns a String, not a boolean, and setUseCardBoard takes a String too.
     */
    String isUseCardBoard();

    void setUseCardBoard(String param);

    boolean isUseCameraSetDisplayOrientation();

    void setUseCameraSetDisplayOrientation(boolean flag);

    /**
     * Hardware use is switched separately for encoding and decoding of each codec.
     */
    boolean isUseHardwareEncoded_H264();

    void setHardwareEncoded_H264(boolean flag);

    boolean isUseHardwareDecoded_H264();

    void setUseHardwareDecoded_H264(boolean flag);

    boolean isUseHardwareEncoded_VP8();

    void setHardwareEncoded_VP8(boolean flag);

    boolean isUseHardwareDecoded_VP8();

    void setUseHardwareDecoded_VP8(boolean flag);

    PreferredCoderType getPreferredEncoderType();

    /**
     * Setter names are spelled "Prefered", unlike their getters, and must be called as written.
     */
    void setPreferedEncoderType(PreferredCoderType type);

    PreferredCoderType getPreferredDecoderType();

    void setPreferedDecoderType(PreferredCoderType type);

    /**
     * Custom and default bandwidth each keep separate input and output values, and
     * isCustomBandwidth holds the flag that sits beside them.
     */
    int getCustomBandwithInput();

    void setCustomBandwithInput(int val);

    int getCustomBandwithOutput();

    void setCustomBandwithOutput(int val);

    int getDefaultBandwidthInput();

    void setDefaultBandwidthInput(int val);

    int getDefaultBandwidthOutput();

    void setDefaultBandwidthOutput(int val);

    boolean isCustomBandwidth();

    void setCustomBandwidth(boolean val);

    boolean isIgnoreNetworkStates();

    void setIgnoreNetworkStates(boolean val);

    boolean isIgnoreProximitySensor();

    void setIgnoreProximitySensor(boolean val);

    boolean isBlockUnknownSourceMsg();

    void setBlockUnknownSourceMsg(boolean val);

    boolean isBlockUnknownSourceCall();

    void setBlockUnknownSourceCall(boolean val);

    int getEchoCancellationMode();

    void setEchoCancellationMode(int echoMode);

    AllowedVideoRecordingType getAllowVideoRecordingType();

    void setAllowVideoRecordingType(AllowedVideoRecordingType val);

    void setSaveReceivedAudio(boolean val);

    boolean isSaveReceivedAudio();

    void setSaveMicrophoneAudio(boolean val);

    boolean isSaveMicrophoneAudio();

    /**
     * Takes a whole PreferencesManager rather than a single value.
     */
    void update(PreferencesManager pm);

    Oboe.Api getOboeAPI();

    void setOboeAPI(Oboe.Api type);


}
