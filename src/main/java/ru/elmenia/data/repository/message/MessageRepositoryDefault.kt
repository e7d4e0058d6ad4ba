/*
 * Implements MessageRepository over RequestExecutor. Each method builds a request from its
 * constructor reference, fills it in the lambda from the value the executor passes as it, and maps
 * a successful FResult to the result. The list methods ask for a whole period and cut the wanted
 * rows locally. The check method returns the unread count taken from the request.
 */
package ru.elmenia.data.repository.message

import ru.elmenia.common.functional.FResult
import ru.elmenia.common.functional.map
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.executeRequest
import ru.elmenia.data.repository.message.request.ClientMessagesRequest
import ru.elmenia.data.repository.message.request.UserMessagesRequest
import ru.elmenia.domain.common.entity.PeriodRange
import ru.elmenia.domain.message.entity.MessageInfo
import ru.elmenia.domain.message.repository.MessageRepository
import ru.elmenia.protocol.message.ClientMessagesCheckRequest
import ru.elmenia.protocol.message.MessageInfo as CheckMessageInfo

/**
 * The server answers a message request with the whole period, so the row range is cut here.
 */
internal class MessageRepositoryDefault(
    private val requestExecutor: RequestExecutor,
) : MessageRepository {

    /**
     * A null response gives an empty list. For row 11..20 the list drops 10 items and keeps the
     * next 10, or fewer when the period holds less.
     */
    override suspend fun getUserMessages(period: PeriodRange, row: IntRange): FResult<List<MessageInfo>> =
        requestExecutor.executeRequest(::UserMessagesRequest) {
            setPeriod(period)
            // User messages are filtered by extPCode only, while the client messages below also
            // use pCode.
            setExtPCode(it.extPCode)
        }.map { request -> request.getResponse()?.messages.orEmpty().rows(row) }

    override suspend fun getClientMessages(period: PeriodRange, row: IntRange): FResult<List<MessageInfo>> =
        requestExecutor.executeRequest(::ClientMessagesRequest) {
            setPeriod(period)
            setPCode(it.pCode)
            setExtPCode(it.extPCode)
        }.map { request -> request.getResponse()?.messages.orEmpty().rows(row) }

    /**
     * Returns the unread count the server reports after the action.
     */
    override suspend fun applyActionsToMessages(
        action: ClientMessagesCheckRequest.Action,
        msgId: String?
    ): FResult<Int> =
        requestExecutor.executeRequest(::ClientMessagesCheckRequest) {
            pCode = it.pCode.orEmpty()
            this.action = action
            // Without msgId no message is added. A given id must parse as a Long, or toLong
            // throws.
            msgId?.let { id -> messages.add(CheckMessageInfo().apply { this.msgId = id.toLong() }) }
        }.map { request -> request.unreadMessagesCount }

    /**
     * Rows are numbered from 1 and both ends are included, as in the paged requests.
     */
    private fun <T> List<T>.rows(row: IntRange): List<T> =
        drop(row.first - 1).take(row.last - row.first + 1)
}
