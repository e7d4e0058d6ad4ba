/*
 * Contract for locally holding the whole privilege list: one call saves it and the other reads it
 * back.
 */
package ru.elmenia.data.source

import ru.elmenia.protocol.ClientPrescriptionListRequest

interface LocalPrivilegesDataSource {

    fun saveAll(all: List<ClientPrescriptionListRequest.LGotInfo>)

    fun getAll(): List<ClientPrescriptionListRequest.LGotInfo>?

}
