/*
 * Supplies the fingerprint switcher for the security section, backed by the
 * appSettings.useFingerprint setting.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem

private fun ProfileMenuViewModel.securitySwitcherFlow(isComplete: Boolean):Flow<ProfileMenuItem?>{
    // When isComplete is false, only a single null is emitted and no switcher is built; otherwise
    // toggling the switcher writes the new value back to the setting.
    return if (!isComplete) flowOf(null)
    else buildMenuSwitcher(
        switcherId = MenuSwitcherId.FingerPrint,
        title = R.string.settings_security_finger.asStringRes(),
        valueSource = appSettings.useFingerprint.flow,
        changeValue = { appSettings.useFingerprint.value = it },
    )
}
