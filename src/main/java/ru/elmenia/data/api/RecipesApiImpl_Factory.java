/*
 * Dagger factory for RecipesApiImpl. get() asks the provider for a SchedControllerAppRepository
 * and passes it to newInstance(), which calls the constructor, so every get() builds a new object.
 * Keeping a single instance is left to the scope that uses this factory. create() wraps a
 * provider, and newInstance() takes a ready repository.
 */
package ru.elmenia.data.api;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elmenia.data.repository.SchedControllerAppRepository;

public final class RecipesApiImpl_Factory implements Factory<RecipesApiImpl> {
  private final Provider<SchedControllerAppRepository> schedControllerAppRepositoryProvider;

  public RecipesApiImpl_Factory(Provider<SchedControllerAppRepository> schedControllerAppRepositoryProvider) {
    this.schedControllerAppRepositoryProvider = schedControllerAppRepositoryProvider;
  }

  @Override
  public RecipesApiImpl get() {
    return newInstance(schedControllerAppRepositoryProvider.get());
  }

  public static RecipesApiImpl_Factory create(Provider<SchedControllerAppRepository> schedControllerAppRepositoryProvider) {
    return new RecipesApiImpl_Factory(schedControllerAppRepositoryProvider);
  }

  public static RecipesApiImpl newInstance(SchedControllerAppRepository schedControllerAppRepository) {
    return new RecipesApiImpl(schedControllerAppRepository);
  }
}
