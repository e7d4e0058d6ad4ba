/*
 * Identifies profile menu switchers; fingerprint is the only one defined.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem

internal sealed class MenuSwitcherId : ProfileMenuItem.MenuSwitcher.SwitcherId {
    data object FingerPrint : MenuSwitcherId()
}
