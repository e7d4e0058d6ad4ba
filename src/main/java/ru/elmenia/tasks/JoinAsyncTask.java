/*
 * Takes a ConferenceInfo that has already been obtained and runs it through the shared task flow.
 * It shows a progress dialog with actionText, does no background work and reports success, so
 * onPostExecute closes the dialog and calls onSuccessExecute.
 */
package ru.elmenia.tasks;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import ru.elmenia.protocol.ConferenceOpenRequest;

public abstract class JoinAsyncTask<T extends ConferenceOpenRequest.ConferenceInfo> extends CustomAsyncTask<T> {

    private final String actionText;


    public JoinAsyncTask(Context context, LoaderManager loaderManager, FragmentManager fragmentManager, String actionText) {
        super(context, loaderManager, fragmentManager);
        this.actionText = actionText;
    }

    protected abstract void onSuccessExecute();

    @Override protected void onPreExecute() {
        initProgress(actionText);
    }


    /**
     * Returns true without touching conferenceInfo, so the task only routes control through the
     * loader back to the UI thread.
     */
    @Override protected Boolean doInBackground(T conferenceInfo) {
        return true;
    }

    @Override protected void onPostExecute(Boolean success) {

        closeProgress();
        if (success) {
            onSuccessExecute();
        } else  {
            processRequestException("");
        }
    }

  }
