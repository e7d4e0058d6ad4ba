/*
 * Dagger factory for RecipeRepositoryImpl. Each get() asks the remote recipe provider and then the
 * local recipes provider, and passes both to newInstance(), which calls the constructor in that
 * order, so every get() builds a new repository. create() wraps the two providers, and
 * newInstance() builds from data sources the caller already holds. Whether callers share one
 * repository is decided by the scope that uses this factory.
 */
package ru.elmenia.data.repository;

import dagger.internal.Factory;

import javax.inject.Provider;

import ru.elmenia.data.source.RemoteRecipeDataSource;
import ru.elmenia.data.source.LocalRecipesDataSource;

public final class RecipeRepositoryImpl_Factory implements Factory<RecipeRepositoryImpl> {
  private final Provider<RemoteRecipeDataSource> remoteRecipeDataSourceProvider;

  private final Provider<LocalRecipesDataSource> localRecipesDataSourceProvider;

  public RecipeRepositoryImpl_Factory(Provider<RemoteRecipeDataSource> remoteRecipeDataSourceProvider, Provider<LocalRecipesDataSource> localRecipesDataSourceProvider) {
    this.remoteRecipeDataSourceProvider = remoteRecipeDataSourceProvider;
    this.localRecipesDataSourceProvider = localRecipesDataSourceProvider;
  }

  @Override
  public RecipeRepositoryImpl get() {
    return newInstance(remoteRecipeDataSourceProvider.get(), localRecipesDataSourceProvider.get());
  }

  public static RecipeRepositoryImpl_Factory create(Provider<RemoteRecipeDataSource> remoteRecipeDataSourceProvider, Provider<LocalRecipesDataSource> localRecipesDataSourceProvider) {
    return new RecipeRepositoryImpl_Factory(remoteRecipeDataSourceProvider, localRecipesDataSourceProvider);
  }

  public static RecipeRepositoryImpl newInstance(RemoteRecipeDataSource remoteRecipeDataSource, LocalRecipesDataSource localRecipesDataSource) {
    return new RecipeRepositoryImpl(remoteRecipeDataSource, localRecipesDataSource);
  }
}
