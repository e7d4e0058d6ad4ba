/*
 * Resolves GetApiVersionUseCase from the component's Koin scope on demand, so it can be used as a
 * plain function that returns the use case.
 */
package ru.elmenia.medcabinet.schedule

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.elmenia.domain.app.usecase.GetApiVersionUseCase

class ApiVersionUseCaseProvider(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> GetApiVersionUseCase {

    /**
     * Every call does a fresh scope lookup with the stored qualifier and parameters.
     */
    override fun invoke() = component.getKoinScope()
        .get<GetApiVersionUseCase>(qualifier = qualifier, parameters = parameters)
}
