/*
 * Supplies AmbprescrRepository by feeding the AmbprescrRepositoryImpl from implProvider into
 * ApiModule.provideAmbprescrRepository and returning what it gives back.
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.repository.AmbprescrRepository;
import ru.elmenia.data.repository.AmbprescrRepositoryImpl;

public final class ApiModule_ProvideAmbprescrRepositoryFactory implements Factory<AmbprescrRepository> {
  private final ApiModule module;

  private final Provider<AmbprescrRepositoryImpl> implProvider;

  /**
   * Only stores both references; nothing is resolved until get().
   */
  public ApiModule_ProvideAmbprescrRepositoryFactory(ApiModule module, Provider<AmbprescrRepositoryImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public AmbprescrRepository get() {
    return provideAmbprescrRepository(module, implProvider.get());
  }

  public static ApiModule_ProvideAmbprescrRepositoryFactory create(ApiModule module, Provider<AmbprescrRepositoryImpl> implProvider) {
    return new ApiModule_ProvideAmbprescrRepositoryFactory(module, implProvider);
  }

  /**
   * Static so the component can call the module method directly. checkNotNullFromProvides throws
   * NullPointerException if ApiModule returns null for the repository.
   */
  public static AmbprescrRepository provideAmbprescrRepository(ApiModule instance, AmbprescrRepositoryImpl impl) {
    return Preconditions.checkNotNullFromProvides(instance.provideAmbprescrRepository(impl));
  }
}
