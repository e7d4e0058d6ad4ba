/*
 * Pairs a range of row positions with the schedule list items loaded for that page.
 */
package ru.elmenia.domain.schedule.entity

import ru.elmenia.domain.common.entity.RowsPageData
import ru.elmenia.protocol.ScheduleRecListRequest.ScheduleRecListItem

data class ScheduleRecords (
        override val rows: IntRange,
        override val items: List<ScheduleRecListItem>
) : RowsPageData<ScheduleRecListItem>
