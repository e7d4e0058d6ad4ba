/*
 * Tracks audio focus for one stream type at a time, with a factory that picks an implementation by
 * API level. requestAudioFocus asks the system through requestAudioFocus_api, records the
 * resulting state and stream, and first releases focus held for a stream that sameStreams treats
 * as different. Later changes arrive in onAudioFocusChange, which updates m_state and forwards
 * known transitions to the IFocusChangeListener. Below API 26 requests go by stream type; from 26
 * on an AudioFocusRequest with speech attributes is built and kept so it can be abandoned.
 */
package com.vc.hwlib.audio;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

@SuppressWarnings("UnnecessaryLocalVariable")
public abstract class AudioFocus implements AudioManager.OnAudioFocusChangeListener {
    protected static final String TAG = AudioFocus.class.getSimpleName();

    // Focus constants: AudioManager only defines them from API 26 on,
    // so older versions use the same values written out.
    public static final int AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
    public static int AUDIOFOCUS_NONE;
    public static int AUDIOFOCUS_REQUEST_DELAYED;
    static {
        if (Build.VERSION_CODES.O > Build.VERSION.SDK_INT) {
            AUDIOFOCUS_NONE = 0;
            AUDIOFOCUS_REQUEST_DELAYED = 2;
            AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE = 4;
        } else {
            AUDIOFOCUS_NONE = AudioManager.AUDIOFOCUS_NONE;
            AUDIOFOCUS_REQUEST_DELAYED = AudioManager.AUDIOFOCUS_REQUEST_DELAYED;
            AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE;
        }
    }

    /**
     * API levels below 26 get the stream-type implementation; 26 and up get the AudioFocusRequest
     * one.
     */
    public static AudioFocus create(AudioManager audioManager, IFocusChangeListener listener) {
        AudioFocus audioFocus;
        if (Build.VERSION_CODES.O > Build.VERSION.SDK_INT) {
            audioFocus = new AudioFocusPre26API(audioManager, listener);
        } else {
            audioFocus = new AudioFocus26API(audioManager, listener);
        }
        return audioFocus;
    }

    private static class AudioFocusPre26API extends AudioFocus {
        public AudioFocusPre26API(AudioManager audioManager, IFocusChangeListener listener) {
            super(audioManager, listener);
        }

        @Override
        protected int requestAudioFocus_api(int streamType) {
            // Always asks for full, permanent gain on the given stream.
            return this.mAudioManager.requestAudioFocus(this, streamType,
                    AudioManager.AUDIOFOCUS_GAIN);
        }

        @Override
        protected int releaseAudioFocus_api() {
            return this.mAudioManager.abandonAudioFocus(this);
        }

        @Override
        public boolean sameStreams(int stream1, int stream2) {
            return stream1 == stream2;
        }
    }

    private static class AudioFocus26API extends AudioFocus {
        private AudioFocusRequest m_focusRequest = null;

        public AudioFocus26API(AudioManager audioManager, IFocusChangeListener listener) {
            super(audioManager, listener);
        }

        @Override
        protected int requestAudioFocus_api(int streamType) {
            final int audioFocusUsage = getUsageFromStreamType(streamType);
            AudioAttributes aattr = new AudioAttributes.Builder()
                    .setUsage(audioFocusUsage)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            // Delayed gain is not accepted, and the request is kept in the field so release
            // abandons this same request.
            this.m_focusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(aattr)
                            .setAcceptsDelayedFocusGain(false)
                            .setOnAudioFocusChangeListener(this)
                            .build();
            return this.mAudioManager.requestAudioFocus(this.m_focusRequest);
        }

        @Override
        protected int releaseAudioFocus_api() {
            // Nothing to abandon counts as a granted release.
            if (this.m_focusRequest == null) {
                return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
            // The field is cleared before abandoning, so a second release takes the early return
            // above.
            AudioFocusRequest frWas = this.m_focusRequest;
            this.m_focusRequest = null;
            return this.mAudioManager.abandonAudioFocusRequest(frWas);
        }

        @Override
        public boolean sameStreams(int stream1, int stream2) {
            if (stream1 == stream2) {
                return true;
            }
            // different stream types may map to the same usage,
            // so compare them as AudioAttributes usages
            return getUsageFromStreamType(stream1) == getUsageFromStreamType(stream2);
        }

        /**
         * Only STREAM_MUSIC maps to media; every other stream maps to voice communication, so for
         * example STREAM_VOICE_CALL and STREAM_RING count as the same stream on API 26 and later.
         */
        private int getUsageFromStreamType(int streamType) {
            final int audioFocusUsage =
                    (streamType == AudioManager.STREAM_MUSIC) ?
                            AudioAttributes.USAGE_MEDIA :
                            AudioAttributes.USAGE_VOICE_COMMUNICATION;
            return audioFocusUsage;
        }
    }

