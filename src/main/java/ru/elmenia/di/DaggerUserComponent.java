/*
 * Builds the UserComponent graph on top of an AppComponent, which must be supplied; an ApiModule
 * is created by default. UserComponentImpl adapts the AppComponent's SchedControllerAppRepository
 * into a provider and then builds the same chain three times, for Ambprescr, recipes and
 * privileges. In each chain an Api implementation gets the repository provider and is bound
 * through ApiModule, then wrapped by a remote data source. A local data source with no
 * dependencies is added, and both sources feed a repository implementation that ApiModule binds to
 * its interface. Every link except the repository bridge is memoized with DoubleCheck, so each
 * object is created lazily on its first get and then reused for the life of this component.
 */
package ru.elmenia.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.api.AmbprescrApi;
import ru.elmenia.data.api.AmbprescrApiImpl;
import ru.elmenia.data.api.AmbprescrApiImpl_Factory;
import ru.elmenia.data.api.PrivilegesApi;
import ru.elmenia.data.api.PrivilegesApiImpl;
import ru.elmenia.data.api.PrivilegesApiImpl_Factory;
import ru.elmenia.data.api.RecipesApi;
import ru.elmenia.data.api.RecipesApiImpl;
import ru.elmenia.data.api.RecipesApiImpl_Factory;
import ru.elmenia.data.repository.AmbprescrRepository;
import ru.elmenia.data.repository.AmbprescrRepositoryImpl;
import ru.elmenia.data.repository.AmbprescrRepositoryImpl_Factory;
import ru.elmenia.data.repository.PrivilegeRepository;
import ru.elmenia.data.repository.PrivilegeRepositoryImpl;
import ru.elmenia.data.repository.PrivilegeRepositoryImpl_Factory;
import ru.elmenia.data.repository.RecipeRepository;
import ru.elmenia.data.repository.RecipeRepositoryImpl;
import ru.elmenia.data.repository.RecipeRepositoryImpl_Factory;
import ru.elmenia.data.repository.SchedControllerAppRepository;
import ru.elmenia.data.source.LocalAmbprescrDataSource;
import ru.elmenia.data.source.LocalAmbprescrDataSourceImpl;
import ru.elmenia.data.source.LocalAmbprescrDataSourceImpl_Factory;
import ru.elmenia.data.source.LocalPrivilegesDataSource;
import ru.elmenia.data.source.LocalPrivilegesDataSourceImpl;
import ru.elmenia.data.source.LocalPrivilegesDataSourceImpl_Factory;
import ru.elmenia.data.source.LocalRecipesDataSource;
import ru.elmenia.data.source.LocalRecipesDataSourceImpl;
import ru.elmenia.data.source.LocalRecipesDataSourceImpl_Factory;
import ru.elmenia.data.source.RemoteAmbprescrDataSource;
import ru.elmenia.data.source.RemoteAmbprescrDataSourceImpl;
import ru.elmenia.data.source.RemoteAmbprescrDataSourceImpl_Factory;
import ru.elmenia.data.source.RemotePrivilegesDataSource;
import ru.elmenia.data.source.RemotePrivilegesDataSourceImpl;
import ru.elmenia.data.source.RemotePrivilegesDataSourceImpl_Factory;
import ru.elmenia.data.source.RemoteRecipeDataSource;
import ru.elmenia.data.source.RemoteRecipeDataSourceImpl;
import ru.elmenia.data.source.RemoteRecipeDataSourceImpl_Factory;

public final class DaggerUserComponent {
  private DaggerUserComponent() {}

  /**
   * The only way to create the component, since the outer class constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApiModule apiModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder apiModule(ApiModule apiModule) {
      // checkNotNull rejects null, so a module that was set cannot be cleared again by passing
      // null.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public UserComponent build() {
      // ApiModule is optional and defaults to a no-argument instance. AppComponent has no default,
      // and checkBuilderRequirement throws IllegalStateException if it was never set.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new UserComponentImpl(apiModule, appComponent);
    }
  }

  private static final class UserComponentImpl implements UserComponent {
    private final UserComponentImpl userComponentImpl = this;

    /**
     * The only provider here that is not wrapped in DoubleCheck. It asks the AppComponent on every
     * get, so any caching of the repository depends on that component.
     */
    private Provider<SchedControllerAppRepository> getSchedControllerRepositoryProvider;

    private Provider<AmbprescrApiImpl> ambprescrApiImplProvider;

    private Provider<PrivilegesApiImpl> privilegesApiImplProvider;

