/*
 * Serves the FAQ list through a suspend cached value wrapping the FAQ API call, so getFaqs reads
 * the cache rather than calling the API directly.
 */
package ru.elmenia.data.repository.faq

import ru.elmenia.common.functional.FResult
import ru.elmenia.data.api.FaqApi
import ru.elmenia.domain.faq.entity.FaqsResult
import ru.elmenia.domain.faq.repository.FaqRepository
import ru.elmenia.utils.SuspendCachedValue
import ru.elmenia.utils.getOrInvalidateValue
import ru.elmenia.utils.suspendLazyCachedValue

class FaqRepositoryDefault(
    private val faqApi: FaqApi
) : FaqRepository {

    /**
     * The cached value is the whole FResult, so a failed call is stored the same way as a
     * successful one; getOrInvalidateValue decides when the block runs again.
     */
    private val faqsCache: SuspendCachedValue<FResult<FaqsResult>> = suspendLazyCachedValue {
        faqApi.getFaqs()
    }

    override suspend fun getFaqs(): FResult<FaqsResult> =
        faqsCache.getOrInvalidateValue()
}
