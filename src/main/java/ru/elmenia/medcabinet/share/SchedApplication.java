/*
 * Application object that sets up analytics, maps, theme, crash reporting and dependency injection
 * at process start. It owns app-wide singletons: the profile store, the connectivity and
 * no-connection services, the token refresher and the scheduler controller held by
 * SchedControllerAppRepository. Auth helpers pick the request type, register it on a controller
 * and choose the first activity after login. getActualActiveProfile restores the last used profile
 * from preferences into the controller. getController and anything that uses the repository depend
 * on onCreate having run.
 */
package ru.elmenia.medcabinet.share;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;
import androidx.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.elmenia.common.ExtendedListViewController;
import ru.elmenia.common.ResourceStringResolver;
import ru.elmenia.common.ResourcesString;
import ru.elmenia.data.repository.SchedControllerAppRepository;
import ru.elmenia.data.repository.schedcontroller.AppSchedController;
import ru.elmenia.di.AppComponent;
import ru.elmenia.di.DaggerAppComponent;
import ru.elmenia.di.DaggerUserComponent;
import ru.elmenia.di.KoinAppDiKt;
import ru.elmenia.di.MedFrameWorkModule;
import ru.elmenia.di.UserComponent;
import ru.elmenia.extended.CustomListViewController;
import ru.elmenia.extended.CustomListViewDataSource;
import ru.elmenia.extended.ExtendedListViewProvider;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.doctor.DoctScheduleActivity;
import ru.elmenia.medcabinet.requestlogging.UrlConnectionLoggingKt;
import ru.elmenia.medcabinet.user.ModifyPasswordActivity;
import ru.elmenia.medcabinet.user.home.HomeActivity;
import ru.elmenia.medcabinet.user.menu.SelectThemeActivityKt;
import ru.elmenia.medcabinet.user.menu.SelectedTheme;
import ru.elmenia.medframework.ConferenceManager;
import ru.elmenia.medframework.ImageController;
import ru.elmenia.medframework.LocalCommonFrameworkManager;
import ru.elmenia.medframework.MedFrameworkManager;
import ru.elmenia.medframework.NoConnection;
import ru.elmenia.medframework.NoConnectionDefault;
import ru.elmenia.medframework.ProfileInfo;
import ru.elmenia.medframework.SchedController;
import ru.elmenia.protocol.ClientInfoRequest;
import ru.elmenia.protocol.CustomAuthRequest;
import ru.elmenia.protocol.OAuthRequest;
import ru.elmenia.protocol.UserInfoRequest;
import ru.elmenia.requests.ProfileClientInfoRequest;
import ru.elmenia.requests.ProfileUserInfoRequest;
import ru.elmenia.services.network.ConnectivityService;
import ru.elmenia.services.network.ConnectivityServiceDefault;

public class SchedApplication extends MultiDexApplication implements ExtendedListViewProvider, ResourceStringResolver {

    private ProfileStorage profileStorage = null;
    private UserComponent userComponent;
    private AppComponent appComponent;
    private final ImageController imageController = new ImageController();
    /**
     * Field initializers run in declaration order, so connectivityService exists before
     * noConnection is built from it.
     */
    private final ConnectivityService connectivityService = new ConnectivityServiceDefault(this);
    /**
     * The method reference lets TokenRefresher fetch the profile store when it needs it. It gets
     * the current instance even after clearProfileStorage replaces it.
     */
    private final TokenRefresher tokenRefresher = new TokenRefresher(this, this::getProfileStorage);
    private final NoConnection noConnection = new NoConnectionDefault(this, connectivityService);
    private SchedControllerAppRepository schedControllerAppRepository;
    private final ConferenceManager conferenceManager = new ConferenceManager();

    private Boolean yandexMapIsEnabled = false;

    private ProfileClientInfoRequest.ClientAuthAction profileAction = null;
    private ProfileClientInfoRequest.ClientAuthAction paymentAction = null;

