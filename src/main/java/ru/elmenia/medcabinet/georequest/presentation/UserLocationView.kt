/*
 * Lays out a user-location marker as a FrameLayout whose default attributes come from the
 * UserLocationView style.
 */
package ru.elmenia.medcabinet.georequest.presentation

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import ru.elmenia.medcabinet.R

class UserLocationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr, R.style.UserLocationView)
