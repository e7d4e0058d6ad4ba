/*
 * Orders list items newest first by the protocol date of the TreatPlaceInfo each one wraps.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import ru.elmenia.domain.treat.entity.TreatPlaceInfo
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceVO

internal class ProtDateDescendingComparator: Comparator<TreatPlaceVO> {
    override fun compare(
        left: TreatPlaceVO,
        right: TreatPlaceVO
    ): Int {
        // Passing right before left reverses the natural order. Any item whose data.value is not a
        // TreatPlaceInfo makes the cast throw ClassCastException.
        return compareValues(
            (right.data.value as TreatPlaceInfo).protDate,
            (left.data.value as TreatPlaceInfo).protDate
        )
    }
}
