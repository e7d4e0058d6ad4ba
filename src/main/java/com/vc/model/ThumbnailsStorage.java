/*
 * Produces video thumbnails off the main thread and caches them by id in one shared ThumbCache.
 * Each request gets its own single-thread reader. The reader checks the cache under its lock; on a
 * miss it submits a thumbnail task to a fixed pool sized to the processor count and blocks until
 * the task finishes. getThumbnail wraps this so the caller's callback runs on the main thread
 * through a main-looper Handler.
 */
package com.vc.model;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.vc.utils.log.AppLogger;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class ThumbnailsStorage {

    private static final String TAG = ThumbnailsStorage.class.getSimpleName();

    private static volatile ThumbnailsStorage instance;

    private final ExecutorService executor;
    private final Handler handler;
    private final ThumbCache cache;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls create only one
     * instance.
     */
    public static ThumbnailsStorage getInstance() {
        if (instance == null) {
            synchronized (ThumbnailsStorage.class) {
                if (instance == null) {
                    instance = new ThumbnailsStorage();
                }
            }
        }
        return instance;
    }

    private ThumbnailsStorage() {
        int processeurs = Runtime.getRuntime().availableProcessors();
        handler = new Handler(Looper.getMainLooper());
        executor = Executors.newFixedThreadPool(processeurs);
        cache = new ThumbCache();
    }

    /**
     * Loads the thumbnail in the background; with results will call onResult method of callback
     * on the main thread.
     */
    public void getThumbnail(int id, String path, final GetThumbnailsCallback callback) {
        // A null Result, which happens when the thumbnail task fails, reaches the callback as a
        // null bitmap.
        getThumbnailsFromPath(id, path, result -> handler.post(() -> callback.onResult(id, result == null ? null : result.thump)));
    }

    public void getThumbnailsFromPath(int id, String path, ThumbResultCallback resultCallback) {
        // A new executor per call is shut down right after its one task is queued; shutdown still
        // lets that task run, then the thread ends.
        ExecutorService reader = Executors.newSingleThreadExecutor();
        AppLogger.i(TAG, "getThumbnailsFromPath " + path);
        synchronized (this) {
            reader.execute(() -> {
                AppLogger.i(TAG, "Start execute " + path);
                Result result = null;
                boolean hit;
                Bitmap cached = null;
                synchronized (cache) {
                    // contains and get run under the cache lock together, so the hit flag and
                    // bitmap come from the same state.
                    hit = cache.contains(id);
                    if (hit) {
                        cached = cache.get(id);
                    }
                }
                if (hit) {
                    result = new Result(id, path, cached);
                } else {
                    // The reader thread blocks on the pool future, so at most processor-count
                    // thumbnails are decoded at once across all requests.
                    Future<Result> task = executor.submit(getThumbnails(id, path));
                    try {
                        result = task.get();
                        synchronized (cache) {
                            // A null bitmap is stored too, but contains treats it as absent, so
                            // that id is decoded again on the next request.
                            cache.put(id, result.thump);
                        }
                    } catch (ExecutionException | InterruptedException e) {
                        // On failure result stays null and the callback receives null.
                        AppLogger.i(TAG, e.getMessage());
                    }
                }
                resultCallback.onResult(result);
            });
            reader.shutdown();
        }
    }

    private Callable<Result> getThumbnails(final int id, final String path) {
        return () -> {
            AppLogger.i(TAG, "getThumbnails " + path);
            // createVideoThumbnail returns null when it cannot make a frame, which gives a Result
            // with a null bitmap.
            return new Result(id, path, ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND));
        };
    }

    public interface ThumbResultCallback {
        void onResult(Result result);
    }

    public interface GetThumbnailsCallback {
        void onResult(int thumbId, Bitmap thump);
    }

    public class Result {
        public final int id;
        public final String path;
        public final Bitmap thump;

        public Result(int id, String path, Bitmap thump) {
            this.id = id;
            this.path = path;
            this.thump = thump;
        }
    }
}
