/*
 * Downloads one chat attachment over HTTP into the app's chat directory on a single background
 * thread, and reports progress and state to an optional view on the main thread. The constructor
 * picks the request mode from the file type and schedules the download runnable at once. Each run
 * counts an attempt and fetches the URL built by makeUrl; it then saves the body, reschedules
 * itself after a delay, or ends. State lives in an atomic field that getState reads, and view
 * callbacks are posted through a main-looper Handler.
 */
package com.vc.tasks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vc.data.chat.Files.ChatFileDescription;
import com.vc.data.chat.Files.DownloadTaskListener;
import com.vc.data.chat.Files.FileStateListener;
import com.vc.data.chat.Files.FileType;
import com.vc.data.chat.Files.IProcessView;
import com.vc.data.chat.Files.LocalFileWrapper;
import com.vc.data.enums.FileTransferState;
import com.vc.interfaces.FinishListener;
import com.vc.utils.FileDownloader;
import com.vc.utils.FileManager;
import com.vc.utils.log.AppLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;

public class FileDownloadingTask {

    private static final String TAG = "FileDownloadingTask";
    /**
     * Content type that marks a response as not yet ready; a run that receives it reschedules
     * itself through delayTask instead of saving the body.
     */
    private final String TYPE_404 = "text/html; charset=UTF-8";

    /**
     * Retry ceiling that delayTask compares with attempt, which each run increments first. Runs 1
     * through 10 may reschedule; a run at attempt 11 that needs a retry stops the task instead, so
     * at most 11 runs happen.
     */
    private final int MAX_ATTEMPT_COUNT = 10;
    /**
     * One worker thread, so retries and reruns of the same runnable execute one after another,
     * never in parallel.
     */
    private final ScheduledExecutorService executor = newExecutor();
    /**
     * Every IProcessView call in this class is posted here, so the view is only touched on the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final FinishListener finishListener;
    private final DownloadTaskListener taskListener;
    private final ChatFileDescription fDesc;
    private final FileDownloadingRunnable downloadingRunnable;
    private final String id;
    private final String dir;

    private FileRequest fileRequest;
    private IProcessView processView;
    /**
     * Content length from the last HTTP 200 response; it stays 0 until then, and URLConnection
     * reports -1 when the server sends no length.
     */
    private int lenghtOfFile = 0;

    /**
     * Atomic so getState can read it from any thread while the worker thread updates it.
     */
    private final AtomicReference<FileTransferState> mState = new AtomicReference<>(FileTransferState.IDLE);

    /**
     * Handle of the latest scheduled run, replaced on every schedule; the constructor schedules
     * one, so it is non-null once construction finishes.
     */
    private ScheduledFuture<?> scheduledFuture;
    private final Object lock = new Object();
    /**
     * Counts runs across retries; it is incremented at the start of each run and never reset, so a
     * later runTask continues from the earlier count.
     */
    private int attempt = 0;
    /**
     * Serves as both the retry delay and the idle time after which the executor's thread exits.
     */
    private final long TIMEOUT = 2000;
    private boolean force;

    /**
     * The fields the run uses are assigned before runTask, because runTask schedules the first run
     * immediately. Photos request the original image mode; every other type uses the plain
     * download mode.
     */
    public FileDownloadingTask(ChatFileDescription fDesc,
                               DownloadTaskListener taskListener,
                               FinishListener finishListener,
                               boolean force) {
        this.fDesc = fDesc;
        this.taskListener = taskListener;
        this.finishListener = finishListener;
        this.force = force;
        this.fileRequest = fDesc.fType.equals(FileType.Type.Photo) ?
                new FileRequest(FileRequest.TaskType.IM_ORIGIN) :
                new FileRequest(FileRequest.TaskType.FILE);

        this.downloadingRunnable = new FileDownloadingRunnable();
        this.id = fDesc.id;
        this.dir = fDesc.chatId;
        runTask(force);
    }

    public FileTransferState getState() {
        return mState.get();
    }

    /**
     * With core thread time-out, the single thread ends after 2000 ms without work, so an idle
     * task keeps no thread alive; a later schedule starts a new thread.
     */
    private ScheduledExecutorService newExecutor() {
        ScheduledThreadPoolExecutor ex = new ScheduledThreadPoolExecutor(1);
        ex.setKeepAliveTime(TIMEOUT, TimeUnit.MILLISECONDS);
        ex.allowCoreThreadTimeOut(true);
        return ex;
    }

