/*
 * When run, hides the held layout by setting its visibility to gone.
 */
package ru.elmenia.medcabinet.schedule

import android.widget.LinearLayout
import androidx.core.view.isVisible

class HideRedLayoutRunnable(private val redLayout: LinearLayout) : Runnable {
    override fun run() {
        redLayout.isVisible = false
    }
}
