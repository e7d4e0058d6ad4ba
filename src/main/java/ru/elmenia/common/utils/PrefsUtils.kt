/*
 * Stores and reads per-account on/off switches for home-screen settings in the default shared
 * preferences, under keys of the form "accountId|prefsName". Blocked types are never written and
 * always read as false. A key that was never saved reads as true, so each non-blocked setting
 * starts enabled.
 */
package ru.elmenia.common.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.preference.PreferenceManager

import ru.elmenia.common.utils.extension.android.schedApp

/**настройки прячутся между клиентами [accountId]*/
fun AppCompatActivity.setHomeSettingsValue(
    type: HomeSettingListType,
    checked: Boolean,
) {
    //нечего сохранять
    if (type.blocked) return

    // The key prefix comes from clientAuthId, so each signed-in client keeps separate values.
    val accountId = this.schedApp.controller.clientAuthId
    PreferenceManager.getDefaultSharedPreferences(this.applicationContext)
        .edit()
        .putBoolean("$accountId|${type.prefsName}", checked)
        .apply()
}

fun AppCompatActivity.getHomeSettingsValue(
    type: HomeSettingListType,
): Boolean {
    //всегда - блокировка отображения
    if (type.blocked) return false

    val accountId = this.schedApp.controller.clientAuthId
    return PreferenceManager.getDefaultSharedPreferences(this.applicationContext)
        .getBoolean("$accountId|${type.prefsName}", true)
}