    /**
     * The field is updated synchronously but the view is told asynchronously. The lambda captures
     * the state argument rather than rereading mState, so the view gets each transition even if
     * the field has moved on.
     */
    private void setTaskState(FileTransferState state) {
        AppLogger.i(TAG, "Task state = " + state + ", id = " + id + "dir = " + dir + ", file = " + fileRequest.get());
        mState.set(state);
        handler.post(() -> {
            if (processView != null) processView.onProcessStateChange(state);
        });
    }

    /**
     * Posts the last known total size right away, so a view attached after the response arrived
     * still learns the file length.
     */
    public void setProcessView(IProcessView processView) {
        this.processView = processView;
        handler.post(() -> {
            if (this.processView != null) this.processView.onTotalSizeChange(lenghtOfFile);
        });
    }

    /**
     * Cancels the current run with interruption and forces IDLE; with notify false the finish
     * listener is skipped, so a caller can stop without a callback.
     */
    public void stopTask(boolean notify) {
        synchronized (lock) {
            scheduledFuture.cancel(true);
            setTaskState(FileTransferState.IDLE);
            if (notify) finishListener.onFinish(id, mState.get());
        }
    }

    /**
     * Stores the force flag that the next run reads and schedules that run with no delay; the
     * previous future is overwritten without being cancelled.
     */
    public void runTask(boolean force) {
        AppLogger.i(TAG, "runTask, id = " + id + ", file = " + fDesc.name + "force " + force);
        this.force = force;
        scheduledFuture = executor.schedule(downloadingRunnable, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * Either gives up through stopTask, which reports IDLE to the finish listener, or marks the
     * task WAITING and schedules the same runnable again after TIMEOUT milliseconds.
     */
    private void delayTask() {
        scheduledFuture.cancel(true);
        if (this.attempt > MAX_ATTEMPT_COUNT) stopTask(true);
        else {
            setTaskState(FileTransferState.WAITING);
            scheduledFuture = executor.schedule(downloadingRunnable, TIMEOUT, TimeUnit.MILLISECONDS);
        }

    }

    /**
     * Appends the name only when the URL lacks it, then always adds the mode suffix. For a photo,
     * url "base/files" with name "a.jpg" gives "base/files/a.jpg?mode=original", and url
     * "base/files/a.jpg" gives the same result.
     */
    private String makeUrl() {

        final StringBuilder sb = new StringBuilder();
        if (!fDesc.url.contains(fDesc.name)) {
            sb.append(fDesc.url).append("/").append(fDesc.name).append(fileRequest.get());
        } else {
            sb.append(fDesc.url).append(fileRequest.get());
        }

        return sb.toString();
    }

    /**
     * Thin wrapper the runnable queries for content type, length and status code, and disconnects
     * when done; getContentType maps a null header to "", so run can compare the result directly.
     */
    private class Connection {
        private HttpURLConnection connection;
        private HttpsURLConnection connectionS;
        private final boolean isHttps;

        public Connection(String uri) throws IOException {
            this.isHttps = false;

            Log.i("PrilaVelSDK", "No implementation searchByConferenceId");
        }

        public int getContentLength() {
            return getConnection().getContentLength();
        }

        public String getContentType() {
            String ct = getConnection().getContentType();
            return ct == null ? "" : ct;
        }

        public void disconnect() {
            connection.disconnect();
        }

        public int getResponseCode() throws IOException {
            return connection.getResponseCode();
        }

        public URLConnection getConnection() {
            return connection;
        }
    }

    private class FileDownloadingRunnable implements Runnable {
        @Override
        public void run() {
            // Counted before any network work, so a delayTask call from this run already includes
            // this attempt.
            attempt++;
            setTaskState(FileTransferState.RUN_DOWNLOAD);

            final LocalFileWrapper fileWrapper = new LocalFileWrapper();
            // Starts as the original; the size check below may switch it to Preview, and any
            // exception sets it to None.
            fileWrapper.setFileState(FileStateListener.State.Origin);
            fDesc.genLocalName(false);
            // Declared outside the try so the catch can delete a partly written file.
            File file = null;

            Connection connection = null;

            try {
                String uri = makeUrl();
                connection = new Connection(uri);
                URL url = new URL(uri);

                AppLogger.i(TAG, "Url " + uri);
                AppLogger.i(TAG, "Attempt  " + attempt);


                String contentType = connection.getContentType();

                // Checked before the status code, so such a response is retried even when its
                // status is 200.
                if (contentType.equals(TYPE_404)) {
                    AppLogger.w(TAG, url + " content type " + contentType);
                    connection.disconnect();

                    delayTask();
                    return;
                }

                int responseCode = connection.getResponseCode();

                AppLogger.i(TAG, "responseCode " + responseCode);
                switch (responseCode) {
                    case HttpsURLConnection.HTTP_OK: {
                        lenghtOfFile = connection.getContentLength();
                        AppLogger.i(TAG, "File length = " + lenghtOfFile);
                        handler.post(() -> {
                            if (processView != null) processView.onTotalSizeChange(lenghtOfFile);
                        });

                        // Without force, FileDownloader decides from the description and size. A
                        // refused original-image request falls back to preview; any other refused
                        // request ends with IDLE, and only the finish listener is told, not the
                        // task listener.
                        if (!force) {
                            if (!FileDownloader.getINSTANCE().canDownload(fDesc, lenghtOfFile)) {
                                if (fileRequest.get().contains(FileRequest.IMAGE_DOWNLOAD_ORIGIN_STR)) {
                                    // Original image is not allowed, fall back to the preview
                                    fileRequest = new FileRequest(FileRequest.TaskType.IM_PREVIEW);
                                    fDesc.genLocalName(true);
                                    fileWrapper.setFileState(FileStateListener.State.Preview);
                                } else {
                                    connection.disconnect();
                                    setTaskState(FileTransferState.IDLE);
                                    finishListener.onFinish(id, mState.get());
                                    return;
                                }
                            }
                        } else {
                            // A forced download resets the name and state to the original variant,
                            // undoing any preview fallback from an earlier attempt.
                            fileWrapper.setFileState(FileStateListener.State.Origin);
                            fDesc.genLocalName(false);
                        }



                        byte data[] = new byte[8192];

                        file = new File(FileManager.getINSTANCE().getChatDir(), fDesc.getLocalName());

                        // Deleting first makes createNewFile return true for a reused name; if it
                        // still returns false, nothing is copied and the run ends through the
                        // break after this block with no file in the wrapper.
                        if (file.exists()) file.delete();

                        if (file.createNewFile()) {

                            long total = 0;
                            int count;

                            // The body is read through url.openStream rather than the wrapper
                            // connection; try-with-resources closes both streams on success and on
                            // failure.
                            try (InputStream input = new BufferedInputStream(url.openStream());
                                 OutputStream output = new BufferedOutputStream(new FileOutputStream(file))) {
                                while ((count = input.read(data)) != -1) {

                                    total += count;
                                    // Effectively final copy for the posted lambda, since total
                                    // changes on every pass; after reads of 8192 and 1000 bytes,
                                    // the view receives 8192 and then 9192.
                                    long finalTotal = total;
                                    handler.post(() -> {
                                        if (processView != null) {
                                            processView.onTotalSizeChange(lenghtOfFile);
                                            processView.onProcessChanged((int) finalTotal);
                                        }
                                    });
                                    output.write(data, 0, count);
                                }

                                output.close();
                            } catch (IOException e) {
                                file.delete();
                                setTaskState(FileTransferState.IDLE);
                                throw e;
                            }

                            // On success the break leaves the switch, and the listeners receive
                            // the wrapper holding the saved file.
                            setTaskState(FileTransferState.IDLE);
                            fileWrapper.setFile(file);
                            break;
                        }
                    }
					break;
                    // A missing file is retried like a not-ready response; the early return skips
                    // both listener calls for this run.
                    case HttpsURLConnection.HTTP_NOT_FOUND: {
                        AppLogger.w(TAG, url + " FILE NOT FOUND");
                        connection.disconnect();
                        delayTask();
                        return;
                    }

                    // Any other status ends the run with IDLE; the wrapper keeps its Origin state
                    // but holds no file.
                    default:
                        setTaskState(FileTransferState.IDLE);
						break;
                }

            } catch (Exception e) {
                AppLogger.w(TAG, e.toString());
                if (file != null) file.delete();
                setTaskState(FileTransferState.IDLE);
                fileWrapper.setFileState(FileStateListener.State.None);
                e.printStackTrace();
            }

            // Reached after success, a refused status, a failed create or an exception; the task
            // listener receives the wrapper first, then the finish listener receives the final
            // state.
            if (connection != null) connection.disconnect();
            taskListener.onTaskFinished(id, fileWrapper);
            finishListener.onFinish(id, mState.get());
        }
    }
}
