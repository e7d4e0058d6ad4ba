/*
 * Reads the output sample rate, frames per buffer and the low-latency audio feature once and
 * stores them in final fields. Professional audio is fixed to false. The constructor also sets
 * m_brokenNative from build checks. The only instance is created lazily by a holder class on the
 * first getInstance call, so the application context must be available by then.
 */
package com.vc.hwlib.audio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import com.vc.model.VCEngine;
import com.vc.utils.txt.FormatHelper;

public final class AudioConfig {
    final int m_propertyOutputSampleRate;
    final int m_propertyOutputFramesPerBuffer;
    final boolean m_propertyLowLatency;
    final boolean m_propertyProfessionalAudio;
    final boolean m_brokenNative;

    /**
     * The JVM initializes this class, and with it the single instance, on the first access from
     * getInstance; class initialization is thread-safe, so the constructor runs once.
     */
    private static class SingletonHolder {
        public static final AudioConfig HOLDER_INSTANCE = new AudioConfig();
    }

    public static AudioConfig getInstance() {
        return SingletonHolder.HOLDER_INSTANCE;
    }

    public boolean getSystemLowLatency() {
        return m_propertyLowLatency;
    }

    public boolean getSystemProfessionalAudio() {
        return m_propertyProfessionalAudio;
    }

    AudioConfig() {
        final AudioManager audioManager = (AudioManager) VCEngine.appInfo().getAppCtx().getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        // -1 stays when there is no AudioManager or the property is null, and it is also the
        // fallback passed to parseIntSafe.
        int propertyOutputSampleRate = -1;
        int propertyOutputFramesPerBuffer = -1;
        if (audioManager != null) {
            String str = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
            if (str != null) propertyOutputSampleRate = FormatHelper.parseIntSafe(str, -1);
            str = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
            if (str != null) propertyOutputFramesPerBuffer = FormatHelper.parseIntSafe(str, -1);
        }

        boolean _propertyLowLatency = false;
        boolean _propertyProfessionalAudio = false;
        final PackageManager pckMgr = VCEngine.appInfo().getAppCtx().getPackageManager();
        if (pckMgr != null) {
            _propertyLowLatency = pckMgr.hasSystemFeature(PackageManager.FEATURE_AUDIO_LOW_LATENCY);
            // This flag is false whether or not a PackageManager is present.
            _propertyProfessionalAudio = false;
        }

        m_propertyOutputSampleRate = propertyOutputSampleRate;
        m_propertyOutputFramesPerBuffer = propertyOutputFramesPerBuffer;
        m_propertyLowLatency = _propertyLowLatency;
        m_propertyProfessionalAudio = _propertyProfessionalAudio;

        // Here isYusu and isMicromax always return false, so only the two manufacturer/model
        // checks can set this flag.
        m_brokenNative = isYusu() || isMicromax() || isKyleopen() || isHTCOneXL();
    }

    private static boolean isYusu() {
        android.os.Build.BRAND.equals("yusu");
        return false;
    }

    private static boolean isKyleopen() {
        // Exact, case-sensitive comparison of both the Build manufacturer and model strings.
        return android.os.Build.MANUFACTURER.equals("samsung") && android.os.Build.MODEL.equals("GT-S7562");
    }

    private static boolean isHTCOneXL() {
        return android.os.Build.MANUFACTURER.equals("HTC") && android.os.Build.MODEL.equals("HTC One XL");
    }

    private static boolean isMicromax() {
        return false;
    }
}
