/*
 * Holds a mutable snapshot of call audio: the player and recorder mute flags, the selected and
 * active device pairs, and the full pair list. clone is shallow, so the pairs and the list are
 * shared between copies.
 */
package com.vc.gui.activities.call

import com.vc.hwlib.audio.AudioDevicePair

class CurrentAudioState {
    var isPlayerMuted: Boolean = false
    /**
     * By default the recorder starts muted and the player does not.
     */
    var isRecorderMuted: Boolean = true
    var selectedPair: AudioDevicePair = AudioDevicePair()
    var activePair: AudioDevicePair = AudioDevicePair()
    var audioDeviceList: List<AudioDevicePair> = mutableListOf()

    override fun toString(): String {
        return "speaker = $isPlayerMuted, \n" +
                "mic = $isRecorderMuted, \n" +
                "selectedPair = $selectedPair, \n" +
                "activePair = $activePair, \n" +
                "audioDeviceList = $audioDeviceList"
    }



    fun clone(): CurrentAudioState {
        val cloned = CurrentAudioState()
        cloned.audioDeviceList = audioDeviceList
        cloned.isPlayerMuted = isPlayerMuted
        cloned.isRecorderMuted = isRecorderMuted
        cloned.activePair = activePair
        cloned.selectedPair = selectedPair
        return cloned
    }
}
