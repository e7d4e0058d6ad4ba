/*
 * Gathers diagnostic files on a background thread and then hands their names to a listener on the
 * main thread. doInBackground builds an app-info report, adds it as the crash report, zips log
 * files selected by a filename filter, and clears the echo_debug directory. onPostExecute passes
 * the zip name and report name to the listener, then removes PCM files from the cache directory.
 */
package com.vc.gui.logic.preference;

import android.os.AsyncTask;
import android.util.Pair;

import com.vc.model.VCEngine;
import com.vc.utils.file.AppFilesHelper;
import com.vc.utils.file.CopyFileUtils;
import com.vc.utils.file.LogsFilenameFilter;

public class CollectLogsTask extends AsyncTask<Void, Integer, Pair<String, String>> {

    private static final String LOGS_ZIP_FILE_NAME = "logs.zip";

    private final OnSendLogsDialogListener mListener;

    public CollectLogsTask(OnSendLogsDialogListener listener) {
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Pair<String, String> doInBackground(Void... params) {
        String errorMessage = "";
        String reportFileName = AppFilesHelper.constructAppInfoFile(errorMessage);
        AppFilesHelper.addAppInfoFile(reportFileName, "crash_report.txt");
        AppFilesHelper.collectFiles(LOGS_ZIP_FILE_NAME, new LogsFilenameFilter(), null);

        //Очистка директории echo_debug
        CopyFileUtils.clearDir(VCEngine.appInfo().getAppCtx().getExternalFilesDir("echo_debug"), true);
        // Progress is reported once, at 100, after all collection steps are done.
        publishProgress(100);
        // The first value is the zip name and the second the report name, matching the listener's
        // parameter order.
        return new Pair<>(LOGS_ZIP_FILE_NAME, reportFileName);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Pair<String, String> values) {
        if(values != null) {
            mListener.onShowSendLogsDialog(values.first, values.second);
        }
        // Runs whether or not the listener was called.
        CopyFileUtils.removePcmFilesFromCacheDirectory();
    }

    public interface OnSendLogsDialogListener {
        void onShowSendLogsDialog(String logsFullPath, String reportFullPath);
    }
}
