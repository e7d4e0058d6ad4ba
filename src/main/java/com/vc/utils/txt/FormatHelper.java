/*
 * Resource-string formatting helpers, plus two text utilities: cropping text to a length and
 * parsing an int with a fallback.
 */
package com.vc.utils.txt;

import android.content.Context;

import com.vc.utils.log.AppLogger;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class FormatHelper
{
    private static final String TAG=FormatHelper.class.getSimpleName();
    private static final String MINUS_MINUS_START="--  ";
    private static final String MINUS_MINUS_END="  --";
    private static final String PLUS_PLUS_START="++  ";
    private static final String PLUS_PLUS_END="  ++";
    
    private static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

    public static String format(Context ctx, int formatId, Object... args)
    {
        return ctx.getString(formatId, args);
    }
    
    /**
     * The format receives two arguments, an opening and a closing marker: "--  " and "  --" when
     * modern is true, and "++  " and "  ++" otherwise.
     */
    public static String formatPseudographicsOpener(Context ctx, int formatId, boolean modern)
    {
        return modern
        ? ctx.getString(formatId, MINUS_MINUS_START, MINUS_MINUS_END)
        : ctx.getString(formatId, PLUS_PLUS_START, PLUS_PLUS_END);
    }
    
    /**
     * Uses the same markers, but modern also picks which of the two format resources is used.
     */
    public static String formatPseudographicsOpener(Context ctx, int formatIdModern, int formatIdStandard, boolean modern)
    {
        return modern
        ? ctx.getString(formatIdModern, MINUS_MINUS_START, MINUS_MINUS_END)
        : ctx.getString(formatIdStandard, PLUS_PLUS_START, PLUS_PLUS_END);
    }

    /**
     * A maxLength of 0 or less disables cropping. The ellipsis is appended after the cut, so
     * "abcdef" with maxLength 3 becomes "abc...", six characters long. A null text throws unless
     * maxLength is 0 or less.
     */
    public static String cropText(String text, int maxLength, boolean doAddEllipsis)
    {
        if(maxLength <= 0)
        {
            return text;//don't crop
        }
        if(text.length() <= maxLength)
        {
            return text;
        }
        text = text.substring(0, maxLength);
        if(doAddEllipsis)
        {
            text += "...";
        }
        return text;
    }

    /**
     * Returns errResult for null, empty or non-numeric input and for values outside the int range,
     * because Integer.parseInt throws NumberFormatException for all of these. The failure is
     * logged at debug level.
     */
    public static int parseIntSafe(String raw, int errResult)
    {
        int result = errResult;
        try
        {
            result = Integer.parseInt(raw);
        }
        catch(NumberFormatException pe)
        {
            AppLogger.d(TAG, pe.getMessage());
        }
        return result;
    }
}
