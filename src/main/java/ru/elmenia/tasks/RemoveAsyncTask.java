/*
 * Runs a NotificationRemoveRequest against a URL given by the caller, on a loader thread under a
 * progress dialog labelled actionText. Failure text is kept in errorText and shown in an alert by
 * onPostExecute; success goes to onSuccessExecute.
 */
package ru.elmenia.tasks;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import ru.elmenia.protocol.CustomNetworkRequest;
import ru.elmenia.protocol.NotificationRemoveRequest;

public abstract class RemoveAsyncTask<T extends NotificationRemoveRequest>  extends CustomAsyncTask<T> {

    private final String actionText;

    private final String requestUrl;

    private String errorText = "";


    public RemoveAsyncTask(Context context, LoaderManager loaderManager, FragmentManager fragmentManager, String requestUrl, String actionText) {
        super(context, loaderManager, fragmentManager);
        this.actionText = actionText;
        this.requestUrl = requestUrl;
    }


    protected abstract void onSuccessExecute();

    @Override protected void onPreExecute() {
        initProgress(actionText);
    }


    @Override protected Boolean doInBackground(T request) {
        try {
            request.executeRequest(requestUrl);
                return true;
        } catch (CustomNetworkRequest.ServiceFailureException successException) {
            errorText = successException.getMessage();
        }
            // Дополнительные ошибки (не связанные с HTTP ошибками)
        catch (Exception e) {
            // All other exceptions use the request's exception message instead of the exception's.
            errorText = request.getExceptionMessage();
        }
        return false;
    }


    @Override protected void onPostExecute(Boolean success) {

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
