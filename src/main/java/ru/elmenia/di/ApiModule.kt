/*
 * Dagger module for the user scope with twelve providers, four for each of the Ambprescr, recipe
 * and privilege chains: an API, a remote data source, a local data source and a repository. Each
 * provider returns its constructor-injected implementation as the interface. @UserScope on each
 * one makes the component keep one object per scope, so everything that asks for an interface
 * within that scope shares it.
 */
package ru.elmenia.di

import dagger.Module
import dagger.Provides
import ru.elmenia.data.api.AmbprescrApi
import ru.elmenia.data.api.AmbprescrApiImpl
import ru.elmenia.data.api.PrivilegesApi
import ru.elmenia.data.api.PrivilegesApiImpl
import ru.elmenia.data.api.RecipesApi
import ru.elmenia.data.api.RecipesApiImpl
import ru.elmenia.data.repository.AmbprescrRepository
import ru.elmenia.data.repository.AmbprescrRepositoryImpl
import ru.elmenia.data.repository.PrivilegeRepository
import ru.elmenia.data.repository.PrivilegeRepositoryImpl
import ru.elmenia.data.repository.RecipeRepository
import ru.elmenia.data.repository.RecipeRepositoryImpl
import ru.elmenia.data.source.LocalAmbprescrDataSource
import ru.elmenia.data.source.LocalAmbprescrDataSourceImpl
import ru.elmenia.data.source.LocalPrivilegesDataSource
import ru.elmenia.data.source.LocalPrivilegesDataSourceImpl
import ru.elmenia.data.source.LocalRecipesDataSource
import ru.elmenia.data.source.LocalRecipesDataSourceImpl
import ru.elmenia.data.source.RemoteAmbprescrDataSource
import ru.elmenia.data.source.RemoteAmbprescrDataSourceImpl
import ru.elmenia.data.source.RemotePrivilegesDataSource
import ru.elmenia.data.source.RemotePrivilegesDataSourceImpl
import ru.elmenia.data.source.RemoteRecipeDataSource
import ru.elmenia.data.source.RemoteRecipeDataSourceImpl

/**
 * Binds the user-scoped APIs, data sources and repositories to their implementations.
 */
@Module
class ApiModule {
    /**
     * The API implementation needs a SchedControllerAppRepository from the same graph.
     */
    @Provides
    @UserScope
    fun provideAmbprescrApi(impl: AmbprescrApiImpl): AmbprescrApi = impl

    @Provides
    @UserScope
    fun provideAmbprescrDataSource(impl: RemoteAmbprescrDataSourceImpl): RemoteAmbprescrDataSource = impl

    @Provides
    @UserScope
    fun provideAmbrescrLocalDataSource(impl: LocalAmbprescrDataSourceImpl): LocalAmbprescrDataSource = impl

    /**
     * The repository constructor takes the remote and local data-source interfaces, so both
     * bindings above must be in the same component.
     */
    @Provides
    @UserScope
    fun provideAmbprescrRepository(impl: AmbprescrRepositoryImpl): AmbprescrRepository = impl

    @Provides
    @UserScope
    fun provideRecipeApi(impl: RecipesApiImpl): RecipesApi = impl

    @Provides
    @UserScope
    fun provideRecipeRemoteDataSource(impl: RemoteRecipeDataSourceImpl): RemoteRecipeDataSource = impl

    /**
     * The local recipe and privilege data sources take no constructor arguments.
     */
    @Provides
    @UserScope
    fun provideRecipeLocalDataSource(impl: LocalRecipesDataSourceImpl): LocalRecipesDataSource = impl

    @Provides
    @UserScope
    fun provideRecipesRepository(impl: RecipeRepositoryImpl): RecipeRepository = impl

    @Provides
    @UserScope
    fun providePrivilegesApi(impl: PrivilegesApiImpl): PrivilegesApi = impl

    @Provides
    @UserScope
    fun provideProvilegesRemoteDataSource(impl: RemotePrivilegesDataSourceImpl): RemotePrivilegesDataSource = impl

    @Provides
    @UserScope
    fun providePrivilegesLocalDataSource(impl: LocalPrivilegesDataSourceImpl): LocalPrivilegesDataSource = impl

    @Provides
    @UserScope
    fun providePrivilegesRepository(impl: PrivilegeRepositoryImpl): PrivilegeRepository = impl
}
