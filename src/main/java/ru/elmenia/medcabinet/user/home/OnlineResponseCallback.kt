package ru.elmenia.medcabinet.user.home

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import java.io.IOException
import com.squareup.okhttp.Callback
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import ru.elmenia.common.utils.extension.android.getSchedApp
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.protocol.resource.GetOnlineSettingsRequest

/**
 * Handles the online settings: when the clinic requires ESIA sign-in and the active profile did
 * not come from ESIA, the dialog from dialogCreator is shown; otherwise the online flow goes on.
 */
internal class OnlineResponseCallback(
    private val host: FragmentActivity,
    private val dialogCreator: () -> AlertDialogFragment,
    private val isAccess: () -> Unit,
) : (GetOnlineSettingsRequest.OnlineSettings) -> Unit {

    override fun invoke(settings: GetOnlineSettingsRequest.OnlineSettings) {
        if (host.isFinishing || host.isDestroyed) return
        val activeProfile = host.getSchedApp().profileStorage
            .getProfileList()
            .find { it.isActiveProfile(host) }
        if (activeProfile != null && HomeActivity.isNeedAuthFromEsia(activeProfile, settings)) {
            dialogCreator().show(host.supportFragmentManager, "online_esia_dialog")
        } else {
            isAccess()
        }
    }
}

/**
 * A failed settings request changes nothing on the screen.
 */
internal object OnlineResponseIgnore : (IOException) -> Unit {
    override fun invoke(e: IOException) = Unit
}

/**
 * Reads the settings on the OkHttp thread and hands them, or the failure, to the UI thread.
 */
internal fun callbackResponseOnUi(
    activity: Activity,
    onFailure: (IOException) -> Unit,
    onResponse: (GetOnlineSettingsRequest.OnlineSettings) -> Unit,
    request: GetOnlineSettingsRequest,
): Callback = object : Callback {
    override fun onFailure(call: Request, e: IOException) {
        activity.runOnUiThread { onFailure(e) }
    }

    override fun onResponse(response: Response) {
        val settings = request.getSettings(response)
        activity.runOnUiThread { onResponse(settings) }
    }
}
