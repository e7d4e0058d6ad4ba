/*
 * Reports reminders as shown only when they are available and the page tab is NOT_COMPLETED.
 */
package ru.elmenia.medcabinet.user.menu.ambprescription.list.presentation

internal class RemindersStatusLambda {

    suspend operator fun invoke(
        remindersAvailable: Boolean,
        pageTab: AmbPrescriptionListViewModel.PageTab
    ): Boolean {
        return remindersAvailable && pageTab == AmbPrescriptionListViewModel.PageTab.NOT_COMPLETED
    }

}
