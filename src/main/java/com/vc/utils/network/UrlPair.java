package com.vc.utils.network;

import android.net.Uri;

/** A name and value of a URL query parameter. */
public class UrlPair {

    private static final String SEPARATOR = "=";

    private final String mName;
    private final String mValue;

    private UrlPair(String name, String value) {
        mName = name;
        mValue = value;
    }

    public static UrlPair createUrlPair(String name, String value) {
        return new UrlPair(name, value);
    }

    /** Parses one encoded "name=value" query argument; a missing value gives "". */
    public static UrlPair convertToUrlPair(String encodedArg) {
        if (encodedArg == null) {
            return new UrlPair(null, null);
        }
        final int idx = encodedArg.indexOf(SEPARATOR);
        if (idx < 0) {
            return new UrlPair(Uri.decode(encodedArg), "");
        }
        return new UrlPair(Uri.decode(encodedArg.substring(0, idx)), Uri.decode(encodedArg.substring(idx + 1)));
    }

    /** A pair needs a non-empty name. */
    public boolean isValid() {
        return mName != null && !mName.isEmpty();
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
