/*
 * Resolves a GetAuthPermissionStateUseCase from the Koin scope of the given component callbacks,
 * forwarding the optional qualifier and parameter definition as given.
 */
package ru.elmenia.medcabinet.user

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.elmenia.domain.auth.usecase.GetAuthPermissionStateUseCase

class AuthPermissionStateInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> GetAuthPermissionStateUseCase {
    /**
     * Resolution happens on each invoke, not when constructed, so a missing Koin definition makes
     * this call throw.
     */
    override fun invoke(): GetAuthPermissionStateUseCase
        = callbacks.getKoinScope().get(GetAuthPermissionStateUseCase::class, qualifier, function)
}
