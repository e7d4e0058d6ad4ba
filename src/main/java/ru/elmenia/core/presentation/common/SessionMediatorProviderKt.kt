/*
 * Gives a fragment its host activity's session mediator; the host must implement
 * SessionMediatorProvider or the cast throws.
 */
package ru.elmenia.core.presentation.common

import androidx.fragment.app.Fragment

import ru.elmenia.medcabinet.main_parents.CustomActivity

val Fragment.sessionMediator: CustomActivity.SessionMediator
    get() = requireActivity().let { it as SessionMediatorProvider }.sessionMediator
