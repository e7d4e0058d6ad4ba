/*
 * Dagger factory for PrivilegesApiImpl. get() asks the provider for a SchedControllerAppRepository
 * on each call and hands it to newInstance(), which calls the constructor, so every get() returns
 * a new API object. Keeping a single instance is left to the scope that uses this factory.
 * create() wraps a provider, and newInstance() takes a ready repository.
 */
package ru.elmenia.data.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elmenia.data.repository.SchedControllerAppRepository;

public final class PrivilegesApiImpl_Factory implements Factory<PrivilegesApiImpl> {
  private final Provider<SchedControllerAppRepository> schedControllerAppRepositoryProvider;

  public PrivilegesApiImpl_Factory(Provider<SchedControllerAppRepository> schedControllerAppRepositoryProvider) {
    this.schedControllerAppRepositoryProvider = schedControllerAppRepositoryProvider;
  }

  @Override
  public PrivilegesApiImpl get() {
    return newInstance(schedControllerAppRepositoryProvider.get());
  }

  public static PrivilegesApiImpl_Factory create(Provider<SchedControllerAppRepository> schedControllerAppRepositoryProvider) {
    return new PrivilegesApiImpl_Factory(schedControllerAppRepositoryProvider);
  }

  public static PrivilegesApiImpl newInstance(SchedControllerAppRepository schedControllerAppRepository) {
    return new PrivilegesApiImpl(schedControllerAppRepository);
  }
}
