/*
 * Casts the application context to SchedApplication from a Context, Fragment or View; the cast
 * fails with ClassCastException when the app's Application is another class.
 */
package ru.elmenia.common.utils.extension.android

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import ru.elmenia.medcabinet.share.SchedApplication

fun Context.getSchedApp() = applicationContext as SchedApplication

/**
 * requireContext throws while the fragment is not attached.
 */
fun Fragment.getSchedApp() = requireContext().getSchedApp()

/** The application the context belongs to. */
val Context.schedApp: SchedApplication
    @JvmName("schedAppOf") get() = getSchedApp()

val Fragment.schedApp: SchedApplication
    @JvmName("schedAppOf") get() = getSchedApp()

val View.schedApp: SchedApplication
    @JvmName("schedAppOf") get() = context.getSchedApp()