    private Provider<RecipesApiImpl> recipesApiImplProvider;

    private Provider<RemoteAmbprescrDataSourceImpl> remoteAmbprescrDataSourceImplProvider;

    private Provider<AmbprescrApi> provideAmbprescrApiProvider;

    private Provider<AmbprescrRepositoryImpl> ambprescrRepositoryImplProvider;

    private Provider<LocalAmbprescrDataSourceImpl> localAmbprescrDataSourceImplProvider;

    private Provider<RemotePrivilegesDataSourceImpl> remotePrivilegesDataSourceImplProvider;

    private Provider<PrivilegesApi> providePrivilegesApiProvider;

    private Provider<PrivilegeRepositoryImpl> privilegeRepositoryImplProvider;

    private Provider<RemoteRecipeDataSourceImpl> remoteRecipeDataSourceImplProvider;

    private Provider<LocalRecipesDataSourceImpl> localRecipesDataSourceImplProvider;

    private Provider<AmbprescrRepository> provideAmbprescrRepositoryProvider;

    private Provider<RecipeRepositoryImpl> recipeRepositoryImplProvider;

    private Provider<PrivilegeRepository> providePrivilegesRepositoryProvider;

    private Provider<RecipeRepository> provideRecipesRepositoryProvider;

    private Provider<RemoteRecipeDataSource> provideRecipeRemoteDataSourceProvider;

    private Provider<LocalPrivilegesDataSourceImpl> localPrivilegesDataSourceImplProvider;

    private Provider<LocalPrivilegesDataSource> providePrivilegesLocalDataSourceProvider;

    private Provider<RecipesApi> provideRecipeApiProvider;

    private Provider<LocalRecipesDataSource> provideRecipeLocalDataSourceProvider;

    private Provider<RemoteAmbprescrDataSource> provideAmbprescrDataSourceProvider;

    private Provider<LocalAmbprescrDataSource> provideAmbrescrLocalDataSourceProvider;

    private Provider<RemotePrivilegesDataSource> provideProvilegesRemoteDataSourceProvider;

    private UserComponentImpl(ApiModule apiModuleParam, AppComponent appComponentParam) {

      // All providers are wired eagerly here, but no object in the graph is created until a getter
      // first calls get().
      initialize(apiModuleParam, appComponentParam);

    }

