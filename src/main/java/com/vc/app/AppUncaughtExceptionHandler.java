/*
 * Builds a crash report when a thread dies with an uncaught throwable, then uploads it or posts a
 * notification, and finally passes the throwable to the handler that was installed before this
 * one. The constructor registers the instance on the default EventBus. When the engine state
 * machine reaches the normal state, the subscriber reads the crash feedback URL and sends any
 * pending crash archive. That URL is the state the two paths share: uncaughtException uploads
 * silently when the URL is set and non-empty, and otherwise builds a notification. It does either
 * only when notification permission is granted. A native crash adds its dump file name so the dump
 * is collected into the same archive.
 */
package com.vc.app;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.vc.data.preference.CrashInfoPreferencesManager;
import com.vc.events.EventFSMStateChanged;
import com.vc.exception.NativeCrashException;
import com.vc.gui.notification.factory.AppNotificationFactory;
import com.vc.jnilib.FSM;
import com.vc.model.VCEngine;
import com.vc.utils.PackageHelper;
import com.vc.utils.SilentCrashSender;
import com.vc.utils.file.AppFilesHelper;
import com.vc.utils.file.CopyFileUtils;
import com.vc.utils.file.CrashDumpFilenameFilter;
import com.vc.utils.file.CrashFileNameFilter;
import com.vc.utils.log.AppLogger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Used both as the log tag and as the notification tag.
     */
    private static final String CRASH_TAG = "PrilavelCrash";

    private static final int CALLSTACK_LENGTH = 256;

    /**
     * Paired with CRASH_TAG, this id makes the crash notification replace the progress
     * notification posted just before it.
     */
    private static final int EMAIL_NOTIFICATION_ID = 229;

    private final NotificationManagerCompat m_notificationManager;

    /**
     * The stack trace is printed into this writer pair and read back as one string for logging.
     * The pair is created once per handler instance.
     */
    private final StringWriter stringWriter = new StringWriter();
    private final PrintWriter printWriter = new PrintWriter(stringWriter);

    /**
     * The handler to delegate to, called from the finally block so the platform's normal crash
     * handling still runs.
     */
    private final Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    private final Context context;
    /**
     * Stays null until the state machine first reaches the normal state. It is written under the
     * instance lock in the subscriber and read without the lock in uncaughtException.
     */
    private String urlForPostRequest;

    /**
     * When the engine reports no pending crash archive name (null or empty), the current version
     * name is recorded as the crash report version. EventBus registration comes last, so events
     * arrive only after every field is set.
     */
    public AppUncaughtExceptionHandler(final Context context, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        final String file = VCEngine.instance().getCrashHelper().getCrashZipFileName();
        if (file == null || file.isEmpty()) {
            CrashInfoPreferencesManager crashInfoPreferencesManager = new CrashInfoPreferencesManager(context);
            crashInfoPreferencesManager.putCrashReportVersionName(PackageHelper.getVersionName(context, true));
        }

        this.context = context;
        m_notificationManager = NotificationManagerCompat.from(context);
        this.uncaughtExceptionHandler = uncaughtExceptionHandler;
        EventBus.getDefault().register(this);
    }

    /**
     * On each transition into FSM.State.normal, this refreshes the feedback URL and uploads the
     * pending crash archive if there is one. The lock serialises concurrent deliveries.
     */
    @Subscribe
    public void onEventMainThread(EventFSMStateChanged event) {
        synchronized (this) {
            if (event.getNewState() == FSM.State.normal) {
                urlForPostRequest = FSM.GetProperty("client_crash_feedback_url");
                String crashZipFileName = VCEngine.instance().getCrashHelper().getCrashZipFileName();
                // Only null is filtered here, so an empty name is still handed to the sender.
                if (crashZipFileName != null) {
                    SilentCrashSender.INSTANCE.sendCrashPostResponse(context, crashZipFileName, urlForPostRequest);
                }
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            String dumpFileName = "";
            // Only NativeCrashException carries a dump filename. For other throwables dumpFileName
            // stays empty and is passed to the dump filter unchanged.
            if (ex instanceof NativeCrashException) {
                final NativeCrashException crashEx = (NativeCrashException) ex;
                dumpFileName = crashEx.GetDumpFilename();
                AppLogger.i(CRASH_TAG, "Native crash dump - " + dumpFileName);
            }
            final String crashString = AppLogger.getStackTraceString(ex);
            final String attachedFile = AppFilesHelper.makeCrashArchiveFilename();
            // The returned value comes from constructAppInfoFile and is reused both as
            // notification content and as the log text when permission is missing.
            final String appInfoFile = makeCrashArchive(attachedFile, crashString, dumpFileName);

            // Without POST_NOTIFICATIONS granted, nothing is uploaded or shown; the app info is
            // only logged.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                if (urlForPostRequest != null && !urlForPostRequest.isEmpty()) {
                    SilentCrashSender.INSTANCE.sendCrashPostResponse(context, attachedFile, urlForPostRequest);
                } else {
                    buildCrashReportNotification(appInfoFile, attachedFile);
                }
            } else
                AppLogger.i(CRASH_TAG, appInfoFile);

            ex.printStackTrace(printWriter);
            // For an ExceptionInInitializerError the cause's message is logged as well. A null
            // cause makes requireNonNull throw, and a cause that is not an Exception fails the
            // cast. Either failure lands in the catch below.
            if (ex instanceof ExceptionInInitializerError)
                AppLogger.e("ExceptionInInitError", Objects.requireNonNull((Exception) ex.getCause()).getMessage());
            printWriter.flush();
            final String stackToLog = stringWriter.toString();
            AppLogger.e(CRASH_TAG, stackToLog);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            uncaughtExceptionHandler.uncaughtException(thread, ex);
        }
        // This native notification runs only if the previous handler returns control instead of
        // ending the process.
        ExceptionHandled();
    }

    /**
     * Posts an indeterminate "collecting logs" notification and immediately replaces it with the
     * crash notification under the same tag and id. It then clears the engine's crash info with
     * the flag set to false.
     */
    private void buildCrashReportNotification(String appInfoFile, String attachedFile) {
        final NotificationCompat.Builder notificationCollectingLogs = AppNotificationFactory.getInstance().buildCollectingLogsNotification();
        notificationCollectingLogs.setProgress(0, 0, true);
        m_notificationManager.notify(CRASH_TAG, EMAIL_NOTIFICATION_ID, notificationCollectingLogs.build());

        final NotificationCompat.Builder notificationBuilder = AppNotificationFactory.getInstance().buildCrashNotification(appInfoFile, attachedFile);

        m_notificationManager.notify(CRASH_TAG, EMAIL_NOTIFICATION_ID, notificationBuilder.build());

        VCEngine.instance().getCrashHelper().clearCrashInfo(context, false);
    }

    /**
     * Rebuilds the crash directory from scratch. It first empties it, then writes the app info as
     * crash_report.txt, then collects crash files and dumps matching dumpFileName into
     * attachedFile. Success or failure is only logged.
     */
    private String makeCrashArchive(String attachedFile, String crashString, String dumpFileName) {
        // Чистим директорию с крэшами
        CopyFileUtils.clearDir(AppFilesHelper.getCrashArchiveDir(), false);
        // Формируем содержимое файла с информацией о приложении
        String appInfoFile = AppFilesHelper.constructAppInfoFile(crashString);
        // Добавляем его
        AppFilesHelper.addAppInfoFile(appInfoFile, "crash_report.txt");
        // Добавляем в архив файлы крэшей и дампов
        if (AppFilesHelper.collectFiles(attachedFile, new CrashFileNameFilter(), new CrashDumpFilenameFilter(dumpFileName)))
            AppLogger.i(CRASH_TAG, "New crash report: " + attachedFile);
        else
            AppLogger.e(CRASH_TAG, "Failed to create crash report: " + attachedFile);

        // This is returned even when collection failed, so the caller still notifies or logs.
        return appInfoFile;
    }

    /**
     * Native hook invoked after the Java handler chain has run.
     */
    private static native void ExceptionHandled();

    public static native void NativeTestCrash();

    /**
     * Throws on the calling thread so the uncaught path can be exercised.
     */
    public static void TestCrash() {
        throw new RuntimeException("Test crash");
    }
}
