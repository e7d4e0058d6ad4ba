/*
 * Classifies audio device type codes, namely the AudioDeviceInfo constants plus three app-defined
 * codes. Each code maps to a display string, capability checks (Bluetooth, wired, USB, headset,
 * built-in, input or output, echo-cancel need) and a MediaRecorder audio source. The nested enum
 * lists the supported input and output pairings with their audio mode, stream values and label,
 * and looks them up by ordinal. The checks are plain switches or comparisons on the int code.
 * TypeToString and DevicePairVariant's label correction read the application context from
 * VCEngine.
 */
package com.vc.data;

import static android.media.AudioDeviceInfo.*;

import android.media.AudioManager;
import android.media.MediaRecorder;

import com.prilavel.media.R;
import com.vc.data.enums.AudioInDeviceType;
import com.vc.data.enums.AudioOutDeviceType;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;

public class AudioDeviceConstants {
    /**
     * App-defined codes that the switches below treat like platform type values.
     */
    public static final int TYPE_MIRACAST = 100;

    public static final int TYPE_NONEXISTENT = 200;

    public static final int TYPE_USB_CAM = 101;

    /**
     * Resolves a label through the app context, so VCEngine must already hold a context. Any code
     * not listed, TYPE_UNKNOWN and TYPE_NONEXISTENT included, falls back to type_unknown. For
     * example, TYPE_USB_CAM (101) yields the type_usb_camera string.
     */
    public static String TypeToString(int type)
    {
        int st = R.string.type_unknown;
        switch (type)
        {
            case TYPE_BUILTIN_EARPIECE:
                st = R.string.type_earphone_speaker;
                break;
            case TYPE_BUILTIN_SPEAKER:
                st = R.string.type_builtin_speaker;
                break;
            case TYPE_WIRED_HEADSET:
                st = R.string.type_wired_headset;
                break;
            case TYPE_WIRED_HEADPHONES:
                st = R.string.type_wired_headphones;
                break;
            case TYPE_LINE_ANALOG:
                st = R.string.type_line_analog;
                break;
            case TYPE_LINE_DIGITAL:
                st = R.string.type_line_digital;
                break;
            case TYPE_BLUETOOTH_SCO:
                st = R.string.type_bt_headset;
                break;
            case TYPE_BLUETOOTH_A2DP:
                st = R.string.type_bt_a2dp;
                break;
            case TYPE_HDMI:
                st = R.string.type_hdmi;
                break;
            case TYPE_HDMI_ARC:
                st = R.string.type_hdmi_arc;
                break;
            case TYPE_USB_DEVICE:
                st = R.string.type_usb_device;
                break;
            case TYPE_USB_ACCESSORY:
                st = R.string.type_usb_accessory;
                break;
            case TYPE_DOCK:
                st = R.string.type_dock;
                break;
            case TYPE_FM:
                st = R.string.type_fm;
                break;
            case TYPE_BUILTIN_MIC:
                st = R.string.type_builtin_mic;
                break;
            case TYPE_FM_TUNER:
                st = R.string.type_fm_tuner;
                break;
            case TYPE_TV_TUNER:
                st = R.string.type_tv_tuner;
                break;
            case TYPE_TELEPHONY:
                st = R.string.type_telephony;
                break;
            case TYPE_AUX_LINE:
                st = R.string.type_aux_line;
                break;
            case TYPE_IP:
                st = R.string.type_ip;
                break;
            case TYPE_BUS:
                st = R.string.type_external_bus;
                break;
            case TYPE_USB_HEADSET:
                st = R.string.type_usb_headset;
                break;
            case TYPE_USB_CAM:
                st = R.string.type_usb_camera;
                break;
            case TYPE_MIRACAST:
                st = R.string.type_miracast;
                break;
        }
        return VCEngine.appInfo().getAppCtx().getString(st);
    }

    /**
     * Only SCO and A2DP count; other wireless codes return false.
     */
    public static boolean isBlueTooth(int type)
    {
        return type == TYPE_BLUETOOTH_SCO
                ||
               type == TYPE_BLUETOOTH_A2DP;
    }

