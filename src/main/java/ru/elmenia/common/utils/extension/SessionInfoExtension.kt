/*
 * Exposes the selected doctors and filials of a session. A non-empty list is returned as it is.
 * Otherwise the single selected item is wrapped in a list, or an empty list is returned when that
 * item is null.
 */
package ru.elmenia.common.utils.extension

import ru.elmenia.medframework.SchedController.SessionInfo
import ru.elmenia.protocol.DoctorListRequest.DoctorItem
import ru.elmenia.protocol.FilialListRequest.FilialItem

val SessionInfo.selectedDoctors: List<DoctorItem> get() = doctorItem.getSelected(doctorItems)
val SessionInfo.selectedFilials: List<FilialItem> get() = filialItem.getSelected(filialItems)

private fun <T> T?.getSelected(items: List<T>): List<T> {
    return if (items.isEmpty()) {
        if (this != null) listOf(this) else emptyList()
    } else {
        items
    }
}
