/*
 * Defines each permission group the app can ask for as a sealed set of singletons. Each group
 * pairs two display string resources with the platform permission names that belong to it.
 * Implementing Serializable lets a value be put into an Android Bundle. The Bluetooth list is
 * chosen once from the running SDK level, when that object is first initialized.
 */
package ru.elmenia.domain.app.entity

import android.Manifest
import android.os.Build
import java.io.Serializable
import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R

sealed interface AppPermissions : Serializable {
    val name: ResourcesString
    val nameTo: ResourcesString
    /**
     * Holds one or more manifest permission names; Calendar and Location each map to two.
     */
    val platformPermission: List<String>

    data object Calendar : AppPermissions {
        override val name = R.string.permission_name_calendar.asStringRes()
        override val nameTo = R.string.permission_name_to_calendar.asStringRes()
        override val platformPermission = listOf(
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR
        )
    }

    data object Camera : AppPermissions {
        override val name = R.string.permission_name_camera.asStringRes()
        override val nameTo = R.string.permission_name_to_camera.asStringRes()
        override val platformPermission = listOf(Manifest.permission.CAMERA)
    }

    data object Location : AppPermissions {
        override val name = R.string.permission_name_location.asStringRes()
        override val nameTo = R.string.permission_name_to_location.asStringRes()
        override val platformPermission = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

    data object Bluetooth : AppPermissions {
        override val name = R.string.permission_name_bluetooth.asStringRes()
        override val nameTo = R.string.permission_name_to_bluetooth.asStringRes()

        // Android 12+ splits Bluetooth access into scan and connect permissions
        override val platformPermission =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                listOf(Manifest.permission.BLUETOOTH)
            }
    }
}
