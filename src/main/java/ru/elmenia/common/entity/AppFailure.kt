/*
 * Root of the app's failure types, which serve as FResult failure values; WithMessage adds a
 * resource-string message.
 */
package ru.elmenia.common.entity

import ru.elmenia.common.ResourcesString
import ru.elmenia.common.functional.FResult

sealed interface AppFailure : FResult.FailureValue {
    sealed interface WithMessage {
        val message: ResourcesString
    }

    interface FeatureFailure : AppFailure
    /**
     * Marked reloadable, so isReloadable returns true for it.
     */
    data class UnknownError(override val message: ResourcesString) : WithMessage, AppFailure, ReloadableFailureMarker
}
