/*
 * Builds the data-layer Koin module. It registers two RequestExecutor singletons: one under the
 * RE_NO_AUTH qualifier, and the unqualified default, which is RequestExecutorWithAuth. It also
 * registers app settings and an eagerly created AuthTokenManager. It then adds more definitions
 * through the DataModuleContext extension functions. Both executors take imageController and
 * filesDir from the given application.
 */
package ru.elmenia.data

import org.koin.core.module.Module
import org.koin.dsl.module
import ru.elmenia.data.api.appInfoApiModule
import ru.elmenia.data.api.faqApiDefaultModule
import ru.elmenia.data.api.internal.FilesDirProvider
import ru.elmenia.data.api.internal.RE_NO_AUTH
import ru.elmenia.data.api.internal.RequestExecutor
import ru.elmenia.data.api.internal.RequestExecutorDefault
import ru.elmenia.data.api.internal.RequestExecutorWithAuth
import ru.elmenia.data.api.notificationApiModule
import ru.elmenia.data.api.resourcesApiModule
import ru.elmenia.data.core.httpClientModule
import ru.elmenia.data.repository.AuthTokenManager
import ru.elmenia.data.repository.repositoriesModule
import ru.elmenia.data.settings.AppSettingsDefault
import ru.elmenia.domain.app.settings.AppSettings
import ru.elmenia.medcabinet.share.SchedApplication

fun dataModule(application: SchedApplication): Module = module {

    // Resolved with get(RE_NO_AUTH), while a plain get() returns the executor defined below.
    single<RequestExecutor>(RE_NO_AUTH) {
        RequestExecutorDefault(
            schedControllerAppRepository = get(),
            connectivityService = get(),
            imageController = application.imageController,
            filesDirProvider = FilesDirProvider { application.filesDir },
        )
    }

    single<RequestExecutor> {
        RequestExecutorWithAuth(
            schedControllerAppRepository = get(),
            connectivityService = get(),
            imageController = application.imageController,
            filesDirProvider = FilesDirProvider { application.filesDir },
        )
    }

    single<AppSettings> {
        AppSettingsDefault(appContext = get())
    }

    // createdAtStart makes Koin build this when the container starts, not on first injection, and
    // it receives the no-auth executor.
    single(createdAtStart = true) {
        AuthTokenManager(
            application = get(),
            requestExecutor = get(RE_NO_AUTH),
            schedControllerAppRepository = get(),
        )
    }

    // Each call adds definitions to this same module through the wrapping context.
    DataModuleContext(this).apply {
        httpClientModule(application)
        appInfoApiModule()
        resourcesApiModule()
        notificationApiModule()
        repositoriesModule()
        faqApiDefaultModule()
    }
}
