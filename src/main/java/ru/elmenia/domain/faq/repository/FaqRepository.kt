/*
 * Declares the suspending source of FAQ data, returning it wrapped in FResult.
 */
package ru.elmenia.domain.faq.repository

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.faq.entity.FaqsResult

interface FaqRepository {
    suspend fun getFaqs(): FResult<FaqsResult>
}
