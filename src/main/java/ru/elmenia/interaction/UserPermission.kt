package ru.elmenia.interaction

/**
 * Menu features of the signed-in user.
 */
interface UserPermission {
    val isEnableFavorites: Boolean
    val isPerksAndPrescription: Boolean
    val isEnableNotifications: Boolean
    val isQuestionary: Boolean
}
