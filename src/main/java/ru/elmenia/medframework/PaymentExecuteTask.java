/*
 * Runs one PaymentLoadRequest against the given URL on AsyncTask's background thread. The result
 * then goes to one of the two abstract hooks on the main thread.
 */
package ru.elmenia.medframework;

import android.os.AsyncTask;

import ru.elmenia.protocol.PaymentLoadRequest;

abstract public class PaymentExecuteTask<T extends PaymentLoadRequest> extends AsyncTask<T, Integer, Boolean> {

   private String errorText = "";
   private final String requestUrl;

   public PaymentExecuteTask(String requestUrl) {
    this.requestUrl = requestUrl;
   }

   @Override
    protected Boolean doInBackground(T... params) {
        // Only the first argument is used, so execute needs at least one request.
        PaymentLoadRequest loadRequest = params[0];
        try {
            loadRequest.executeRequest(this.requestUrl);
            return true;
        } catch (Exception ex) {
            // Any exception counts as failure. Its message, possibly null, is handed to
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