    @Override
    public void onCreate() {
        super.onCreate();

        // Create new configuration
        YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(getResources().getString(R.string.config_yandex_api_key)).build();

        // Initializing the AppMetrica SDK
        YandexMetrica.activate(getApplicationContext(), config);

        // Automatic tracking for lifecycle activates
        YandexMetrica .enableActivityAutoTracking(this);

        String yandexMapKey = getString(R.string.yandex_map_key);
        if (!yandexMapKey.trim().equalsIgnoreCase("00000000-0000-0000-0000-000000000000")) {
            setYandexMapIsEnabled(true);
        }

        // The key is handed to MapKit whether or not the map flag was set above.
        MapKitFactory.setApiKey(yandexMapKey);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SelectedTheme mode =  SelectThemeActivityKt.getThemeMode(sharedPreferences);
        // A mode other than these three leaves the default night mode untouched.
        if (mode == SelectedTheme.System)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        else if (mode == SelectedTheme.White)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        else if (mode == SelectedTheme.Dark)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

        // Crash collection is enabled only in the process named after the package.
        if (isMainProcess()) {
            // FirebaseInitProvider normally has the default app ready by now; where no provider ran,
            // it is set up here from the same settings (an existing app is returned as is).
            FirebaseApp.initializeApp(this);
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        }

        // The component receives the no-connection and token-refresh handlers built above. The
        // controller repository and Koin setup below depend on it.
        appComponent = DaggerAppComponent.builder()
                .medFrameWorkModule(new MedFrameWorkModule(noConnection, tokenRefresher))
                .build();

        schedControllerAppRepository = appComponent.getSchedControllerRepository();
        // Registers the repository as the framework's controller delegate before anything can
        // request a controller.
        MedFrameworkManager.setControllerDelegate(schedControllerAppRepository);
        LocalCommonFrameworkManager.initialize(this);

        UrlConnectionLoggingKt.applyUrlConnectionLogging(this);
        KoinAppDiKt.setup(this, appComponent);
    }

    private boolean isMainProcess() {
        // A null process name, returned when no running processes are listed, makes this false.
        return getPackageName().equals(getCurrentProcessName());
    }

