/*
 * Pairs a remote and a local recipe source: the list call fetches on the IO dispatcher and writes
 * the result to the local source, which the single-recipe lookup reads.
 */
package ru.elmenia.data.repository

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import ru.elmenia.data.source.LocalRecipesDataSource
import ru.elmenia.data.source.RemoteRecipeDataSource
import ru.elmenia.di.UserScope
import ru.elmenia.protocol.ClientPrescriptionListRequest

@UserScope
class RecipeRepositoryImpl @Inject constructor(
    private val remoteRecipeDataSource: RemoteRecipeDataSource,
    private val localRecipesDataSource: LocalRecipesDataSource
) : RecipeRepository {

    override suspend fun getActualRecipes(): List<ClientPrescriptionListRequest.PrescriptionInfo> =
        remoteRecipeDataSource
            .getActualRecipes(Dispatchers.IO)
            .also {
                // The save runs before the list is returned, so callers receive exactly what was
                // cached; a remote failure skips the save.
                localRecipesDataSource.saveActualRecipes(it)
            }

    /**
     * Reads only the local source, which getActualRecipes fills; no network call is made, and an
     * unknown rId throws there.
     */
    override fun getRecipe(rId: Int): ClientPrescriptionListRequest.PrescriptionInfo =
        localRecipesDataSource.getRecipe(rId)
}
