/*
 * Sends a ScheduleRecRemoveRequest through the RequestAsyncTask base. On success it takes two
 * steps in order: it deletes the calendar event keyed by the record's schedId, then has the record
 * screen show the removal dialog with the record's date and time interval.
 */
package ru.elmenia.medcabinet.schedule

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.loader.app.LoaderManager
import ru.elmenia.common.asStringRes
import ru.elmenia.interaction.DeleteCalendarEvent
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.ScheduleRecListRequest.ScheduleRecListItem
import ru.elmenia.protocol.ScheduleRecRemoveRequest
import ru.elmenia.tasks.RequestAsyncTask

/**
 * Cancels the record on the server. On success the record's calendar event is removed and the
 * screen shows the information dialog, whose button closes it.
 */
class RemoveRequestTask(
    private val activity: ScheduleRecInfoActivity,
    private val item: ScheduleRecListItem,
    private val request: ScheduleRecRemoveRequest,
    context: Context,
    loaderManager: LoaderManager,
    fragmentManager: FragmentManager,
    application: SchedApplication,
    actionText: String
) : RequestAsyncTask<ScheduleRecRemoveRequest>(context, loaderManager, fragmentManager, application, actionText) {

    override fun onSuccessExecute() {
        // A record without schedId skips the calendar step, but the dialog is still shown.
        item.schedId?.let { DeleteCalendarEvent(activity).deleteCalendarEvent(it) }
        activity.showRemoveInformationDialog(
            R.string.schedule_rec_info_dialog_remove_message.asStringRes(
                item.getDateText(),
                item.getTimeInterval()
            )
        )
    }

    /**
     * Returns the record screen itself, not the context passed to the base class.
     */
    override fun getActivityContext(): Context = activity
}
