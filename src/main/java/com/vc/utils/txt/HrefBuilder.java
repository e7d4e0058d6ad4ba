/*
 * Builds one HTML anchor, escaping both the URL and the text with TextUtils.htmlEncode so quotes
 * and angle brackets stay literal.
 */
package com.vc.utils.txt;

import android.text.TextUtils;

/** Builds an HTML link. */
public final class HrefBuilder {

    private HrefBuilder() {
    }

    public static String getHtmlHref(String url, String text) {
        return "<a href=\"" + TextUtils.htmlEncode(url) + "\">" + TextUtils.htmlEncode(text) + "</a>";
    }
}
