/*
 * Declares the data operations behind the message use cases: two queries over a period and row
 * range, and one call that applies an action to messages.
 */
package ru.elmenia.domain.message.repository

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.message.entity.MessageInfo
import ru.elmenia.protocol.message.ClientMessagesCheckRequest

interface MessageRepository {

    suspend fun getUserMessages(period: PeriodRange, row: IntRange): FResult<List<MessageInfo>>

    suspend fun getClientMessages(period: PeriodRange, row: IntRange): FResult<List<MessageInfo>>

    suspend fun applyActionsToMessages(action: ClientMessagesCheckRequest.Action, msgId: String? = null): FResult<Int>
}
