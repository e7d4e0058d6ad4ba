/*
 * Event that carries a CurrentAudioState value to its subscribers.
 */
package com.vc.gui.activities.call

class EventCurrentAudioStateUpdate(val currentAudioState: CurrentAudioState) {
}
