/*
 * Adds execute helpers that run a ClientFavoritesUpdateRequest or a UniversalSearchRequest through
 * RequestAsyncTask, taking the application context, loader manager, fragment manager,
 * getSchedApp() result and loading message from the given activity. Each helper builds an
 * anonymous task whose success hook forwards to onSuccess and whose activity context is the
 * activity itself. It then starts that task with the receiver request as its argument.
 */
package ru.elmenia.requests

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.protocol.ClientFavoritesUpdateRequest
import ru.elmenia.protocol.UniversalSearchRequest
import ru.elmenia.tasks.RequestAsyncTask

fun ClientFavoritesUpdateRequest.execute(activity: AppCompatActivity, onSuccess: () -> Unit) {
    val applicationContext = activity.applicationContext
    val loaderManager = activity.supportLoaderManager
    val fragmentManager = activity.supportFragmentManager
    val schedApp = activity.getSchedApp()
    // The loading text is read through the activity before the task is built and is passed to the
    // constructor as the progress message.
    val progressMsg = activity.getString(R.string.progress_loading)

    object : RequestAsyncTask<ClientFavoritesUpdateRequest>(
            applicationContext, loaderManager, fragmentManager, schedApp, progressMsg
    ) {
        override fun onSuccessExecute() {
            onSuccess()
        }

        override fun getActivityContext(): Context = activity
    }.execute(this)
}

/**
 * Same setup as the favorites helper, differing only in the request type.
 */
fun UniversalSearchRequest.execute(activity: AppCompatActivity, onSuccess: () -> Unit) {
    val applicationContext = activity.applicationContext
    val loaderManager = activity.supportLoaderManager
    val fragmentManager = activity.supportFragmentManager
    val schedApp = activity.getSchedApp()
    val progressMsg = activity.getString(R.string.progress_loading)

    object : RequestAsyncTask<UniversalSearchRequest>(
            applicationContext, loaderManager, fragmentManager, schedApp, progressMsg
    ) {
        override fun onSuccessExecute() {
            onSuccess()
        }

        override fun getActivityContext(): Context = activity
    }.execute(this)
}
