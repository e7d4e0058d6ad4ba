/*
 * Wraps an AppSchedController and passes every member through to it, except the refresh-token
 * lookup, which always yields null.
 */
package ru.elmenia.common

import ru.elmenia.data.repository.schedcontroller.AppSchedController
import ru.elmenia.medframework.RefreshToken

class AppSchedControllerWithoutRefreshToken(original: AppSchedController)
  : AppSchedController by original
{
  override fun getRefreshTokenImpl(): RefreshToken? = null
}
