/*
 * Authentication failures; neither case implements ReloadableFailureMarker, so neither counts as
 * reloadable.
 */
package ru.elmenia.common.entity

import ru.elmenia.common.ResourcesString

sealed class AuthFailure : AppFailure {
    data object NoAuthorisation : AuthFailure()
    data class AuthorisationError(override val message: ResourcesString) : AuthFailure(), AppFailure.WithMessage
}
