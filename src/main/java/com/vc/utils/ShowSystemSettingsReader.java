/*
 * Decides whether system settings should be shown by reading the settings_system_show property
 * from android.os.SystemProperties via reflection.
 */
package com.vc.utils;

import com.vc.model.VCEngine;

import java.lang.reflect.Method;

public class ShowSystemSettingsReader {

    private final String SYSTEM_PROPERTIES = "android.os.SystemProperties";
    private final String KEY = "settings_system_show";


    /**
     * Reads a hidden system property through reflection. Any failure yields false
     * instead of breaking the application.
     */
    public boolean show() {
        boolean show = false;
        try {
            ClassLoader cl = VCEngine.appInfo().getAppCtx().getClassLoader();
            Class cls = cl.loadClass(SYSTEM_PROPERTIES);
            Class[] paramTypes = {String.class };
            Method get = cls.getMethod("get", paramTypes);
            // get is static, so Method.invoke ignores this receiver object.
            Object classInstance = cls;
            Object[] params = { KEY };
            String connected = (String) get.invoke(classInstance, params);
            // SystemProperties.get returns an empty string for an unset key, so any set value,
            // even "0", gives true.
            show = !connected.isEmpty();
        } catch (Exception e) {
            return show;
        }
        return show;
    }
}
