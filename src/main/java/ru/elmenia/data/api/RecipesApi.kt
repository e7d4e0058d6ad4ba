/*
 * Contract with one call that returns a list of prescription info entries.
 */
package ru.elmenia.data.api

import ru.elmenia.protocol.ClientPrescriptionListRequest

interface RecipesApi {
    /**
     * Not a suspend function, so it returns only once the whole list is ready.
     */
    fun getActualRecipes(): List<ClientPrescriptionListRequest.PrescriptionInfo>
}
