/*
 * Builds the AppComponent graph with Dagger's DoubleCheck and Preconditions helpers. The Builder
 * requires a MedFrameWorkModule and falls back to a default DomainModule, then AppComponentImpl
 * wires the providers in initialize. The SchedControllerAppRepository, GetAllResources and
 * GetFooterSettings are memoized, so each is created once per component and then shared. The
 * permission and patient-name objects are rebuilt through DomainModule's provide methods on every
 * getter call, each reusing that single repository.
 */
package ru.elmenia.di;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.elmenia.data.repository.SchedControllerAppRepository;
import ru.elmenia.interaction.AppPermission;
import ru.elmenia.interaction.AppPermissionsImpl;
import ru.elmenia.interaction.BottomNavigationPermission;
import ru.elmenia.interaction.BottomNavigationPermissionImpl;
import ru.elmenia.interaction.GetAllResources;
import ru.elmenia.interaction.GetAllResources_Factory;
import ru.elmenia.interaction.GetFooterSettings;
import ru.elmenia.interaction.GetFooterSettings_Factory;
import ru.elmenia.interaction.GetPatientName;
import ru.elmenia.interaction.GetPatientNameImpl;
import ru.elmenia.interaction.GetSuccessActivityOfRecordAction;
import ru.elmenia.interaction.HasOnlineList;
import ru.elmenia.interaction.UserPermission;
import ru.elmenia.interaction.UserPermissionImpl;

public final class DaggerAppComponent {
  private DaggerAppComponent() {}

  /**
   * The only way to create the component, since the outer class constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private MedFrameWorkModule medFrameWorkModule;

    private DomainModule domainModule;

    private Builder() {
    }

    public Builder medFrameWorkModule(MedFrameWorkModule medFrameWorkModule) {
      // checkNotNull throws on null, so a module that was set cannot be cleared again by passing
      // null.
      this.medFrameWorkModule = Preconditions.checkNotNull(medFrameWorkModule);
      return this;
    }

    public Builder domainModule(DomainModule domainModule) {
      this.domainModule = Preconditions.checkNotNull(domainModule);
      return this;
    }

    public AppComponent build() {
      // checkBuilderRequirement throws IllegalStateException when medFrameWorkModule was never
      // set. DomainModule, by contrast, falls back to a no-argument instance.
      Preconditions.checkBuilderRequirement(medFrameWorkModule, MedFrameWorkModule.class);
      if (domainModule == null) {
        this.domainModule = new DomainModule();
      }
      return new AppComponentImpl(medFrameWorkModule, domainModule);
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    private final DomainModule domainModule;

    private final AppComponentImpl appComponentImpl = this;

    private Provider<SchedControllerAppRepository> provideSchedControllerAppRepositoryProvider;

    private Provider<GetAllResources> getAllResourcesProvider;

    private Provider<GetFooterSettings> getFooterSettingsProvider;

    private AppComponentImpl(MedFrameWorkModule medFrameWorkModuleParam,
        DomainModule domainModuleParam) {
      // The DomainModule is kept because the getters call its provide methods on each request. The
      // framework module is needed only while initialize builds the repository provider.
      this.domainModule = domainModuleParam;
      initialize(medFrameWorkModuleParam, domainModuleParam);

    }

    /**
     * A new instance on each call; only the repository passed in is shared.
     */
    private AppPermissionsImpl appPermissionsImpl() {
      return new AppPermissionsImpl(provideSchedControllerAppRepositoryProvider.get());
    }

    private BottomNavigationPermissionImpl bottomNavigationPermissionImpl() {
      // Calls getAppPermissions, so every call also builds a fresh AppPermissionsImpl wrapped by
      // DomainModule.
      return new BottomNavigationPermissionImpl(provideSchedControllerAppRepositoryProvider.get(), getAppPermissions());
    }

    private UserPermissionImpl userPermissionImpl() {
      return new UserPermissionImpl(getAppPermissions(), provideSchedControllerAppRepositoryProvider.get());
    }

    private GetPatientNameImpl getPatientNameImpl() {
      return new GetPatientNameImpl(provideSchedControllerAppRepositoryProvider.get());
    }

    private void initialize(final MedFrameWorkModule medFrameWorkModuleParam,
        final DomainModule domainModuleParam) {
      // DoubleCheck.provider memoizes the factory: the first get() creates the repository and
      // later calls return that same instance. The permission and HasOnlineList objects all depend
      // on this one repository.
      this.provideSchedControllerAppRepositoryProvider = DoubleCheck.provider(MedFrameWorkModule_ProvideSchedControllerAppRepositoryFactory.create(medFrameWorkModuleParam));
      // These two factories take no arguments and are memoized the same way, so getAllResouces and
      // getFooterSettings return one shared instance each.
      this.getAllResourcesProvider = DoubleCheck.provider(GetAllResources_Factory.create());
      this.getFooterSettingsProvider = DoubleCheck.provider(GetFooterSettings_Factory.create());
    }

    @Override
    public SchedControllerAppRepository getSchedControllerRepository() {
      return provideSchedControllerAppRepositoryProvider.get();
    }

    @Override
    public AppPermission getAppPermissions() {
      // Not cached: each call creates an AppPermissionsImpl and passes it through DomainModule's
      // provideAppPermission, which decides the returned object.
      return DomainModule_ProvideAppPermissionFactory.provideAppPermission(domainModule, appPermissionsImpl());
    }

    @Override
    public BottomNavigationPermission getBottomNavigationPermissions() {
      // Like getAppPermissions, this produces new objects on every call, built on the shared
      // repository.
      return DomainModule_ProvideBottomNavigationPermissionsFactory.provideBottomNavigationPermissions(domainModule, bottomNavigationPermissionImpl());
    }

    @Override
    public UserPermission getUserPermission() {
      return DomainModule_ProvideUserPermissionFactory.provideUserPermission(domainModule, userPermissionImpl());
    }

    @Override
    public GetPatientName getPatientName() {
      return DomainModule_ProvideGetPatientNameFactory.provideGetPatientName(domainModule, getPatientNameImpl());
    }

    @Override
    public GetAllResources getAllResouces() {
      return getAllResourcesProvider.get();
    }

    @Override
    public GetFooterSettings getFooterSettings() {
      return getFooterSettingsProvider.get();
    }

    @Override
    public HasOnlineList getHasOnlineList() {
      // Built directly with its constructor rather than through a module, and new on every call.
      return new HasOnlineList(provideSchedControllerAppRepositoryProvider.get());
    }

    @Override
    public GetSuccessActivityOfRecordAction getSuccessActivityOfRecordAction() {
      // Depends on a fresh AppPermission from getAppPermissions on every call.
      return new GetSuccessActivityOfRecordAction(getAppPermissions());
    }
  }
}
