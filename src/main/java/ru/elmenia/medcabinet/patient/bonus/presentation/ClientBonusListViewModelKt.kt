/*
 * Holds a lazily created no-data placeholder item built from the bonus placeholder string.
 */
package ru.elmenia.medcabinet.patient.bonus.presentation

import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R

internal val placeholderItem by lazy {
    PlaceholderItem.noData(R.string.placeholder_bonus.asStringRes())
}