    /**
     * Covers cabled and docked types, including the app's USB camera. Built-in, Bluetooth,
     * telephony, IP, bus, tuner and Miracast codes return false.
     */
    public static boolean isWired(int type)
    {
        switch (type)
        {
            case TYPE_WIRED_HEADSET:
            case TYPE_WIRED_HEADPHONES: // headphones without mic
            case TYPE_LINE_ANALOG:
            case TYPE_LINE_DIGITAL:
            case TYPE_HDMI:
            case TYPE_HDMI_ARC:
            case TYPE_USB_DEVICE:
            case TYPE_USB_ACCESSORY:
            case TYPE_DOCK:
            case TYPE_AUX_LINE:
            case TYPE_USB_HEADSET:
            case TYPE_USB_CAM:
                return true;
        }
        return false;
    }

    public static boolean isUsb(int type) {
        return type == TYPE_USB_HEADSET
                || type == TYPE_USB_ACCESSORY
                || type == TYPE_USB_DEVICE
                || type == TYPE_USB_CAM;
    }

    /**
     * True for devices that combine a mic and a speaker over wire, USB or SCO. Plain headphones
     * and A2DP are excluded.
     */
    public static boolean isHeadset(int type) {
        return type == TYPE_WIRED_HEADSET
                || type == TYPE_USB_HEADSET
                || type == TYPE_BLUETOOTH_SCO;
    }

    /**
     * Allow-list of types accepted on a phone. Dock, FM, FM and TV tuners, telephony, IP, bus and
     * Miracast are not in it.
     */
    public static boolean usableInPhone(int type)
    {
        return type == TYPE_BUILTIN_EARPIECE
                ||
                type == TYPE_BUILTIN_SPEAKER

                ||
                type == TYPE_WIRED_HEADSET
                ||
                type == TYPE_WIRED_HEADPHONES

                ||
                type == TYPE_LINE_ANALOG
                ||
                type == TYPE_LINE_DIGITAL
                ||
                type == TYPE_USB_HEADSET
                ||

                type == TYPE_BLUETOOTH_SCO || type == TYPE_BLUETOOTH_A2DP
                ||
                type == TYPE_HDMI
                ||
                type == TYPE_HDMI_ARC
                ||
                type == TYPE_USB_DEVICE
                ||
                type == TYPE_USB_ACCESSORY
                ||
                type == TYPE_BUILTIN_MIC
                ||
                type == TYPE_AUX_LINE
                ||
                type == TYPE_USB_CAM;
    }

    /**
     * Returns 0 for every id; the argument is not read.
     */
    public static int getInternalDelay(int vid)
    {
        return 0;
    }

    /**
     * True for components built into the device, counting telephony and the tuners.
     */
    public static boolean isEmbedded(int type) {
        switch (type) {
        case TYPE_BUILTIN_EARPIECE:
        case TYPE_BUILTIN_SPEAKER:
        case TYPE_BUILTIN_MIC:
        case TYPE_TELEPHONY:
        case TYPE_TV_TUNER:
        case TYPE_FM_TUNER:
        case TYPE_FM:
                return true;
        }
        return false;
    }

    /**
     * Defaults to true. Only the listed outputs, such as headsets, the earpiece, line outputs and
     * Miracast, return false, so the built-in speaker, Bluetooth, HDMI and unknown codes report
     * that echo cancellation is needed.
     */
    public static boolean isEchoCancelRequiredOnOutput(int type) {
        switch (type) {
        case TYPE_WIRED_HEADSET:
        case TYPE_WIRED_HEADPHONES: // headphones without mic
        case TYPE_LINE_ANALOG:
        case TYPE_LINE_DIGITAL:
        case TYPE_TELEPHONY:
        case TYPE_IP:
        case TYPE_BUS:
        case TYPE_USB_HEADSET:
        case TYPE_BUILTIN_EARPIECE:
        case TYPE_FM:
        case TYPE_AUX_LINE:
        case TYPE_MIRACAST:
                return false;
        }
        return true;
    }

