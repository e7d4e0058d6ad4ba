/*
 * Records which media a peer can send and receive, plus pause, absence and filter flags, and
 * derives has-audio and has-video checks from them. The camera control state and last request
 * result start at fixed defaults and change only through the private setters, which decode raw
 * ints via FECCState.FromInt and CameraControl.FromInt.
 */
package com.vc.jnilib.data;

import com.vc.hwlib.video.CameraControl;
import com.vc.hwlib.video.FECCState;

public class DeviceStatus {
    /**
     * Leaves PeerId null and every flag false.
     */
    public DeviceStatus() {
        CanSndVideo = CanSndAudio = CanRcvVideo = CanRcvAudio = AudioPaused = AudioNone = VideoPaused =
                VideoNone = FilterAudio = FilterVideo = false;
        AudioFilteredManually = VideoFilteredManually = false;
        CameraControlState = FECCState.NOT_SUPPORTED;
        LastFECCRequestResult = CameraControl.REQUEST_ACCESS;
    }

    /**
     * Sets the peer and the ten capability flags; the manual-filter flags and camera control
     * fields keep their field initializer values.
     */
    public DeviceStatus(final String PeerId, final boolean CanSndVideo,
                        final boolean CanSndAudio,
                        final boolean CanRcvVideo,
                        final boolean CanRcvAudio,
                        final boolean AudioPaused,
                        final boolean AudioNone,
                        final boolean VideoPaused,
                        final boolean VideoNone,
                        final boolean FilterAudio,
                        final boolean FilterVideo) {
        this.PeerId = PeerId;
        this.CanSndVideo = CanSndVideo;
        this.CanSndAudio = CanSndAudio;
        this.CanRcvVideo = CanRcvVideo;
        this.CanRcvAudio = CanRcvAudio;
        this.AudioPaused = AudioPaused;
        this.AudioNone = AudioNone;
        this.VideoPaused = VideoPaused;
        this.VideoNone = VideoNone;
        this.FilterAudio = FilterAudio;
        this.FilterVideo = FilterVideo;
    }

    /**
     * Audio counts as absent when sending is impossible or it is marked none; unlike HasNoVideo, a
     * paused stream does not count. Example: CanSndAudio true, AudioPaused true and AudioNone
     * false give HasAudio true.
     */
    public boolean HasNoAudio() {
        return !CanSndAudio || AudioNone;
    }

    public  boolean HasNoVideo() {
        return !CanSndVideo || VideoPaused || VideoNone;
    }

    public boolean HasVideo() {
        return !HasNoVideo();
    }

    public boolean HasAudio() {
        return !HasNoAudio();
    }

    private void SetCameraControlState(final int val) {
        CameraControlState = FECCState.FromInt(val);
    }

    private void SetFECCRequestResult(final int val) {
        LastFECCRequestResult = CameraControl.FromInt(val);
    }

    @Override
    public String  toString() {
        return "PeerId: " + PeerId
        + ", can send video: " + (CanSndVideo ? "true" : "false")
        + ", can send audio: " + (CanSndAudio ? "true" : "false")
        + ", can receive video: " + (CanRcvVideo ? "true" : "false")
        + ", can receive audio: " + (CanRcvAudio ? "true" : "false")
        + ", audio paused: " + (AudioPaused ? "true" : "false")
        + ", audio none: " + (AudioNone ? "true" : "false")
        + ", video paused: " + (VideoPaused ? "true" : "false")
        + ", video none: " + (VideoNone ? "true" : "false");
    }

    public String PeerId;
    public boolean CanSndVideo;
    public boolean CanSndAudio;
    public boolean CanRcvVideo;
    public boolean CanRcvAudio;
    public boolean AudioPaused;
    public boolean AudioNone;
    public boolean VideoPaused;
    public boolean VideoNone;
    public boolean FilterAudio;
    public boolean FilterVideo;
    public boolean AudioFilteredManually = false;
    public boolean VideoFilteredManually = false;
    public FECCState CameraControlState = FECCState.NOT_SUPPORTED;
    public CameraControl LastFECCRequestResult = CameraControl.REQUEST_ACCESS;
}
