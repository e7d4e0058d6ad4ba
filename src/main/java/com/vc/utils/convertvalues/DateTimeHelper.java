/*
 * Turns durations, epoch-millisecond instants and Calendar days into display strings, and computes
 * reference instants such as today's local midnight, yesterday's midnight and January 1 of the
 * current year. Fixed patterns are served by static SimpleDateFormat instances built once with the
 * locale that is default at class load. The "preferred" formats come from Android's DateFormat,
 * using the application context that VCEngine supplies. getAppFormattedDateTime and
 * makeDayDividerTxt first scale their input to 13 digits. They then compare it with the
 * midnight-based boundaries to choose between a time-only label, a today or yesterday label, a
 * day-and-month label and a full date.
 */
package com.vc.utils.convertvalues;

import android.content.Context;

import com.prilavel.media.R;
import com.vc.model.VCEngine;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * Provides the convenient format of dates and time
 */
public class DateTimeHelper {
    private static final String FILE_DATE_FORMAT_PATTERN = "yyyy.MM.dd_HH-mm-ss_SSSS";
    private static final String MS_DATE_FORMAT_PATTERN = "HH:mm:ss:SSS";
    private static final String S_DATE_FORMAT_PATTERN = "HH:mm:ss";
    private static final String DATE_TIME_FORMAT_PATTERN = "dd.MM.yyyy HH:mm";
    private static final String D_DATE_FORMAT_PATTERN = "yyyy:MM:dd";
    private static final String Y_DATE_FORMAT_PATTERN = "dd MMMM yyyy";
    private static final String Y_M_DATE_FORMAT_PATTERN = "dd.MM.yyyy";
    private static final String H_DATE_FORMAT_PATTERN = "HH:mm";
    private static final String H_DATE_12_FORMAT_PATTERN = "h:mm a";
    private static final String Y_FORMAT_PATTERN = "yyyy";
    private static final String MIN_SEC_DATE_FORMAT_PATTERN = "mm:ss";
    private static final String CRASH_TIME_PATTERN = "yyyy_MM_dd_HH_mm_ss_SSSS";

    /**
     * Both are exact products: 7 * 24 * 3600 * 1000 = 604800000 and 24 * 3600 * 1000 = 86400000.
     */
    public static final int ONE_WEEK_IN_MS = 604800000;
    public static final int ONE_DAY_IN_MS = 86400000;

    /**
     * Digit count that getTimestampInPatterLength and castToTimestampPatternLength scale values
     * to; e.g. 1700000000 (10 digits) is multiplied by 10 three times to 1700000000000.
     */
    static final long timestampPatternLength = 13;

    /**
     * Each formatter stores the locale that is default when the class loads, so a later change of
     * default locale does not affect these fixed patterns.
     */
    private static final DateFormat fdf = new SimpleDateFormat(FILE_DATE_FORMAT_PATTERN, Locale.getDefault());
    private static final DateFormat mstf = new SimpleDateFormat(MS_DATE_FORMAT_PATTERN, Locale.getDefault());
    private static final DateFormat stf = new SimpleDateFormat(S_DATE_FORMAT_PATTERN, Locale.getDefault());
    private static final DateFormat htf = new SimpleDateFormat(H_DATE_FORMAT_PATTERN, Locale.getDefault());
    private static final DateFormat dtf = new SimpleDateFormat(D_DATE_FORMAT_PATTERN, Locale.getDefault());
    private static final DateFormat ytf = new SimpleDateFormat(Y_DATE_FORMAT_PATTERN, Locale.getDefault());
    private static final DateFormat ymf = new SimpleDateFormat(Y_M_DATE_FORMAT_PATTERN, Locale.getDefault());
    private static final DateFormat dttf = new SimpleDateFormat(DATE_TIME_FORMAT_PATTERN, Locale.getDefault());
    private static final DateFormat yf = new SimpleDateFormat(Y_FORMAT_PATTERN, Locale.getDefault());
    private static final DateFormat htf12 = new SimpleDateFormat(H_DATE_12_FORMAT_PATTERN, Locale.getDefault());
    private static final DateFormat minSecFormatPattern = new SimpleDateFormat(MIN_SEC_DATE_FORMAT_PATTERN, Locale.getDefault());
    private static final DateFormat crashTimeFormat = new SimpleDateFormat(CRASH_TIME_PATTERN, Locale.getDefault());

