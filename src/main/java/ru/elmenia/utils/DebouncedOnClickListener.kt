/*
 * Forwards a click to the wrapped listener only if at least duration milliseconds have passed
 * since the last forwarded click.
 */
package ru.elmenia.utils

import android.os.SystemClock
import android.view.View

internal class DebouncedOnClickListener(
        private val duration: Long,
        private val listener: View.OnClickListener
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()

        // Dropped clicks leave lastClickTime unchanged, so the wait counts from the last forwarded
        // click.
        if (now - lastClickTime >= duration) {
            lastClickTime = now
            listener.onClick(v)
        }
    }
}
