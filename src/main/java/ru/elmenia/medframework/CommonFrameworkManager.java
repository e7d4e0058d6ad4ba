/*
 * Every public method builds a protocol request from its arguments plus applicationParams, runs it
 * off the main thread and reports to a listener on the main thread. Six methods use NetworkTask
 * through execute, and notificationSubscribe uses NotificationSubscribeTask. Successful logins
 * store their OAuth request in the controller, and loginClientComplete also sets the active
 * profile and client auth. recoveryToken is the state shared between recoverInit and
 * recoverComplete, so a successful recoverInit on the same instance must come first.
 * notificationSubscribe needs an existing OAuth session and active profile.
 */
package ru.elmenia.medframework;

import android.os.AsyncTask;

import java.util.Date;

import ru.elmenia.protocol.ClientInfoRequest;
import ru.elmenia.protocol.CustomNetworkRequest;
import ru.elmenia.protocol.DoctorListRequest;
import ru.elmenia.protocol.IAuthRequests;
import ru.elmenia.protocol.NotificationSubscribeRequest;
import ru.elmenia.protocol.OAuthRequest;
import ru.elmenia.protocol.OAuthSMSCompleteRequest;
import ru.elmenia.protocol.OAuthSMSRequest;
import ru.elmenia.protocol.RecoveryCompleteRequest;
import ru.elmenia.protocol.RecoveryInitRequest;
import ru.elmenia.protocol.register.RegisterInitRequest;
import ru.elmenia.utils.RequestTaskExecutor;

/**
 * Общие операции клиента: публичный вход, вход по SMS, регистрация, восстановление пароля и
 * подписка на push-уведомления. Запросы выполняются в фоне, обработчики вызываются в основном
 * потоке.
 */
public class CommonFrameworkManager extends MedFrameworkManager {

    public CommonFrameworkManager(ControllerDelegate controllerDelegate) {
        super(controllerDelegate);
    }

    //region Обработчики

    /**
     * Обработчик публичного входа. Реализуется одна из форм каждого метода: с запросом или без.
     */
    public interface LoginPublicListener {
        /**
         * The request-taking form falls through to the plain form, which does nothing, so a
         * listener that overrides neither gets no callback.
         */
        default void onSuccess(OAuthRequest request) {
            onSuccess();
        }

        default void onSuccess() {
        }

        /**
         * Same chain for errors: without an override the error is silently dropped.
         */
        default void onError(OAuthRequest request, String errorText) {
            onError(errorText);
        }

        default void onError(String errorText) {
        }
    }

    public interface LoginClientInitListener {
        /**
         * Receives the result of getAuthSmsInit, not the request itself.
         */
        void onSuccess(OAuthSMSRequest.AuthSmsInit result);

        void onError(OAuthSMSRequest request, String errorText);
    }

    public interface LoginClientCompleteListener {
        /**
         * Receives the client-info request, which carries the login errors when sign-in fails.
         */
        void onSuccess(ClientInfoRequest request);

        void onError(ClientInfoRequest request, String errorText);
    }

    /**
     * Обработчик начала регистрации: токен регистрации и каналы, по которым отправлены коды.
     */
    public interface RegisterInitListener {
        void onSuccess(String registerToken, boolean isEmail, boolean isSMS);

        /**
         * Falls through to the text-only form, whose default does nothing.
         */
        default void onError(RegisterInitRequest request, String errorText) {
            onError(errorText);
        }

        default void onError(String errorText) {
        }
    }

    /**
     * Обработчик начала восстановления пароля: токен, поддерживается ли проверка кода и маски
     * адреса и телефона, на которые отправлен код.
     */
    public interface RecoverInitListener {
        /**
         * supportCodeCheck is true exactly when the recovery token is non-empty.
         */
        void onSuccess(String recoveryToken, boolean supportCodeCheck, String email, String sms);

        void onError(RecoveryInitRequest request, String message);
    }

    public interface RecoverCompleteListener {
        void onSuccess(String accessToken);

        void onError(RecoveryCompleteRequest request, String message);
    }

    public interface NotificationSubscribeListener {
        void onSuccess();

        /**
         * Same fall-through as the other listeners; the default text-only form ignores the error.
         */
        default void onError(NotificationSubscribeRequest request, String message) {
            onError(message);
        }

        default void onError(String message) {
        }
    }

    public interface CustomProtocolRequestListener<T> {
        void onSuccess(T request);

        void onError(T request, String message);
    }

    public interface LoadDoctorListListener {
        void onSuccess(DoctorListRequest request);

        void onError(DoctorListRequest request, String message);
    }

    //endregion

    /**
     * Фоновая операция: work выполняется вне основного потока, результат — в основном потоке.
     */
    private abstract static class NetworkTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Written in doInBackground and read in onPostExecute; stays empty on success.
         */
        private String errorText = "";

        protected abstract void work() throws Exception;

        protected abstract void onSuccess();

