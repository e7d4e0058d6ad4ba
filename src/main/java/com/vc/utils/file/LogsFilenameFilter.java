/*
 * Accepts directory entries that look like application logs, databases or audio dumps: exact names
 * from a static set, or names ending in .pcm, .wav, echo.txt or .csv. A second static set holds a
 * subset of those names, the settings and serverlist databases with their -wal and -shm companions
 * plus gaClientId, and is exposed through its own getter. accept does not consult that second set.
 */
package com.vc.utils.file;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashSet;
import java.util.Set;

/**
 * Filters Android application log files.
 */
public class LogsFilenameFilter implements FilenameFilter {

    /**
     * Both sets are static, so every instance and every caller of the getters shares the same live
     * collections.
     */
    protected static Set<String> logFileNamesSet = new HashSet<String>();
    protected static Set<String> notGeneratedSystemFilesNameSet = new HashSet<String>();

    static {
        logFileNamesSet.add("logs2.log");
        logFileNamesSet.add("anr.log");
        logFileNamesSet.add("settings.sqlite");
        logFileNamesSet.add("settings.sqlite-wal");
        logFileNamesSet.add("settings.sqlite-shm");

        logFileNamesSet.add("serverlist.sqlite");
        logFileNamesSet.add("serverlist.sqlite-wal");
        logFileNamesSet.add("serverlist.sqlite-shm");

        logFileNamesSet.add("android.log");
        logFileNamesSet.add("app.log");
        logFileNamesSet.add("android.log");
        logFileNamesSet.add("android.log.1");

        logFileNamesSet.add("ip_route.log");
        logFileNamesSet.add("netstat.log");

        logFileNamesSet.add("gaClientId");
        logFileNamesSet.add("crash_report.txt");

        logFileNamesSet.add("getprop");

        notGeneratedSystemFilesNameSet.add("settings.sqlite");
        notGeneratedSystemFilesNameSet.add("settings.sqlite-wal");
        notGeneratedSystemFilesNameSet.add("settings.sqlite-shm");

        notGeneratedSystemFilesNameSet.add("serverlist.sqlite");
        notGeneratedSystemFilesNameSet.add("serverlist.sqlite-wal");
        notGeneratedSystemFilesNameSet.add("serverlist.sqlite-shm");
        notGeneratedSystemFilesNameSet.add("gaClientId");
    }

    @Override
    public boolean accept(File dir, final String name) {

        if (logFileNamesSet.contains(name)) {
            return true;
        }
        if (name.endsWith(".pcm")) {
            return true;
        }
        if (name.endsWith(".wav")) {
            return true;
        }
        if (name.endsWith("echo.txt")) {
            return true;
        }
        if (name.endsWith(".csv")) {
            return true;
        }
        return false;

    }

    public Set<String> getFileNamesSet() {
        return logFileNamesSet;
    }

    public Set<String> getNotGeneratedSystemFileNamesSet() {
        return notGeneratedSystemFilesNameSet;
    }
}
