/*
 * Dagger module that receives a NoConnection and a RefreshToken when it is constructed, then uses
 * both to build the app repository.
 */
package ru.elmenia.di

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.elmenia.data.repository.SchedControllerAppRepository
import ru.elmenia.data.repository.SchedControllerAppRepositoryImpl
import ru.elmenia.medframework.NoConnection
import ru.elmenia.medframework.RefreshToken

@Module
class MedFrameWorkModule(
    private val noConnection: NoConnection,
    private val refreshToken: RefreshToken
) {
    @Provides
    @Singleton
    fun provideSchedControllerAppRepository(): SchedControllerAppRepository {
        return SchedControllerAppRepositoryImpl(
            noConnection,
            refreshToken
        )
    }
}
