/*
 * Supplies RecipeRepository by passing the RecipeRepositoryImpl from implProvider to
 * ApiModule.provideRecipesRepository on each get().
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.repository.RecipeRepository;
import ru.elmenia.data.repository.RecipeRepositoryImpl;

public final class ApiModule_ProvideRecipesRepositoryFactory implements Factory<RecipeRepository> {
  private final ApiModule module;

  private final Provider<RecipeRepositoryImpl> implProvider;

  public ApiModule_ProvideRecipesRepositoryFactory(ApiModule module, Provider<RecipeRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public RecipeRepository get() {
    // Each call resolves implProvider again, so the factory itself never shares or caches a
    // repository.
    return provideRecipesRepository(module, implProvider.get());
  }

  public static ApiModule_ProvideRecipesRepositoryFactory create(ApiModule module, Provider<RecipeRepositoryImpl> implProvider) {
    return new ApiModule_ProvideRecipesRepositoryFactory(module, implProvider);
  }

  public static RecipeRepository provideRecipesRepository(ApiModule instance, RecipeRepositoryImpl impl) {
    // The component may call this directly. A null from the module makes checkNotNullFromProvides
    // throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRecipesRepository(impl));
  }
}
