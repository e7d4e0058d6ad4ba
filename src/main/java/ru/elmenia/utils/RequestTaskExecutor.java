/*
 * Starts Android AsyncTasks either through the task's own execute or on a shared executor. The
 * route is chosen per call, or by a static default mode that callers can change, as they can the
 * executor.
 */
package ru.elmenia.utils;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class RequestTaskExecutor {

    public enum Mode{
        DEFAULT, PARALLEL
    }

    private static Mode defaultMode = Mode.DEFAULT;
    /**
     * A cached pool creates threads as needed, so PARALLEL tasks do not queue behind one another.
     */
    private static Executor parallelExecutor = Executors.newCachedThreadPool();

    @SafeVarargs
    public static <P> void executeRequestTask(AsyncTask<P, ?, ?> task, P... params){
        executeRequestTask(defaultMode, task, params);
    }

    @SafeVarargs
    public static <P> void executeRequestTask(Mode mode, AsyncTask<P, ?, ?> task, P... params){
        // DEFAULT defers to AsyncTask.execute, so the platform's own scheduling applies; a null
        // mode matches neither branch and starts nothing.
        if(mode == Mode.DEFAULT){
            task.execute(params);
            return;
        }
        if(mode == Mode.PARALLEL){
            task.executeOnExecutor(parallelExecutor, params);
        }
    }

    public static Mode getDefaultMode() {
        return defaultMode;
    }

    public static void setDefaultMode(Mode defaultMode) {
        RequestTaskExecutor.defaultMode = defaultMode;
    }

    public static void setParallelExecutor(Executor parallelExecutor) {
        RequestTaskExecutor.parallelExecutor = parallelExecutor;
    }
}
