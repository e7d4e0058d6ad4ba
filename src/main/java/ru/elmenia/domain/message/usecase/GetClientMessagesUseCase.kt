/*
 * Forwards a period and row range to MessageRepository.getClientMessages and returns its result
 * unchanged; operator invoke lets callers call the instance like a function.
 */
package ru.elmenia.domain.message.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.message.entity.MessageInfo
import ru.elmenia.domain.message.repository.MessageRepository

class GetClientMessagesUseCase(private val messageRepository: MessageRepository) {

    suspend operator fun invoke(period: PeriodRange, row: IntRange): FResult<List<MessageInfo>> =
        messageRepository.getClientMessages(period, row)
}
