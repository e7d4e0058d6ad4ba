/*
 * Contract for locally holding the current recipes and looking up a single recipe by its rId.
 */
package ru.elmenia.data.source

import ru.elmenia.protocol.ClientPrescriptionListRequest

interface LocalRecipesDataSource {

    fun saveActualRecipes(actualRecipes: List<ClientPrescriptionListRequest.PrescriptionInfo>)

    fun getActualRecipes(): List<ClientPrescriptionListRequest.PrescriptionInfo>?

    fun getRecipe(rId: Int): ClientPrescriptionListRequest.PrescriptionInfo

}
