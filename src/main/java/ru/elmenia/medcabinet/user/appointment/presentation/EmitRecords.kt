/*
 * Loads records for the currently active tab, passing on the pair's nullable date range and its
 * boolean flag.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import android.util.Range
import java.util.Date

private suspend fun emitRecords(
    pair: Pair<Range<Date>?, Boolean>,
    viewModel: AppointmentViewModel
) = viewModel.run {
    getRecords(
        activeTabSource.value as AppointmentViewModel.Tabs,
        pair.first,
        pair.second
    )
}
