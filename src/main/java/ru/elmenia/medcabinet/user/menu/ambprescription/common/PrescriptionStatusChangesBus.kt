package ru.elmenia.medcabinet.user.menu.ambprescription.common

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

object PrescriptionStatusChangesBus {
    // Conflated: only the latest changed id is kept until it is collected.
    private val changesBus = Channel<Long>(Channel.CONFLATED)
    /**
     * receiveAsFlow delivers each id to only one collector.
     */
    val idSource: Flow<Long> = changesBus.receiveAsFlow()

    /**
     * Never suspends; an uncollected id is replaced rather than rejected.
     */
    fun emitChange(statRefId: Long) {
        changesBus.trySend(statRefId)
    }
}
