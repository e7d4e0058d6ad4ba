/*
 * Carries a participant's info and whether they now hold leader status.
 */
package com.vc.events.conference

import com.vc.data.contacts.InstanceInfo

data class EventLeaderStateChange(val info: InstanceInfo, val isLeader: Boolean)
