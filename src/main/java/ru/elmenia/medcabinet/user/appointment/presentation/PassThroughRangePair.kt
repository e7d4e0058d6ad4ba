/*
 * Returns the range-and-flag pair unchanged; the Unit argument plays no part.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import android.util.Range
import java.util.Date

private suspend fun passThroughRangePair(pair: Pair<Range<Date?>, Boolean>, unit: Unit) = pair
