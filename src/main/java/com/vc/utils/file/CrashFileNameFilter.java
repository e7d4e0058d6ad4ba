package com.vc.utils.file;

import java.io.File;

/** Files of a crash report: the app's logs plus the native crash dumps. */
public class CrashFileNameFilter extends LogsFilenameFilter {

    @Override
    public boolean accept(File dir, String name) {
        return super.accept(dir, name) || name.endsWith(AppFilesHelper.CRASH_DMP_FORMAT);
    }
}
