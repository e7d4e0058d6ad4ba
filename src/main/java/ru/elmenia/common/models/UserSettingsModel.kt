/*
 * Serializable holder that pairs a profile item with an optional new name and an optional new
 * code.
 */
package ru.elmenia.common.models

import java.io.Serializable

import ru.elmenia.medcabinet.share.ProfileStorage

class UserSettingsModel(
    val user: ProfileStorage.ProfileItem,
    val newName: String? = null,
    val newCode: String? = null
) : Serializable {
}
