/*
 * Runs a CustomProtocolRequest on a loader thread and, back on the UI thread, turns the result
 * into navigation or an alert. doInBackground stores the request's check data and an error text.
 * On success, onPostExecute calls onSuccessExecute, then, when getActivityContext and
 * getSuccessActivity are both non-null, routes through executeCheck or startNextActivity. On
 * failure it stays silent when the app's NoConnection check reports no internet, and otherwise
 * shows the check text or the error text. onFinally runs after either path. clearFlag and
 * needCheckData are read only when the result arrives.
 */
package ru.elmenia.tasks;

import android.content.Context;
import android.content.Intent;
import android.util.AndroidRuntimeException;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import ru.elmenia.custom.CustomCheckData;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.share.AlertActivity;
import ru.elmenia.medcabinet.share.CheckActivity;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medframework.NoConnection;
import ru.elmenia.medframework.ProfileInfo;
import ru.elmenia.protocol.CustomNetworkRequest;
import ru.elmenia.protocol.CustomProtocolRequest;

public abstract class RequestAsyncTask<T extends CustomProtocolRequest> extends CustomAsyncTask<T> {

    private final String actionText;

    private String requestUrl = "";

    private String errorText = "";

    private CustomCheckData checkData = null;

    /**
     * When false, executeCheck skips both check screens and goes straight to the target activity.
     */
    private boolean needCheckData = true;

    /**
     * Makes startNextActivity start the target as the root of a cleared task.
     */
    private boolean clearFlag = false;

    public RequestAsyncTask(Context context, LoaderManager loaderManager, FragmentManager fragmentManager, String requestUrl, String actionText) {
        super(context, loaderManager, fragmentManager);
        this.actionText = actionText;
        this.requestUrl = requestUrl;
    }

    public RequestAsyncTask(Context context, LoaderManager loaderManager, FragmentManager fragmentManager, SchedApplication application, String actionText) {
        super(context, loaderManager, fragmentManager);
        this.actionText = actionText;
        ProfileInfo profileInfo = application.getController().getActiveProfile();
        if (profileInfo != null) {
            requestUrl = profileInfo.getSiteAddress();
        }
    }


    protected abstract void onSuccessExecute();

    @Override protected void onPreExecute() {
        // With showProgress false, the task runs without opening a progress dialog.
        if (showProgress) {
            initProgress(actionText);
        }
    }

    protected abstract Context getActivityContext();

    protected Class<?> getSuccessActivity() {
        return null;
    }

    protected void onFinally() {

    }


    @Override
    protected Boolean doInBackground(T request) {
        try {
            request.executeRequest(requestUrl);

            // Stored before the success test, so a refused request can still show its check text.
            checkData = request.getStatusInfo().getCheckData(); // поместить в результат

            if (request.getStatusInfo().isSuccess()) {
                return true;

            } else {
                errorText = request.getFailureMessage();
            }

            // Дополнительные ошибки (не связанные с HTTP ошибками)
        } catch (Exception e) {
            // Не должно появляться пользователю
            if ((e instanceof CustomNetworkRequest.NoConnectionException)) {
                // A lost connection fails without setting errorText. onPostExecute may then return
                // silently through the NoConnection check.
                return false;
            } else if (e instanceof AndroidRuntimeException) {
                return true;
            } else {
                errorText = request.getExceptionMessage();
            }
        }
        return false;
    }



    public void executeCheck(Context context, CustomCheckData checkData, Class<?> activityClass) {

        if (needCheckData) {

            // A notify check opens CheckActivity with the message and the target class name, and
            // leaves navigation to that screen. A block check shows an alert and navigates
            // nowhere.
            if (checkData.isCheckNotify()) {
                Intent intent = new Intent(context, CheckActivity.class);

                intent.putExtra("title", R.string.notification_title);
                intent.putExtra("message", checkData.checkText);
                intent.putExtra("activity", activityClass.getName());
                // The cancel button is hidden when the type string of this subclass's generic
                // superclass contains CustomAuthRequest, for example for a subclass of
                // RequestAsyncTask<CustomAuthRequest>.
                intent.putExtra("showCancel",!getClass().getGenericSuperclass().toString().contains("CustomAuthRequest"));

                context.startActivity(intent);

                return;
            } else if (checkData.isCheckBlock()) {
                context.startActivity(AlertActivity.Companion.getIntent(context, R.string.notification_title, checkData.checkText));
                return;


            }
        }

        // Reached when checks are off, or when the check data neither notifies nor blocks.
        startNextActivity(context, new Intent(context, activityClass));
    }


    @Override
    protected void onPostExecute(Boolean success) {
        try {
            closeProgress();


            if (success) {

                // Fetched before onSuccessExecute runs, so navigation uses the context returned at
                // that moment.
                Context activityContext = getActivityContext();

                onSuccessExecute();

                if (activityContext != null) {

                    Class<?> successActivity = getSuccessActivity();

                    if (successActivity != null) {

                        if (checkData != null) {
                            executeCheck(activityContext, checkData, successActivity);
                        } else {
                            startNextActivity(activityContext, new Intent(activityContext, successActivity));
                        }
                    }
                }
            } else {

                Context context = null;

                if (getActivityContext() != null) {
                    context = getActivityContext();
                } else if (getTaskContext() != null) {
                    context = getTaskContext();
                }

                if (context != null) {
                    // The cast relies on the application context being a SchedApplication.
                    NoConnection noConnection = ((SchedApplication) context.getApplicationContext()).getController().getNoConnectionImpl();

                    // Returning here skips the alert, while the finally block still runs
                    // onFinally.
                    if (noConnection != null && !noConnection.checkInternetConnection()) {
                        return; // Сработал механизм фоновой проверки соединения с сетью
                    }
                }

                // Check text takes priority over errorText. If both are empty, the alert gets an
                // empty message.
                if (checkData != null && !checkData.checkText.isEmpty()) {
                    processRequestException(checkData.checkText);
                } else {
                    processRequestException(getErrorText());
                }
            }
        } finally {
            onFinally();
        }
    }


    private void startNextActivity(Context context, Intent intent) {
        if (clearFlag) {
            // NEW_TASK together with CLEAR_TASK finishes the activities of the existing task
            // before the target starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    public String getErrorText() {
        return errorText;
    }

    public boolean getNeedCheckData() {
        return needCheckData;
    }

    public void setClearFlag(boolean clearFlag) {
        this.clearFlag = clearFlag;
    }

    public void setNeedCheckData(boolean needCheckData) {
        this.needCheckData = needCheckData;
    }
}
