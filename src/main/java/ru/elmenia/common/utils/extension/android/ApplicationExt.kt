package ru.elmenia.common.utils.extension.android

import android.content.Context
import androidx.fragment.app.Fragment
import ru.elmenia.medcabinet.share.SchedApplication

/**
 * Throws ClassCastException when the application class is not SchedApplication.
 */
fun Context.getSchedApp() = applicationContext as SchedApplication

/**
 * requireContext throws when the fragment is not attached.
 */
fun Fragment.getSchedApp() = requireContext().getSchedApp()
