/*
 * getActualRecipes suspends, while getRecipe returns one PrescriptionInfo by id without
 * suspending.
 */
package ru.elmenia.data.repository

import ru.elmenia.protocol.ClientPrescriptionListRequest

interface RecipeRepository {
    suspend fun getActualRecipes(): List<ClientPrescriptionListRequest.PrescriptionInfo>

    fun getRecipe(rId: Int): ClientPrescriptionListRequest.PrescriptionInfo
}
