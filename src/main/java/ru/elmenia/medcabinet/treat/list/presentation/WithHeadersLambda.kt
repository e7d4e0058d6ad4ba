/*
 * Builds date headers for the paged list: a header goes before the first item and before any item
 * whose protocol date differs from the previous one.
 */
package ru.elmenia.medcabinet.treat.list.presentation

import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.SimpleHeaderItem
import ru.elmenia.common.asPlaneRes
import ru.elmenia.medcabinet.treat.list.entity.TreatPlaceVO

internal val WithHeadersLambda: suspend (
    prev: TreatPlaceVO?,
    new: TreatPlaceVO?
) -> ListItem? = { prev, new ->
    new?.let {
        // Dates are compared exactly, so two items on the same day but at different times each get
        // a header.
        val showHeader = prev?.protDate != it.protDate
        if (showHeader) {
            SimpleHeaderItem(
                id = it.protDate,
                text = headerDateFormatterWithYear.format(it.protDate).asPlaneRes()
            )
        } else {
            null
        }
    }
}
