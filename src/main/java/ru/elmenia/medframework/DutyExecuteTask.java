/*
 * Runs one DutySearchRequest against the given URL on AsyncTask's background thread. The outcome
 * is then reported on the main thread to one of the two abstract hooks.
 */
package ru.elmenia.medframework;

import android.os.AsyncTask;

import ru.elmenia.protocol.DutySearchRequest;

abstract public class DutyExecuteTask<T extends DutySearchRequest> extends AsyncTask<T, Integer, Boolean> {

   private String errorText = "";
   private final String requestUrl;

   public DutyExecuteTask(String requestUrl) {
    this.requestUrl = requestUrl;
   }

   @Override
    protected Boolean doInBackground(T... params) {
        // Only the first argument is used, so execute needs at least one request.
        DutySearchRequest searchRequest = params[0];
        try {
            searchRequest.executeRequest(this.requestUrl);
            return true;
        } catch (Exception ex) {
            // Any exception counts as failure. Its message, which may be null, becomes the text
            // passed to onErrorExecute.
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