    /**
     * Get a time such as "01:45:24"
     *
     * @param time duration in milliseconds
     * @return hours, minutes and seconds separated by colons
     */
    public static String getTimeString(long time) {
        // Hours are not wrapped at 24, and only values below 10 are zero-padded; e.g. 3725000 ms
        // gives 3725 s, hour 1, minute 2, second 5, so "01:02:05", and 100 hours prints as
        // "100:00:00".
        long second = time / 1000;
        long hour = second / 3600;
        long mint = (second % 3600) / 60;
        second = second % 60;
        return ("" + (hour < 10 ? "0" + hour : hour) + ":" + (mint < 10 ? "0" + mint : mint) + ":"
                        + (second < 10 ? "0" + second : second));
    }

    /**
     * Whole hours are dropped because the minutes are taken from the seconds modulo 3600; e.g.
     * 3725000 ms yields "02:05", the same as 125000 ms.
     */
    public static String getTimeMinSecString(long time) {
        long second = time / 1000;
        long hour = second / 3600;
        long min = (second % 3600) / 60;
        second = second % 60;
        return ("" + (min < 10 ? "0" + min : min) + ":" + (second < 10 ? "0" + second : second));
    }

    /**
     * The millisecond part is appended without padding, so 61005 ms gives "00:01:01:5" and 61500
     * ms gives "00:01:01:500".
     */
    public static String getMsTimeString(long time) {
        long msec = time % 1000;
        long second = time / 1000;
        long hour = second / 3600;
        long mint = (second % 3600) / 60;
        second = second % 60;
        return ("" + (hour < 10 ? "0" + hour : hour) + ":" + (mint < 10 ? "0" + mint : mint) + ":"
                + (second < 10 ? "0" + second : second) + ":" + msec);
    }

    public static String getCrashTime() {
        // The SSSS field pads the milliseconds to four digits, and the underscores keep the result
        // free of colons and spaces.
        return crashTimeFormat.format(System.currentTimeMillis());
    }
    /**
     * Get the current time such as "2010.05.24_15-26-50_0789"
     */
    public static String getCurrentFileFormatDate() {
        return fdf.format(System.currentTimeMillis());
    }

    public static String getCurrentTimeStringWithMilis() {
        return mstf.format(System.currentTimeMillis());
    }

    /**
     * Get a date in the locale's medium date format
     *
     * @param time milliseconds since epoch
     */
    public static String getFullDateString(long time) {
        // A new formatter is taken from the current default locale on each call, unlike the static
        // fields above.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(time);
    }

    /**
     * Get a date in the locale's short date format
     *
     * @param time milliseconds since epoch
     */
    public static String getYearMonthDayString(long time) {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(time);
    }

    public static String getTimeOfDayString(long time) {
        // SimpleDateFormat also accepts the long value directly, as the other getters do; wrapping
        // it in a date gives the same output.
        Date date = new Date(time);
        return htf.format(date);
    }

    public static String getTimeOfDayWithSecString12HourFormat(long time) {
        // The "h:mm a" pattern has no seconds and no hour padding; lower-casing changes only the
        // am/pm marker, e.g. "3:07 PM" becomes "3:07 pm".
        return htf12.format(time).toLowerCase();
    }

    public static String getTimeOfDayWithSecString(long time) {
        return stf.format(time);
    }

    public static String getYearMonthNameDayStr(long time) { return ytf.format(time); }

    public static String getYearMonthDayStr(long time) {
        return ymf.format(time);
    }

    public static String getYearMonthDayHourMinStr(long time) {
        Date date = new Date(time);
        return dttf.format(date);
    }

    public static String getMinSecStr(long time) {
        return minSecFormatPattern.format(time); }

    public static String getYearStr(long time) { return yf.format(time);
    }

    /**
     * Get a time such as "01:45:24:789"
     *
     * @param time milliseconds since epoch
     */
    public static String getTimeStringWithMilis(long time) {
        return mstf.format(time);
    }

    /**
     * Provides the the date and time in preferred format
     * @param dt System.currentTimeMillis()
     * @return <android's dateFormat>+<androids timeFormat>
     */
    public static String getDateTimeInPreferredFormat(long dt){
        // Joins the device's date format and time format with one space.
        return getDateInPreferredFormat(dt) +" "+getTimeInPreferredFormat(dt);
    }

