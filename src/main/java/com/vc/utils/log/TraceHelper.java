/*
 * Logs the source position of the code that called a TraceHelper method, optionally with a
 * message, the thread id and name, or several stack frames. Every public method calls getSteInfo
 * directly, and getSteInfo depends on CLIENT_CODE_STACK_INDEX, which the static block computes
 * once. Some methods log unconditionally; others log only when a flag argument is true or when
 * VCEngine's config has isShowActivityLifeCycle or isTraceMethodsCall set.
 * printTraceMethodsNameSteps uses the caller's tag instead of TRACER.
 */
package com.vc.utils.log;

import com.vc.model.VCEngine;

/**
 * Класс для вывода трейс-информации
 */
public class TraceHelper {
    private static final String TRACER = "Tracer";
    /**
     * Index in Thread.getStackTrace() of the frame that called a public TraceHelper method.
     */
    private static final int CLIENT_CODE_STACK_INDEX;

    static {
        // Finds out the index of "this code" in the returned stack trace
        int i = 0;
        try {
            for (StackTraceElement ste : Thread.currentThread().getStackTrace()) {
                i++;
                if (ste.getClassName().equals(TraceHelper.class.getName())) {
                    break;
                }
            }
        } catch (Throwable t){
            // keep the count reached so far
        }
        CLIENT_CODE_STACK_INDEX = ++i;
    }

    private static String getSteInfo(int elementCount){
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        String str = null;
        // A count of 1 returns one frame without a newline. A larger count returns that many
        // frames from the caller outward, each on its own line, stopping at the end of the trace.
        // A zero or negative count returns null, which callers then concatenate as "null".
        if (elementCount == 1){
            str = stackTrace[CLIENT_CODE_STACK_INDEX].toString();
        } else if (elementCount > 1){
            // For elementCount 3, the loop reads the frames from CLIENT_CODE_STACK_INDEX to
            // CLIENT_CODE_STACK_INDEX + 2.
            int loopOffset = CLIENT_CODE_STACK_INDEX + elementCount;
            StringBuilder sb = new StringBuilder();
            for (int i = CLIENT_CODE_STACK_INDEX; i < stackTrace.length && i < loopOffset; i++){
                sb.append(stackTrace[i]).append('\n');
            }
            str = sb.toString();
        }
        return str;
    }



    /**
     * Print message with the caller's stack element if flag isShowActivityLifeCycle is true
     */
    public static void traceActivityLifeCycle(String msg) {
        if (VCEngine.getConfig().isShowActivityLifeCycle) {
            AppLogger.i(TRACER, getSteInfo(1) + msg);
        }
    }

    public static void traceActivityLifeCycle() {
        if (VCEngine.getConfig().isShowActivityLifeCycle) {
            AppLogger.i(TRACER, getSteInfo(1));
        }
    }

    public static void printTraceMethodName() {
        AppLogger.i(TRACER, getSteInfo(1));
    }

    public static void printTraceMethodNameIfNeed() {
        if (VCEngine.getConfig().isTraceMethodsCall) {
            AppLogger.i(TRACER, getSteInfo(1));
        }
    }

    public static void printTraceMethodName(boolean needTracing) {
        if (needTracing) {
            AppLogger.i(TRACER, getSteInfo(1));
        }
    }

    public static void printTraceMethodName(boolean needTracing, int steps) {
        if (needTracing) {
            AppLogger.i(TRACER, getSteInfo(steps));
        }
    }

    public static void printTraceMethodName(boolean needTracing, String msg) {
        if (needTracing) {
            AppLogger.i(TRACER, getSteInfo(1) + " " + msg);
        }
    }

    public static void printTraceMethodName(String msg) {
        AppLogger.i(TRACER, getSteInfo(1) + " " + msg);
    }

    public static void printTraceMethodsNameSteps(String tag, int steps) {
        AppLogger.i(tag, getSteInfo(steps) + " ");
    }

    public static void printTraceMethodName(int steps) {
        AppLogger.i(TRACER, getSteInfo(steps));
    }

    public static void printTraceMethodNameIfNeed(String msg) {
        if (VCEngine.getConfig().isTraceMethodsCall) {
            AppLogger.i(TRACER, getSteInfo(1) + " " + msg);
        }
    }
    public static void printTraceMethodNameIfNeed(int elementCount) {
        if (VCEngine.getConfig().isTraceMethodsCall) {
            AppLogger.i(TRACER, getSteInfo(elementCount));
        }
    }

    public static void print() {
        Thread thread = Thread.currentThread();
        AppLogger.i(TRACER, getSteInfo(1) + " tid = " + thread.getId() + " tname = " + thread.getName());
    }

    public static void print(String msg) {
        Thread thread = Thread.currentThread();
        AppLogger.i(TRACER, getSteInfo(1) + " tid = " + thread.getId() + " tname = " + thread.getName() + " " + msg);
    }

    public static void print(int elementCount) {
        Thread thread = Thread.currentThread();
        // The start and end markers bracket the multi-line output so the frames stay grouped in
        // the log.
        AppLogger.i(TRACER, "=====start=====\n" + getSteInfo(elementCount) + " tid = " + thread.getId() + " tname = " + thread.getName() + "\n=====end=====");
    }

    public static void print(int elementCount, String msg) {
        Thread thread = Thread.currentThread();
        AppLogger.i(TRACER, "=====start=====\n" + getSteInfo(elementCount) + " tid = " + thread.getId() + " tname = " + thread.getName() + " " + msg + "\n=====end=====");
    }


}
