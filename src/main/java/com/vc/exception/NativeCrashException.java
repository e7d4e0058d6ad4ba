package com.vc.exception;

/** A crash of the native engine, reported with the name of the dump file it wrote. */
public class NativeCrashException extends RuntimeException {
    private final String mDumpFilename;

    public NativeCrashException(String message, String dumpFilename) {
        super(message);
        mDumpFilename = dumpFilename;
    }

    public String GetDumpFilename() {
        return mDumpFilename;
    }
}
