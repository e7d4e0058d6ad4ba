/*
 * Asks the user for runtime permissions on behalf of an activity and runs a callback only once all
 * of them are granted. If every permission is already held, the callback runs at once. Otherwise
 * the callback is stored in a field shared with the result launcher, and the whole array is
 * requested. When the result comes back, the launcher either runs the stored callback or shows a
 * dialog built by getMessage. The field is assigned before each launch, so the result handler must
 * only run after checkPermissions has set it.
 */
package ru.elmenia.common.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import ru.elmenia.common.asPlaneRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.dialog.PermissionsBanDialogFragment

class PermissionCheckRationaly(private val activity: AppCompatActivity) {
    private lateinit var permissionAccess: () -> Unit

    /**
     * Registered when the object is constructed, under the class's simple name as key. The result
     * is a map from each requested permission to its granted flag.
     */
    private val permissionsLauncher =
        activity.activityResultRegistry.register(
            javaClass.simpleName,
            ActivityResultContracts.RequestMultiplePermissions()
        ) { isHasPermissions ->
            if (isHasPermissions.values.isEmpty() || isHasPermissions.values.all { it }) {
                permissionAccess()
            } else {
                val deniedPermissions = isHasPermissions.filterValues { !it }.keys.toTypedArray()
                val isNeedLookShould =
                    deniedPermissions.map(::isNeedRationale)
                // If every denied permission can still be explained and asked again, nothing is
                // shown. The ban dialog appears only when at least one denied permission returns
                // false here, as happens after the user chose not to be asked again.
                if (isNeedLookShould.isEmpty() || isNeedLookShould.all { it }) return@register

                PermissionsBanDialogFragment.createDialog(
                    message = getMessage(deniedPermissions).asPlaneRes()
                ).show(activity.supportFragmentManager, "PermissionsBanDialog")
            }
        }

    fun checkPermission(requiredPermission: String, permissionAccess: () -> Unit) {
        checkPermissions(arrayOf(requiredPermission), permissionAccess)
    }

    fun checkPermissions(requiredPermissions: Array<String>, permissionAccess: () -> Unit) {
        for (permission in requiredPermissions) {
            if (ContextCompat.checkSelfPermission(
                    activity,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                //нет одного или более
                this.permissionAccess = permissionAccess
                // Requests the full array, including permissions already granted, and stops at the
                // first missing one.
                permissionsLauncher.launch(requiredPermissions)
                return
            }
        }
        //все уже есть
        permissionAccess()
    }

    /**true - пользователь отклонил без запрета повторного запроса, диалог запрета не нужен*/
    private fun isNeedRationale(requiredPermission: String) =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, requiredPermission)

    /**
     * Each permission becomes a readable label, and unknown permissions keep their raw name. Both
     * calendar permissions share one label, so distinct turns READ_CALENDAR plus WRITE_CALENDAR
     * into a single entry.
     */
    private fun getMessage(permissions: Array<out String>): String {
        val clearNames = permissions.map {
            val resId = when (it) {
                Manifest.permission.CAMERA
                -> R.string.permission_check_rationaly_permission_camera_to

                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
                -> R.string.permission_check_rationaly_permission_calendar_to

                else -> null
            }
            if (resId != null) activity.getString(resId) else it
        }
        val absable = clearNames.distinct().joinToString()
        // The same joined text fills both placeholders of the message format.
        return activity.getString(
            R.string.permission_check_rationaly_message,
            absable,
            absable
        )
    }
}
