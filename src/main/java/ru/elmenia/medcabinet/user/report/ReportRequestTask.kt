/*
 * Runs a ReportLoadRequest through LoadAsyncTask and, on success, hands the result to the viewing
 * screen through shared session state rather than intent extras. The order in onSuccessExecute
 * matters, because ReportViewActivity starts with a bare intent.
 */
package ru.elmenia.medcabinet.user.report

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import androidx.loader.app.LoaderManager
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.CustomReportsRequest
import ru.elmenia.protocol.ReportLoadRequest
import ru.elmenia.tasks.LoadAsyncTask

/**
 * Downloads the ordered report file, keeps it with the report in the session and shows it in
 * ReportViewActivity.
 */
internal class ReportRequestTask(
    private val reportItem: CustomReportsRequest.ReportItem,
    private val request: ReportLoadRequest,
    private val activity: Activity,
    context: Context,
    loaderManager: LoaderManager,
    fragmentManager: FragmentManager,
    private val application: SchedApplication,
    actionText: String,
) : LoadAsyncTask<ReportLoadRequest>(context, loaderManager, fragmentManager, application, actionText) {

    override fun onSuccessExecute() {
        // The downloaded request is attached to the report before the report is published in the
        // session, so the viewer finds both together.
        reportItem.loadRequest = request
        application.controller.sessionInfo.reportItem = reportItem
        // The intent carries no data; the report reaches the viewer only through the session entry
        // set just above.
        activity.startActivity(Intent(activity, ReportViewActivity::class.java))
    }
}
