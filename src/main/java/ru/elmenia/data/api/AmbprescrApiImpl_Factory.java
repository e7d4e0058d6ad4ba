/*
 * Dagger factory for AmbprescrApiImpl. get() asks the provider for a SchedControllerAppRepository
 * and passes it to newInstance(), which calls the constructor, so every get() builds a new object.
 * Keeping a single instance is left to the scope that uses this factory. create() wraps a
 * provider, and newInstance() serves callers that already hold a repository.
 */
package ru.elmenia.data.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elmenia.data.repository.SchedControllerAppRepository;

public final class AmbprescrApiImpl_Factory implements Factory<AmbprescrApiImpl> {
  private final Provider<SchedControllerAppRepository> schedControllerAppRepositoryProvider;

  public AmbprescrApiImpl_Factory(Provider<SchedControllerAppRepository> schedControllerAppRepositoryProvider) {
    this.schedControllerAppRepositoryProvider = schedControllerAppRepositoryProvider;
  }

  @Override
  public AmbprescrApiImpl get() {
    return newInstance(schedControllerAppRepositoryProvider.get());
  }

  public static AmbprescrApiImpl_Factory create(Provider<SchedControllerAppRepository> schedControllerAppRepositoryProvider) {
    return new AmbprescrApiImpl_Factory(schedControllerAppRepositoryProvider);
  }

  public static AmbprescrApiImpl newInstance(SchedControllerAppRepository schedControllerAppRepository) {
    return new AmbprescrApiImpl(schedControllerAppRepository);
  }
}
