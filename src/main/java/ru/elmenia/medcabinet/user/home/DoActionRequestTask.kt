/*
 * The same request object is passed to the base task and kept here, so the callbacks read the
 * results from it after the run.
 */
package ru.elmenia.medcabinet.user.home

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.loader.app.LoaderManager
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.tasks.RequestAsyncTask

/**
 * Runs one home screen request; onSuccess and onFinally get the same request object back.
 */
internal class DoActionRequestTask<T : CustomProtocolRequest>(
    private val activity: Context,
    private val onSuccess: (T) -> Unit,
    private val request: T,
    private val onFinally: ((T) -> Unit)?,
    loaderManager: LoaderManager,
    fragmentManager: FragmentManager,
    application: SchedApplication,
    actionText: String? = null,
) : RequestAsyncTask<T>(activity, loaderManager, fragmentManager, application, actionText) {

    override fun onSuccessExecute() {
        onSuccess(request)
    }

    /**
     * activity serves both as the base task's context and as the UI context.
     */
    override fun getActivityContext(): Context = activity

    /**
     * onFinally is optional; when it is null, this step does nothing.
     */
    override fun onFinally() {
        onFinally?.invoke(request)
    }
}
