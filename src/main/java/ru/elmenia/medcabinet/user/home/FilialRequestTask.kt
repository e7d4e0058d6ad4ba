/*
 * Runs the prepared DepartmentListRequest through RequestAsyncTask. On success it stores the
 * request and the chosen filial in the controller, then opens FilialDetailsActivity for that
 * filial's id.
 */
package ru.elmenia.medcabinet.user.home

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.loader.app.LoaderManager
import ru.elmenia.domain.filial.entity.filialId
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medcabinet.share.filialdetails.presentation.FilialDetailsActivity
import ru.elmenia.protocol.DepartmentListRequest
import ru.elmenia.protocol.FilialListRequest
import ru.elmenia.tasks.RequestAsyncTask

/**
 * Loads the departments of the chosen filial, then opens the filial's details.
 */
internal class FilialRequestTask(
    private val activity: Activity,
    private val request: DepartmentListRequest,
    private val filialItem: FilialListRequest.FilialItem,
    context: Context,
    loaderManager: LoaderManager,
    fragmentManager: FragmentManager,
    private val application: SchedApplication,
    actionText: String,
) : RequestAsyncTask<DepartmentListRequest>(context, loaderManager, fragmentManager, application, actionText) {

    /**
     * activity is kept apart from context; the UI and the started screen use activity.
     */
    override fun getActivityContext(): Context = activity

    override fun onSuccessExecute() {
        // The session changes only after the departments loaded, so a failed request leaves it
        // untouched.
        application.controller.apply {
            departmentListRequest = request
            sessionInfo.filialItem = filialItem
        }
        // Only the filial id goes into the intent.
        activity.startActivity(FilialDetailsActivity.getIntent(activity, filialItem.filialId))
    }
}
