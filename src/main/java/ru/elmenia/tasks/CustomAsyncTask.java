package ru.elmenia.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.util.concurrent.ThreadLocalRandom;

import ru.elmenia.medcabinet.share.AlertActivity;

/** Вспомогательный класс для выполнения фоновых задач, не требующих возврата результатов на Activity */
public abstract class CustomAsyncTask<T> {

    protected abstract Boolean doInBackground(T param);

    /** Вызов на UI потоке */
    protected abstract void onPostExecute(Boolean success);

    protected abstract void onPreExecute();

    /**
     * Static: one progress dialog is shared by all tasks, so one task may dismiss or reuse
     * another's dialog.
     */
    private static ProgressDialogFragment taskProgress;

    private final FragmentManager taskFragmentManager;

    private final Context taskContext;

    private final LoaderManager taskLoaderManager;

    /**
     * Also the loader id, 0 to 10000; two tasks on one LoaderManager drawing the same id replace
     * each other's loader.
     */
    private final int id;

    private Boolean retainProgress = false;

    protected Boolean showProgress = true;

    private Boolean continueProgress = false;

    public CustomAsyncTask(Context context, LoaderManager loaderManager, FragmentManager fragmentManager) {
        // Сгенерить идентификатор задачи
        id = ThreadLocalRandom.current().nextInt(0, 10001);

            taskContext = context;
            taskLoaderManager = loaderManager;
            taskFragmentManager = fragmentManager;

    }

    public void execute(T param) {
        // Вызов на UI потоке
        onPreExecute();

        // Запустить в фоновом потоке
        taskLoaderManager.restartLoader(id, null, new LoaderManager.LoaderCallbacks<Boolean>() {

            @Override
            public Loader<Boolean> onCreateLoader(int id, Bundle args) {
                return new CustomAsyncTaskLoader(taskContext) {
                    private boolean loadStarted = false;

                    @Override protected void onStartLoading() {
                        super.onStartLoading();
                        // An AsyncTaskLoader does not load on start by itself; forceLoad begins
                        // the background work.
                        if (!loadStarted) {
                            loadStarted = true;
                            forceLoad();
                        }
                    }


                    @Override public Boolean loadInBackground() {
                        return doInBackground(param);
                    }
                };
            }

            @Override
            public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
                // Destroyed first so the finished loader is not kept and redelivered to a
                // recreated screen.
                taskLoaderManager.destroyLoader(id);

                closeProgress();

                // Runs after closeProgress, so subclasses calling it again find no dialog unless
                // retainProgress is set.
                CustomAsyncTask.this.onPostExecute(data);
            }

            @Override public void onLoaderReset(Loader<Boolean> loader) {
                // Called from inside destroyLoader (the loader is already being destroyed), so
                // destroying it again here would unregister its listener twice.
            }
        });
    }


    /***
     * Обработка ошибки запроса
     * @param errorText Сообщение об ошибке
     */
    protected void processRequestException(String errorText) {

            killProgress();

        Intent alertIntent;

        alertIntent = AlertActivity.Companion.getIntent(getTaskContext(), errorText, null, null);

        // The task context need not be an Activity; starting an activity from other contexts
        // requires a new task.
        alertIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getTaskContext().startActivity(alertIntent);
    }


    /** Вызывается в случае возникновения ошибок, до обработки сообщений */
   protected void killProgress() {
          if (taskProgress != null) {
           dismissDialogProgress();
        }
    }


    /** Вызывается при завершении основной работы до начала обработки результата выполнения */
    protected void closeProgress() {
        // With retainProgress the dialog outlives the task's completion; killProgress ignores the
        // flag.
        if (taskProgress != null && (!retainProgress)) {
            dismissDialogProgress();
        }
    }


    void initProgress(String actionText) {

        // continueProgress keeps the previous task's dialog open and only passes it the new text.
        if (taskProgress != null && (!continueProgress)) { // Новая задача, но предыдущий диалог еще не закрыт
            dismissDialogProgress();
        }

        // Задача в первый раз или предыдущий диалог закрыт
        if (taskProgress == null) {
            FragmentManager fM = getTaskFragmentManager();

            // Showing after state is saved throws, so no dialog is shown then and taskProgress
            // stays null.
            if (!fM.isDestroyed() &&
                (!fM.isStateSaved())) {
                taskProgress  = ProgressDialogFragment.newInstance(actionText);
                taskProgress.show(fM, "async_task_progress");
            }
        } else {
           // Нужно просто обновить сообщение диалога
            taskProgress.setMessage(actionText);

        }
    }

    private static void dismissDialogProgress() {
        taskProgress.dismissAllowingStateLoss();
        // Cleared so the next initProgress creates a fresh dialog.
        taskProgress = null;
    }

    public Context getTaskContext() {
        return taskContext;
    }

    public FragmentManager getTaskFragmentManager() {
        return taskFragmentManager;
    }

    public LoaderManager getTaskLoaderManager() {
        return taskLoaderManager;
    }

    public void setRetainProgress(Boolean retainProgress) {
        this.retainProgress = retainProgress;
    }

    public void setShowProgress(Boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setContinueProgress(Boolean continueProgress) {
        this.continueProgress = continueProgress;
    }


    private static abstract class CustomAsyncTaskLoader extends AsyncTaskLoader<Boolean> {

        /**
         * @param context the Context used for loading
         */
        public CustomAsyncTaskLoader(Context context) {
            super(context);
        }

    }

}
