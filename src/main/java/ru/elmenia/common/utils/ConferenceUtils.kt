/*
 * Drives joining an online consultation from a FragmentActivity. executeOnline stores the request
 * in call, asks for READ_PHONE_STATE on Android 12 and later, then hands off to an ESIA check that
 * ends in executeOnlineInner. Permission results arrive through checkGrantResult. Positive dialog
 * buttons arrive through onPositiveButtonDialogClick, which leads to the settings screen, the ESIA
 * dialog and the ESIA login. executeOnline must run first, because every later step reads the
 * lateinit call.
 */
package ru.elmenia.common.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import java.text.DateFormat
import java.util.Date
import ru.elmenia.common.asStringRes
import ru.elmenia.common.utils.extension.android.schedApp
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.auth.LoginEsiaActivity
import ru.elmenia.medcabinet.user.dialog.AlertDialogFragment
import ru.elmenia.medcabinet.user.dialog.EsiaDialogFragment
import ru.elmenia.medcabinet.user.dialog.VariantsBaseDialogFragment
import ru.elmenia.medcabinet.user.home.HomeActivity

class ConferenceUtils(
    private val host: FragmentActivity,
    private val esiaLauncher: ActivityResultLauncher<Intent>,
) : VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener {
    /**
     * Construction throws RuntimeException unless host also implements the positive-button
     * listener interface that this class implements.
     */
    init {
        if (host !is VariantsBaseDialogFragment.OnPositiveButtonDialogClickListener) {
            throw RuntimeException("host must be implemented interface for show about app screen")
        }
    }

    /**
     * Keeps one executeOnline request, so the flow can resume after the permission prompt, the
     * dialogs or the ESIA login.
     */
    private data class Call(val conferenceObjectId: String, val addDocumentButton: Boolean)

    /**
     * Each executeOnline call overwrites it; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var call: Call

    fun executeOnline(
        conferenceObjectId: String,
        addDocumentButton: Boolean,
        phonePermissionRequestCode: Int
    ) {
        call = Call(conferenceObjectId, addDocumentButton)
        // Below Android 12 nothing is checked and the flow goes straight to checkEsia. When the
        // permission is missing, the flow stops here and resumes only if the result is passed to
        // checkGrantResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissionCheck = ContextCompat.checkSelfPermission(
                host,
                Manifest.permission.READ_PHONE_STATE
            )
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    host,
                    arrayOf(Manifest.permission.READ_PHONE_STATE),
                    phonePermissionRequestCode
                )
                return
            }
        }
        checkEsia()
    }

    fun checkGrantResult(grantResult: Int?) {
        // A null result counts as a denial. The dialog tagged DIALOG_APP_INFO has a positive
        // button that opens this app's details settings page.
        if (grantResult == null || grantResult != PackageManager.PERMISSION_GRANTED) {
            AlertDialogFragment.createInformationDialog(
                R.string.schedule_rec_info_phone_permission_message.asStringRes(),
                R.string.schedule_rec_info_about_app.asStringRes(),
                R.string.close.asStringRes(),
                DIALOG_APP_INFO
            ).show(
                host.supportFragmentManager,
                null
            )
        } else {
            checkEsia()
        }
    }

    private fun checkEsia() {
        // HomeActivity gets two lambdas: one builds a dialog tagged DIALOG_ONLINE_ID, and the
        // other starts the stored call. HomeActivity decides which one runs.
        HomeActivity.onClickOnlineHomeItem(host, {
            // пользователь не авторизован в ЕСИА
            AlertDialogFragment.createInformationDialog(
                R.string.schedule_rec_info_eisa_message.asStringRes(),
                R.string.home_esia_dialog_ok.asStringRes(),
                R.string.dialog_cancel.asStringRes(),
                DIALOG_ONLINE_ID
            )
        }, {
            // авторизован, запускаем конференцию
            executeOnlineInner(host, call.conferenceObjectId, call.addDocumentButton)
        })
    }

    override fun onPositiveButtonDialogClick(dialogId: Int, extra: Bundle?) {
        // The ids form a chain: DIALOG_ONLINE_ID opens the ESIA dialog tagged DIALOG_ESIA_DIALOG,
        // whose positive button launches the login. Other ids are ignored.
        when (dialogId) {
            DIALOG_APP_INFO -> {
                val intent = Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.parse("package:${host.packageName}")
                }
                host.startActivity(intent)
            }
            DIALOG_ONLINE_ID -> {
                EsiaDialogFragment.tryCreateDialogEsia(host, DIALOG_ESIA_DIALOG)
            }
            DIALOG_ESIA_DIALOG -> {
                val schedApp = host.schedApp
                val activeProfile = schedApp.controller.activeProfile
                // The result goes to whichever callback registered esiaLauncher.
                esiaLauncher.launch(
                    LoginEsiaActivity.getIntent(host, activeProfile.siteAddress, false)
                )
            }
        }
    }

    /**
     * Skips the permission and ESIA checks and reuses the stored call.
     */
    fun afterLaunchEsiaActivity() {
        // запускаем конференцию
        executeOnlineInner(host, call.conferenceObjectId, call.addDocumentButton)
    }

    companion object {
        private const val DIALOG_ONLINE_ID = 1
        private const val DIALOG_APP_INFO = 2
        private const val DIALOG_ESIA_DIALOG = 3

        /**
         * Why an online consultation cannot be joined at now: before its start or after its end.
         * Empty while now lies inside the window, bounds included.
         */
        fun mapEventStatesToMsgRestriction(
            context: Context,
            onlineStartDate: Date,
            onlineFinishDate: Date,
            now: Date = Date()
        ): List<String> = buildList {
            // The two checks are independent. For a 10:00–10:30 window at 9:50, only the
            // not-started message is added, with the start time in the locale's short format. At
            // exactly 10:30 neither check holds, so the list is empty.
            if (now.before(onlineStartDate)) {
                add(context.getString(R.string.online_restriction_not_started, DateFormat.getTimeInstance(DateFormat.SHORT).format(onlineStartDate)))
            }
            if (now.after(onlineFinishDate)) {
                add(context.getString(R.string.online_restriction_finished))
            }
        }
    }
}
