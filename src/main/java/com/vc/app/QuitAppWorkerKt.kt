/*
 * Runs as a WorkManager job that waits and then stops the engine's managers. The wait comes from a
 * shared companion field that makeRequest sets, not from the request itself.
 */
package com.vc.app

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import com.vc.model.VCEngine
import kotlinx.coroutines.delay

class QuitAppWorkerKt(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        delay(delay)
        return try {
            VCEngine.safeStopManagers()
            Result.success()
        } catch (e: Exception) {
            // Any exception ends the job as failed, not retried.
            Result.failure()
        }
    }

    companion object {
        const val TAG = "QuitAppWorkerKt"

        const val QUIT_SHORT_DELAY = 5 * 1000L
        const val QUIT_LONG_DELAY = 25 * 1000L

        var delay = QUIT_LONG_DELAY

        fun makeRequest(delay: Long): OneTimeWorkRequest {
            // The last call wins, so a later makeRequest changes the wait of any worker that has
            // not yet reached its delay.
            this.delay = delay
            return OneTimeWorkRequestBuilder<QuitAppWorkerKt>()
                .addTag(TAG)
                .build()
        }
    }
}
