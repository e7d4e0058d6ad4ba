/*
 * Declares a suspending fetch of the faqs list, wrapped in FResult.
 */
package ru.elmenia.data.api

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.faq.entity.FaqsResult

interface FaqApi {
    suspend fun getFaqs(): FResult<FaqsResult>
}
