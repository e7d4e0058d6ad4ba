/*
 * Finds the app's storage locations and gathers diagnostic files into a report zip. collectFiles
 * copies several sources into the cache directory: the ANR log, the logs directory, echo-debug
 * files under the native storage path, named info files and, optionally, crash dumps. It then zips
 * whatever the logs filter accepts there into the external crash directory. constructAppInfoFile
 * builds a text block of device, build and account details, and addAppInfoFile writes it into the
 * cache directory, where a later collectFiles can include it if the filter accepts its name. The
 * native storage path is static state set through setJniExternalStoragePath and read by
 * collectFiles.
 */
package com.vc.utils.file;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.prilavel.media.R;
import com.vc.data.preference.CrashInfoPreferencesManager;
import com.vc.hwlib.DeviceInfo;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.convertvalues.DateTimeHelper;
import com.vc.utils.info.DalvikProperties;
import com.vc.utils.log.AppLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class AppFilesHelper {

    /**
     * This log tag is also used by CopyFileUtils when zipping fails.
     */
    public static final String TAG = "CrashReport";
    public static final String CRASH_REPORT_FILE_NAME = "crash_report.txt";
    public static final String CRASH_DMP_FORMAT = ".dmp";
    public static final String ECHO_DEBUG_DIRECTORY = "echo_debug";
    /**
     * The .pcm, .wav and .csv suffixes, together with echo.txt, are what
     * CopyFileUtils.removePcmFilesFromCacheDirectory matches when it clears echo-debug output from
     * the cache.
     */
    public static final String ECHO_DEBUG_PCM = ".pcm";
    public static final String ECHO_DEBUG_WAV = ".wav";
    public static final String ECHO_DEBUG_CSV = ".csv";
    public static final String ECHO_DEBUG_LOG = "echo.txt";
    public static final String ANDROID_CLIENT_LOG = "android.log";
    public static final String ANDROID_MANUAL_CLIENT_LOG = "app.log";
    public static final String ANDROID_CLIENT_LOG_OLD = "android.log.1";
    public static final String LOGS_FILE = "logs2.log";
    public static final String SETTINGS_JNI_DB = "settings.sqlite";
    public static final String SETTINGS_JNI_DB_WAL = "settings.sqlite-wal";
    public static final String SETTINGS_JNI_DB_SHM = "settings.sqlite-shm";
    public static final String SERVER_LIST_JNI_DB = "serverlist.sqlite";
    public static final String SERVER_LIST_JNI_DB_WAL = "serverlist.sqlite-wal";
    public static final String SERVER_LIST_JNI_DB_SHM = "serverlist.sqlite-shm";
    public static final String IP_ROUTE_LOG = "ip_route.log";
    public static final String NETSTAT_LOG = "netstat.log";
    public static final String ANR_LOG = "anr.log";
    public static final String LOGS_DIR = "logs";
    public static final String DUMPS_DIR = "dumps";
    /**
     * These labels begin the lines of constructAppInfoFile. Labels without a trailing space are
     * followed directly by their value.
     */
    public static final String CPU_TYPE = "CPU_ABI: ";
    public static final String LIB_VERSION = "Lib version: ";
    public static final String VERSION = "Version: ";
    public static final String CALL_ID = "callid:";
    public static final String NAME_HEADER = "NAME:";
    public static final String DEVICE_NAME_HEADER = "DEVICE:";
    public static final String OS_VERSION_HEADER = "ANDROID VERSION:";
    public static final String BUILD_TAG = "BUILD_FOR: ";
    public static final String STACK_TRACE_HEADER = "STACK TRACE:";
    public static final String GET_PROP = "getprop";
    public static final String GA_CLIENT_ID = "gaClientId";
    public static final String CRASH_DIR = "crash";

    public static final char SPACE = ' ';
    public static final char A_NEW_LINE = '\n';
    public static final String FILE_PROVIDER_AUTHORITIES = "com.prilavel.videochat.fileprovider";

    /**
     * Stays null until setJniExternalStoragePath is called. If it is unset, collectFiles builds an
     * echo-debug path starting with the text null, and that copy then finds nothing.
     */
    private static String m_jniExternalStoragePath;

    /**
     * Combines "crash_", DateTimeHelper's crash time and ".zip". Two calls that get the same time
     * produce the same name, and zipFiles then overwrites the earlier archive.
     */
    public static String makeCrashArchiveFilename() {
        return "crash_" + DateTimeHelper.getCrashTime() + ".zip";
    }

    public static File getCacheDir() {
        return VCEngine.appInfo().getAppCtx().getCacheDir();
    }

    /**
     * Only names logs.zip in the cache directory; no file is created here.
     */
    public static File getLogsFile() {
        return new File(VCEngine.appInfo().getAppCtx().getCacheDir(), "logs.zip");
    }

    public static String getAppFilesDirPath() {
        return  VCEngine.appInfo().getAppCtx().getFilesDir().getPath();
    }

    /**
     * The result is the files directory path plus the separator and "logs"; collectFiles copies
     * this directory into the cache.
     */
    public static String getLogsPath() {
        return getAppFilesDirPath() + File.separator + LOGS_DIR;
    }

    public static String getDumpsPath() {
        return getAppFilesDirPath() + File.separator + DUMPS_DIR;
    }

    /**
     * collectFiles writes its finished archive into this app-specific external directory named
     * crash.
     */
    public static File getCrashArchiveDir() {
        return VCEngine.appInfo().getAppCtx().getExternalFilesDir(CRASH_DIR);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Returns a file on external storage if it is mounted, or on internal storage otherwise.
     *
     * @param ctx local context
     * @param dirName name of file on storage or empty String
     * @return File on external or internal device's storages
     */
    public static File getCustomTempFile(Context ctx, String dirName) {
        // There are three cases. If external storage is mounted and the API level is Q or higher,
        // the app-specific external directory is used. If it is mounted on an older release, the
        // root of shared external storage is used. If it is not mounted, ctx's files directory is
        // used. An empty dirName yields the base directory itself.
        if (isExternalStorageMounted()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return new File(VCEngine.appInfo().getAppCtx().getExternalFilesDir(null), dirName);
            }
            return new File(Environment.getExternalStorageDirectory(), dirName);
        }
        return new File(ctx.getFilesDir(), dirName);
    }

    /*
        Adding file to gallery directory
         */
    public static Uri addFileToMediaGallery(Context context,String filePath) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(filePath);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
        return contentUri;
    }

    /**
     * Construct a string buffer to append as a separate file.
     * @param stackTrace - can be null. Does contains an exception stack trace.
     *
     * @return String
     */
    public static String constructAppInfoFile(String stackTrace){
        // Supplies the stored version names and login that fill the last labelled lines.
        CrashInfoPreferencesManager manager = new CrashInfoPreferencesManager(VCEngine.appInfo().getAppCtx());

        // Each line is a label, the value and a newline. A null stackTrace is appended as the text
        // "null".
        String appInfo = DEVICE_NAME_HEADER + SPACE + Build.MODEL + A_NEW_LINE
                + OS_VERSION_HEADER + SPACE + Build.VERSION.SDK_INT + A_NEW_LINE
                + NAME_HEADER + Build.DEVICE + A_NEW_LINE
                + CPU_TYPE + Build.CPU_ABI + A_NEW_LINE
                + BUILD_TAG + VCEngine.appInfo().getAppCtx().getResources().getString(R.string.super_build_tag) + A_NEW_LINE
                + STACK_TRACE_HEADER + A_NEW_LINE
                + stackTrace + A_NEW_LINE
                + VERSION + manager.getCrashReportVersionName() + A_NEW_LINE
                + LIB_VERSION + manager.getCrashReportNativeVersionName() + A_NEW_LINE
                + CALL_ID + manager.getFullLogin() + A_NEW_LINE
                + ConfigurationHelper.getConfigurationInfo(VCEngine.appInfo().getAppCtx()) + A_NEW_LINE + A_NEW_LINE
                + DeviceInfo.getFullInfo() + A_NEW_LINE ;
      return appInfo;
    }

    /**
     * Returns true only when a non-empty set of files was zipped successfully. It returns false if
     * the cache directory is missing, if the filter matches nothing, or if zipping fails. A
     * failure in any single copy step is logged, and the later steps still run.
     */
    public static boolean collectFiles(String archiveFilename, LogsFilenameFilter logsFilter, CrashDumpFilenameFilter crashDumpFilter) {
        File dest = VCEngine.appInfo().getAppCtx().getCacheDir();
        if (dest == null || !dest.exists() || !dest.isDirectory()) {
            return false;
        }

        File tmp;

        String rootJniDirPath = getJniExternalStorageDirPath() + "/" + ECHO_DEBUG_DIRECTORY;
        File echoDebugDir = new File(rootJniDirPath);

        //Check dalvik's anr.log file
        try {
            // DalvikProperties supplies the ANR file location; the file is copied into the cache
            // as anr.log only if it exists.
            tmp = new File(DalvikProperties.getAnrFileName());
            if (tmp.exists() && tmp.isFile()) {
                CopyFileUtils.copyFile(tmp, new File(getCacheDir(), ANR_LOG));
            }
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
        }

        //Logs directory in app's files dir
        try {
            String logsDir = getLogsPath();
            tmp = new File(logsDir);
            // The logs directory is copied to a directory named logs2.log. zipFiles later expands
            // that directory one level, so the log files sit flat in the archive.
            File destFile = new File(dest.getAbsolutePath() + File.separator + LOGS_FILE);
            if (tmp.exists()) {
                CopyFileUtils.copyDirectory(tmp, destFile);
            }
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
        }

        // copy echo debugging files to cache path
        try {
            // Echo-debug files go straight into the cache root with no filter; a missing directory
            // is skipped by copyDirectory.
            CopyFileUtils.copyDirectory(echoDebugDir, dest, null);
        } catch (IOException e) {
          AppLogger.printStackTraceI(e);
        }

        //Info files
        CopyFileUtils.collectInfoFiles(logsFilter.getNotGeneratedSystemFileNamesSet(), VCEngine.appInfo().getAppCtx().getFilesDir(), dest);

        //Crash dumps files
        if (crashDumpFilter != null) {
            // Dumps are copied only when a dump filter is given, and that filter also decides
            // which subdirectory names are entered.
            try {
                CopyFileUtils.copyDirectory(new File(getDumpsPath()), dest, crashDumpFilter);
            } catch (Exception e) {
                AppLogger.printStackTraceI(e);
            }
        }

        //Zip the collected files into the crash archive
        File []fileList = dest.listFiles(logsFilter);
        // listFiles with logsFilter decides which cache entries go into the archive; it returns
        // null if the cache directory cannot be listed.
        if (fileList != null && fileList.length > 0) {
            return CopyFileUtils.zipFiles(fileList, new File(getCrashArchiveDir(), archiveFilename));
        } else {
            AppLogger.e(TAG, "Failed to collect report files.");
        }
        return false;
    }

    /**
     * Creates a txt file with necessary info about app, system etc.
     *
     * @param appInfo - contains a result of constructAppInfoFile() method
     * @param fileName - name of the file in the cache directory
     */
    public static void addAppInfoFile(String appInfo, String fileName){
        FileWriter fw = null;
        try {
            File dirForSave = VCEngine.appInfo().getAppCtx().getCacheDir();
            try {
                File f = new File(dirForSave, fileName);
                // The old file is deleted so its contents are replaced, not appended. If the
                // delete fails, the file still exists and the else branch returns without writing.
                if (f.exists()) {
                    f.delete();
                }
                if (!f.exists()) {
                    f.createNewFile();
                    // fw is closed in the finally block, whether the write succeeds or throws.
                    fw = new FileWriter(f);
                    fw.write(appInfo);
                    fw.flush();
                } else {
                    return;
                }
            } catch (IOException e) {
                // I/O errors are only logged; the caller gets no signal that the file is missing
                // or incomplete.
                AppLogger.printStackTraceI(e);
            }
        } finally {
            if (fw != null) {
                try {
                    fw.close();
                } catch (IOException e) {
                    AppLogger.printStackTraceI(e);
                }
            }
        }
    }

    /** Return path to stored external files for Jni code **/
    public static String getJniExternalStorageDirPath() {
        return m_jniExternalStoragePath;
    }

    /** Set path to stored external files for Jni code **/
    public static void setJniExternalStoragePath(String path) {
        // Must be called before collectFiles for echo-debug files to be found.
        m_jniExternalStoragePath = path;
    }

}
