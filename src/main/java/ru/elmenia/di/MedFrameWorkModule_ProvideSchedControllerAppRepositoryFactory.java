/*
 * Supplies SchedControllerAppRepository by calling
 * MedFrameWorkModule.provideSchedControllerAppRepository. That method takes no arguments, so the
 * factory needs only the module and no other provider.
 */
package ru.elmenia.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.elmenia.data.repository.SchedControllerAppRepository;

public final class MedFrameWorkModule_ProvideSchedControllerAppRepositoryFactory implements Factory<SchedControllerAppRepository> {
  private final MedFrameWorkModule module;

  public MedFrameWorkModule_ProvideSchedControllerAppRepositoryFactory(MedFrameWorkModule module) {
    this.module = module;
  }

  @Override
  public SchedControllerAppRepository get() {
    // Calls the module method on every get() and caches nothing. checkNotNullFromProvides throws
    // NullPointerException on a null result.
    return provideSchedControllerAppRepository(module);
  }

  public static MedFrameWorkModule_ProvideSchedControllerAppRepositoryFactory create(MedFrameWorkModule module) {
    return new MedFrameWorkModule_ProvideSchedControllerAppRepositoryFactory(module);
  }

  public static SchedControllerAppRepository provideSchedControllerAppRepository(MedFrameWorkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSchedControllerAppRepository());
  }
}
