/*
 * Request and connection failures, both marked reloadable: a request error carries a message and
 * an optional code.
 */
package ru.elmenia.common.entity

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.asPlaneRes

sealed class IOFailure : AppFailure {
    data class RequestError(
        override val message: ResourcesString,
        val code: String? = null,
    ) : IOFailure(), AppFailure.WithMessage, ReloadableFailureMarker {
        /**
         * Wraps a plain string as a resource string through asPlaneRes.
         */
        constructor(message: String, code: String? = null) : this(message.asPlaneRes(), code)
    }

    data object NoConnection : IOFailure(), ReloadableFailureMarker
}
