package com.vc.utils.file;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts only the named native crash dump; with an empty name it accepts nothing. */
public class CrashDumpFilenameFilter implements FilenameFilter {

    private final String mDumpFileName;

    public CrashDumpFilenameFilter(String dumpFileName) {
        mDumpFileName = dumpFileName == null ? "" : dumpFileName;
    }

    @Override
    public boolean accept(File dir, String name) {
        return !mDumpFileName.isEmpty() && (name.equals(mDumpFileName) || mDumpFileName.endsWith(File.separator + name));
    }
}
