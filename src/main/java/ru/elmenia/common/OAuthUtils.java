/*
 * Logs a saved profile in through two chained background tasks. The first sends an OAuth request:
 * a user-info request built from the stored access token when one exists, or a full login built
 * from the profile's credentials model otherwise. Its success starts a profile-info request. That
 * request's success rewrites and saves the profile, resets the application controller, makes the
 * profile active and sends the device's messaging token to the server. All public entry points
 * only pick the flags and callback they pass to authProfile. Failures open the no-connection
 * screen, retry once without the access token, or show a dialog offering recovery, logout or
 * removal of the profile.
 */
package ru.elmenia.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import ru.elmenia.common.utils.Helpers;
import ru.elmenia.data.repository.schedcontroller.AppSchedController;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.auth.LoginActivity;
import ru.elmenia.medcabinet.auth.SplashActivity;
import ru.elmenia.medcabinet.auth.usecase.IsRequiredCaptchaChallengeUseCaseKt;
import ru.elmenia.medcabinet.share.NoConnectionActivity;
import ru.elmenia.medcabinet.share.ProfileStorage;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medcabinet.user.dialog.CaptchaDialogFragment;
import ru.elmenia.medcabinet.user.home.HomeActivity;
import ru.elmenia.medcabinet.user.menu.ListUsersActivity;
import ru.elmenia.medframework.CommonFrameworkManager;
import ru.elmenia.medframework.LocalCommonFrameworkManager;
import ru.elmenia.medframework.MedFrameworkManager;
import ru.elmenia.medframework.ProfileInfo;
import ru.elmenia.protocol.CustomAuthRequest;
import ru.elmenia.protocol.NotificationSubscribeRequest;
import ru.elmenia.protocol.OAuthGetUserInfoRequest;
import ru.elmenia.protocol.OAuthRequest;
import ru.elmenia.requests.ProfileClientInfoRequest;
import ru.elmenia.tasks.AuthAsyncTask;
import ru.elmenia.tasks.RequestAsyncTask;
import ru.elmenia.utils.ProfileExtKt;

public class OAuthUtils {

    /**
     * The key constants are public and are not read in this file. The login key's stored string
     * ends in USERNAME, not USERLOGIN as its constant name does.
     */
    public static final String PREFERENCE_KEY_LAST_USERLOGIN = "PREFERENCE_KEY_LAST_USERNAME";
    public static final String PREFERENCE_KEY_LAST_USERLOGIN_TYPE = "PREFERENCE_KEY_LAST_USERLOGIN_TYPE";
    public static final String PREFERENCE_KEY_LAST_USERLOGIN_URL = "PREFERENCE_KEY_LAST_USERLOGIN_URL";

    /**
     * Set to true only by authProfile's error path, and only when the flag params ask for it. The
     * cancel button reads it to decide whether a last remaining profile is kept. Nothing in this
     * file resets it to false.
     */
    public static boolean lastAuthIsWrongPassword;

    /**
     * Boxed flags where null means "not given". needCheckData and clearFlag reach the profile task
     * only when non-null and otherwise leave the task defaults. setFlagWrongAuth and
     * checkClearController count only when they are Boolean.TRUE.
     */
    public static class AuthFlagParams {
        final Boolean needCheckData;
        final Boolean clearFlag;
        final Boolean setFlagWrongAuth;
        final Boolean checkClearController;

        /**
         * Leaves checkClearController null, so a login made with these params always clears the
         * controller after the profile loads.
         */
        public AuthFlagParams(Boolean needCheckData, Boolean clearFlag, Boolean setFlagWrongAuth) {
            this(needCheckData, clearFlag, setFlagWrongAuth, null);
        }

        public AuthFlagParams(Boolean needCheckData, Boolean clearFlag, Boolean setFlagWrongAuth, Boolean checkClearController) {
            this.needCheckData = needCheckData;
            this.clearFlag = clearFlag;
            this.setFlagWrongAuth = setFlagWrongAuth;
            this.checkClearController = checkClearController;
        }
    }

    //Логинит пользователя
    public static void authUser(FragmentActivity hostActivity, final ProfileStorage.ProfileItem profile, boolean needCheckData, Boolean clearFlag, boolean setFlagWrongAuth) {
        // With a null callback the profile task picks the success activity itself, so the user is
        // taken to the next screen after login.
        authProfile(hostActivity, profile, new AuthFlagParams(needCheckData, clearFlag, setFlagWrongAuth), null);
    }

