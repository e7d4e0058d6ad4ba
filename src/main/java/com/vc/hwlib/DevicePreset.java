/*
 * Holds per-device tuning values for audio, video, camera and codecs. The constructor seeds them
 * from the Build identity and fixed defaults, and other code can change them through the public
 * fields. The codec methods map a codec id and an encoder/decoder flag to one of four state
 * fields, where 0 is the automatic default. getSystemProperty runs getprop and returns its first
 * output line, and isMIUI relies on it.
 */
package com.vc.hwlib;

import android.os.Build;
import android.text.TextUtils;

import com.vc.jnilib.convention.JniMethodConvention;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DevicePreset {
    private static final String TAG = "DevicePreset";

    /**
     * Codec names matched by exact, case-sensitive equals in isVideoCodecIgnored; the constructor
     * leaves it null, which counts as an empty list.
     */
    public String[] IGNORE_LIST;
    public String MANUFACTURER;
    public String PLATFORM;
    public String MODEL;
    public boolean IGNORE_PROXIMITY;
    public boolean FORCE_AEC;
    public boolean CHECK_BAD_ECHO;
    public boolean AUTO_RECEIVE_CALL;
    public boolean MAX_WINDOW_GEOMETRY;
    public int HW_ENC_STEP;
    public int ECHO_OFFSET;
    public JniMethodConvention.RenderPerformance RENDER_PERFORMANCE;
    public boolean RENDER_PAUSE;
    public int OBOE_API;
    public boolean USE_TV_MODE;
    public boolean USE_TEMP_HANDSET;
    public boolean USE_REMAP_KEY;
    public boolean BUILTIN_NOISE_SUPPRESSION;
    public boolean DONT_USE_LIBUVC;
    public boolean EXCLUDE_MJPEG;
    public int FORCE_CAMERA_ANGLE;
    public boolean SET_MIRRORED;
    public int KBPS_IN;
    public int KBPS_OUT;
    public boolean CUSTOM_RATE;
    public int SENDER_LEVEL;
    public int VP8_ENC, VP8_DEC;
    public int H264_ENC, H264_DEC;
    public int VP8_DEC_FMT, H264_DEC_FMT;

    public boolean VP8_DEC_SURFACE, H264_DEC_SURFACE;

    private static final int HWENCSTEPS_MIN = 0;
    private static final int HWENCSTEPS_MAX = 7;
    private static final int ECHO_OFFSET_MIN = -1500;
    private static final int ECHO_OFFSET_MAX = 1500;
    private static final int CAMERA_API_MAX = 2;

    public DevicePreset() {
        MANUFACTURER = android.os.Build.MANUFACTURER;
        PLATFORM = android.os.Build.BOARD;
        MODEL = android.os.Build.MODEL;

        IGNORE_PROXIMITY = false;
        FORCE_AEC = false;
        HW_ENC_STEP = 0;
        MAX_WINDOW_GEOMETRY = false;
        ECHO_OFFSET = 0;
        OBOE_API = 0;
        CHECK_BAD_ECHO = false;
        USE_TV_MODE = false;
        USE_REMAP_KEY = false;
        USE_TEMP_HANDSET = false;
        DONT_USE_LIBUVC = true;
        EXCLUDE_MJPEG = false;
        FORCE_CAMERA_ANGLE = -1;// means camera don't specified
        SET_MIRRORED = true;
        AUTO_RECEIVE_CALL = false;
        RENDER_PAUSE = true;
        RENDER_PERFORMANCE = JniMethodConvention.RenderPerformance.notDefined;
        BUILTIN_NOISE_SUPPRESSION = true;

        KBPS_IN = 4096;
        KBPS_OUT = 4096;
        CUSTOM_RATE = false;
        SENDER_LEVEL = 0;

        VP8_ENC = VP8_DEC = H264_ENC = H264_DEC = 0;// по-умолчанию - авто-выбор
        VP8_DEC_FMT = H264_DEC_FMT = 0;// по-умолчанию - не задан
        VP8_DEC_SURFACE = H264_DEC_SURFACE = false;

    }

    /**
     * vcodec is the receiver of equals, so it must be non-null whenever the list has at least one
     * entry.
     */
    public final boolean isVideoCodecIgnored(final String vcodec) {

        if (IGNORE_LIST == null)
            return false;

        for (int i = 0; i < IGNORE_LIST.length; ++i) {
            if (vcodec.equals(IGNORE_LIST[i]))
                return true;
        }

        return false;
    }

    public boolean isMIUI() {
        // TextUtils.isEmpty treats a null result (exec failure or no output) and an empty line
        // (property not set) the same way, returning false for both.
        final String miuiVersion = getSystemProperty("ro.miui.ui.version.name");
        return !TextUtils.isEmpty(miuiVersion);
    }

    /**
     * Starts a child process for "getprop <name>" and reads just its first line; readLine yields
     * null if the process printed nothing, and any IOException turns the result into null.
     */
    public static String getSystemProperty(final String propName) {
        String line;
        BufferedReader input = null;
        java.lang.Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (final IOException ex) {
            return null;
        } finally {
            // Closing again in finally covers the path where readLine threw before the explicit
            // close; closing a BufferedReader twice is harmless.
            if (input != null) {
                try {
                    input.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                // Destroying the process makes sure the child does not keep running after its
                // first line has been read.
                p.destroy();
            }
        }
        return line;
    }

    /**
     * enc picks the encoder slot, otherwise the decoder slot; an unknown id returns 0, the same
     * value as the automatic default.
     */
    public final int getVCodecState(final int vcodecid, final boolean enc) {
        switch (vcodecid) {
            case 0x30387670:// vp8
                return enc ? VP8_ENC : VP8_DEC;
            case 0x34366876:// h264
                return enc ? H264_ENC : H264_DEC;
            default:// unknown codec
                return 0;
        }
    }

    /**
     * Only slots still at 0 are raised to 2, so non-zero values set elsewhere stay: for example,
     * H264_DEC = 1 stays 1, while H264_DEC = 0 becomes 2; unknown ids change nothing.
     */
    public final void setVCodeAvailable(final int vcodecid, final boolean enc) {
        switch (vcodecid) {
            case 0x30387670:// vp8
                if (enc && VP8_ENC == 0) VP8_ENC = 2;
                else if (!enc && VP8_DEC == 0) VP8_DEC = 2;
                break;
            case 0x34366876:// h264
                if (enc && H264_ENC == 0) H264_ENC = 2;
                else if (!enc && H264_DEC == 0) H264_DEC = 2;
        }
    }
}
