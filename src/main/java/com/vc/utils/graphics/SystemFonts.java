/*
 * Reads the system font configuration from /system/etc/fonts.xml with an XmlPullParser and sorts
 * its font families into one default font, an ordered emoji list and a set of other fonts.
 * ParseSystemFonts walks from family to family, ParseFamily reads each family's attributes and
 * picks a font with GetFirstFont, and the Skip helpers move the parser past elements that are not
 * needed. Results live in static fields. A non-empty default font marks the parse as done, so the
 * getters parse only until a default has been found and retry each time while it is still empty.
 */
package com.vc.utils.graphics;

import android.util.Xml;

import com.vc.utils.log.AppLogger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Utility to obtain list of supported fonts:
 * "default" - main font
 * "emoji_fonts" - emoji-specific fonts
 * "other_fonts" - other supported fonts
 * fonts.xml file is used as a source of data and is read from the following location: /system/etc/fonts.xml
 */
public final class SystemFonts {
    private static final String FAMILY = "family";
    private static final String NAME = "name";
    private static final String LANG = "lang";
    private static final String VARIANT = "variant";
    private static final String FONT = "font";
    private static final String EMOJI_LANG = "und-Zsye";
    private static final String EMOJISYM_LANG = "und-Zsym";
    private static final String ELEGANT = "elegant";
    private static final String IGNORE = "ignore";
    private static final String LIGHT = "light";
    private static final String THIN = "thin";

    private static final String TAG = "SystemFonts";
    private static final String FONTS_XML = "/system/etc/fonts.xml";
    private static final String FAMILY_SET = "familyset";

    /**
     * Empty until a family with a usable font is seen; ParseSystemFonts also treats it as the
     * already-parsed flag.
     */
    private static String DEFAULT_FONT = "";
    private static ArrayList<String> EMOJI_FONTS = new ArrayList<String>();
    private static Set<String> OTHER_FONTS = new HashSet<String>();

    private static InputStream FindFontsXML() {
        // Returns null when the file can't be opened; the not-found exception is swallowed here,
        // and ParseSystemFonts logs and gives up.
        InputStream font_file = null;

        try {
            font_file = new FileInputStream(FONTS_XML);
        } catch (FileNotFoundException e) {
        }
        return font_file;
    }

    private static String GetDefaultFont() {
        ParseSystemFonts();

        return DEFAULT_FONT;
    }
    private static Object[] GetEmojiFonts() {
        ParseSystemFonts();

        return EMOJI_FONTS.toArray();
    }
    private static Object[] GetOtherFonts() {
        ParseSystemFonts();

        return OTHER_FONTS.toArray();
    }
    private static void ParseSystemFonts() {
        if (!DEFAULT_FONT.isEmpty() ) return;
        InputStream mFontFile = FindFontsXML();
        if (mFontFile == null) {
            AppLogger.e(TAG, "fonts.xml not found!");
            return;
        }

        XmlPullParser parser = null;

        try {
            parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(mFontFile, null);

            if (SkipTo(parser, FAMILY)) {
                boolean done = false;
                while (!done) {
                    ParseFamily(parser);
                    // A false result may only mean an end tag was passed, such as the end of an
                    // alias or of familyset, so the search repeats until a family start tag is
                    // reached or the document ends.
                    while (!done && !SkipTo(parser, FAMILY)) {
                        if (parser.getEventType() == XmlPullParser.END_DOCUMENT)
                            done = true;
                    }
                }
            }

        } catch (Exception ex) {
            AppLogger.e(TAG, "fonts.xml parsing error: " + ex.getMessage());
        } finally {
            try {
                mFontFile.close();
            } catch (IOException ex) {
                AppLogger.e(TAG, "IO error on closing fonts.xml: " + ex.getMessage());
            }
        }
    }

    private static void ParseFamily(XmlPullParser parser) throws XmlPullParserException, IOException {
        String name = GetAttribute(parser, NAME);
        String lang = GetAttribute(parser, LANG);
        String ignore = GetAttribute(parser, IGNORE);
        boolean ignore_this_entry = ignore.equals("true");
        String variant = GetAttribute(parser, VARIANT);
        boolean elegant= variant.equals(ELEGANT);
        String font_name;

        // Elegant variants and ignored families are skipped whole and never recorded.
        if (elegant || ignore_this_entry) {
            Skip(parser);
        } else {
            font_name = GetFirstFont(parser);

            // The first recorded family becomes the default even if its lang is emoji; if
            // GetFirstFont returned an empty name, the default stays empty and the next family is
            // tried.
            if (DEFAULT_FONT.isEmpty()) {
                DEFAULT_FONT = font_name;
            } else if (lang.equals(EMOJI_LANG) || lang.equals(EMOJISYM_LANG) ) {
                EMOJI_FONTS.add(font_name);
            } else {
                // OTHER_FONTS is a set, so a font named by several families is kept once, while
                // EMOJI_FONTS keeps duplicates and file order.
                if (!font_name.equals(DEFAULT_FONT)) OTHER_FONTS.add(font_name);
            }

            // GetFirstFont may already have stopped on this family's end tag; otherwise the
            // remaining children are skipped so the parser ends on </family>.
            if (!(parser.getEventType() == XmlPullParser.END_TAG && FAMILY.equals(parser.getName())))
                SkipOut(parser);
        }

    }

    private static String GetAttribute(XmlPullParser parser, String name) throws XmlPullParserException, IOException {
        String result = "";
        // Linear scan of the current start tag; a missing attribute yields "", so the equals
        // checks in ParseFamily need no null test.
        for (int i = 0; i < parser.getAttributeCount(); i++)
            if (parser.getAttributeName(i).equals(name))
                return parser.getAttributeValue(i);

        return result;
    }

    private static void SkipOut(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Skips each child element whole and stops at the first end tag at this level, which is
        // the enclosing element's close, or at document end.
        while (parser.next() != XmlPullParser.END_TAG) { // skips all sub-tags
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) break;
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            Skip(parser);
        }
    }

    private static void Skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Depth counts open elements; for <family><font>x</font></family> it goes 1, 2, 1, 0 and
        // stops on </family>.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    private static boolean SkipTo(XmlPullParser parser, String tag_name) throws XmlPullParserException, IOException {
        // Returns true with the parser on the matching start tag; it returns false on the first
        // end tag met, which keeps the search inside the current element, or at document end.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) return (false);
            if (parser.getEventType() != XmlPullParser.START_TAG) continue;
            if (parser.getName().equals(tag_name)) return (true);
        }
        return (false);
    }


    private static String GetFirstFont(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = "";
        boolean found = false;
        while ((!found) && SkipTo(parser, FONT) && (parser.next() == XmlPullParser.TEXT)) {
            result = parser.getText();
            if (result == null) result = "";
            result = result.trim();
            String result_toLower = result.toLowerCase();
            // Light and thin weights are passed over case-insensitively, so with Roboto-Thin.ttf
            // then Roboto-Regular.ttf the second is returned; if every font is light or thin, the
            // last one read is returned.
            if (!(result_toLower.contains(LIGHT) || result_toLower.contains(THIN))) found = true;
            SkipOut(parser);
        }

        return result;
    }
}
