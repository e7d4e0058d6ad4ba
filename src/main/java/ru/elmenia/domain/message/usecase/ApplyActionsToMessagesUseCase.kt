/*
 * Gives each message action its own method. Each method forwards one ClientMessagesCheckRequest
 * action to MessageRepository.applyActionsToMessages and returns its FResult unchanged.
 */
package ru.elmenia.domain.message.usecase

import ru.elmenia.common.functional.FResult
import ru.elmenia.domain.message.repository.MessageRepository
import ru.elmenia.protocol.message.ClientMessagesCheckRequest

class ApplyActionsToMessagesUseCase(private val messageRepository: MessageRepository) {

    suspend fun readAllNotifications(): FResult<Int> =
        messageRepository.applyActionsToMessages(ClientMessagesCheckRequest.Action.READ_ALL, null)

    suspend fun readNotification(msgId: String): FResult<Int> =
        messageRepository.applyActionsToMessages(ClientMessagesCheckRequest.Action.READ, msgId)

    suspend fun unreadNotification(msgId: String): FResult<Int> =
        messageRepository.applyActionsToMessages(ClientMessagesCheckRequest.Action.NOT_READ, msgId)

    /**
     * No msgId is passed, so the repository's default of null applies, matching the explicit null
     * in readAllNotifications.
     */
    suspend fun getNotificationCount(): FResult<Int> =
        messageRepository.applyActionsToMessages(ClientMessagesCheckRequest.Action.GET_COUNT)

}
