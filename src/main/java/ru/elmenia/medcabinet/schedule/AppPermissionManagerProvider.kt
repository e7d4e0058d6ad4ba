/*
 * Resolves AppPermissionManager from the component's Koin scope on demand, so it can be used as a
 * plain function that returns the manager.
 */
package ru.elmenia.medcabinet.schedule

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.elmenia.domain.app.premission.AppPermissionManager

class AppPermissionManagerProvider(
    private val component: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AppPermissionManager {

    /**
     * Every call does a fresh scope lookup with the stored qualifier and parameters.
     */
    override fun invoke() = component.getKoinScope()
        .get<AppPermissionManager>(qualifier = qualifier, parameters = parameters)
}
