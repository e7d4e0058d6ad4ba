/*
 * Runs one CustomXmlRequest against a fixed URL on a background thread and reports the outcome to
 * subclass callbacks. doInBackground executes only the first request passed in and records any
 * exception's message; onPostExecute then calls onSuccessExecute, or onErrorExecute with that
 * message.
 */
package ru.elmenia.medframework;

import android.os.AsyncTask;

import ru.elmenia.protocol.CustomXmlRequest;

public abstract class RequestXmlExecuteTask<T extends CustomXmlRequest> extends AsyncTask<T, Integer, Boolean> {
    private String errorText = "";
    private final String requestUrl;

    public RequestXmlExecuteTask(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    protected Boolean doInBackground(T... params) {
        CustomXmlRequest customRequest = params[0];
        boolean result = false;
        try {
            customRequest.executeRequest(requestUrl);
            result = true;
        } catch (Exception e) {
            // Kept for onPostExecute; Throwable.getMessage can return null.
            errorText = e.getMessage();
        }
        return result;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (aBoolean) {
            onSuccessExecute();
        } else {
            onErrorExecute(errorText);
        }
    }

    protected abstract void onErrorExecute(String errorMessage);

    protected abstract void onSuccessExecute();
}
