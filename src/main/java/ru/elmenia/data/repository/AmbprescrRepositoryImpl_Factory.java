/*
 * Dagger factory for AmbprescrRepositoryImpl. Each get() asks both providers, the remote data
 * source first and the local one second. It hands the results to newInstance(), which calls the
 * constructor in that same argument order, so every get() builds a new repository. create() wraps
 * the two providers, and newInstance() builds from data sources the caller already holds. Sharing
 * one repository, or one local store between repositories, is left to the scope that uses this
 * factory.
 */
package ru.elmenia.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elmenia.data.source.RemoteAmbprescrDataSource;
import ru.elmenia.data.source.LocalAmbprescrDataSource;

public final class AmbprescrRepositoryImpl_Factory implements Factory<AmbprescrRepositoryImpl> {
  private final Provider<RemoteAmbprescrDataSource> remoteAmbprescrDataSourceProvider;

  private final Provider<LocalAmbprescrDataSource> localAmbprescrDataSourceProvider;

  public AmbprescrRepositoryImpl_Factory(Provider<RemoteAmbprescrDataSource> remoteAmbprescrDataSourceProvider, Provider<LocalAmbprescrDataSource> localAmbprescrDataSourceProvider) {
    this.remoteAmbprescrDataSourceProvider = remoteAmbprescrDataSourceProvider;
    this.localAmbprescrDataSourceProvider = localAmbprescrDataSourceProvider;
  }

  @Override
  public AmbprescrRepositoryImpl get() {
    return newInstance(remoteAmbprescrDataSourceProvider.get(), localAmbprescrDataSourceProvider.get());
  }

  public static AmbprescrRepositoryImpl_Factory create(Provider<RemoteAmbprescrDataSource> remoteAmbprescrDataSourceProvider, Provider<LocalAmbprescrDataSource> localAmbprescrDataSourceProvider) {
    return new AmbprescrRepositoryImpl_Factory(remoteAmbprescrDataSourceProvider, localAmbprescrDataSourceProvider);
  }

  public static AmbprescrRepositoryImpl newInstance(RemoteAmbprescrDataSource remoteAmbprescrDataSource, LocalAmbprescrDataSource localAmbprescrDataSource) {
    return new AmbprescrRepositoryImpl(remoteAmbprescrDataSource, localAmbprescrDataSource);
  }
}
