/*
 * Dagger module that binds four interaction interfaces to their implementation classes. Each
 * provider takes the implementation as a parameter and returns it unchanged.
 */
package ru.elmenia.di

import dagger.Module
import dagger.Provides
import ru.elmenia.interaction.AppPermission
import ru.elmenia.interaction.AppPermissionsImpl
import ru.elmenia.interaction.BottomNavigationPermission
import ru.elmenia.interaction.BottomNavigationPermissionImpl
import ru.elmenia.interaction.GetPatientName
import ru.elmenia.interaction.GetPatientNameImpl
import ru.elmenia.interaction.UserPermission
import ru.elmenia.interaction.UserPermissionImpl

/**
 * Binds the interaction interfaces to their implementations.
 */
@Module
class DomainModule {
    /**
     * A plain upcast with no scope on the method. Whether callers share an instance depends on how
     * the implementation class itself is provided.
     */
    @Provides
    fun provideAppPermission(impl: AppPermissionsImpl): AppPermission = impl

    @Provides
    fun provideBottomNavigationPermissions(impl: BottomNavigationPermissionImpl): BottomNavigationPermission = impl

    @Provides
    fun provideUserPermission(impl: UserPermissionImpl): UserPermission = impl

    @Provides
    fun provideGetPatientName(impl: GetPatientNameImpl): GetPatientName = impl
}
