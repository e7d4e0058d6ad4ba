package ru.elmenia.medcabinet.schedule

import java.util.Date
import ru.elmenia.protocol.ScheduleRecListRequest
import ru.elmenia.utils.datePart

// The label is shown for records dated today or later, compared by date only
internal suspend fun isPermissionLabelVisible(
    item: ScheduleRecListRequest.ScheduleRecListItem,
    confirmed: Boolean
): Boolean {
    // Only unconfirmed records count, so a confirmed record dated today still hides the label.
    return item.workDate.datePart() >= Date().datePart() && !confirmed
}
