/*
 * Reports true only when the controller's oAuth auth info exists and findOnlineMode(1) returns a
 * non-null result.
 */
package ru.elmenia.interaction

import javax.inject.Inject

import ru.elmenia.data.repository.SchedControllerAppRepository

class HasOnlineList @Inject constructor(
    private val repository: SchedControllerAppRepository
) {

    fun hasOnlineList(): Boolean {
        return repository.controller.oAuth?.authInfo
            ?.findOnlineMode(1) != null
    }
}
