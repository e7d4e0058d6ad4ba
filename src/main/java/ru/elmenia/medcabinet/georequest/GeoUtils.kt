package ru.elmenia.medcabinet.georequest

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The device's last known position, shared by the geo screens. A lookup emits the freshest fix
 * of the enabled providers and keeps it in [lastKnownLocation]; it is null while nothing is known.
 */
object GeoUtils {

    private const val REQUEST_CODE_LOCATION = 1001

    private val permissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    @Volatile
    @get:JvmName("lastKnownLocationValue")
    var lastKnownLocation: Location? = null
        private set

    fun getLastKnownLocation(): Location? = lastKnownLocation

    /**
     * Without the location permission the system prompt is shown; when the user was already asked
     * ([alreadyAsked]) or refused for good, [onPermissionBanned] runs instead and nothing is
     * emitted.
     */
    fun getLastKnownLocation(
        activity: Activity,
        alreadyAsked: Boolean = false,
        onPermissionBanned: () -> Unit
    ): Flow<Location> = flow {
        if (!hasLocationPermission(activity)) {
            if (!alreadyAsked || canAskLocationPermission(activity)) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_LOCATION)
            } else {
                onPermissionBanned()
            }
            return@flow
        }
        val location = readLastKnownLocation(activity)
        lastKnownLocation = location
        if (location != null) emit(location)
    }

    /** False once the user refused the permission for good: only the app settings can grant it. */
    fun canAskLocationPermission(activity: Activity) = permissions.any {
        ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
    }

    fun hasLocationPermission(activity: Activity) = permissions.any {
        ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
    }

    @SuppressLint("MissingPermission")
    private fun readLastKnownLocation(activity: Activity): Location? {
        val manager = activity.getSystemService(LocationManager::class.java) ?: return null
        return manager.getProviders(true)
            .mapNotNull { provider -> runCatching { manager.getLastKnownLocation(provider) }.getOrNull() }
            .maxByOrNull { it.time }
    }
}