    /**
     * The order of the assignments matters. Each factory's create receives the current value of
     * the provider fields passed to it, so a field must be assigned before any later line passes
     * it on. Moving a line above its dependency would capture null.
     */
    private void initialize(final ApiModule apiModuleParam, final AppComponent appComponentParam) {
      // Bridges the parent component's repository into this graph; all three Api implementations
      // below depend on it.
      this.getSchedControllerRepositoryProvider = new GetSchedControllerRepositoryProvider(appComponentParam);
      // The Api implementation receives the repository provider itself rather than a repository
      // instance.
      this.ambprescrApiImplProvider = DoubleCheck.provider(AmbprescrApiImpl_Factory.create(getSchedControllerRepositoryProvider));
      // DoubleCheck is applied on top of the memoized implementation, so the ApiModule provide
      // method also runs only once and its result is reused.
      this.provideAmbprescrApiProvider = DoubleCheck.provider(ApiModule_ProvideAmbprescrApiFactory.create(apiModuleParam, ambprescrApiImplProvider));
      this.remoteAmbprescrDataSourceImplProvider = DoubleCheck.provider(RemoteAmbprescrDataSourceImpl_Factory.create(provideAmbprescrApiProvider));
      this.provideAmbprescrDataSourceProvider = DoubleCheck.provider(ApiModule_ProvideAmbprescrDataSourceFactory.create(apiModuleParam, remoteAmbprescrDataSourceImplProvider));
      // The local data sources take no dependencies, so their factories are created without
      // arguments.
      this.localAmbprescrDataSourceImplProvider = DoubleCheck.provider(LocalAmbprescrDataSourceImpl_Factory.create());
      this.provideAmbrescrLocalDataSourceProvider = DoubleCheck.provider(ApiModule_ProvideAmbrescrLocalDataSourceFactory.create(apiModuleParam, localAmbprescrDataSourceImplProvider));
      // The repository implementation is built from the ApiModule-bound remote and local sources
      // rather than from the implementation classes directly, so ApiModule controls which objects
      // it sees.
      this.ambprescrRepositoryImplProvider = DoubleCheck.provider(AmbprescrRepositoryImpl_Factory.create(provideAmbprescrDataSourceProvider, provideAmbrescrLocalDataSourceProvider));
      this.provideAmbprescrRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideAmbprescrRepositoryFactory.create(apiModuleParam, ambprescrRepositoryImplProvider));
      // The recipes chain follows the same steps as the Ambprescr chain above: Api, remote source,
      // local source, repository.
      this.recipesApiImplProvider = DoubleCheck.provider(RecipesApiImpl_Factory.create(getSchedControllerRepositoryProvider));
      this.provideRecipeApiProvider = DoubleCheck.provider(ApiModule_ProvideRecipeApiFactory.create(apiModuleParam, recipesApiImplProvider));
      this.remoteRecipeDataSourceImplProvider = DoubleCheck.provider(RemoteRecipeDataSourceImpl_Factory.create(provideRecipeApiProvider));
      this.provideRecipeRemoteDataSourceProvider = DoubleCheck.provider(ApiModule_ProvideRecipeRemoteDataSourceFactory.create(apiModuleParam, remoteRecipeDataSourceImplProvider));
      this.localRecipesDataSourceImplProvider = DoubleCheck.provider(LocalRecipesDataSourceImpl_Factory.create());
      this.provideRecipeLocalDataSourceProvider = DoubleCheck.provider(ApiModule_ProvideRecipeLocalDataSourceFactory.create(apiModuleParam, localRecipesDataSourceImplProvider));
      this.recipeRepositoryImplProvider = DoubleCheck.provider(RecipeRepositoryImpl_Factory.create(provideRecipeRemoteDataSourceProvider, provideRecipeLocalDataSourceProvider));
      this.provideRecipesRepositoryProvider = DoubleCheck.provider(ApiModule_ProvideRecipesRepositoryFactory.create(apiModuleParam, recipeRepositoryImplProvider));
      // The privileges chain follows the same pattern, with the remote source provider field named
      // provideProvilegesRemoteDataSourceProvider.
      this.privilegesApiImplProvider = DoubleCheck.provider(PrivilegesApiImpl_Factory.create(getSchedControllerRepositoryProvider));
      this.providePrivilegesApiProvider = DoubleCheck.provider(ApiModule_ProvidePrivilegesApiFactory.create(apiModuleParam, privilegesApiImplProvider));
      this.remotePrivilegesDataSourceImplProvider = DoubleCheck.provider(RemotePrivilegesDataSourceImpl_Factory.create(providePrivilegesApiProvider));
      this.provideProvilegesRemoteDataSourceProvider = DoubleCheck.provider(ApiModule_ProvideProvilegesRemoteDataSourceFactory.create(apiModuleParam, remotePrivilegesDataSourceImplProvider));
      this.localPrivilegesDataSourceImplProvider = DoubleCheck.provider(LocalPrivilegesDataSourceImpl_Factory.create());
      this.providePrivilegesLocalDataSourceProvider = DoubleCheck.provider(ApiModule_ProvidePrivilegesLocalDataSourceFactory.create(apiModuleParam, localPrivilegesDataSourceImplProvider));
      this.privilegeRepositoryImplProvider = DoubleCheck.provider(PrivilegeRepositoryImpl_Factory.create(provideProvilegesRemoteDataSourceProvider, providePrivilegesLocalDataSourceProvider));
      this.providePrivilegesRepositoryProvider = DoubleCheck.provider(ApiModule_ProvidePrivilegesRepositoryFactory.create(apiModuleParam, privilegeRepositoryImplProvider));
    }

    @Override
    public AmbprescrRepository getAmbprescrRepository() {
      return provideAmbprescrRepositoryProvider.get();
    }

    @Override
    public RecipeRepository getRecipeRepository() {
      return provideRecipesRepositoryProvider.get();
    }

    @Override
    public PrivilegeRepository getPrivilegeRepository() {
      return providePrivilegesRepositoryProvider.get();
    }

    /**
     * Adapts the AppComponent getter into a Provider so it can be passed to the factories like any
     * other dependency.
     */
    private static final class GetSchedControllerRepositoryProvider implements Provider<SchedControllerAppRepository> {
      private final AppComponent appComponent;

      GetSchedControllerRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public SchedControllerAppRepository get() {
        // checkNotNullFromComponent throws if the AppComponent returns null, so the failure shows
        // up here at first use rather than later inside an Api implementation.
        return Preconditions.checkNotNullFromComponent(appComponent.getSchedControllerRepository());
      }
    }
  }
}
