/*
 * Creates one instance of a class through its no-argument constructor on first request, then
 * returns that same instance until clear drops it.
 */
package com.vc.utils;

import com.vc.utils.log.AppLogger;

/**
 * use like this:
 * Lazy<String> lazyPropAsString = new Lazy<>();
 * String value = lazyPropAsString.of(String.class);
 *
 */
public class Lazy<T> {

    private T lazyProperty;

    public T of(Class<T> className) {
        if (lazyProperty == null) {
            newInstance(className);
        }

        return lazyProperty;
    }

    /**
     * On either exception the error is logged and the field stays null. of then returns null, and
     * the next call tries again.
     */
    private void newInstance(Class<T> className) {
        try {
            lazyProperty = className.newInstance();
        } catch (InstantiationException instException) {
            AppLogger.printStackTraceI(instException);
        } catch (IllegalAccessException illException) {
            AppLogger.printStackTraceI(illException);
        }
    }

    public void clear() {
        lazyProperty = null;
    }

}
