/*
 * Ties a TextView's visibility to whether its text is blank. Each variant sets visibility only in
 * its own case and returns whether it did.
 */
package ru.elmenia.common

import android.view.View
import android.widget.TextView

sealed class TextVisibilityBehavior {
    abstract fun applyVisibility(textView: TextView): Boolean

    data object GoneIfBlank : TextVisibilityBehavior() {
        override fun applyVisibility(textView: TextView): Boolean =
            textView.text.isBlank().also {
                if (it) textView.visibility = View.GONE
            }
    }
    data object VisibleIfNotBlank : TextVisibilityBehavior() {
        override fun applyVisibility(textView: TextView): Boolean =
            textView.text.isBlank().not().also {
                // Blank text leaves visibility unchanged, so a view hidden earlier stays hidden.
                if (it) textView.visibility = View.VISIBLE
            }
    }
}
