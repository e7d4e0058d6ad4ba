/*
 * Keeps the privilege list in memory for the life of the user scope. Each saveAll replaces the
 * held list reference.
 */
package ru.elmenia.data.source

import javax.inject.Inject
import ru.elmenia.di.UserScope
import ru.elmenia.protocol.ClientPrescriptionListRequest

@UserScope
class LocalPrivilegesDataSourceImpl
@Inject constructor() : LocalPrivilegesDataSource {

    // Stays null until the first saveAll, so getAll returns null before then.
    private var all: List<ClientPrescriptionListRequest.LGotInfo>? = null

    override fun saveAll(all: List<ClientPrescriptionListRequest.LGotInfo>) {
        this.all = all
    }

    override fun getAll(): List<ClientPrescriptionListRequest.LGotInfo>? {
        return all
    }

}
