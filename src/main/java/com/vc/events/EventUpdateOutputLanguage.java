/*
 * Reports an output-language update for one peer, shaped like the input-language event but with a
 * translator state result; owner, peer id, code and result are set once.
 */
package com.vc.events;

import com.vc.data.enums.TranslatorStateResult;

/** A participant's output language changed. */
public class EventUpdateOutputLanguage {
    public final String Owner;
    public final String PeerId;
    public final String LanguageCode;
    public final TranslatorStateResult Result;

    public EventUpdateOutputLanguage(String Owner, String PeerId, String LanguageCode, TranslatorStateResult Result) {
        this.Owner = Owner;
        this.PeerId = PeerId;
        this.LanguageCode = LanguageCode;
        this.Result = Result;
    }
}
