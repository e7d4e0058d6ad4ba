/*
 * Immutable snapshot of the audio manager: five state flags, the selected and active device pairs,
 * and the list of available pairs. The constructor only stores its eight arguments in order.
 */
package com.vc.events;

import com.vc.hwlib.audio.AudioDevicePair;
import java.util.ArrayList;

/** Full state of the audio manager. */
public class EventAudioState {
    public final boolean Ringing;
    public final boolean Incoming;
    public final boolean SessionStarted;
    public final boolean MutePlayer;
    public final boolean MuteRecorder;
    public final AudioDevicePair SelectedPair;
    public final AudioDevicePair ActivePair;
    /**
     * The list reference is kept as passed, so later changes to that list show through this event.
     */
    public final ArrayList<AudioDevicePair> AudioPairs;

    public EventAudioState(boolean Ringing, boolean Incoming, boolean SessionStarted, boolean MutePlayer, boolean MuteRecorder, AudioDevicePair SelectedPair, AudioDevicePair ActivePair, ArrayList<AudioDevicePair> AudioPairs) {
        this.Ringing = Ringing;
        this.Incoming = Incoming;
        this.SessionStarted = SessionStarted;
        this.MutePlayer = MutePlayer;
        this.MuteRecorder = MuteRecorder;
        this.SelectedPair = SelectedPair;
        this.ActivePair = ActivePair;
        this.AudioPairs = AudioPairs;
    }
}
