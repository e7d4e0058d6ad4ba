/*
 * Supplies RemotePrivilegesDataSource through ApiModule.provideProvilegesRemoteDataSource. It
 * gives that method the RemotePrivilegesDataSourceImpl that implProvider yields on each get() and
 * returns the null-checked result.
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.source.RemotePrivilegesDataSource;
import ru.elmenia.data.source.RemotePrivilegesDataSourceImpl;

public final class ApiModule_ProvideProvilegesRemoteDataSourceFactory implements Factory<RemotePrivilegesDataSource> {
  private final ApiModule module;

  private final Provider<RemotePrivilegesDataSourceImpl> implProvider;

  public ApiModule_ProvideProvilegesRemoteDataSourceFactory(ApiModule module, Provider<RemotePrivilegesDataSourceImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public RemotePrivilegesDataSource get() {
    // The factory holds no instance and each call goes back to implProvider. Whether instances
    // repeat is up to that provider's scope.
    return provideProvilegesRemoteDataSource(module, implProvider.get());
  }

  public static ApiModule_ProvideProvilegesRemoteDataSourceFactory create(ApiModule module, Provider<RemotePrivilegesDataSourceImpl> implProvider) {
    return new ApiModule_ProvideProvilegesRemoteDataSourceFactory(module, implProvider);
  }

  public static RemotePrivilegesDataSource provideProvilegesRemoteDataSource(ApiModule instance, RemotePrivilegesDataSourceImpl impl) {
    // checkNotNullFromProvides turns a null module result into NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideProvilegesRemoteDataSource(impl));
  }
}
