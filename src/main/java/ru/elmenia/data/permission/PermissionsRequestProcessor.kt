/*
 * Queues permission requests from coroutines and runs them one at a time through the activity's
 * multiple-permission launcher, turning each raw grant map into per-permission results.
 * launchRequest stores a callback under a random UUID key in a companion map shared across
 * instances, then posts a PendingRequest to the store. process runs while the activity is STARTED:
 * it takes the head request, launches it once, waits on the result channel, then polls the request
 * and invokes its callback. The queue is written to the saved-state registry, so a launched
 * request survives activity recreation and its result can still be delivered.
 */
package ru.elmenia.data.permission

import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.savedstate.SavedStateRegistry
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import ru.elmenia.domain.app.entity.AppPermissionResult
import ru.elmenia.domain.app.entity.AppPermissions
import ru.elmenia.utils.ActionFlow
import java.util.LinkedList
import java.util.UUID
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

internal class PermissionsRequestProcessor(
    val activity: ComponentActivity
) : SavedStateRegistry.SavedStateProvider {

    /**
     * Conflated, so trySend in the launcher callback never suspends and only the latest result map
     * is kept.
     */
    private val requestResultBus = Channel<Map<String, Boolean>>(Channel.CONFLATED)
    private val launcher = activity.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) {
        requestResultBus.trySend(it)
    }

    private val pendingRequestsStore: PendingRequestsStore

    /**
     * True if any platform permission of any listed AppPermissions should show a rationale, not
     * only the permission being evaluated.
     */
    private val isPermissionRationale: (List<AppPermissions>) -> Boolean = {
        it.any { appPermissions ->
            appPermissions.platformPermission.any { permission ->
                ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
            }
        }
    }

    init {
        // Returns null on a first creation, so the store then starts empty.
        val restored = activity.savedStateRegistry
            .consumeRestoredStateForKey(KEY_PENDING_REQUESTS_STORE)
            ?.let {
                // The typed getSerializable overload is used only above API 33; 33 and below take
                // the deprecated cast path.
                val list = if (Build.VERSION.SDK_INT > 33) {
                    it.getSerializable(KEY_PENDING_REQUESTS, ArrayList::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getSerializable(KEY_PENDING_REQUESTS) as? ArrayList<*>
                }?.map { item -> item as PendingRequest }
                // Keeps requests already launched, whose result is delivered to the new launcher,
                // and unlaunched ones whose callback is still in the static map; others have no
                // waiting caller.
                list?.filter { request ->
                    request.isLaunched || pendingRequestsCallbacks.containsKey(request.key)
                }
            }
        pendingRequestsStore = PendingRequestsStore(restored ?: listOf())
        activity.savedStateRegistry.registerSavedStateProvider(KEY_PENDING_REQUESTS_STORE, this)
        // repeatOnLifecycle cancels process on STOP and restarts it on each return to STARTED.
        activity.lifecycleScope.launch {
            activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                process()
            }
        }
    }

    suspend fun launchRequest(
        permissions: List<AppPermissions>
    ): Map<AppPermissions, AppPermissionResult> {
        return suspendCancellableCoroutine { continuation ->
            val pendingRequest = PendingRequest(UUID.randomUUID().toString(), permissions)
            // The callback is stored before posting, so process finds it when the request
            // completes.
            pendingRequestsCallbacks[pendingRequest.key] = { continuation.resume(it) }
            pendingRequestsStore.post(pendingRequest)
            continuation.invokeOnCancellation {
                // Cleanup hops to the main thread, where process reads the queue. A launched
                // request is not removed, so its result is later computed with no callback to
                // invoke.
                GlobalScope.launch(Dispatchers.Main.immediate) {
                    pendingRequestsStore.removeByKey(pendingRequest.key)
                    pendingRequestsCallbacks.remove(pendingRequest.key)
                }
            }
        }
    }

    override fun saveState(): Bundle {
        return bundleOf(
            KEY_PENDING_REQUESTS to pendingRequestsStore.toArrayList()
        )
    }

    private suspend fun process() {
        while (coroutineContext.isActive) {
            // On an empty queue hasNext suspends until post emits, so the loop normally waits
            // rather than exits.
            if (!pendingRequestsStore.hasNext()) break

            // Peek rather than poll keeps the request queued, and therefore saved, until its
            // result is handled.
            val underProcessInputRequest = pendingRequestsStore.peek() ?: continue

            // A restored request that was already launched is not launched again; the loop only
            // waits for its result.
            if (!underProcessInputRequest.isLaunched) {
                underProcessInputRequest.launchTime = System.currentTimeMillis()
                launcher.launch(underProcessInputRequest.permissions.flatMap {
                    it.platformPermission
                }.toTypedArray())
                underProcessInputRequest.isLaunched = true
            }

            // A closed channel yields an empty map, so every permission reads as denied.
            val requestResult = requestResultBus.receiveCatching().getOrNull() ?: emptyMap()
            val launchDurationTime = System.currentTimeMillis() - underProcessInputRequest.launchTime

            val permissionResults: Map<AppPermissions, AppPermissionResult> =
                underProcessInputRequest.permissions.associateWith {
                    val isGranted = it.platformPermission.all {
                        requestResult[it] == true
                    }
                    val isRationaleStateVisible = if (isGranted) {
                        false
                    } else {
                        // A denial within 500 ms counts as rationale-visible; e.g. launched at
                        // 1000 and answered at 1300 gives 300, so true.
                        launchDurationTime < 500 || isPermissionRationale(underProcessInputRequest.permissions)
                    }
                    AppPermissionResult(isGranted, isRationaleStateVisible)
                }

            // Removed from the queue before the callback runs, so the next iteration sees the
            // following request.
            pendingRequestsStore.poll()
            pendingRequestsCallbacks.remove(underProcessInputRequest.key)?.invoke(permissionResults)
        }
    }

    private class PendingRequestsStore(
        initialList: List<PendingRequest> = emptyList()
    ) {
        /**
         * LinkedList peek and poll return null when empty.
         */
        private val data = LinkedList(initialList)
        private val addTrigger = ActionFlow<Boolean>()

        fun post(request: PendingRequest) {
            data.add(request)
            addTrigger.tryEmit(true)
        }

        suspend fun hasNext(): Boolean {
            return if (data.isNotEmpty()) {
                true
            } else {
                // Suspends on the first value from addTrigger, then rechecks that data is not
                // empty.
                addTrigger.first() && data.isNotEmpty()
            }
        }

        fun peek(): PendingRequest? {
            return data.peek()
        }

        fun poll(): PendingRequest? {
            return data.poll()
        }

        /**
         * Only unlaunched requests are removed; a launched one stays until its result arrives.
         */
        fun removeByKey(key: String): Boolean {
            return data.removeIf {
                it.key == key && !it.isLaunched
            }
        }

        /**
         * A copy, so the saved bundle does not change as the queue does.
         */
        fun toArrayList(): ArrayList<PendingRequest> {
            return ArrayList(data)
        }
    }

    private class PendingRequest(
        val key: String,
        val permissions: List<AppPermissions>,
        var isLaunched: Boolean = false,
        var launchTime: Long = 0L
    ) : Parcelable {

        /**
         * Reads the fields in the order writeToParcel writes them: key, count, each permission,
         * launched flag as an int, launch time.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readInt().let { size ->
                mutableListOf<AppPermissions>().apply {
                    repeat(size) {
                        add(parcel.readSerializable() as AppPermissions)
                    }
                }
            },
            parcel.readInt() != 0,
            parcel.readLong()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeInt(permissions.size)
            permissions.forEach {
                parcel.writeSerializable(it)
            }
            parcel.writeInt(if (isLaunched) 1 else 0)
            parcel.writeLong(launchTime)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PendingRequest> {
            override fun createFromParcel(parcel: Parcel): PendingRequest {
                return PendingRequest(parcel)
            }

            override fun newArray(size: Int): Array<PendingRequest?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object {
        /**
         * Static, so callbacks outlive a recreated activity's processor and the new instance can
         * resume coroutines suspended through the old one.
         */
        @JvmStatic
        private val pendingRequestsCallbacks =
            HashMap<String, (Map<AppPermissions, AppPermissionResult>) -> Unit>()

        @JvmStatic
        private val KEY_PENDING_REQUESTS_STORE =
            "PermissionsRequestProcessor.KEY_PENDING_REQUESTS_STORE"

        @JvmStatic
        private val KEY_PENDING_REQUESTS =
            "PermissionsRequestProcessor.KEY_PENDING_REQUESTS"
    }
}
