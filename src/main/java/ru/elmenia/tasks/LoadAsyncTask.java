/*
 * Loads data through a CustomLoadRequest into the app's private files directory, using the active
 * profile's site address, under a progress dialog labelled actionText. Failure text from the
 * background step is kept in errorText. onPostExecute either calls onSuccessExecute or shows that
 * text in an alert.
 */
package ru.elmenia.tasks;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import java.io.File;

import ru.elmenia.medcabinet.share.SchedApplication;
import ru.elmenia.medframework.ProfileInfo;
import ru.elmenia.protocol.CustomLoadRequest;
import ru.elmenia.protocol.CustomNetworkRequest;

public abstract class LoadAsyncTask<T extends CustomLoadRequest> extends CustomAsyncTask<T> {

    private final File filesDir;

    private final String actionText;

    private String requestUrl = "";

    private String errorText = "";


    public LoadAsyncTask(Context context, LoaderManager loaderManager, FragmentManager fragmentManager, SchedApplication application, String actionText) {
        super(context, loaderManager, fragmentManager);
        this.actionText = actionText;
        // Resolved here, so the background step uses only the stored File.
        this.filesDir = context.getFilesDir();
        ProfileInfo profileInfo = application.getController().getActiveProfile();
        if (profileInfo != null) {
            requestUrl = profileInfo.getSiteAddress();
        }
    }

    protected abstract void onSuccessExecute();

    @Override protected void onPreExecute() {
        initProgress(actionText);
    }


    @Override protected Boolean doInBackground(T request) {
        try {
            // The third argument is a callback that ignores every value passed to it.
            request.executeRequest(requestUrl, filesDir, i -> {});

                return true;

        } catch (CustomNetworkRequest.ServiceParserException parserException) {
            // Parser failures show their own message. Any other exception falls back to the
            // request's exception message.
            errorText = parserException.getMessage();
        }
            // Дополнительные ошибки
        catch (Exception e) {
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
