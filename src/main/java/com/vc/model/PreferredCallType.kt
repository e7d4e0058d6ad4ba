/*
 * Reads the stored preferred call type once and compares it with the CallTypePolicy names.
 */
package com.vc.model

import com.vc.data.enums.CallTypePolicy
import com.vc.data.preference.PreferencesManager

class PreferredCallType() {

	/**
	 * Fixed at construction, so a new instance is needed to see a changed preference.
	 */
	val callType: String = PreferencesManager(VCEngine.appInfo().appCtx).preferredCallType

	fun isAudioCall(): Boolean = callType == CallTypePolicy.AUDIO.toString()

	fun isVideoCall(): Boolean = callType == CallTypePolicy.VIDEO.toString()

	fun isAlwaysAskMode(): Boolean = callType == CallTypePolicy.ASK_MODE.toString()
}
