package ru.elmenia.medcabinet.user.appointment.presentation

import kotlinx.coroutines.flow.FlowCollector

import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem
import ru.elmenia.utils.takeIfNotBlank

// Passes on only the non-blank media ids of appointment records.
class MediaIdCollector(private val downstream: FlowCollector<String>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any item other than a Record, null included, is skipped.
        val mediaId = (value as? AppointmentRecordItem.Record)?.record?.mediaId
            ?.takeIfNotBlank()
            ?: return
        downstream.emit(mediaId)
    }
}
