/*
 * Contract for fetching the current recipes from the server on a caller-chosen dispatcher.
 */
package ru.elmenia.data.source

import kotlinx.coroutines.CoroutineDispatcher
import ru.elmenia.protocol.ClientPrescriptionListRequest

interface RemoteRecipeDataSource {

    suspend fun getActualRecipes(dispatcher: CoroutineDispatcher): List<ClientPrescriptionListRequest.PrescriptionInfo>

}
