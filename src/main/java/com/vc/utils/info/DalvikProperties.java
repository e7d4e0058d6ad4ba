/*
 * Reports Dalvik runtime hints: the file path where the VM writes ANR stack traces, read from a
 * system property with a fixed fallback, and a dump of Java system property names to the error
 * log.
 */
package com.vc.utils.info;

import com.vc.utils.log.AppLogger;

import java.util.Arrays;
import java.util.Properties;
import java.util.Set;

/**
 * Class provide some hints about android dalvik
 */

public class DalvikProperties {
    private static final String TAG = "DalvikProperties";
    private static final String DATA_ANR_TRACES_TXT_DEFAULT = "/data/anr/traces.txt";

    public static void printProperties() {
        Properties systemProperties = System.getProperties();
        Set<String> propertyNames = systemProperties.stringPropertyNames();
        AppLogger.e(TAG, "property names = " + Arrays.toString(propertyNames.toArray()));
    }

    public static String getAnrFileName() {
        // A null or empty property value falls back to DATA_ANR_TRACES_TXT_DEFAULT.
        String fileName = getSystemProperty("dalvik.vm.stack-trace-file");

        if (fileName != null && fileName.length() > 0) {
            return fileName;
        } else {
            return DATA_ANR_TRACES_TXT_DEFAULT;
        }
    }

    private static String getSystemProperty(String key) {
        try {
            // android.os.SystemProperties is reached by reflection; any failure there falls back
            // to the Java system property with the same key.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return System.getProperty(key);
        }
    }

}
