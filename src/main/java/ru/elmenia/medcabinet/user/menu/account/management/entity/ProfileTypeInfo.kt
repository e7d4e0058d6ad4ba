/*
 * Tells patient profiles, flagged as main or not, apart from employee profiles.
 */
package ru.elmenia.medcabinet.user.menu.account.management.entity

sealed class ProfileTypeInfo {

    data class Patient(val isMain: Boolean) : ProfileTypeInfo()
    data object Employee : ProfileTypeInfo()
}
