/*
 * Exposes a request's online flag, true only when onlineMode is exactly 1.
 */
package ru.elmenia.common.utils.extension.doctor

import ru.elmenia.protocol.DoctorListRequest

val DoctorListRequest.isOnline: Boolean
    get() = onlineMode == 1
