/*
 * Supplies RecipesApi by passing the RecipesApiImpl from implProvider to
 * ApiModule.provideRecipeApi on each get().
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.api.RecipesApi;
import ru.elmenia.data.api.RecipesApiImpl;

public final class ApiModule_ProvideRecipeApiFactory implements Factory<RecipesApi> {
  private final ApiModule module;

  private final Provider<RecipesApiImpl> implProvider;

  public ApiModule_ProvideRecipeApiFactory(ApiModule module, Provider<RecipesApiImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public RecipesApi get() {
    // implProvider is queried anew per call; nothing is cached here.
    return provideRecipeApi(module, implProvider.get());
  }

  public static ApiModule_ProvideRecipeApiFactory create(ApiModule module, Provider<RecipesApiImpl> implProvider) {
    return new ApiModule_ProvideRecipeApiFactory(module, implProvider);
  }

  public static RecipesApi provideRecipeApi(ApiModule instance, RecipesApiImpl impl) {
    // Static so the component can call the module directly. A null result makes
    // checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRecipeApi(impl));
  }
}
