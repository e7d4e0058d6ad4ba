package com.vc.jnilib.data;

/** A language of the conference's interpretation: its code and its name to show. */
public class LanguageCode {
    public final String Code;
    public final String Language;

    public LanguageCode(String code, String language) {
        Code = code;
        Language = language;
    }
}
