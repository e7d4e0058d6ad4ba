/*
 * Carries a participant's info and whether they are now on the podium.
 */
package com.vc.events.conference

import com.vc.data.contacts.InstanceInfo

data class EventPodiumStateChange(val info: InstanceInfo, val onPodium: Boolean)
