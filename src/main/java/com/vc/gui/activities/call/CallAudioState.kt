/*
 * Tells apart an audio-only call from a video call.
 */
package com.vc.gui.activities.call

enum class CallAudioState {
    AUDIO,
    VIDEO
}
