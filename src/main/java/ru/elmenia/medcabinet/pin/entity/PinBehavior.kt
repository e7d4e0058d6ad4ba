/*
 * Parcelable behavior passed to SelectProfileActivity in its intent, deciding what Back does:
 * Default finishes the activity, and Overlay finishes it and removes its task.
 */
package ru.elmenia.medcabinet.pin.entity

import android.os.Parcelable
import androidx.fragment.app.FragmentActivity
import kotlinx.parcelize.Parcelize

sealed class PinBehavior : Parcelable {

    abstract fun onBackPressed(activity: FragmentActivity)

    @Parcelize
    data object Default : PinBehavior() {
        override fun onBackPressed(activity: FragmentActivity) {
            activity.finish()
        }
    }

    @Parcelize
    data object Overlay : PinBehavior() {
        override fun onBackPressed(activity: FragmentActivity) {
            activity.finishAndRemoveTask()
        }
    }
}
