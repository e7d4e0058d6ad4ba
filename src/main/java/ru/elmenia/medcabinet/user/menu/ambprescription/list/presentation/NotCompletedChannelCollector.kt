/*
 * Turns a ProducerScope into a FlowCollector, so PagingData collected from another flow goes into
 * the producer's channel.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import androidx.paging.PagingData
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO

internal class NotCompletedChannelCollector<T : Any>(
    private val scope: ProducerScope<PagingData<AmbPrescriptionVO>>
) : FlowCollector<PagingData<AmbPrescriptionVO>> {

    override suspend fun emit(value: PagingData<AmbPrescriptionVO>) {
        // send suspends while the channel cannot take the value, so the upstream flow waits for
        // the consumer.
        scope.send(value)
    }

}
