/*
 * Implements NoConnection by asking ConnectivityService about the network and, on errors, opening
 * NoConnectionActivity. The launch is posted to the main looper, so callers on any thread can use
 * it. NEW_TASK allows starting from a non-activity context.
 */
package ru.elmenia.medframework

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import ru.elmenia.medcabinet.share.NoConnectionActivity
import ru.elmenia.services.network.ConnectivityService

class NoConnectionDefault(private val appContext: Context,
                          private val connectivityService: ConnectivityService
) : NoConnection {

    private val handler = Handler(Looper.getMainLooper())

    override fun checkInternetConnection(): Boolean {
        return connectivityService.isNetworkAvailable()
    }

    override fun onConnectionError() {
        handler.post{
            val intent = Intent(appContext, NoConnectionActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            appContext.startActivity(intent)
        }
    }
}
