/*
 * Supplies LocalRecipesDataSource. get() fetches a LocalRecipesDataSourceImpl from implProvider
 * and returns what ApiModule.provideRecipeLocalDataSource yields for it, after a null check.
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.source.LocalRecipesDataSource;
import ru.elmenia.data.source.LocalRecipesDataSourceImpl;

public final class ApiModule_ProvideRecipeLocalDataSourceFactory implements Factory<LocalRecipesDataSource> {
  private final ApiModule module;

  private final Provider<LocalRecipesDataSourceImpl> implProvider;

  public ApiModule_ProvideRecipeLocalDataSourceFactory(ApiModule module, Provider<LocalRecipesDataSourceImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public LocalRecipesDataSource get() {
    // Nothing is cached and each call asks implProvider again, so instance sharing follows that
    // provider's scope.
    return provideRecipeLocalDataSource(module, implProvider.get());
  }

  public static ApiModule_ProvideRecipeLocalDataSourceFactory create(ApiModule module, Provider<LocalRecipesDataSourceImpl> implProvider) {
    return new ApiModule_ProvideRecipeLocalDataSourceFactory(module, implProvider);
  }

  public static LocalRecipesDataSource provideRecipeLocalDataSource(ApiModule instance, LocalRecipesDataSourceImpl impl) {
    // NullPointerException comes from checkNotNullFromProvides if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRecipeLocalDataSource(impl));
  }
}
