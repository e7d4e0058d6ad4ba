/*
 * Treats every profile that is not an employee as a client.
 */
package ru.elmenia.common.utils.extension

import ru.elmenia.medframework.ProfileInfo

fun ProfileInfo.isClient(): Boolean = !isEmployee
