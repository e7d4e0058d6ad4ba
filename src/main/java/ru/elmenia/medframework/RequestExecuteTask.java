package ru.elmenia.medframework;

import android.os.AsyncTask;

import ru.elmenia.protocol.CustomProtocolRequest;

/**
 * Выполняет запрос протокола в фоне и сообщает результат в основном потоке. Запрос считается
 * выполненным, если сервер вернул SPRESULT 1 или -3; иначе в onErrorExecute уходит текст ошибки.
 */
public abstract class RequestExecuteTask<T extends CustomProtocolRequest> extends AsyncTask<T, Integer, Boolean> {
    private String errorText = "";
    private final String requestUrl;

    public RequestExecuteTask(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    protected Boolean doInBackground(T... params) {
        // Выполняется только первый запрос
        CustomProtocolRequest customRequest = params[0];
        try {
            customRequest.executeRequest(requestUrl);
            if (!customRequest.getStatusInfo().isSuccess()) {
                String comment = customRequest.getStatusInfo().spComment;
                errorText = comment.isEmpty() ? customRequest.getFailureMessage() : comment;
                return false;
            }
            return true;
        } catch (Exception e) {
            errorText = e.getMessage();
            return false;
        }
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
