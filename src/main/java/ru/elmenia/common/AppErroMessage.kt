/*
 * Turns an FResult failure into a message for the user. Exception failures are matched by
 * exception type, app failures carry their own message, and the known auth, connection and
 * empty-data failures map to fixed string resources.
 */
package ru.elmenia.common

import java.text.ParseException
import ru.elmenia.common.entity.AppFailure
import ru.elmenia.common.entity.AuthFailure
import ru.elmenia.common.entity.DataFailure
import ru.elmenia.common.entity.IOFailure
import ru.elmenia.common.functional.FResult
import ru.elmenia.medcabinet.R

/**
 * The branches are checked in order, and any failure not matched here gets the unknown-error
 * string.
 */
fun FResult.FailureValue.toErrorMessage() = when (this) {
  is FResult.FailureValue.FailureException ->
    when (exception) {
      is IllegalArgumentException,
      is ParseException     -> R.string.common_illegal_argument.asStringRes()
      else -> (exception.message?.asPlaneRes() ?: R.string.common_unknown_error.asStringRes())
    }
  is AppFailure.WithMessage ->    message
  AuthFailure.NoAuthorisation ->  R.string.common_no_authorisation.asStringRes()
  IOFailure.NoConnection ->       R.string.text_no_connection_description.asStringRes()
  DataFailure.Empty ->            R.string.common_no_data_error.asStringRes()
  else ->                         R.string.common_unknown_error.asStringRes()
}
