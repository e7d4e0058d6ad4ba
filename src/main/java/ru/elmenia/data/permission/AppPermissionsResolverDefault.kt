/*
 * Checks and requests Android runtime permissions, tracking which started ComponentActivity can
 * host a request. At construction it registers lifecycle callbacks on the Application that create
 * a PermissionsRequestProcessor for each created ComponentActivity. That processor is published
 * into a shared state flow while its activity is started and cleared when the activity stops.
 * Checks use the stored context directly and need no activity. Requests switch to the main thread,
 * wait for a published processor and pass the list to it.
 */
package ru.elmenia.data.permission

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.elmenia.domain.app.entity.AppPermissionResult
import ru.elmenia.domain.app.entity.AppPermissions

class AppPermissionsResolverDefault(
    private val appContext: Context
) : AppPermissionsResolver {

    /**
     * Holds the processor of the currently started activity, or null when none is started;
     * requests suspend while it is null.
     */
    private val activeRequestProcessor = MutableStateFlow<PermissionsRequestProcessor?>(null)

    init {
        appContext.applicationContext.let { it as Application }
            .registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    if (activity !is ComponentActivity) return

                    // Cleared on each creation, so no processor is published until the new
                    // activity reaches STARTED.
                    activeRequestProcessor.value = null
                    val processor = PermissionsRequestProcessor(activity)

                    // The processor of the started activity serves permission requests
                    activity.lifecycleScope.launch {
                        // The block runs again every time the activity returns to STARTED, so a
                        // restarted activity publishes its processor again.
                        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                            activeRequestProcessor.value = processor
                        }
                    }
                }

                override fun onActivityDestroyed(activity: Activity) = Unit
                override fun onActivityPaused(activity: Activity) = Unit
                override fun onActivityResumed(activity: Activity) = Unit
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
                override fun onActivityStarted(activity: Activity) = Unit

                override fun onActivityStopped(activity: Activity) {
                    activeRequestProcessor.update {
                        // Only the stopping activity's own processor is removed; one already
                        // published by another activity is kept.
                        if (it?.activity == activity) null else it
                    }
                }
            })
    }

    override fun checkPermission(permission: AppPermissions): Boolean =
        permission.platformPermission.all {
            ContextCompat.checkSelfPermission(appContext, it) == PackageManager.PERMISSION_GRANTED
        }

    override fun checkPermissions(permissions: List<AppPermissions>): Map<AppPermissions, Boolean> =
        permissions.associateWith { checkPermission(it) }

    override suspend fun requestPermissions(permissions: List<AppPermissions>): Map<AppPermissions, AppPermissionResult> {
        if (permissions.isEmpty()) return emptyMap()

        return withContext(Dispatchers.Main.immediate) {
            // Suspends until some activity is started and its processor is published.
            val processor = activeRequestProcessor.filterNotNull().first()

            processor.launchRequest(permissions)
        }
    }

}
