/*
 * Exposes FaqRepository.getFaqs as a callable use case and passes its FResult through unchanged.
 */
package ru.elmenia.domain.faq.usecase

import ru.elmenia.domain.faq.repository.FaqRepository

class GetFaqsUseCase(private val faqRepository: FaqRepository) {

    suspend operator fun invoke() = faqRepository.getFaqs()

}
