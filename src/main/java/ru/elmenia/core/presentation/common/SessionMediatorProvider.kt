/*
 * Exposes a CustomActivity.SessionMediator for implementers to supply.
 */
package ru.elmenia.core.presentation.common

import ru.elmenia.medcabinet.main_parents.CustomActivity

interface SessionMediatorProvider {
    val sessionMediator: CustomActivity.SessionMediator
}
