/*
 * Keeps, in order, the filials that isOnlineFilial marks as online.
 */
package ru.elmenia.common.utils.extension

import ru.elmenia.protocol.FilialListRequest.FilialItem

fun Iterable<FilialItem>.filterOnlineFilials(): List<FilialItem> = filter { it.isOnlineFilial() }
