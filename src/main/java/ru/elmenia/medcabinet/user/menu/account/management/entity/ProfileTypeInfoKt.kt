/*
 * A shortcut check for whether a profile type is the Employee case.
 */
@file:JvmName("ProfileTypeInfoKt")

package ru.elmenia.medcabinet.user.menu.account.management.entity

fun ProfileTypeInfo.isEmployee(): Boolean = this is ProfileTypeInfo.Employee
