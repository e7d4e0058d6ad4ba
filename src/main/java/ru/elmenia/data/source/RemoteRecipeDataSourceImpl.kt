/*
 * Fetches current recipes from RecipesApi without caching, so every call reaches the API.
 */
package ru.elmenia.data.source

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.elmenia.data.api.RecipesApi
import ru.elmenia.di.UserScope
import ru.elmenia.protocol.ClientPrescriptionListRequest

@UserScope
class RemoteRecipeDataSourceImpl
@Inject constructor(private val api: RecipesApi) : RemoteRecipeDataSource {

    override suspend fun getActualRecipes(dispatcher: CoroutineDispatcher): List<ClientPrescriptionListRequest.PrescriptionInfo> {
        // Runs the API call on the given dispatcher and returns its list as is; any exception goes
        // to the caller.
        return withContext(dispatcher) {
            api.getActualRecipes()
        }
    }

}
