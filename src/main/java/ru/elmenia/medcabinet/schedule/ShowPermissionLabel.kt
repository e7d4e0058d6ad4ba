package ru.elmenia.medcabinet.schedule

import ru.elmenia.protocol.ScheduleRecListRequest.ScheduleRecListItem

/**
 * The record and the calendar permission state that decide whether the permission label is shown.
 */
internal data class ShowPermissionLabel(
    val scheduleRecord: ScheduleRecListItem,
    val isPermissionGranted: Boolean
)
