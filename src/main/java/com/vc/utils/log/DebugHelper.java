/*
 * Lazily created shared instance for ad hoc debug output. print sends messages at info level
 * through AppLogger, prefixed by the name set with indicateTheProblem. printOnce lets one message
 * through until resetPrintingOnceRestriction allows another.
 */
package com.vc.utils.log;

/**
 * Class for helping individual to debug
 * 1. private constructor
 * 2. singleton
 */

public class DebugHelper {

    private static final String TAG = "DebugHelper";
    private boolean mAlreadyPrinted;
    private String mProblemName;
    private static DebugHelper sInstance;

    private DebugHelper() {
    }

    public static DebugHelper use(){
        if (sInstance == null){
            sInstance = new DebugHelper();
        }
        return sInstance;
    }

    public void print(String message) {
        // With no problem name set, the message is logged without a prefix.
        if (mProblemName != null) {
            message = mProblemName + ": " + message;
        }
        AppLogger.i(TAG, message);
    }

    public void printOnce(String message) {
        if (!mAlreadyPrinted) {
            print(message);
            mAlreadyPrinted = true;
        }
    }

    public void indicateTheProblem(String problemName) {
        this.mProblemName = problemName;
    }

    public void resetPrintingOnceRestriction() {
        mAlreadyPrinted = false;
    }
}
