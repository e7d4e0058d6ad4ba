/*
 * Resolves a GetApiVersionUseCase from the Koin scope of the given component callbacks, passing
 * the optional qualifier and parameter definition through unchanged.
 */
package ru.elmenia.medcabinet.user

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.elmenia.domain.app.usecase.GetApiVersionUseCase

class ApiVersionInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?
) : () -> GetApiVersionUseCase {
    /**
     * The lookup runs on every invoke, not at construction, so Koin throws at call time if no
     * matching definition exists.
     */
    override fun invoke(): GetApiVersionUseCase
        = callbacks.getKoinScope().get(GetApiVersionUseCase::class, qualifier, function)
}
