/*
 * Two regex helpers that report no match instead of throwing when the pattern is malformed.
 */
package com.vc.utils;

import com.vc.utils.log.AppLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegexHelper {

    /**
     * Returns capture group 1 of the first match, so the pattern needs at least one group. For
     * example, text "id=42" with pattern "id=(\d+)" gives "42". Any exception, such as a bad
     * pattern or a missing group, gives null.
     */
    public static String getFirstMatchIfExist(String text, String regexPattern) {
        String value = null;
        try {
            Matcher matcher = Pattern.compile(regexPattern).matcher(text);
            if (matcher.find()) {
                value = matcher.group(1);
            }
        } catch (Exception e) {
            AppLogger.printStackTraceI(e);
        }
        return value;
    }

    /**
     * Whole-string match via String.matches. Only PatternSyntaxException is caught and turned into
     * false.
     */
    public static boolean isMatches(String value, String pattern) {
        boolean matches;
        try {
            matches = value.matches(pattern);
        } catch (PatternSyntaxException e) {
            e.printStackTrace();
            matches = false;
        }
        return matches;
    }
}
