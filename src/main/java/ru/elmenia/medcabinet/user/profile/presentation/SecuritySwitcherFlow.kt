package ru.elmenia.medcabinet.user.profile.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ru.elmenia.common.asStringRes
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem

/**
 * An incomplete state yields one null item instead of a switcher; otherwise the value is read from
 * and written to appSettings.useFingerprint.
 */
private fun ProfileMenuViewModel.securitySwitcherFlow(isComplete: Boolean):Flow<ProfileMenuItem?>{
    return if (!isComplete) flowOf(null)
    else buildMenuSwitcher(
        id = MenuSwitcherId.FingerPrint,
        text = R.string.settings_security_finger.asStringRes(),
        valueFlow = appSettings.useFingerprint.flow,
        changeUseCase = { appSettings.useFingerprint.value = it },
    )
}
