package com.vc.model;

import android.content.Context;

import com.vc.data.preference.CrashInfoPreferencesManager;
import com.vc.utils.file.AppFilesHelper;

import java.io.File;

/** Finds a crash archive that has not been reported yet and forgets it once reported. */
public class CrashHelper {

    private static final String ARCHIVE_SUFFIX = ".zip";

    private final Context mContext;

    public CrashHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Name of the newest crash archive not yet sent, or null when there is none. */
    public String getCrashZipFileName() {
        final File dir = AppFilesHelper.getCrashArchiveDir();
        final File[] archives = dir == null ? null : dir.listFiles((d, name) -> name.endsWith(ARCHIVE_SUFFIX));
        if (archives == null || archives.length == 0) {
            return null;
        }
        File newest = archives[0];
        for (File f : archives) {
            if (f.lastModified() > newest.lastModified()) {
                newest = f;
            }
        }
        final String lastSent = new CrashInfoPreferencesManager(mContext).getLastSentCrashReportName();
        return newest.getName().equals(lastSent) ? null : newest.getName();
    }

    /**
     * Marks the pending archive as reported; with deleteArchives the archives are removed too.
     */
    public void clearCrashInfo(Context context, boolean deleteArchives) {
        final String pending = getCrashZipFileName();
        if (pending != null) {
            new CrashInfoPreferencesManager(context).putLastSentCrashReportName(pending);
        }
        if (deleteArchives) {
            final File dir = AppFilesHelper.getCrashArchiveDir();
            final File[] archives = dir == null ? null : dir.listFiles();
            if (archives != null) {
                for (File f : archives) {
                    f.delete();
                }
            }
        }
    }
}
