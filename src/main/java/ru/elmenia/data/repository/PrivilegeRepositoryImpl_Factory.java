/*
 * Dagger factory for PrivilegeRepositoryImpl. Each get() asks the remote provider and then the
 * local provider, and passes both to newInstance(), which calls the constructor in that order, so
 * every get() builds a new repository. create() wraps the two providers, and newInstance() builds
 * from ready data sources. Whether callers share one repository is decided by the scope that uses
 * this factory.
 */
package ru.elmenia.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elmenia.data.source.RemotePrivilegesDataSource;
import ru.elmenia.data.source.LocalPrivilegesDataSource;

public final class PrivilegeRepositoryImpl_Factory implements Factory<PrivilegeRepositoryImpl> {
  private final Provider<RemotePrivilegesDataSource> remoteDataSourceProvider;

  private final Provider<LocalPrivilegesDataSource> localDataSourceProvider;

  public PrivilegeRepositoryImpl_Factory(Provider<RemotePrivilegesDataSource> remoteDataSourceProvider, Provider<LocalPrivilegesDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public PrivilegeRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static PrivilegeRepositoryImpl_Factory create(Provider<RemotePrivilegesDataSource> remoteDataSourceProvider, Provider<LocalPrivilegesDataSource> localDataSourceProvider) {
    return new PrivilegeRepositoryImpl_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static PrivilegeRepositoryImpl newInstance(RemotePrivilegesDataSource remoteDataSource, LocalPrivilegesDataSource localDataSource) {
    return new PrivilegeRepositoryImpl(remoteDataSource, localDataSource);
  }
}
