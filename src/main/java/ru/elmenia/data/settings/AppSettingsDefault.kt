/*
 * Exposes the app's settings from the default SharedPreferences of the given context, wrapped in
 * FlowSharedPreferences so each setting is a FlowPreference. Each delegate is built once per
 * instance, and each getter returns that delegate's value.
 */
package ru.elmenia.data.settings

import android.content.Context
import androidx.preference.PreferenceManager
import ru.elmenia.domain.app.settings.AppSettings
import ru.elmenia.utils.flowpreferences.FlowPreference
import ru.elmenia.utils.flowpreferences.FlowSharedPreferences

class AppSettingsDefault(appContext: Context) : AppSettings {

    private val prefs = FlowSharedPreferences(
        PreferenceManager.getDefaultSharedPreferences(appContext)
    )

    private val useFingerprintDelegate = prefs.boolean(
        PREFERENCE_KEY_USE_FINGERPRINT
    )
    override val useFingerprint: FlowPreference<Boolean>
        get() = useFingerprintDelegate.value

    /**
     * The second argument, true, is passed as the default for this key, unlike the fingerprint
     * setting, which passes none.
     */
    private val showNotificationsDelegate = prefs.boolean(
        PREFERENCE_KEY_SHOW_NOTIFICATIONS,
        true
    )
    override val showNotifications: FlowPreference<Boolean>
        get() = showNotificationsDelegate.value

    // Fully qualified so the call does not resolve to this member.
    override fun canChangeTheme() = ru.elmenia.medcabinet.user.menu.canChangeTheme()

    /**
     * These strings are the stored keys, so renaming one makes the app read a different stored
     * value than before.
     */
    private companion object {
        const val PREFERENCE_KEY_USE_FINGERPRINT = "PREFERENCE_KEY_USE_FINGERPRINT"
        const val PREFERENCE_KEY_SHOW_NOTIFICATIONS = "PREFERENCE_KEY_SHOW_NOTIFICATIONS"
    }

}