    /**
     * Defaults to true. Only tuner, telephony, IP, bus and Miracast inputs return false.
     */
    public static boolean isEchoCancelRequiredOnInput(int type) {
        switch (type) {
        case TYPE_FM_TUNER:
        case TYPE_TV_TUNER:
        case TYPE_TELEPHONY:
        case TYPE_IP:
        case TYPE_BUS:
        case TYPE_MIRACAST:
                return false;
        }
        return true;
    }

    /**
     * A code may pass both isInput and isOutput (for example the wired headset or a USB device) or
     * neither (TYPE_UNKNOWN). The USB camera is input-only here.
     */
    public static boolean isInput(int type) {
        switch (type) {
            case TYPE_BUILTIN_MIC:
            case TYPE_WIRED_HEADSET:
            case TYPE_LINE_ANALOG:
            case TYPE_LINE_DIGITAL:
            case TYPE_BLUETOOTH_SCO:
            case TYPE_HDMI_ARC:
            case TYPE_USB_DEVICE:
            case TYPE_USB_ACCESSORY:
            case TYPE_DOCK:
            case TYPE_FM_TUNER:
            case TYPE_TV_TUNER:
            case TYPE_TELEPHONY:
            case TYPE_IP:
            case TYPE_BUS:
            case TYPE_USB_HEADSET:
            case TYPE_USB_CAM:
                return true;
        }
        return false;
    }

    /**
     * HDMI without ARC, A2DP, the speaker, the earpiece and Miracast are output-only.
     */
    public static boolean isOutput(int type) {
        switch (type) {
            case TYPE_BUILTIN_EARPIECE:
            case TYPE_BUILTIN_SPEAKER:
            case TYPE_WIRED_HEADSET:
            case TYPE_WIRED_HEADPHONES:
            case TYPE_LINE_ANALOG:
            case TYPE_LINE_DIGITAL:
            case TYPE_BLUETOOTH_SCO:
            case TYPE_BLUETOOTH_A2DP:
            case TYPE_HDMI:
            case TYPE_HDMI_ARC:
            case TYPE_USB_DEVICE:
            case TYPE_USB_ACCESSORY:
            case TYPE_DOCK:
            case TYPE_TELEPHONY:
            case TYPE_USB_HEADSET:
            case TYPE_AUX_LINE:
            case TYPE_IP:
            case TYPE_BUS:
            case TYPE_MIRACAST:
                return true;
        }
        return false;
    }

    /**
     * Most external inputs and the tuner and telephony codes get VOICE_COMMUNICATION. The USB
     * camera gets CAMCORDER and the built-in mic gets MIC. Anything else, such as WIRED_HEADPHONES
     * or an unknown code, gets DEFAULT.
     */
    public static int getAudioSource(int deviceType) {
        switch (deviceType) {
        case TYPE_WIRED_HEADSET:
        case TYPE_USB_HEADSET:
        case TYPE_LINE_ANALOG:
        case TYPE_LINE_DIGITAL:
        case TYPE_BLUETOOTH_SCO:
        case TYPE_HDMI_ARC:
        case TYPE_USB_DEVICE:
        case TYPE_USB_ACCESSORY:
        case TYPE_DOCK:

        case TYPE_IP:
        case TYPE_BUS:
            return MediaRecorder.AudioSource.VOICE_COMMUNICATION;

        case TYPE_USB_CAM:
            return MediaRecorder.AudioSource.CAMCORDER;

        case TYPE_BUILTIN_MIC:
            return MediaRecorder.AudioSource.MIC;
        case TYPE_FM_TUNER:
        case TYPE_TV_TUNER:
        case TYPE_TELEPHONY:
            return MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        }
        return MediaRecorder.AudioSource.DEFAULT;
    }