    private String getCurrentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = mActivityManager.getRunningAppProcesses();
        if (runningAppProcesses == null || runningAppProcesses.isEmpty()) {
            return null;
        }
        String processName = null;
        // Finds this process by pid. No match leaves the name null.
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        return processName;
    }

    public  void showException(Context context, String exceptionMessage)
    {
        Intent intent = AlertActivity.Companion.getIntent(context, R.string.error_title, exceptionMessage);
        // Needed because the context may be the application rather than an activity. setFlags also
        // replaces any flags the intent already had.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public ProfileStorage getProfileStorage() {
        if (profileStorage == null) {
            profileStorage = new ProfileStorage();
        }

        return profileStorage;
    }

    /**
     * clearProfile wipes storage and reloads into the old instance, which is then replaced by a
     * fresh one. On a JSONException the old instance is kept and only the stack trace is printed.
     */
    public void clearProfileStorage() {
        try {
            getProfileStorage().clearProfile(this);
            profileStorage = new ProfileStorage();
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public UserComponent getUserComponent() {
        // Built lazily from appComponent. After dropUserComponent the next call builds a new one.
        if (userComponent == null) {
            userComponent = DaggerUserComponent.builder()
                    .appComponent(appComponent)
                    .build();
        }
        return userComponent;
    }

    public AppSchedController getController() {
        return schedControllerAppRepository.getController();
    }

    public void setController(AppSchedController controller) {
        schedControllerAppRepository.setController(controller);
    }

    public void clearController() {
        schedControllerAppRepository.clearController();
        // Dropping the user component makes the next user session get fresh user-scoped objects.
        dropUserComponent();
    }

    /**
     * Sets the OAuth scope to match the profile type and returns the matching info request. Client
     * type gives ProfileClientInfoRequest and employee type gives ProfileUserInfoRequest. Any
     * other type leaves the scope as it was and returns null.
     */
    public CustomAuthRequest loadAuthRequest(int profileType, OAuthRequest authRequest, SchedController schedController, ImageController imageController) {
        CustomAuthRequest custom_request = null;

        switch (profileType) {
            case ProfileStorage.ProfileItem.PI_PROFILE_CLIENT:
                authRequest.setScope("client");
                custom_request = new ProfileClientInfoRequest(schedController, imageController);
                break;
            case ProfileStorage.ProfileItem.PI_PROFILE_EMPLOYEE:
                authRequest.setScope("employee");
                custom_request = new ProfileUserInfoRequest(schedController, imageController);
                break;
        }

        return custom_request;
    }

    /**
     * Keeps only one auth kind on the controller by clearing the other. A request of neither type
     * changes nothing.
     */
    public void registerAuthRequest(CustomAuthRequest customRequest, SchedController schedController) {
        if (customRequest instanceof ClientInfoRequest) {
            schedController.setClientAuth((ClientInfoRequest) customRequest);
            schedController.setUserAuth(null);
        }
        else if (customRequest instanceof UserInfoRequest) {
            schedController.setUserAuth((UserInfoRequest) customRequest);
            schedController.setClientAuth(null);
        }
    }

    /**
     * Chooses the first screen after login. A client with passType "1" goes to
     * ModifyPasswordActivity, any other client goes to HomeActivity, and a user goes to
     * DoctScheduleActivity. Any other request gives null.
     */
    public Class<?> getAuthMainActivity(CustomAuthRequest customRequest) {
        Class<?> activityClass = null;

        if (customRequest instanceof ClientInfoRequest) {
            String passType = customRequest.getClientMainInfo().passType;
            if (passType.equalsIgnoreCase("1")) {
                activityClass = ModifyPasswordActivity.class;
            }
            else {
                activityClass = HomeActivity.class;
            }
        } else {
            if (customRequest instanceof UserInfoRequest) {
                activityClass = DoctScheduleActivity.class;
            }
        }

        return activityClass;
    }

    public Class<?> getAuthMainActivityByProfile(){
        Class<?> activityClass = null;

        // Goes through getActualActiveProfile, so the active profile is restored from preferences
        // before the type is read.
        boolean isEmployee = getActualActiveProfile().getIsEmployee();

        if (isEmployee){
            activityClass = DoctScheduleActivity.class;
        }
        else{
            activityClass = HomeActivity.class;
        }

        return activityClass;
    }

    /**
     * Restores the active profile into the controller first and then returns what the controller
     * holds. With an empty profile list, the controller's previous value is returned.
     */
    public ProfileInfo getActualActiveProfile() {
        setActiveProfile();
        return getController().getActiveProfile();
    }

    private void setActiveProfile() {
        // Reads the profileStorage field directly rather than through getProfileStorage.
        ArrayList<ProfileStorage.ProfileItem> items = profileStorage.getProfileList();

        if (items!=null && !items.isEmpty()) {
            SharedPreferences prefUser = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String userLogin = prefUser.getString("PREFERENCE_KEY_LAST_USERNAME", "");
            // Defaults to client type when no last login type was saved.
            Integer userEmployee = prefUser.getInt("PREFERENCE_KEY_LAST_USERLOGIN_TYPE", ProfileStorage.ProfileItem.PI_PROFILE_CLIENT);
            String siteAddress = prefUser.getString("PREFERENCE_KEY_LAST_USERLOGIN_URL", "");

            // Restore information about ProfileInfo
            ProfileStorage.ProfileItem _activeProfile = null;
            // With no saved user name, matching is skipped and the first profile is used.
            if(!userLogin.equals("")) {
                for (int i = 0; i < items.size(); i++) {
                    // The loop does not stop at a match, so when several profiles match the last
                    // one wins. Example: last login "ivan", type 1, site "a.ru" selects the ivan
                    // employee profile for a.ru.
                    if(items.get(i).userLogin.equals(userLogin) && items.get(i).profileType.equals(userEmployee) && items.get(i).getSiteAddress().equals(siteAddress)) {
                        _activeProfile = items.get(i);
                    }
                }
            }
            // When no profile matches the saved login, the first profile in the list becomes
            // active.
            if(_activeProfile==null && !items.isEmpty())
                _activeProfile = items.get(0);
            if(_activeProfile!=null)
                getController().setActiveProfile(_activeProfile);
        }
    }

    @NonNull
    @Override
    public CustomListViewController initListViewController(@NonNull CustomListViewDataSource source) {
        return new ExtendedListViewController(source);
    }

    @NonNull
    @Override
    public CharSequence resolve(@NonNull ResourcesString resourcesString) {
        // The string is resolved against the application context.
        return resourcesString.getString(this);
    }

    public void dropUserComponent() {
        // The next getUserComponent call builds a new component.
        userComponent = null;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public ConferenceManager getConferenceManager() {
        return conferenceManager;
    }

    public ConnectivityService getConnectivityService() {
        return connectivityService;
    }

    public ImageController getImageController() {
        return imageController;
    }

    public NoConnection getNoConnection() {
        return noConnection;
    }

    public ProfileClientInfoRequest.ClientAuthAction getPaymentAction() {
        return paymentAction;
    }

    public ProfileClientInfoRequest.ClientAuthAction getProfileAction() {
        return profileAction;
    }

    public RefreshTokenHandlerHolder getRefreshTokenHandlerHolder() {
        return tokenRefresher;
    }

    public Boolean getYandexMapIsEnabled() {
        return yandexMapIsEnabled;
    }

    public void setPaymentAction(ProfileClientInfoRequest.ClientAuthAction paymentAction) {
        this.paymentAction = paymentAction;
    }

    public void setProfileAction(ProfileClientInfoRequest.ClientAuthAction profileAction) {
        this.profileAction = profileAction;
    }

    public void setYandexMapIsEnabled(Boolean yandexMapIsEnabled) {
        this.yandexMapIsEnabled = yandexMapIsEnabled;
    }
}
