/*
 * Reports that an audio device pair was turned on or off, along with whether the player is muted.
 */
package com.vc.events;

import com.vc.hwlib.audio.AudioDevicePair;
import com.vc.utils.log.AppLogger;

public class EventAudioPairChanged {

	public AudioDevicePair pair;
	public boolean enabled;

	public boolean playerMute;


	public EventAudioPairChanged(boolean playerMute, AudioDevicePair pair, boolean enabled) {
		// The pair is logged before any field is set, so a null pair throws here.
		AppLogger.i("EventAudioPairChanged (oboe)", pair.toString() + (enabled ? " enabled" : " disabled"));
		this.playerMute = playerMute;
		this.pair = pair;
		this.enabled = enabled;
	}
}