    /**
     * FromInt indexes constants by their position in values(), so inserting or reordering
     * constants changes which pairing any existing int maps to.
     */
    public enum DevicePairVariant {
        /**
         * These eight constants set MODE_IN_COMMUNICATION with STREAM_VOICE_CALL for output and
         * pass an AudioSource constant in the inputStream slot.
         */
        BUILTIN_MIC_AND_LOUD_SPEAKER(TYPE_BUILTIN_MIC, TYPE_BUILTIN_SPEAKER, R.string.loud_speaker,
                AudioManager.MODE_IN_COMMUNICATION, AudioManager.STREAM_VOICE_CALL, MediaRecorder.AudioSource.DEFAULT),
        BUILTIN_MIC_AND_QUIET_SPEAKER(TYPE_BUILTIN_MIC, TYPE_BUILTIN_EARPIECE, R.string.ear_speaker,
                AudioManager.MODE_IN_COMMUNICATION, AudioManager.STREAM_VOICE_CALL, MediaRecorder.AudioSource.DEFAULT),
        BT_MIC_AND_SPEAKER(TYPE_BLUETOOTH_SCO, TYPE_BLUETOOTH_SCO, 0,
                AudioManager.MODE_IN_COMMUNICATION, AudioManager.STREAM_VOICE_CALL, MediaRecorder.AudioSource.DEFAULT),
        HEADSET_MIC_AND_SPEAKER(TYPE_WIRED_HEADSET, TYPE_WIRED_HEADSET, R.string.headset_mic,
                AudioManager.MODE_IN_COMMUNICATION, AudioManager.STREAM_VOICE_CALL, MediaRecorder.AudioSource.DEFAULT),
        USB_MIC_AND_SPEAKER(TYPE_USB_DEVICE, TYPE_USB_DEVICE, R.string.headset_mic,
                AudioManager.MODE_IN_COMMUNICATION, AudioManager.STREAM_VOICE_CALL, MediaRecorder.AudioSource.DEFAULT),
        USB_HEADSET(TYPE_USB_HEADSET, TYPE_USB_HEADSET, R.string.headset_mic,
                AudioManager.MODE_IN_COMMUNICATION, AudioManager.STREAM_VOICE_CALL, MediaRecorder.AudioSource.DEFAULT),
        DOCK_AND_USB_SPEAKER(TYPE_DOCK, TYPE_USB_HEADSET, 0,
                AudioManager.MODE_IN_COMMUNICATION, AudioManager.STREAM_VOICE_CALL, MediaRecorder.AudioSource.DEFAULT),
        DOCK_AND_DOCK(TYPE_DOCK, TYPE_DOCK, 0,
                AudioManager.MODE_IN_COMMUNICATION, AudioManager.STREAM_VOICE_CALL, MediaRecorder.AudioSource.DEFAULT),

        /**
         * Keeps MODE_CURRENT and passes the raw value 5 into both stream fields.
         */
        SYSTEM_DEFAULT(TYPE_UNKNOWN, TYPE_UNKNOWN, R.string.default_audio, AudioManager.MODE_CURRENT, 5, 5),

        /**
         * The two- and three-argument constants fall back to MODE_NORMAL and STREAM_MUSIC for both
         * streams. They have no label unless one is passed.
         */
        BUILTIN_MIC_AND_HDMI(TYPE_BUILTIN_MIC, TYPE_HDMI),BUILTIN_MIC_AND_LINEOUT(TYPE_BUILTIN_MIC, TYPE_LINE_ANALOG),
        DOCK_AND_HDMI(TYPE_DOCK, TYPE_HDMI),
        BUILTIN_MIC_AND_HEADSET_SPEAKER(TYPE_BUILTIN_MIC, TYPE_WIRED_HEADSET),
        BUILTIN_MIC_AND_USB_SPEAKER(TYPE_BUILTIN_MIC, TYPE_USB_HEADSET, R.string.headset),
        DOCK_AND_BT_SPEAKER(TYPE_DOCK, TYPE_BLUETOOTH_A2DP),
        DOCK_AND_HDMI_ARC(TYPE_DOCK, TYPE_HDMI_ARC),

        USB_MIC_AND_HEADSET_SPEAKER(TYPE_USB_DEVICE, TYPE_USB_HEADSET),
        USB_MIC_AND_LOUD_SPEAKER(TYPE_USB_DEVICE, TYPE_BUILTIN_SPEAKER),
        USB_MIC_AND_QUIET_SPEAKER(TYPE_USB_DEVICE, TYPE_BUILTIN_EARPIECE),
        USB_MIC_AND_HDMI(TYPE_USB_DEVICE, TYPE_HDMI)

