/*
 * Hands every caller the same process-wide cached thread pool, which starts threads as needed and
 * reuses idle ones.
 */
package com.vc.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A shared background executor for short tasks. */
public final class ConcurrencyUtils {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ConcurrencyUtils() {
    }

    public static ExecutorService provideExecutor() {
        return EXECUTOR;
    }
}