    // fields
    protected final AudioManager mAudioManager;
    protected final IFocusChangeListener m_listener;
    /**
     * AUDIOFOCUS_NONE until a request succeeds; the loss values from onAudioFocusChange are stored
     * here too.
     */
    protected int m_state = AUDIOFOCUS_NONE;
    protected int m_streamType;

    // methods
    protected AudioFocus(AudioManager audioManager, IFocusChangeListener listener) {
        this.mAudioManager = audioManager;
        this.m_listener = listener;
    }

    /**
     * Needs full gain and a stream that sameStreams matches; a transient loss or ducking state
     * gives false.
     */
    public boolean hasFocus(int streamType) {
        return (this.m_state == AudioManager.AUDIOFOCUS_GAIN) &&
                sameStreams(streamType, this.m_streamType);
    }

    /**
     * Already holding gain for a matching stream returns GRANTED without a new request; a
     * non-matching stream drops the old focus first. Example: holding STREAM_VOICE_CALL and asking
     * for STREAM_MUSIC releases, then requests anew.
     */
    public int requestAudioFocus(int streamType) {
        if (hasFocus()) {
            if (sameStreams(streamType, this.m_streamType)) {
                return AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
            }
            releaseAudioFocus();
        }
        boolean failed = true;
        int result = requestAudioFocus_api(streamType);
        switch (result) {
            case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                this.m_state = AUDIOFOCUS_NONE;
                return result;
            case AudioManager.AUDIOFOCUS_REQUEST_DELAYED:
                // focus comes later; until then it counts as a transient loss
                this.m_streamType = streamType;
                this.m_state = AudioManager.AUDIOFOCUS_LOSS_TRANSIENT;
                failed = false;
                break;
            case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
                this.m_streamType = streamType;
                this.m_state = AudioManager.AUDIOFOCUS_GAIN;
                failed = false;
                break;
            // Any other result is treated as failure: focus is given up and FAILED is returned.
            default:
                break;
        }
        if (failed) {
            releaseAudioFocus_api();
            this.m_state = AUDIOFOCUS_NONE;
            result = AudioManager.AUDIOFOCUS_REQUEST_FAILED;
        }
        return result;
    }

    public void releaseAudioFocus() {
        // Releases in any state except none, including after a loss, so a delayed or transiently
        // lost request is also abandoned.
        if (this.m_state != AUDIOFOCUS_NONE) {
            releaseAudioFocus_api();
            this.m_state = AUDIOFOCUS_NONE;
        }
    }

    /**
     * Only gain and the three loss kinds change the state and reach the listener; other values are
     * logged when audio debugging is on and otherwise ignored.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        boolean knownTransition = true;
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                this.m_state = focusChange;
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                this.m_state = focusChange;
                break;
            default:
                knownTransition = false;
                if (VCEngine.getConfig().isDebugAudio) {
                    AppLogger.i(TAG, "Unhandled focus transition " + focusChange);
                }
                break;
        }
        if (knownTransition) {
            this.m_listener.onAudioFocusChange(focusChange);
        }
    }

    public int getState() {
        return this.m_state;
    }

    public int getStreamType() {
        return this.m_streamType;
    }

    /**
     * Ignores the stream type; only full gain counts.
     */
    public boolean hasFocus() {
        return (this.m_state == AudioManager.AUDIOFOCUS_GAIN);
    }

    // Abstract methods
    protected abstract int requestAudioFocus_api(int streamType);
    protected abstract int releaseAudioFocus_api();
    public abstract boolean sameStreams(int stream1, int stream2);

    interface IFocusChangeListener {
        void onAudioFocusChange(int focusChange);
    }
}
