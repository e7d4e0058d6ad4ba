/*
 * Sends a PaymentLoadRequest to the active profile's site address on a loader thread, under a
 * progress dialog labelled actionText. It then calls onSuccessExecute or shows the recorded error
 * text in an alert.
 */
package ru.elmenia.tasks;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medframework.ProfileInfo;
import ru.elmenia.protocol.PaymentLoadRequest;

public abstract class PaymentAsyncTask<T extends PaymentLoadRequest> extends CustomAsyncTask<T> {

    private final String actionText;

    private String requestUrl = "";

    private String errorText = "";


    public PaymentAsyncTask(Context context, LoaderManager loaderManager, FragmentManager fragmentManager, SchedApplication application, String actionText) {
        super(context, loaderManager, fragmentManager);
        this.actionText = actionText;
        ProfileInfo profileInfo = application.getController().getActiveProfile();
        if (profileInfo != null) {
            // With no active profile, the URL stays empty.
            requestUrl = profileInfo.getSiteAddress();
        }
    }

    protected abstract void onSuccessExecute();


    @Override protected void onPreExecute() {
        initProgress(actionText);
    }


    @Override protected Boolean doInBackground(T request) {
        try {

            // Success means only that executeRequest returned without throwing. No status in the
            // request is inspected here.
            request.executeRequest(requestUrl);

            return true;
            // Дополнительные ошибки (не связанные с HTTP ошибками)
        } catch (Exception e) {
            // Every exception is reduced to the request's exception message. The exception itself
            // is neither logged nor rethrown.
            errorText = request.getExceptionMessage();
        }
        return false;
    }


    @Override
    protected void onPostExecute(Boolean success) {

        closeProgress();
        if (success) {
            onSuccessExecute();
        } else {
            processRequestException(getErrorText());
        }
    }

    public String getErrorText() {
        return errorText;
    }

}
