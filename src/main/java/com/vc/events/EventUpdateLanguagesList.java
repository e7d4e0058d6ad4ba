/*
 * Carries an owner and the full array of language codes for the conference, keeping the caller's
 * array itself.
 */
package com.vc.events;

import com.vc.jnilib.data.LanguageCode;

/** The conference's languages changed. */
public class EventUpdateLanguagesList {
    public final String Owner;
    public final LanguageCode[] Languages;

    public EventUpdateLanguagesList(String Owner, LanguageCode[] Languages) {
        this.Owner = Owner;
        this.Languages = Languages;
    }
}
