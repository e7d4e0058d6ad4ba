/*
 * Chooses the activity to start after a record action: SearchFilialsActivity when town search is
 * permitted, otherwise RecordToDoctorActivity.
 */
package ru.elmenia.interaction

import javax.inject.Inject

import ru.elmenia.medcabinet.schedule.recordtodoctor.RecordToDoctorActivity
import ru.elmenia.medcabinet.user.home.search_filials.SearchFilialsActivity

class GetSuccessActivityOfRecordAction @Inject constructor(
    private val appPermission: AppPermission
) {

    /**
     * Re-evaluated on every read rather than stored.
     */
    val classForStart: Class<*>
        get() = if (appPermission.isSearchTown()) {
            SearchFilialsActivity::class.java
        } else {
            RecordToDoctorActivity::class.java
        }
}
