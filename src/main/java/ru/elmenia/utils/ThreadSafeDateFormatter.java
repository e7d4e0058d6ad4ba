/*
 * Delegates formatting and parsing to a DateFormat copy kept per thread, each copy cloned from one
 * private prototype on that thread's first call.
 */
package ru.elmenia.utils;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * {@link DateFormat}, который можно использовать из нескольких потоков: каждый поток работает со
 * своей копией исходного формата.
 */
public class ThreadSafeDateFormatter extends DateFormat {

    private final DateFormat prototype;

    private final ThreadLocal<DateFormat> local = new ThreadLocal<DateFormat>() {
        @Override
        protected DateFormat initialValue() {
            // Runs once per thread, on its first format or parse, so no two threads share a format
            // object whose internal calendar each call changes.
            return (DateFormat) prototype.clone();
        }
    };

    public ThreadSafeDateFormatter(String pattern) {
        this(new SimpleDateFormat(pattern, Locale.getDefault()));
    }

    public ThreadSafeDateFormatter(DateFormat format) {
        // Cloning the argument keeps later changes the caller makes to that format from reaching
        // this formatter.
        this.prototype = (DateFormat) format.clone();
        // Filled from the prototype so the inherited DateFormat getters such as getCalendar return
        // its objects instead of null.
        this.calendar = this.prototype.getCalendar();
        this.numberFormat = this.prototype.getNumberFormat();
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        return local.get().format(date, toAppendTo, fieldPosition);
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        return local.get().parse(source, pos);
    }

    @Override
    public String toString() {
        if (prototype instanceof SimpleDateFormat)
            return "ThreadSafeDateFormatter{" + ((SimpleDateFormat) prototype).toPattern() + "}";
        return "ThreadSafeDateFormatter{" + prototype + "}";
    }
}
