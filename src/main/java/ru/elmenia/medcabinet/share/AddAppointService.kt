package ru.elmenia.medcabinet.share

import ru.elmenia.domain.filial.entity.getFilialId
import ru.elmenia.protocol.FilialListRequest

/**
 * Matches by filial id rather than whole-item equality; an empty list gives false.
 */
internal fun List<FilialListRequest.FilialItem>.containsFilialItem(filialItem: FilialListRequest.FilialItem): Boolean {
    val filialId = filialItem.getFilialId()
    return any { it.getFilialId() == filialId }
}

private inline fun <T> T?.ifNull(block: () -> T): T = this ?: block()
