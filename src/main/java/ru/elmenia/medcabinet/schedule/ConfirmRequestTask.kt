package ru.elmenia.medcabinet.schedule

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.loader.app.LoaderManager
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.ScheduleRecConfirmRequest
import ru.elmenia.tasks.RequestAsyncTask

/**
 * Confirms the patient's attendance. On success the record in the session is marked confirmed
 * and the user is told; the confirm button stays, as the screen shows it with the reschedule and
 * cancel buttons while the visit can still be cancelled.
 */
class ConfirmRequestTask(
    private val request: ScheduleRecConfirmRequest,
    private val activity: ScheduleRecInfoActivity,
    context: Context,
    loaderManager: LoaderManager,
    fragmentManager: FragmentManager,
    private val application: SchedApplication,
    actionText: String
) : RequestAsyncTask<ScheduleRecConfirmRequest>(context, loaderManager, fragmentManager, application, actionText) {

    override fun onSuccessExecute() {
        application.controller.sessionInfo.scheduleRecListItem
            ?.takeIf { it.schedId == request.schedId }
            ?.allowConfirm = 0
        activity.onRecordConfirmed()
    }

    override fun getActivityContext(): Context = activity
}
