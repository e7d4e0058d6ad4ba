/*
 * Wires media dependencies into Koin: one shared MediaRepository and a factory for the media
 * resource URL use case.
 */
package ru.elmenia.domain.media

import org.koin.core.module.dsl.factoryOf
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.data.repository.media.MediaRepositoryDefault
import ru.elmenia.domain.DomainModuleContext
import ru.elmenia.domain.media.repository.MediaRepository
import ru.elmenia.domain.media.usecase.GetMediaResourceUrlUseCase
import ru.elmenia.utils.include

fun DomainModuleContext.mediaDomainModule() = include {

    // Repository.Media
    single<MediaRepository> {
        // With single, the container keeps one MediaRepositoryDefault, built from the
        // SchedControllerAppRepository that get resolves; consumers ask for the MediaRepository
        // interface.
        MediaRepositoryDefault(
            get<SchedControllerAppRepository>(),
        )
    }

    // UseCase.GetMediaResourceUrl
    factoryOf(::GetMediaResourceUrlUseCase)

}
