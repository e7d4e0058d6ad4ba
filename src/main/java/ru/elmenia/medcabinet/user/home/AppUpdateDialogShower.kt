/*
 * Turns each update event into a shown update dialog, required or optional according to the flag.
 */
package ru.elmenia.medcabinet.user.home

import ru.elmenia.medcabinet.user.home.dialog.AppUpdateDialogFragment

internal class AppUpdateDialogShower(
        private val activity: HomeActivity
) : (Boolean) -> Unit {
    override fun invoke(isRequiredUpdate: Boolean) {
        AppUpdateDialogFragment.newInstance(isRequiredUpdate).show(activity.supportFragmentManager, "AppUpdateDialogFragment")
    }
}
