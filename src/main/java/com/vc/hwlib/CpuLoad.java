/*
 * Estimates CPU usage as a percentage from the aggregate line of /proc/stat, comparing each
 * reading with the previous one kept in fields. The constructor takes a first reading, so the
 * first getUsage call measures the time since construction.
 */
package com.vc.hwlib;

import com.vc.utils.log.AppLogger;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class CpuLoad {
    long cpuTotal = 0;
    long cpuIdle = 0;
    float cpuUsage = 0;

    public CpuLoad() {
        readUsage();
    }

    public float getUsage() {
        readUsage();
        return cpuUsage;
    }

    private void readUsage() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();

            String[] toks = load.split(" ");

            // Splitting on single spaces leaves an empty token after the cpu label. That puts
            // user, nice and system time at indexes 2 to 4, and idle time at 5.
            long currTotal = Long.parseLong(toks[2]) + Long.parseLong(toks[3]) + Long.parseLong(toks[4]);
            long currIdle = Long.parseLong(toks[5]);

            // Example: busy time up 30 and idle up 70 gives 30.0. No change at all gives 0/0 in
            // float, which is NaN.
            cpuUsage = (currTotal - cpuTotal) * 100.0f / (currTotal - cpuTotal + currIdle - cpuIdle);
            cpuTotal = currTotal;
            cpuIdle = currIdle;

        } catch (IOException e) {
            AppLogger.printStackTraceI(e);
            cpuUsage = Float.NaN;
        }
    }
}