    public static void authUser(FragmentActivity hostActivity, final ProfileStorage.ProfileItem profile, boolean needCheckData, Boolean clearFlag, boolean setFlagWrongAuth, @Nullable AuthNavigationCallback authNavigationCallback) {
        // A non-null callback turns off automatic navigation. The callback then gets onSuccess
        // with the loaded info request, and onErrorComplete from the cancel or recovery paths.
        authProfile(hostActivity, profile, new AuthFlagParams(needCheckData, clearFlag, setFlagWrongAuth), authNavigationCallback);
    }

    /**
     * Called after the profile has been saved and made active, and before the messaging token has
     * finished registering.
     */
    public interface AuthNavigationSuccessCallback {
        void onSuccess(@NonNull CustomAuthRequest response);
    }

    /**
     * authProfile calls onErrorComplete after a cancel on a screen other than LoginActivity, and
     * after password recovery has started successfully.
     */
    public interface AuthNavigationCallback extends AuthNavigationSuccessCallback {
        void onErrorComplete();
    }

    /**
     * Lets a success-only listener, which may be null, be passed where a full callback is needed.
     * onErrorComplete does nothing. The adapter object itself is never null, so every call that
     * goes through it turns off automatic navigation.
     */
    public static class AuthNavigationCallbackAdapter implements AuthNavigationCallback {


        private final AuthNavigationSuccessCallback listener;

        public AuthNavigationCallbackAdapter(AuthNavigationSuccessCallback listener) {

            this.listener = listener;
        }

        @Override
        public void onSuccess(@NonNull CustomAuthRequest response) {
            if (listener != null)
                listener.onSuccess(response);
        }

        @Override
        public void onErrorComplete() {
        }
    }

    public static void authUserNoNavigation(FragmentActivity hostActivity, final ProfileStorage.ProfileItem profile, @Nullable AuthNavigationSuccessCallback listener) {
        // Null params mean no task flags are overridden, the wrong-password flag is never set, and
        // the controller is cleared unconditionally after the profile loads.
        authProfile(hostActivity, profile, null, new AuthNavigationCallbackAdapter(listener));
    }

    public static void authUserNoNavigation(FragmentActivity hostActivity, final ProfileStorage.ProfileItem profile, AuthFlagParams params, @Nullable AuthNavigationSuccessCallback listener) {
        authProfile(hostActivity, profile, params, new AuthNavigationCallbackAdapter(listener));
    }

    public static void authUserNoNavigation(FragmentActivity hostActivity, final ProfileStorage.ProfileItem profile, AuthFlagParams params, @Nullable AuthNavigationCallback listener) {
        authProfile(hostActivity, profile, params, listener);
    }

