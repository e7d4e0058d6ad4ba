/*
 * Holds the last saved recipe list in memory for the user scope, and getRecipe searches that list.
 * Each save replaces the whole list.
 */
package ru.elmenia.data.source

import javax.inject.Inject
import ru.elmenia.di.UserScope
import ru.elmenia.protocol.ClientPrescriptionListRequest

@UserScope
class LocalRecipesDataSourceImpl
@Inject constructor() : LocalRecipesDataSource {

    private var actualRecipes: List<ClientPrescriptionListRequest.PrescriptionInfo>? = null

    override fun saveActualRecipes(actualRecipes: List<ClientPrescriptionListRequest.PrescriptionInfo>) {
        this.actualRecipes = actualRecipes
    }

    override fun getActualRecipes(): List<ClientPrescriptionListRequest.PrescriptionInfo>? {
        return actualRecipes
    }

    override fun getRecipe(rId: Int): ClientPrescriptionListRequest.PrescriptionInfo {
        // Throws NullPointerException if nothing has been saved yet, and NoSuchElementException if
        // no recipe has this rId. With duplicate rIds, the earliest one in the list is returned.
        return actualRecipes!!.first { it.rId == rId }
    }

}