    /**
     * Return timestamp value with 13-th digit pattern length
     */
    public static long getTimestampInPatterLength(long dt){
        // Zero is excluded so that the growing loop can end. A value with too few digits is
        // multiplied up, and one with too many is divided down with truncation, e.g.
        // 17000000000001 becomes 1700000000000. For negative input the minus sign counts toward
        // the 13 characters.
        while (dt != 0 && String.valueOf(dt).length() < timestampPatternLength) {
            dt *= 10;
        }
        while (String.valueOf(dt).length() > timestampPatternLength) {
            dt /= 10;
        }

        return dt;
    }

    /**
     *
     * @param dt System.currentTimeMillis()
     * @return <Day>.<month> where month is numeric (dd.MM)
     */
    public static String getDateNoYearFromPreferredFormat(long dt){
        // A fresh formatter is built on each call, and the day and month keep the fixed "dd.MM"
        // order whatever the device's date settings are.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM", Locale.getDefault());
        String dateStr = sdf.format(dt);
        if(dateStr == null) {
            dateStr = "";
        }
        return dateStr;
    }

    /**
     * Provides the date in preferred format
     * @param dt System.currentTimeMillis()
     * @return current user's locale dateFormat
     */
    public static String getDateInPreferredFormat(long dt){
        // Android's DateFormat follows the device's date settings and needs the context that
        // VCEngine provides.
        return android.text.format.DateFormat.getDateFormat(VCEngine.appInfo().getAppCtx()).format(dt);
    }

    /**
     * Provides the the time in preferred format
     * @param dt System.currentTimeMillis()
     * @return current user phone's timeFormat
     */
    public static String getTimeInPreferredFormat(long dt){
        // The returned time format follows the device's 12- or 24-hour setting.
        return android.text.format.DateFormat.getTimeFormat(VCEngine.appInfo().getAppCtx()).format(dt);
    }

    public static long getYesterdayTime(){

        // Adding -1 to DATE rolls over month and year boundaries, so on January 1 this yields
        // midnight of December 31 of the previous year.
        final Calendar midnightCal = getMidnight();
        midnightCal.add(Calendar.DATE, -1);
        return midnightCal.getTimeInMillis();
    }

    public static long getDateTwoDaysAgo(){

        final Calendar calendar = getMidnight();
        calendar.add(Calendar.DATE, -2);
        return calendar.getTimeInMillis();
    }


    /**
     * Unlike the midnight-based helpers, this keeps the current time of day and only moves the
     * date back by daysAgo days.
     */
    public static long getNDaysAgoTime(int daysAgo){

        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -daysAgo);

