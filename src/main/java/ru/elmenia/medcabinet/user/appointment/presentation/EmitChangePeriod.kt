/*
 * Maps a tab to the view model's period-change action, passed through withInitial with null.
 */
package ru.elmenia.medcabinet.user.appointment.presentation

import ru.elmenia.utils.withInitial

private suspend fun emitChangePeriod(
    it: AppointmentViewModel.Tabs,
    viewModel: AppointmentViewModel
) = viewModel.actionChangePeriod.withInitial(null)
