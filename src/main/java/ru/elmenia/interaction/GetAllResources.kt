/*
 * Reaches server resources through a Koin-injected ServerResourcesRepository. One method starts a
 * background request for the MY_RECORDS value, and the other reads a field synchronously through
 * the legacy getter.
 */
package ru.elmenia.interaction

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.firstOrNull

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.elmenia.domain.server.entity.ServerResourceKey
import ru.elmenia.domain.server.repository.ServerResourcesRepository

@Singleton
class GetAllResources @Inject constructor() : KoinComponent {

    private val serverResourcesRepository by inject<ServerResourcesRepository>()

    fun loadIfNotExist() {
        GlobalScope.launch(Dispatchers.IO) {
            // Only the first emission is taken and then discarded, and loadIfNotExist returns
            // before this block runs.
            serverResourcesRepository.getValue(ServerResourceKey.MY_RECORDS).firstOrNull()
        }
    }

    fun getValue(field: String): String? = serverResourcesRepository.getValueLegacy(field)
}
