/*
 * Opens a conference through a ConferenceOpenRequest sent to the active profile's site address, on
 * a loader thread and under a progress dialog labelled actionText. The background step keeps the
 * conference check data and an error text in fields. onPostExecute then calls onSuccessExecute, or
 * shows an alert with the check text when there is one and the error text otherwise.
 */
package ru.elmenia.tasks;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import ru.elmenia.custom.CustomCheckData;
import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medframework.ProfileInfo;
import ru.elmenia.protocol.ConferenceOpenRequest;

public abstract class ConferenceAsyncTask<T extends ConferenceOpenRequest> extends CustomAsyncTask<T> {

    private final String actionText;

    private CustomCheckData checkData = null;

    private String requestUrl = "";

    private String errorText = "";


    public ConferenceAsyncTask(Context context, LoaderManager loaderManager, FragmentManager fragmentManager, SchedApplication application, String actionText) {
        super(context, loaderManager, fragmentManager);
        this.actionText = actionText;
        ProfileInfo profileInfo = application.getController().getActiveProfile();
        if (profileInfo != null) {
            // Without an active profile, requestUrl stays empty and is still passed to
            // executeRequest.
            requestUrl = profileInfo.getSiteAddress();
        }
    }

    protected abstract void onSuccessExecute();

    @Override protected void onPreExecute() {
        initProgress(actionText);
    }


    @Override protected Boolean doInBackground(T request) {
        try {
            request.executeRequest(requestUrl);

            // Read before the success test, so a refused open can still show the server's check
            // text.
            checkData = request.getConferenceInfo().getCheckData(); // поместить в результат

            if (request.getConferenceInfo().isSuccess) {
                return true;
            } else {
                errorText = request.getFailureMessage();
            }

            // Дополнительные ошибки (не связанные с HTTP ошибками)
        } catch (Exception e) {
            errorText = request.getExceptionMessage();
        }
        return false;
    }


    @Override protected void onPostExecute(Boolean success) {

        closeProgress();
        if (success) {
            onSuccessExecute();
        } else   if (checkData != null && !checkData.checkText.isEmpty()) {
            processRequestException(checkData.checkText);
        } else {
            processRequestException(getErrorText());
        }
    }


    public String getErrorText() {
        return errorText;
    }

}
