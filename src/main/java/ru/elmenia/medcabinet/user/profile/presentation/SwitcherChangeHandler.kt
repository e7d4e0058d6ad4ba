/*
 * Adapts a suspend Boolean setter so it accepts a switcher id and value pair: the id is ignored
 * and only the value is passed on.
 */
package ru.elmenia.medcabinet.user.profile.presentation

import ru.elmenia.medcabinet.user.profile.entity.ProfileMenuItem

private class SwitcherChangeHandler(
    private val changeValue: suspend (Boolean) -> Unit,
) {
    suspend operator fun invoke(switcher: Pair<ProfileMenuItem.MenuSwitcher.SwitcherId, Boolean>) {
        val (_, value) = switcher
        changeValue(value)
    }
}
