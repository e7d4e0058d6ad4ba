/*
 * Runs an OAuthRequest against a fixed URL on a loader thread, with a progress dialog labelled
 * actionText while it runs, and reports the outcome through one of two abstract callbacks.
 * doInBackground stores an error text and an error type in fields. onPostExecute runs on the UI
 * thread after the load finishes, reads errorType and passes it to onErrorExecute. getErrorText
 * returns the same text afterwards.
 */
package ru.elmenia.tasks;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import ru.elmenia.protocol.CustomNetworkRequest;
import ru.elmenia.protocol.OAuthRequest;

public abstract class AuthAsyncTask<T extends OAuthRequest> extends CustomAsyncTask<T> {

    public static final int UNAUTHORIZED_ERROR = 1;

    public static final int NO_CONNECTION_ERROR = 2;

    private final String actionText;

    private final String requestUrl;

    private String errorText = "";

    /**
     * Stays -1 only until a failure is recorded. Every false return from doInBackground sets it
     * first, so onErrorExecute never receives -1.
     */
    private int errorType = -1;

    public AuthAsyncTask(Context context, LoaderManager loaderManager, FragmentManager fragmentManager, String requestUrl, String actionText) {
        super(context, loaderManager, fragmentManager);
        this.actionText = actionText;
        this.requestUrl = requestUrl;
    }

    protected abstract void onSuccessExecute();

    // Вызов на UI потоке
    protected abstract void onErrorExecute(int errorType);


    @Override protected void onPreExecute() {
        initProgress(actionText);
    }


    @Override protected Boolean doInBackground(T request) {
        try {
            request.executeRequest(requestUrl);

            return true;

        } catch (CustomNetworkRequest.ServiceFailureException failureException) {
            // Caught before the general branch, so a service-reported failure keeps its own
            // message and is classed as unauthorized.
            errorText = failureException.getMessage();
            errorType = UNAUTHORIZED_ERROR;
            return false;

            // Дополнительные ошибки (не связанные с HTTP ошибками)
        } catch (Exception e) {
            // Other exceptions take the request's own message, not the exception's. Only unknown
            // host, socket and socket-timeout exceptions count as a lost connection; everything
            // else gets type 0.
            errorText = request.getExceptionMessage();

            if (e instanceof UnknownHostException ||
                e instanceof SocketException ||
                e instanceof SocketTimeoutException) {
                errorType = NO_CONNECTION_ERROR;
            } else {
                errorType = 0;
            }

            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        closeProgress();

        if (success) {
            onSuccessExecute();
        } else {
            // closeProgress leaves the dialog open when retainProgress is set, so killProgress
            // forces it shut before the error callback runs.
            killProgress();
            onErrorExecute(errorType);
        }

    }


    public String getErrorText() {
        return errorText;
    }

}