        , UNKNOWN(TYPE_UNKNOWN, TYPE_UNKNOWN)
        ;

        public final int TYPE_INPUT_DEVICE, TYPE_OUTPUT_DEVICE;
        public final AudioInDeviceType INPUT_DEVICE;
        public final AudioOutDeviceType OUTPUT_DEVICE;

        /**
         * Not final because CorrectDescription may rewrite it after assignment. 0 means no label
         * resource.
         */
        public int description = 0;
        public final int outputStream, inputStream;
        public final int mode;

        /**
         * This constructor skips CorrectDescription; with description 0 the check could not match
         * anyway.
         */
        DevicePairVariant(int inputType, int outputType) {
            this.description = 0;
            this.outputStream = this.inputStream = AudioManager.STREAM_MUSIC;
            this.mode = AudioManager.MODE_NORMAL;

            this.TYPE_INPUT_DEVICE = inputType;
            this.TYPE_OUTPUT_DEVICE = outputType;

            this.INPUT_DEVICE = AudioInDeviceType.find(inputType);
            this.OUTPUT_DEVICE = AudioOutDeviceType.find(outputType);
        }

        DevicePairVariant(int inputType, int outputType, int description) {
            this.description = description;
            this.outputStream = this.inputStream = AudioManager.STREAM_MUSIC;
            this.mode = AudioManager.MODE_NORMAL;

            this.TYPE_INPUT_DEVICE = inputType;
            this.TYPE_OUTPUT_DEVICE = outputType;

            this.INPUT_DEVICE = AudioInDeviceType.find(inputType);
            this.OUTPUT_DEVICE = AudioOutDeviceType.find(outputType);
            CorrectDescription();
        }

        DevicePairVariant(int inputType, int outputType, int description,
                          int mode, int outputStream, int inputStream) {
            this.description = description;
            this.mode = mode;
            this.outputStream = outputStream;
            this.inputStream = inputStream;

            this.TYPE_INPUT_DEVICE = inputType;
            this.TYPE_OUTPUT_DEVICE = outputType;

            this.INPUT_DEVICE = AudioInDeviceType.find(inputType);
            this.OUTPUT_DEVICE = AudioOutDeviceType.find(outputType);
            CorrectDescription();
        }

        /**
         * On Android TV the loud-speaker label becomes inout_tv. This runs during enum
         * initialisation, so the VCEngine context must exist when the enum is first used.
         */
        private void CorrectDescription()
        {
            if (this.description == R.string.loud_speaker &&
                    ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx()))
                description = R.string.inout_tv;
        }

        /**
         * Matching codes give a single label: BT_MIC_AND_SPEAKER gives just the Bluetooth headset
         * text. Otherwise the result is "input/output", for example the built-in mic label, a
         * slash, then the built-in speaker label.
         */
        @Override
        public String toString() {
            if (TYPE_INPUT_DEVICE == TYPE_OUTPUT_DEVICE)
                return TypeToString(TYPE_INPUT_DEVICE);
            else
                return TypeToString(TYPE_INPUT_DEVICE) + "/" + TypeToString(TYPE_OUTPUT_DEVICE);
        }

        /**
         * Out-of-range values, such as -1 or any value at or above the constant count, return
         * BUILTIN_MIC_AND_LOUD_SPEAKER.
         */
        public static DevicePairVariant FromInt(int value) {
            if (value < 0 || value >= cache.length)
                return BUILTIN_MIC_AND_LOUD_SPEAKER;
            else
                return cache[value];
        }

        public boolean HasEarSpeaker() {
            return TYPE_OUTPUT_DEVICE == TYPE_BUILTIN_EARPIECE;
        }

        public boolean HasLoudSpeaker() {
            return TYPE_OUTPUT_DEVICE == TYPE_BUILTIN_SPEAKER;
        }

        /**
         * True only for the first eight constants.
         */
        public boolean ModeInCommunication() {
            return mode == AudioManager.MODE_IN_COMMUNICATION;
        }

        /**
         * Declared after the constants, so values() is complete when it runs. Keeping one array
         * avoids the copy values() makes on each call.
         */
        private static final DevicePairVariant[] cache = values();
    }
}
