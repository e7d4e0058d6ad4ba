/*
 * Sends one NotificationSubscribeRequest to the given URL on AsyncTask's background thread.
 * Success or failure is then reported on the main thread through the two abstract hooks.
 */
package ru.elmenia.medframework;

import android.os.AsyncTask;

import ru.elmenia.protocol.NotificationSubscribeRequest;

abstract public class NotificationSubscribeTask<T extends NotificationSubscribeRequest> extends AsyncTask<T, Integer, Boolean> {

   private String errorText = "";
   private final String requestUrl;

   public NotificationSubscribeTask(String requestUrl) {
    this.requestUrl = requestUrl;
   }

   @Override
    protected Boolean doInBackground(T... params) {
        // Only the first argument is read, so execute must receive at least one request.
        NotificationSubscribeRequest searchRequest = params[0];
        try {
            searchRequest.executeRequest(this.requestUrl);
            return true;
        } catch (Exception ex) {
            // Any exception means failure. Its message, which may be null, is kept for
            // onErrorExecute.
            errorText = ex.getMessage();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean executed) {
        if (executed) {
            this.onSuccessExecute();
        } else {
            this.onErrorExecute(errorText);
        }
    }

    abstract protected void onSuccessExecute();
    abstract protected void onErrorExecute(String errorText);

}
