/*
 * Reports an input-language update for one peer: owner, peer id, language code string and the
 * typed result, all set once; the code string is not validated here.
 */
package com.vc.events;

import com.vc.data.enums.UpdateConfLanguageResult;

/** A participant's input language changed. */
public class EventUpdateInputLanguage {
    public final String Owner;
    public final String PeerId;
    public final String LanguageCode;
    public final UpdateConfLanguageResult Result;

    public EventUpdateInputLanguage(String Owner, String PeerId, String LanguageCode, UpdateConfLanguageResult Result) {
        this.Owner = Owner;
        this.PeerId = PeerId;
        this.LanguageCode = LanguageCode;
        this.Result = Result;
    }
}
