/*
 * Holds one shared no-data placeholder item for the reports list, built on first access from the
 * reports placeholder string.
 */
package ru.elmenia.medcabinet.patient.report.presentation

import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R

internal val placeholderItem by lazy {
    PlaceholderItem.noData(R.string.placeholder_reports.asStringRes())
}
