/*
 * Exposes observable boolean preferences for fingerprint use and notifications, plus a check on
 * whether the theme may change.
 */
package ru.elmenia.domain.app.settings

import ru.elmenia.utils.flowpreferences.FlowPreference

interface AppSettings {
    val useFingerprint: FlowPreference<Boolean>
    val showNotifications: FlowPreference<Boolean>
    fun canChangeTheme(): Boolean
}
