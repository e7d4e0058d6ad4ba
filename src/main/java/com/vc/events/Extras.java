/*
 * Formats the extras of an Intent or Bundle as one readable string. Each key is paired with its
 * value's toString, long values are shortened, and null input gives null.
 */
package com.vc.events;

import android.content.Intent;
import android.os.Bundle;

import java.util.Set;

public class Extras
{
    private static final int MAX_EXTRA_TEXT_LENGTH = 50;

    public static String getAllExtras(final Intent intent)
    {
        if(intent == null)return null;
        // Delegates to the Bundle overload, so an intent without extras, whose getExtras is null,
        // also returns null.
        return getAllExtras(intent.getExtras());
    }
    public static String getAllExtras(final Bundle bundle)
    {
        if(bundle == null) return null;
        final Set<String> keys = bundle.keySet();
        if(keys == null)return null;
        final String[] keysStr = keys.toArray(new String[keys.size()]);
        if(keysStr!=null)
        {
            // Output looks like [Extra [a : 1], Extra [b : 2]]; an empty bundle gives [].
            final StringBuilder builder = new StringBuilder("[");
            if(keysStr.length>0)
            {
                String key = keysStr[0];
                String value = getValueText(bundle, key);
                builder.append("Extra [").append(key).append(" : ").append(value).append("]");
                // Starts at the second key so the ", " separator appears only between entries.
                for(int i = 1; i< keysStr.length; ++i)
                {
                    final String nextKey = keysStr[i];
                    final String nextValue = getValueText(bundle, nextKey);
                    builder.append(", Extra [").append(nextKey).append(" : ").append(nextValue).append("]");
                }
            }
            builder.append("]");
            return builder.toString();
        }
        return null;
    }
    private static String getValueText(final Bundle bundle, final String key)
    {
        String value = null;
        final Object object = bundle.get(key);
        // A null stored value stays null and is appended as the text null.
        if(object!=null) value = object.toString();
        if (value!=null)
        {
            // Values over 50 characters keep their first 50 characters and gain "...", e.g. a
            // 60-character string becomes 53 characters.
            if (value.length() > MAX_EXTRA_TEXT_LENGTH)
            {
                value = value.substring(0, MAX_EXTRA_TEXT_LENGTH) + "...";
            }
        }
        return value;
    }
}