        return cal.getTimeInMillis();
    }

    public static long getNewYearTime(){

        final Calendar midnightCal = getMidnight();
        // The year is left unchanged, so the result is midnight at the start of January 1 of the
        // current year.
        midnightCal.set(Calendar.MONTH, Calendar.JANUARY);
        midnightCal.set(Calendar.DAY_OF_MONTH, 1);
        return midnightCal.getTimeInMillis();
    }

    public static long getMidnightTime() {

        return getMidnight().getTimeInMillis();
    }

    private static Calendar getMidnight() {

        // A new calendar starts at the current instant in the default time zone, and clearing the
        // four time fields gives the start of today.
        final Calendar midnight = new GregorianCalendar();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return midnight;
    }

    public static Calendar getCurrentDate(){
        return Calendar.getInstance();
    }

    public static GregorianCalendar getCurrentGreDate(){
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    public static Calendar getYesterdayDate(){

        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_YEAR, -1);

        return cal;
    }

    public static boolean getTheDatesEquality(Calendar first, Calendar second){
        // Time of day is ignored, and two instants match only when both year and day of year
        // agree; the year check is needed because each day of year recurs every year. Both
        // arguments must be non-null.
        return (first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
                first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR));
    }

    public static long castToTimestampPatternLength(long ts) {
        // Shrinks first and grows second, the reverse order of getTimestampInPatterLength; for a
        // positive value only one loop ever runs, so both methods give the same result.
        while (String.valueOf(ts).length() > timestampPatternLength) {
            ts /= 10;
        }

        while (ts != 0 && String.valueOf(ts).length() < timestampPatternLength) {
            ts *= 10;
        }
        return ts;
    }

    public static String getYearMonthNameDayString(long time) {
        return getYearMonthNameDayStr(time);
    }

    /**
     * The input is scaled to 13 digits and then tested against boundaries from newest to oldest,
     * so each later branch only sees values at or before the previous boundary. Values after
     * midnight, including future instants, give the time alone. Values after yesterday's midnight
     * give the time inserted into resId, which must be a format string with one argument, or the
     * plain time when resId is -1. Values after January 1 give "dd.MM" plus the time. Anything
     * older, including 0, gives the full date and time. Because every test is strict, exactly
     * midnight falls into the yesterday branch.
     */
    public static String getAppFormattedDateTime(long ts, Context context, int resId) {
        ts = castToTimestampPatternLength(ts);
        String formattedDate;
        if(ts > getMidnightTime()){
            formattedDate = getTimeInPreferredFormat(ts);
        } else
            if(ts > getYesterdayTime()){
                String timeStr = getTimeInPreferredFormat(ts);
                if (resId != -1) {
                    formattedDate = context.getString(resId, timeStr);
                } else {
                    formattedDate = getTimeInPreferredFormat(ts);
                }
            } else
                if(ts >getNewYearTime()){
                    formattedDate = getDateNoYearFromPreferredFormat(ts)+" "+getTimeInPreferredFormat(ts);
                } else{
                    formattedDate = getDateTimeInPreferredFormat(ts);
                }
        return formattedDate;
    }

    public static String getDateTimeInPreferredFormat(){
        return getDateTimeInPreferredFormat(System.currentTimeMillis());
    }

    public static long getCurrentTimeMillis(){
        GregorianCalendar gc = new GregorianCalendar();
        // A new calendar is set to the current instant, so this matches System.currentTimeMillis
        // at construction.
        return gc.getTimeInMillis();
    }

    public static String getDateAndMonth(Calendar cal){
        // Returns the localized today or yesterday string when cal falls on one of those days.
        // Otherwise it returns the day and the full month name without the year, e.g. "05 March"
        // in an English locale.
        Calendar today = DateTimeHelper.getCurrentDate();
        if (DateTimeHelper.getTheDatesEquality(today, cal)) {
            return VCEngine.appInfo().getAppCtx().getResources().getString(R.string.call_history_today);
        } else if (DateTimeHelper.getTheDatesEquality(DateTimeHelper.getYesterdayDate(), cal)) {
            return VCEngine.appInfo().getAppCtx().getResources().getString(R.string.call_history_yesterday);
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM", Locale.getDefault());
            return sdf.format(cal.getTimeInMillis());
        }
    }

    public static boolean itDifferentDays(long firstMillis, long secondMillis) {
        Calendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(secondMillis);
        Calendar calendarComp = new GregorianCalendar();
        calendarComp.setTimeInMillis(firstMillis);
        // True when the two instants fall on different calendar days in the default time zone,
        // comparing the year first and then the day of year.
        return calendar.get(Calendar.YEAR) != calendarComp.get(Calendar.YEAR)
                ||
                (calendar.get(Calendar.YEAR) == calendarComp.get(Calendar.YEAR)
                        && calendar.get(Calendar.DAY_OF_YEAR) != calendarComp.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Works like getDateAndMonth, but the fallback label includes the year through the "dd MMMM
     * yyyy" pattern.
     */
    public static String makeDayDividerTxt(long millisFromHistoryRec) {
        Calendar cal = new GregorianCalendar();
        // Scaled to milliseconds for the day comparisons and for the fallback label below.
        cal.setTimeInMillis(getTimestampInPatterLength(millisFromHistoryRec));

        final Calendar todayCal = getCurrentDate();
        if (getTheDatesEquality(todayCal, cal)){
            return VCEngine.appInfo().getAppCtx().getResources().getString(R.string.call_history_today);
        }
        final Calendar yesterdayCal = getYesterdayDate();
        if (getTheDatesEquality(yesterdayCal, cal)){
            return VCEngine.appInfo().getAppCtx().getResources().getString(R.string.call_history_yesterday);
        }else {
            return getYearMonthNameDayString(cal.getTimeInMillis());
        }
    }

    public static boolean lessThanMinuteHasPassed(long millis){
        // A future value gives a negative difference and therefore also counts as less than a
        // minute.
        return System.currentTimeMillis() - millis < 60*1000;
    }


    public static boolean itYesterdayDate(long millis){
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Moving back one DATE crosses year boundaries, so on January 1 this matches December 31
        // of the previous year.
        cal.add(Calendar.DATE, -1);

        Calendar calComp = new GregorianCalendar();
        calComp.setTimeInMillis(millis);

        return cal.get(Calendar.YEAR) == calComp.get(Calendar.YEAR)
                && cal.get(Calendar.DAY_OF_YEAR) == calComp.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean itCurrentYear(long millis){
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(System.currentTimeMillis());

        Calendar calComp = new GregorianCalendar();
        calComp.setTimeInMillis(millis);

        return cal.get(Calendar.YEAR) == calComp.get(Calendar.YEAR);
    }

    public static String getMonthName(long millis){
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(millis);
        // The long month name comes from the default locale, e.g. "March" in English.
        return cal.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
    }

    public static String getDayStr(long millis){
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(millis);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        return String.valueOf(dayOfMonth);
    }

    public static long getTimeOneMonthBefore(){
        final Calendar cal = Calendar.getInstance();
        // Adding -1 month keeps the day when it exists and otherwise clamps it, e.g. March 31
        // becomes the last day of February.
        cal.add(Calendar.MONTH, -1);

        return cal.getTimeInMillis();
    }

    /**
     * Return value in format Hours: minutes: seconds
     *
     * @param second - value of second
     * @return formated value
     */
    public static String getDuration(int second) {
        int mHours;
        int mMinutes;
        int mSeconds;
        String timeFormat;

        // Hours are not padded and appear only when non-zero; e.g. 3725 gives "1:02:05" and 125
        // gives "2:05".
        mHours = second / 3600;
        mMinutes = (second / 60) % 60;
        mSeconds = second % 60;

        if (mHours > 0)
            timeFormat = String.format(Locale.getDefault(),"%d:%02d:%02d", mHours, mMinutes, mSeconds);
        else
            timeFormat = String.format(Locale.getDefault(),"%d:%02d", mMinutes, mSeconds);

        return timeFormat;
    }

    /**
     * Instants in the current year are labelled by how far back they are. The same day gives
     * "HH:mm", and one day back gives a resource string, with the time added when isNeedActionTime
     * is set. The same week gives the short weekday name, and earlier dates give the day and short
     * month, e.g. "5 Mar". Instants in other years fall through to "dd.MM.yyyy".
     */
    public static String getLastActionTime(long millis, boolean isNeedActionTime) {

        Calendar todayCal = Calendar.getInstance();
        Calendar dateLastAction = Calendar.getInstance();
        dateLastAction.setTimeInMillis(millis);

        if (dateLastAction.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)) {
            // The day-of-year difference is only computed within one year; a future instant gives
            // a negative value and falls through to the week and day-month checks.
            int dayDiff = todayCal.get(Calendar.DAY_OF_YEAR) - dateLastAction.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return getTimeOfDayString(millis);
            } else if (dayDiff == 1) {
                if (isNeedActionTime) {
                    return VCEngine.appInfo().getAppCtx().getString(R.string.theme_preview_date_2) + " " + getTimeOfDayString(millis);
                } else {
                    return VCEngine.appInfo().getAppCtx().getString(R.string.yesterday);
                }
            } else if (dateLastAction.get(Calendar.WEEK_OF_YEAR) == todayCal.get(Calendar.WEEK_OF_YEAR)) {
                // Without an explicit locale, "EE" uses the default locale for the abbreviated
                // weekday.
                SimpleDateFormat dateFormat = new SimpleDateFormat("EE");
                if (isNeedActionTime)
                    return dateFormat.format(dateLastAction.getTime()) + " " + getTimeOfDayString(millis);
                else
                    return dateFormat.format(dateLastAction.getTime());
            } else {
                int dateOfMonth = dateLastAction.get(Calendar.DAY_OF_MONTH);
                String monthOfYear = dateLastAction.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
                return dateOfMonth +" "+ monthOfYear;
            }
        }
        return getYearMonthDayStr(millis);
    }

}
