package ru.elmenia.medcabinet.user.appointment.presentation

import ru.elmenia.medcabinet.user.appointment.entity.AppointmentRecordItem
import ru.elmenia.medcabinet.user.appointment.entity.toHospitalHeaderItem

// A hospital header goes before a record that follows a date header or a record of another hospital.
internal suspend fun insertHeaderItem(
    previous: AppointmentRecordItem?,
    next: AppointmentRecordItem
) = if (next is AppointmentRecordItem.Record && previous != null) {
    when (previous) {
        is AppointmentRecordItem.DateHeader -> next.toHospitalHeaderItem()

        is AppointmentRecordItem.Record -> if (
            previous.record.fName == next.record.fName
        ) {
            // Same fName as the previous record means the same hospital, so no header.
            null
        } else {
            next
        }?.toHospitalHeaderItem()

        is AppointmentRecordItem.HospitalHeader -> null
    }
} else {
    // Nothing goes before the first item or before a non-record item.
    null
}
