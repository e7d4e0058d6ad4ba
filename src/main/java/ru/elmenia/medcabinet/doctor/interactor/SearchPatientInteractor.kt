/*
 * Turns typed text into a debounced stream of patient search results and lets the doctor open a
 * chosen patient's profile. Text enters through onQueryChanged into a shared flow.
 * buildSearchResultSource filters that flow and, for long enough queries, runs a server search on
 * the main thread, turning the callback-based task into a suspending call. A click on a result
 * asks for confirmation, then loads that patient's profile.
 */
package ru.elmenia.medcabinet.doctor.interactor

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import ru.elmenia.common.adapter.item.ListItem
import ru.elmenia.common.adapter.item.PlaceholderItem
import ru.elmenia.common.asStringRes
import ru.elmenia.common.utils.extension.android.isCheckInternetConnected
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.doctor.DoctPersonalAreaPatientActivity
import ru.elmenia.medcabinet.doctor.adapters.PatientSearchInfoItem
import ru.elmenia.medcabinet.doctor.adapters.toPatientSearchInfoItem
import ru.elmenia.medframework.SchedController
import ru.elmenia.protocol.PatientSearchListRequest
import ru.elmenia.requests.ProfileUserClientInfoRequest
import ru.elmenia.tasks.RequestAsyncTask
import ru.elmenia.utils.ActionFlow
import kotlin.coroutines.resume

class SearchPatientInteractor {
    /**
     * onQueryChanged writes to this flow, and every chain returned by buildSearchResultSource
     * reads from the same instance.
     */
    private val queryAction: MutableSharedFlow<String> = ActionFlow<String>()

    fun onQueryChanged(query: String) {
        // tryEmit never suspends, and its Boolean result is not checked.
        queryAction.tryEmit(query)
    }

    fun buildSearchResultSource(fragmentActivity: FragmentActivity): Flow<List<ListItem>?> {
        // The search waits 300 ms after the last emission and skips a value equal to the previous
        // one. mapLatest cancels an unfinished search when a newer query arrives, so typing "ivan"
        // then "ivanov" within 300 ms searches only "ivanov". Equality is checked before trimming,
        // so "ivan" followed by "ivan " still reaches mapLatest.
        return queryAction
            .debounce(300)
            .distinctUntilChanged()
            .mapLatest { query ->
                val trimmedQuery = query.trim()
                // Only queries longer than three characters are searched
                if (trimmedQuery.length > 3) {
                    // Example: "abc" yields null, meaning no list, the same state as onStart;
                    // "abcd" is searched.
                    searchPatient(fragmentActivity, trimmedQuery)
                } else null
            }
            // Start with an empty state before the first query arrives
            .onStart { emit(null) }
    }

    fun onPatientInfoItemClick(fragmentActivity: FragmentActivity, patientInfoItem: PatientSearchInfoItem) {
        // When the check fails, the click returns before any dialog appears.
        if (!fragmentActivity.isCheckInternetConnected()) return
        AlertDialog.Builder(fragmentActivity, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog)
            .setMessage(R.string.dialog_go_to_patient_profile_message)
            .setNegativeButton(R.string.dialog_no) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            .setPositiveButton(R.string.dialog_yes) { _: DialogInterface, which: Int -> goToProfile(fragmentActivity, patientInfoItem.id) }
            .show()
    }

    private suspend fun searchPatient(activity: FragmentActivity, query: String): List<ListItem> =
        withContext(Dispatchers.Main.immediate) {
            val request = PatientSearchListRequest(
                activity.schedApp.controller as SchedController?,
                activity.schedApp.imageController
            )
            // A missing user id is sent as an empty string.
            request.extpCode = activity.schedApp.controller.userAuthId ?: ""
            request.searchString = query
            request.lastRow = 100
            // Only onSuccessExecute resumes this coroutine. Any other outcome leaves it suspended
            // until mapLatest cancels it for a newer query or the collector is cancelled.
            val patients = suspendCancellableCoroutine<List<PatientSearchListRequest.PatientInfo>> { continuation ->
                val requestTask = object : RequestAsyncTask<PatientSearchListRequest>(
                    activity.applicationContext,
                    LoaderManager.getInstance(activity),
                    activity.supportFragmentManager,
                    activity.schedApp,
                    activity.getString(R.string.progress_loading)
                ) {
                    override fun onSuccessExecute() {
                        val patientInfo: List<PatientSearchListRequest.PatientInfo> =
                            request.response?.patientsInfo ?: emptyList()
                        continuation.resume(patientInfo)
                    }

                    override fun getActivityContext(): Context {
                        return activity
                    }
                }
                // The search runs without the progress indicator; the profile load in goToProfile
                // keeps its own.
                requestTask.setShowProgress(false)
                requestTask.execute(request)
            }
            withContext(Dispatchers.Default) {
                // Mapping runs on Default; an empty result becomes the single NO_RESULTS
                // placeholder.
                patients.map(PatientSearchListRequest.PatientInfo::toPatientSearchInfoItem).ifEmpty { NO_RESULTS }
            }
        }

    /**
     * Sends pCode as text with the user id. On success it stores the request in the controller
     * through setClientAuth, and it names DoctPersonalAreaPatientActivity as the success screen.
     */
    private fun goToProfile(activity: FragmentActivity, pCode: Long) {
        val request = ProfileUserClientInfoRequest(
            activity.schedApp.controller as SchedController?,
            activity.schedApp.imageController
        )
        request.pCode = pCode.toString()
        // Unlike the search request, userAuthId is passed here without an empty-string default.
        request.extpCode = activity.schedApp.controller.userAuthId
        object : RequestAsyncTask<ProfileUserClientInfoRequest>(
            activity.applicationContext,
            LoaderManager.getInstance(activity),
            activity.supportFragmentManager,
            activity.schedApp,
            activity.getString(R.string.progress_load_profile)
        ) {
            override fun onSuccessExecute() {
                activity.schedApp.controller.setClientAuth(request)
            }

            override fun getActivityContext(): Context {
                return activity
            }

            override fun getSuccessActivity(): Class<*> {
                return DoctPersonalAreaPatientActivity::class.java
            }
        }.execute(request)
    }

    companion object {
        /**
         * Every empty search result shares this one-item list.
         */
        private val NO_RESULTS: List<PlaceholderItem> = listOf(
            PlaceholderItem.create(
                R.string.text_placeholder_empty_list_filials.asStringRes()
            )
        )
    }
}
