/*
 * Models an error row for a list adapter: a message, whether a reload is offered, and whether the
 * row fills the page. Every companion factory ends in create, which builds a
 * DefaultContentErrorItem. noData, fromFailure and fromThrowable only decide the message and
 * canReload before passing them on.
 */
package ru.elmenia.common.adapter.item

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asPlaneRes
import ru.elmenia.common.asStringRes
import ru.elmenia.common.entity.isReloadable
import ru.elmenia.common.functional.FResult
import ru.elmenia.common.toErrorMessage
import ru.elmenia.medcabinet.R

interface ContentErrorItem : ListItem {
    override val id: Any
        get() = DEFAULT_ID
    /**
     * The default hashes the whole item; DefaultContentErrorItem overrides this with a value
     * computed once.
     */
    override val contentHash: Int
        get() = hashCode()

    val message: ResourcesString
    val canReload: Boolean
    val isFullPage: Boolean

    companion object {
        const val DEFAULT_ID = "item_content_error"

        fun create(
            message: ResourcesString,
            canReload: Boolean = true,
            isFullPage: Boolean = true,
            id: Any = DEFAULT_ID,
        ): ContentErrorItem = DefaultContentErrorItem(
            message = message,
            canReload = canReload,
            isFullPage = isFullPage,
            id = id,
        )

        /**
         * Keeps create's defaults, so the item is reloadable and full page.
         */
        fun noData(id: Any = DEFAULT_ID): ContentErrorItem = create(
            message = asStringRes(R.string.common_no_data_error),
            id = id,
        )

        fun fromFailure(
            failureValue: FResult.FailureValue,
            isFullPage: Boolean = true,
            id: Any = DEFAULT_ID,
        ): ContentErrorItem = create(
            message = failureValue.toErrorMessage(),
            canReload = failureValue.isReloadable(),
            isFullPage = isFullPage,
            id = id,
        )

        /**
         * A ResultFailureException is unwrapped and handled by fromFailure, so its failure decides
         * the message and canReload. Any other throwable uses its own message, or the
         * unknown-error string when that message is null, and is always reloadable.
         */
        fun fromThrowable(
            throwable: Throwable,
            isFullPage: Boolean = true,
            id: Any = DEFAULT_ID,
        ): ContentErrorItem = when (throwable) {
            is FResult.ResultFailureException -> fromFailure(
                failureValue = throwable.failure,
                isFullPage = isFullPage,
                id = id,
            )
            else -> create(
                message = throwable.message?.asPlaneRes() ?: asStringRes(R.string.common_unknown_error),
                canReload = true,
                isFullPage = isFullPage,
                id = id,
            )
        }
    }
}
