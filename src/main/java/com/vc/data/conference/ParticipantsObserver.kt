/*
 * Callback for a whole participant list refresh or for one changed position.
 */
package com.vc.data.conference

interface ParticipantsObserver {
    fun onParticipantsUpdate()

    fun onParticipantUpdate(position: Int)
}