    // Opens the home screen only if the active user changed after login
    public static void authUserNoNavigationWithCheckController(FragmentActivity hostActivity,
                                                               final ProfileStorage.ProfileItem profile,
                                                               final AuthNavigationSuccessCallback listener) {
        // Captures the active login before authenticating so the success handler can tell whether
        // a different user became active. The controller must already have an active profile here,
        // or this line fails.
        final SchedApplication application = (SchedApplication) hostActivity.getApplicationContext();
        final String userLogin = application.getController().getActiveProfile().getUserLogin();
        // checkClearController set to true keeps the current controller when the same login
        // authenticates again.
        authProfile(
                hostActivity, profile, new AuthFlagParams(null, null, null, true),
                new AuthNavigationCallback() {
                    @Override public void onSuccess(@NonNull CustomAuthRequest response) {
                        String userLogin1 = application.getController().getActiveProfile().getUserLogin();

                        // For example, if userA was active before and userB is active after, the
                        // home screen opens as a fresh task and the listener is not called. If
                        // userA is still active, the listener gets the response. The listener is
                        // called without a null check.
                        if (!userLogin.equals(userLogin1)) {
                            Intent intent = new Intent(hostActivity, HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            hostActivity.startActivity(intent);
                        } else {
                            listener.onSuccess(response);
                        }
                    }

                    @Override public void onErrorComplete() {}
                }
        );
    }

    //Логинит пользователя
    private static void authProfile(final FragmentActivity hostActivity, final ProfileStorage.ProfileItem profile, final AuthFlagParams authFlagParams, @Nullable final AuthNavigationCallback authNavigationCallback) {
        final SchedApplication schedApp = (SchedApplication) hostActivity.getApplicationContext();
        AppSchedController oldController = schedApp.getController();
        final String tempToken = profile.getUserAccessToken();
        final String tempRefreshToken = profile.userRefreshToken;
        final OAuthRequest oAuth;
        // A non-empty access token is first checked through the user-info request. Both request
        // kinds get a controller wrapped by withoutRefreshToken instead of the live one.
        if (tempToken != null && !tempToken.isEmpty()) {
            oAuth = new OAuthGetUserInfoRequest(tempToken, profile.userRefreshToken, withoutRefreshToken(oldController));
        } else {
            oAuth = new OAuthRequest(profile.getOAuthModel(hostActivity), profile.userRefreshToken, withoutRefreshToken(oldController));
        }
        // The controller is cleared here only when no profile is active, so loadAuthRequest below
        // binds to a fresh controller. An active session's controller stays until the profile
        // request succeeds.
        if (oldController.getActiveProfile() == null) {
            schedApp.clearController();
        }
        schedApp.getConferenceManager().clear();
        final CustomAuthRequest infoRequest = schedApp.loadAuthRequest(profile.profileType, oAuth, schedApp.getController(), schedApp.getImageController());
        // When no info request can be built for this profile type, the method returns quietly: no
        // network call, no callback and no dialog.
        if (infoRequest == null) {
            return;
        }
        new AuthAsyncTask<OAuthRequest>(hostActivity.getApplicationContext(), LoaderManager.getInstance(hostActivity), hostActivity.getSupportFragmentManager(), profile.getSiteAddress(), hostActivity.getString(R.string.progress_login)) {
            @Override
            protected void onSuccessExecute() {
                // Stores the new OAuth on the current controller and copies its clientId into the
                // info request before that request runs. The OAuth is set again after the possible
                // controller reset below.
                schedApp.getController().setOAuth(oAuth);
                infoRequest.pCode = oAuth.getAuthInfo().clientId;
                final RequestAsyncTask requestAsyncTask = new RequestAsyncTask<CustomAuthRequest>(getTaskContext(), LoaderManager.getInstance(hostActivity), hostActivity.getSupportFragmentManager(), profile.getSiteAddress(), hostActivity.getString(R.string.progress_load_profile)) {
                    // Clears the code and takes the server's display name and login only when main
                    // info exists and the value is non-empty, so empty strings keep the old
                    // values. It also copies the represented clients list for a
                    // ProfileClientInfoRequest.
                    private void modifyProfile(ProfileStorage.ProfileItem profileItem) {
                        profileItem.setEsiaCode("");
                        if (infoRequest.getClientMainInfo() != null && !infoRequest.getClientMainInfo().pName.equals(""))
                            profileItem.profileName = infoRequest.getClientMainInfo().pName;
                        if (infoRequest.getClientMainInfo() != null && !infoRequest.getClientMainInfo().login.equals(""))
                            profileItem.userLogin = infoRequest.getClientMainInfo().login;
                        if(infoRequest instanceof ProfileClientInfoRequest) {
                            profileItem.setClientRepresentList(((ProfileClientInfoRequest) infoRequest).getClientRepresentList());
                        }
                    }

                    @Override protected void onSuccessExecute() {
                        // Runs first, so the login checks below use the login returned by the
                        // server.
                        modifyProfile(profile);
                        // With checkClearController true, the controller survives only if its
                        // active profile has the same login. In every other case, including null
                        // params, it is cleared.
                        if (authFlagParams != null && Boolean.TRUE.equals(authFlagParams.checkClearController)){
                            ProfileInfo activeProfile = schedApp.getController().getActiveProfile();
                            if (activeProfile == null || !activeProfile.getUserLogin().equals(profile.userLogin)){
                                schedApp.clearController();
                            }
                        } else {
                            schedApp.clearController();
                        }
                        // Applied again because clearController may have replaced the controller
                        // that received the OAuth earlier.
                        schedApp.getController().setOAuth(oAuth);

                        // A saved entry matches only when login, site address and employee flag
                        // are all equal, and entries with a null login never match. For example,
                        // the same login on another site is added as a new profile.
                        boolean IS_NEW = true;
                        List<ProfileStorage.ProfileItem> profileList = schedApp.getProfileStorage().getProfileList();
                        for (ProfileStorage.ProfileItem profileItem : profileList) {
                            if (profileItem.getUserLogin() != null && profileItem.getUserLogin().equals(profile.getUserLogin()) && profileItem.getSiteAddress().equals(profile.getSiteAddress()) && profile.getIsEmployee() == profileItem.getIsEmployee()) {
                                IS_NEW = false;
                                break;
                            }
                        }
                        if (IS_NEW) {
                            schedApp.getProfileStorage().getProfileList().add(profile);
                        }
                        // Tokens from the auth result overwrite the profile's old ones before the
                        // list is saved.
                        profile.userRefreshToken = oAuth.getAuthInfo().refreshToken;
                        profile.userAccessToken = oAuth.getAuthInfo().accessToken;
                        // A failed save is only reported through showException. Login still
                        // continues to activation and the callback.
                        try {
                            schedApp.getProfileStorage().saveProfile(getActivityContext());
                        } catch (Exception e) {
                            schedApp.showException(getActivityContext(), e.getMessage());
                        }

                        schedApp.registerAuthRequest(infoRequest, schedApp.getController());

                        schedApp.getController().setActiveProfile(profile);
                        // makeActive is skipped only when main info exists and its passType equals
                        // "1", ignoring case. A null main info always activates.
                        if (infoRequest.getClientMainInfo() == null || !infoRequest.getClientMainInfo().passType.equalsIgnoreCase("1")) {
                            ProfileExtKt.makeActive(profile, schedApp);
                        }

                        // The token fetch and subscription run asynchronously and their results
                        // are only logged. The callback below fires without waiting for them.
                        Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();
                        tokenTask.addOnCompleteListener((task) -> {
                            if(task.isSuccessful()) {
                                String token = task.getResult();
                                MedFrameworkManager.sharedManager().notificationSubscribe(hostActivity.getString(R.string.gcm_defaultSenderId), token, new CommonFrameworkManager.NotificationSubscribeListener() {
                                    @Override
                                    public void onSuccess() {
                                        Log.d("FCM:", "Token sended Success");
                                    }

                                    @Override
                                    public void onError(NotificationSubscribeRequest request, String message) {
                                        Log.d("FCM:", "Token send error: " + Helpers.getFirstErrorMessage(request.getErrorsList()));
                                    }
                                });
                            }
                            else {
                                Log.w("Firebase Error", "Fetching FCM registration token failed", task.getException());
                            }
                        });
                        if (authNavigationCallback != null)
                            authNavigationCallback.onSuccess(infoRequest);
                    }

                    @Override
                    protected Class<?> getSuccessActivity() {
                        // With a callback this returns null and leaves navigation to the caller.
                        // Without one, the application chooses the main activity for this info
                        // request.
                        return authNavigationCallback != null ? null : schedApp.getAuthMainActivity(infoRequest);
                    }

                    @Override
                    protected Context getActivityContext() {
                        return hostActivity;
                    }
                };
                // Only the two task-level flags are forwarded. The other two fields are read by
                // this method itself.
                if (authFlagParams != null) {
                    if (authFlagParams.needCheckData != null) {
                        requestAsyncTask.setNeedCheckData(authFlagParams.needCheckData);
                    }
                    if (authFlagParams.clearFlag != null) {
                        requestAsyncTask.setClearFlag(authFlagParams.clearFlag);
                    }
                }
                requestAsyncTask.execute(infoRequest);
            }

            @Override
            protected void onErrorExecute(int errorType) {
                // errorType 2 opens the no-connection screen. errorType 1 retries only for a
                // token-based request that has a non-empty refresh token.
                if (errorType == 2) {
                    Intent intent = NoConnectionActivity.Companion.newIntent(hostActivity);
                    hostActivity.startActivity(intent);
                } else if (errorType == 1 && oAuth instanceof OAuthGetUserInfoRequest && !tempRefreshToken.isEmpty()) {
                    // Access token rejected: retry with the refresh token
                    profile.userAccessToken = "";
                    // Emptying the access token makes the recursive call build a full
                    // OAuthRequest, which can never match this branch again. The retry therefore
                    // happens at most once per chain.
                    OAuthUtils.authProfile(hostActivity, profile, authFlagParams, authNavigationCallback);
                } else {
                    // Set before the dialog exists, so the cancel handler below already sees the
                    // flag.
                    if (authFlagParams != null && Boolean.TRUE.equals(authFlagParams.setFlagWrongAuth)) {
                        lastAuthIsWrongPassword = true;
                    }

                    // The dialog cannot be cancelled, so the user must choose a button. It shows
                    // the first server error of the OAuth request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity, R.style.MedCabinetNewThemeWithoutActionBarAlertDialog);
                    builder.setTitle(R.string.error_title);
                    builder.setCancelable(false);
                    builder.setMessage(Helpers.getFirstErrorMessage(oAuth.getErrorsList()));
                    // Outside LoginActivity, errorType 1 gets a single button that logs out.
                    // Otherwise errorType 1 adds a recovery button, and every non-network error
                    // gets the cancel button.
                    if (!(hostActivity instanceof LoginActivity) && errorType == 1) {
                        builder.setNegativeButton(R.string.negative_button_good, (di, which) -> {
                            ListUsersActivity.Companion.logout(hostActivity);
                            di.dismiss();
                        });
                    } else {
                        if (errorType == 1) {
                            builder.setPositiveButton(R.string.recover_password, (di, which) -> {
                                if (profile != null) {

                                    // Recovery reads the OAuth held by
                                    // LocalCommonFrameworkManager's controller, not the request
                                    // that failed here. When it is null, the user is logged out
                                    // instead.
                                    @Nullable final OAuthRequest oAuthRequest = LocalCommonFrameworkManager.getInstance().getController().getOAuth();
                                    if (oAuthRequest == null) {
                                        ListUsersActivity.Companion.logout(hostActivity);
                                        di.dismiss();
                                        return;
                                    }
                                    if (IsRequiredCaptchaChallengeUseCaseKt.isRequiredCaptchaChallenge(oAuthRequest.getAuthInfo(), null)) {
                                        // The error dialog is dismissed right after the captcha
                                        // dialog opens, and recovery starts later from the captcha
                                        // callback.
                                        CaptchaDialogFragment.Companion.show(hostActivity.getSupportFragmentManager(), CaptchaDialogFragment.class.getName(), captcha -> {
                                            performPasswordRecovery(profile, schedApp, hostActivity, authNavigationCallback, captcha);
                                            return null;
                                        });
                                    } else {
                                        performPasswordRecovery(profile, schedApp, hostActivity, authNavigationCallback, "");
                                    }
                                }
                                di.dismiss();
                            });
                        }
                        // On LoginActivity this button only closes the dialog. Elsewhere it
                        // removes every profile with this login, whatever its site. If none remain
                        // and the wrong-password flag is false, the failed profile is kept. For
                        // example, [a, b] failing on b becomes [a], and [b] with the flag false
                        // stays [b].
                        builder.setNegativeButton(R.string.recover_cancel, (di, which) -> {
                            if (!(hostActivity instanceof LoginActivity)) {
                                ArrayList<ProfileStorage.ProfileItem> arrayList = schedApp.getProfileStorage().getProfileList();
                                ArrayList<ProfileStorage.ProfileItem> list = new ArrayList<>();
                                for (int i = 0; i < arrayList.size(); i++) {
                                    if (!arrayList.get(i).userLogin.equals(profile.userLogin)) {
                                        list.add(arrayList.get(i));
                                    }
                                }
                                if (list.size() == 0 && !lastAuthIsWrongPassword) {
                                    list.add(profile);
                                }
                                schedApp.getProfileStorage().setProfileList(list);
                                try {

                                    // A failed save is only printed, and navigation still happens.
                                    schedApp.getProfileStorage().saveProfile(getTaskContext());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                di.cancel();
                                // SplashActivity rechecks the login itself, while any other screen
                                // opens LoginActivity. onErrorComplete runs after navigation has
                                // started.
                                if (hostActivity instanceof SplashActivity) {
                                    ((SplashActivity) hostActivity).checkLogin();
                                } else {
                                    hostActivity.startActivity(new Intent(hostActivity, LoginActivity.class));
                                }
                                if (authNavigationCallback != null)
                                    authNavigationCallback.onErrorComplete();
                            }
                        });
                    }
                    builder.show();
                }
            }
        }.execute(oAuth);
    }

    /**
     * Returns an existing wrapper unchanged, so repeated logins never wrap a wrapper. Any other
     * controller gets a new wrapper around it.
     */
    private static AppSchedController withoutRefreshToken(AppSchedController oldController) {
        if (oldController instanceof AppSchedControllerWithoutRefreshToken) {
            return oldController;
        } else {
            return new AppSchedControllerWithoutRefreshToken(oldController);
        }
    }

    private static void performPasswordRecovery(
            final ProfileStorage.ProfileItem profile,
            final SchedApplication schedApp,
            FragmentActivity hostActivity,
            AuthNavigationCallback authNavigationCallback,
            String captcha
    ) {
        // Marks the profile as being edited so recoverPasswordComplete can write the new password
        // into it. With isOpenNextActivity true and a non-null listener, the code check screen
        // opens on success. onErrorComplete follows that success. Errors are left to the dialog
        // that RecoverPassword shows.
        schedApp.getProfileStorage().setEditProfile(profile);
        RecoverPassword.recoverPassword(hostActivity, profile.getSiteAddress(), profile.userLogin, captcha, true, new RecoverPassword.OnRequestResult() {
            @Override
            public void onSuccess() {
                if (authNavigationCallback != null)
                    authNavigationCallback.onErrorComplete();
            }

            @Override
            public void onError() {
            }
        });
    }

}
