@file:JvmName("FilialIdKt")

package ru.elmenia.domain.filial.entity

import ru.elmenia.protocol.FilialListRequest

// Missing identifiers become empty strings
val FilialListRequest.FilialItem.filialId: FilialId
    get() = FilialId(
        filial = filial ?: "",
        cashId = cashId ?: ""
    )
