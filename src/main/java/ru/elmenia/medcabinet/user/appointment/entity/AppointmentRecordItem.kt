package ru.elmenia.medcabinet.user.appointment.entity

import android.net.Uri
import java.util.Date
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.ListItem.NotDataPart
import ru.elmenia.protocol.ScheduleRecListRequest.ScheduleRecListItem

sealed class AppointmentRecordItem : ListItem {

    data class DateHeader(
        override val id: java.util.Date,
        val dateText: ResourcesString
    ) : AppointmentRecordItem() {
        /**
         * Computed once at construction from the primary constructor fields only. Body properties
         * such as this one are left out of a data class hashCode, so there is no recursion.
         */
        override val contentHash: Int = hashCode()
    }

    data class HospitalHeader(
        val schedId: String,
        val hospitalName: String
    ) : AppointmentRecordItem() {
        /**
         * The same schedId and hospitalName always produce the same id, for example "hh_5-North".
         */
        override val id: String = "hh_${schedId}-${hospitalName}"
        override val contentHash: Int = hashCode()
    }

    data class Record(
        override val id: String,

        val doctorName: String,
        val doctorSpeciality: ResourcesString,
        val time: String,
        val avatarUrl: Uri?,
        val serviceStateIcon: Int?,
        val servicesDescription: String?,
        val showRate: Boolean,
        val isPayed: Boolean,
        val isComplaintTreat: Boolean,
        private val data: NotDataPart<ScheduleRecListItem>,
        val status: StatusConfirmation?
    ) : AppointmentRecordItem() {

        override val contentHash: Int = hashCode()

        /**
         * Exposes the wrapped schedule item while the wrapper itself stays private.
         */
        val record: ScheduleRecListItem get() = data.value

        data class StatusConfirmation(
            val text: ResourcesString,
            val colorRes: Int
        )
    }
}
