/*
 * Orders items by the planDate of the AmbPrescriptionInfo inside each AmbPrescriptionVO, and
 * compareValues puts null dates before non-null ones.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

import java.util.Comparator
import kotlin.comparisons.compareValues
import ru.elmenia.domain.ambprescription.entity.AmbPrescriptionInfo
import ru.elmenia.medcabinet.user.menu.ambprescription.list.entity.AmbPrescriptionVO

class PlanDateComparator<T> : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        // Both arguments must be AmbPrescriptionVO values holding an AmbPrescriptionInfo, or the
        // casts throw ClassCastException.
        return compareValues(
            ((first as AmbPrescriptionVO).data.value as AmbPrescriptionInfo).planDate,
            ((second as AmbPrescriptionVO).data.value as AmbPrescriptionInfo).planDate
        )
    }
}
