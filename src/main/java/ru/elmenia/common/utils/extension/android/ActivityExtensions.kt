/*
 * Extension helpers that let an activity check connectivity and the active session, find the
 * last-used profile, turn an exception into an error screen, and run a protocol request through
 * RequestAsyncTask. Most of them reach shared state through the SchedApplication instance: its
 * controller holds the active profile and its profileStorage holds the saved profiles.
 */
package ru.elmenia.common.utils.extension.android

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.loader.app.LoaderManager
import androidx.preference.PreferenceManager
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import org.koin.android.ext.android.getKoinScope
import ru.elmenia.medcabinet.share.AlertActivity
import ru.elmenia.medcabinet.share.NoConnectionActivity
import ru.elmenia.medcabinet.share.ProfileStorage
import ru.elmenia.medcabinet.share.SchedApplication
import ru.elmenia.medframework.NoConnection
import ru.elmenia.protocol.CustomProtocolRequest
import ru.elmenia.tasks.RequestAsyncTask

fun Activity.getRootView(): View {
    return findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
}

/**
 * Takes NoConnection from the activity's Koin scope. onConnectionError runs only when the check
 * fails, and the check result is returned either way.
 */
fun Activity.isCheckInternetConnected(): Boolean =
    getKoinScope().get<NoConnection>().run {
        val isNetworkConnected = checkInternetConnection()
        if (isNetworkConnected.not()) onConnectionError()
        isNetworkConnected
    }

fun Activity.ifUserExist(callIfExist: () -> Unit) {
    if (isUserSessionClosed().not()) callIfExist.invoke()
}

/**
 * A session counts as closed exactly when the controller has no active profile; ifUserExist uses
 * this as its gate.
 */
fun Activity.isUserSessionClosed(): Boolean {
    return getSchedApp().controller.activeProfile == null
}

/**
 * Reloads the saved profiles, then looks for one matching all three remembered login values:
 * username, type and site address. With no remembered username the lookup is skipped. A miss falls
 * back to the first profile, and an empty list gives null.
 */
fun Context.getLastSelectedProfile(): ProfileStorage.ProfileItem? {
    val storage = getSchedApp().profileStorage
    storage.loadProfile(this)
    val profileItems = storage.profileList
    val sp = PreferenceManager.getDefaultSharedPreferences(getSchedApp().applicationContext)
    val rulesInfo = sp.getString("PREFERENCE_KEY_LAST_USERNAME", "")!!
    val profileType = sp.getInt("PREFERENCE_KEY_LAST_USERLOGIN_TYPE", 0)
    val siteUrl = sp.getString("PREFERENCE_KEY_LAST_USERLOGIN_URL", "")

    val selectedProfile = if (rulesInfo.isNotEmpty()) {
        profileItems.find {
            it.userLogin == rulesInfo && it.profileType == profileType && it.getSiteAddress() == siteUrl
        }
    } else null

    return selectedProfile ?: profileItems.firstOrNull()
}

/**
 * NullPointerException is rethrown rather than shown. UnknownHostException or
 * SocketTimeoutException opens NoConnectionActivity. Anything else opens AlertActivity with the
 * class name and message, e.g. "IOException null" when the message is null.
 */
fun Activity.handleError(throwable: Throwable) {
    throwable.let {
        if (it is NullPointerException) throw it
        val handledIntent =
            if (it is UnknownHostException || it is SocketTimeoutException) Intent(
                this,
                NoConnectionActivity::class.java)
            else {
                val error = "${it.javaClass.simpleName} ${it.message}"
                AlertActivity.getIntent(this, error)
            }
        // Assigning rather than adding makes NEW_TASK the intent's only flag.
        handledIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(handledIntent)
    }
}

/**
 * Runs the request in an anonymous RequestAsyncTask bound to this activity's LoaderManager and
 * fragment manager. Both callbacks receive the same request instance, so results are read from it.
 */
fun <T : CustomProtocolRequest> FragmentActivity.doAction(
    request: T,
    withProgress: Boolean = true,
    actionText: String? = null,
    onFinally: ((T) -> Unit)? = null,
    onSuccess: (T) -> Unit,
) {
    with(
        object :
            RequestAsyncTask<T>(
                this,
                LoaderManager.getInstance(this),
                supportFragmentManager,
                applicationContext as SchedApplication,
                actionText
            ) {
            override fun onSuccessExecute() {
                onSuccess.invoke(request)
            }

            override fun getActivityContext() = this@doAction

            override fun onFinally() {
                onFinally?.invoke(request)
            }
        }
    ) {
        // Progress is only switched off here; with true the task keeps its own default.
        if (!withProgress) setShowProgress(false)
        execute(request)
    }
}

/** The last selected profile, as [getLastSelectedProfile]. */
val Context.lastSelectedProfile: ProfileStorage.ProfileItem?
    @JvmName("lastSelectedProfileValue") get() = getLastSelectedProfile()
