package ru.elmenia.data.source

import android.content.Context
import androidx.preference.PreferenceManager

/**
 * Device settings kept in the default SharedPreferences, under the same keys as AppSettings and
 * the settings screen.
 */
class SettingsDataSource(context: Context) {

    private val preferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Whether sign-in by fingerprint is switched on.
     */
    var finger: Boolean
        get() = preferences.getBoolean(PREFERENCE_KEY_USE_FINGERPRINT, false)
        set(value) {
            preferences.edit().putBoolean(PREFERENCE_KEY_USE_FINGERPRINT, value).apply()
        }

    val isFinger: Boolean
        get() = finger

    private companion object {
        const val PREFERENCE_KEY_USE_FINGERPRINT = "PREFERENCE_KEY_USE_FINGERPRINT"
    }
}
