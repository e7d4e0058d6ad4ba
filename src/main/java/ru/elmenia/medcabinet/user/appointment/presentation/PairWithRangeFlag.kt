/*
 * Drops the index from a date range and pairs the range with the given flag.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import android.util.Range
import java.util.Date
import kotlin.collections.IndexedValue

private suspend fun pairWithRangeFlag(it: IndexedValue<Range<Date?>>, flag: Boolean) =
    it.value to flag