        protected abstract void onError(String errorText);

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Any Exception thrown by work turns into a false result, so every failure reaches
                // onError on the main thread.
                work();
                return true;
            } catch (Exception e) {
                // A null exception message becomes "", so onError never receives null.
                errorText = e.getMessage() != null ? e.getMessage() : "";
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Always true or false, because doInBackground returns only those two values.
            if (success)
                onSuccess();
            else
                onError(errorText);
        }
    }

    private static void execute(NetworkTask task) {
        // The six NetworkTask-based methods run through this helper; notificationSubscribe calls
        // RequestTaskExecutor directly with its request.
        RequestTaskExecutor.executeRequestTask(task);
    }

    /**
     * Токен последнего начатого восстановления пароля; нужен для его завершения.
     */
    private String recoveryToken = "";

    /**
     * Публичный вход (scope public): сведения о доступных клиенту функциях до входа пользователя.
     * При успехе запрос становится текущей OAuth-сессией контроллера.
     */
    public void loginPublic(String siteAddress, final LoginPublicListener listener) {
        final OAuthRequest request = new OAuthRequest(
                new IAuthRequests.AuthLoginModel(IAuthRequests.SCOPE_PUBLIC, applicationParams.appId,
                        applicationParams.secretKey, applicationParams.deviceCode, "", ""),
                "", getController());
        execute(new NetworkTask() {
            @Override
            protected void work() throws Exception {
                request.executeRequest(siteAddress);
            }

            @Override
            protected void onSuccess() {
                // The session is stored before the listener runs, so the callback already sees it
                // in the controller.
                getController().setOAuth(request);
                listener.onSuccess(request);
            }

            @Override
            protected void onError(String errorText) {
                listener.onError(request, errorText);
            }
        });
    }

    /**
     * Начало входа по SMS. При успехе запрос становится текущей OAuth-сессией контроллера.
     */
    public void loginClientInit(String siteAddress, String phone, String lastName, String firstName, String middleName,
                                Date birthDate, String captcha, final LoginClientInitListener listener) {
        final OAuthSMSRequest request = new OAuthSMSRequest(
                new IAuthRequests.AuthLoginSMSModel(null, applicationParams.appId, applicationParams.secretKey,
                        phone, lastName, firstName, middleName, birthDate, captcha),
                getController());
        execute(new NetworkTask() {
            @Override
            protected void work() throws Exception {
                request.executeRequest(siteAddress);
            }

            @Override
            protected void onSuccess() {
                getController().setOAuth(request);
                // Receives the SMS-init result rather than the request.
                listener.onSuccess(request.getAuthSmsInit());
            }

            @Override
            protected void onError(String errorText) {
                listener.onError(request, errorText);
            }
        });
    }

    /**
     * Завершение входа по SMS: код из SMS обменивается на токен, затем загружаются сведения о
     * клиенте (CLIENT_INFO с PCODE = client_id). Ошибки входа передаются в списке ошибок запроса
     * сведений о клиенте.
     */
    public void loginClientComplete(String siteAddress, String rToken, String smsCode, final LoginClientCompleteListener listener) {
        final OAuthSMSCompleteRequest oAuth = new OAuthSMSCompleteRequest(
                new IAuthRequests.AuthCompleteLoginSMSModel(applicationParams.appId, applicationParams.secretKey, rToken, smsCode),
                "", getController());
        final ClientInfoRequest clientInfo = new ClientInfoRequest(getController(), getImageController());
        execute(new NetworkTask() {
            @Override
            protected void work() throws Exception {
                // The exception is rethrown after the errors are copied, so the task still fails
                // and reports that exception's message.
                try {
                    oAuth.executeRequest(siteAddress);
                } catch (Exception e) {
                    clientInfo.getErrorsList().addAll(oAuth.getErrorsList());
                    throw e;
                }
                // Set in the background before client info is requested. If the client-info step
                // then fails, the controller keeps this OAuth while the active profile and client
                // auth stay unchanged.
                getController().setOAuth(oAuth);
                // Client info is requested for the client id that the token exchange returned.
                clientInfo.pCode = oAuth.getAuthInfo().clientId;
                clientInfo.executeRequest(siteAddress);
                // A response that arrives but carries an unsuccessful status is turned into a
                // failure too.
                if (!clientInfo.getStatusInfo().isSuccess())
                    throw clientInfo.new ServiceFailureException();
            }

            @Override
            protected void onSuccess() {
                // The signed-in client becomes the active profile: its site and tokens are what the
                // caller saves as a new profile.
                ProfileItem profile = new ProfileItem();
                profile.siteAddress = siteAddress;
                profile.userAccessToken = oAuth.getAuthInfo().accessToken;
                profile.userRefreshToken = oAuth.getAuthInfo().refreshToken;
                getController().setActiveProfile(profile);
                getController().setClientAuth(clientInfo);
                listener.onSuccess(clientInfo);
            }

            @Override
            protected void onError(String errorText) {
                // Errors go out with the client-info request, whose error list also holds any
                // copied login errors.
                listener.onError(clientInfo, errorText);
            }
        });
    }

    /**
     * Начало регистрации: коды подтверждения отправляются на e-mail и/или телефон.
     */
    public void registerInit(String siteAddress, String lastName, String firstName, String midName, int gender, Date birthDate,
                             String email, String phone, boolean refuseCall, boolean refuseSms, String snils, String captcha,
                             final RegisterInitListener listener) {
        final RegisterInitRequest request = new RegisterInitRequest();
        request.appId = applicationParams.appId;
        request.secretKey = applicationParams.secretKey;
        request.lastName = lastName;
        request.firstName = firstName;
        request.midName = midName;
        request.gender = gender;
        request.bdate = birthDate;
        request.email = email;
        request.phone = phone;
        request.refuseCall = refuseCall;
        request.refuseSms = refuseSms;
        // A null or empty SNILS is sent as null.
        request.snils = snils == null || snils.isEmpty() ? null : snils;
        request.captcha = captcha;
        execute(new NetworkTask() {
            @Override
            protected void work() throws Exception {
                request.executeRequest(siteAddress);
            }

            @Override
            protected void onSuccess() {
                // Finishing without an exception is not enough; the request's own success flag
                // decides between the two callbacks.
                if (request.GetIsSuccess())
                    listener.onSuccess(request.getRegisterToken(), request.isEmail, request.isSms);
                else
                    listener.onError(request, request.GetErrorText());
            }

            @Override
            protected void onError(String errorText) {
                // The request's error text wins when it is non-empty. For example, an empty
                // request error with the exception message "timeout" yields "timeout".
                listener.onError(request, request.GetErrorText().isEmpty() ? errorText : request.GetErrorText());
            }
        });
    }

    /**
     * Начало восстановления пароля по логину; токен восстановления запоминается для
     * {@link #recoverComplete}.
     */
    public void recoverInit(String siteAddress, String login, String captcha, final RecoverInitListener listener) {
        final RecoveryInitRequest request = new RecoveryInitRequest();
        request.appId = applicationParams.appId;
        request.secretKey = applicationParams.secretKey;
        request.login = login;
        request.captcha = captcha;
        execute(new NetworkTask() {
            @Override
            protected void work() throws Exception {
                request.executeRequest(siteAddress);
            }

            @Override
            protected void onSuccess() {
                if (request.getIsSuccess()) {
                    // Stored only on success, for recoverComplete to use; an empty token gives
                    // supportCodeCheck false.
                    recoveryToken = request.getRecoveryToken();
                    listener.onSuccess(recoveryToken, !recoveryToken.isEmpty(), request.getEmail(), request.getPhone());
                } else {
                    listener.onError(request, request.getErrorText());
                }
            }

            @Override
            protected void onError(String errorText) {
                listener.onError(request, errorText);
            }
        });
    }

    /**
     * Завершение восстановления пароля: код из письма или SMS и новый пароль.
     */
    public void recoverComplete(String siteAddress, String login, String code, String newPassword, final RecoverCompleteListener listener) {
        final RecoveryCompleteRequest request = new RecoveryCompleteRequest();
        request.appId = applicationParams.appId;
        request.secretKey = applicationParams.secretKey;
        // Uses the token saved by the last successful recoverInit, not an argument of this method.
        request.recoverToken = recoveryToken;
        request.recoverCode = code;
        request.password = newPassword;
        execute(new NetworkTask() {
            @Override
            protected void work() throws Exception {
                request.executeRequest(siteAddress);
            }

            @Override
            protected void onSuccess() {
                // As in registerInit, the request's own success flag decides; the access token
                // comes from the request.
                if (request.getIsSuccess())
                    listener.onSuccess(request.getAccessToken());
                else
                    listener.onError(request, request.getErrorText());
            }

            @Override
            protected void onError(String errorText) {
                listener.onError(request, errorText);
            }
        });
    }

    /**
     * Подписка устройства на push-уведомления текущего пользователя.
     */
    public void notificationSubscribe(String senderId, String token, final NotificationSubscribeListener listener) {
        final NotificationSubscribeRequest request = new NotificationSubscribeRequest();
        OAuthRequest oAuth = getController().getOAuth();
        ProfileInfo profile = getController().getActiveProfile();
        // With no session, the error goes to the listener at once on the calling thread, and no
        // request is sent.
        if (oAuth == null || profile == null) {
            listener.onError(request, CLIENT_AUTHORIZATION_REQUIRED);
            return;
        }
        request.accessToken = oAuth.getAuthInfo().accessToken;
        request.clientId = oAuth.getAuthInfo().clientId;
        request.token = token;
        String notificationId = getController().getAuthNotificationId();
        // A missing notification id or sender id is sent as "".
        request.notificationId = notificationId != null ? notificationId : "";
        request.senderId = senderId != null ? senderId : "";
        // The site address comes from the active profile, and the request is passed alongside the
        // task for execution.
        RequestTaskExecutor.executeRequestTask(new NotificationSubscribeTask<NotificationSubscribeRequest>(profile.getSiteAddress()) {
            @Override
            protected void onSuccessExecute() {
                listener.onSuccess();
            }

            @Override
            protected void onErrorExecute(String errorText) {
                listener.onError(request, errorText);
            }
        }, request);
    }
}
