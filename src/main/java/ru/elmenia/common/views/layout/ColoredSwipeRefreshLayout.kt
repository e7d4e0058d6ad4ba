/*
 * A swipe-to-refresh container whose progress spinner is tinted with the app's primary color
 * resource from construction on.
 */
package ru.elmenia.common.views.layout

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.elmenia.medcabinet.R

class ColoredSwipeRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs) {
    init {
        setColorSchemeResources(R.color.primary)
    }
}
