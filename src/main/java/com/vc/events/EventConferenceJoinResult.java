/*
 * Immutable carrier for the outcome of a conference join. The constructor copies each argument
 * into a public final field, so a receiver reads the conference identity, type, join outcome and
 * feature flags directly, with no getters or later changes.
 */
package com.vc.events;

import com.vc.data.enums.JniConferenceType;
import com.vc.data.enums.RejectCause;

import java.util.BitSet;

public class EventConferenceJoinResult
{
    public final String ConferenceId;
    public final String ConferenceName;
    public final String SymKey;
    public final String JoinUrl;
    public final JniConferenceType ConfType;
    /**
     * Typed as RejectCause, so the join outcome is expressed through that enum and stored exactly
     * as the caller passes it.
     */
    public final RejectCause JoinResult;
    public final boolean VadSelectorSupported, VadSelectorEnabled;
    public final int VadSelectorVersion;
    public final boolean TranslationMode;
    public final boolean IamTranslator;
    public final boolean IamInWaitingRoom;
    public final boolean RemarkEnabled;
    /**
     * The BitSet reference is stored as passed, so later changes made through the caller's object
     * are visible here even though the field is final.
     */
    public final BitSet CMRFlags;

    public EventConferenceJoinResult(String conferenceId, String conferenceName, String symKey, String joinUrl, JniConferenceType confType, RejectCause joinResult, boolean vadSelectorSupported, boolean vadSelectorEnabled, int vadSelectorVersion, boolean translationMode, boolean iamTranslator, boolean iamInWaitingRoom, boolean remarkEnabled, BitSet CMRFlags) {
        ConferenceId = conferenceId;
        ConferenceName = conferenceName;
        SymKey = symKey;
        JoinUrl = joinUrl;
        ConfType = confType;
        JoinResult = joinResult;
        VadSelectorSupported = vadSelectorSupported;
        VadSelectorEnabled = vadSelectorEnabled;
        VadSelectorVersion = vadSelectorVersion;
        TranslationMode = translationMode;
        IamTranslator = iamTranslator;
        IamInWaitingRoom = iamInWaitingRoom;
        RemarkEnabled = remarkEnabled;
        this.CMRFlags = CMRFlags;
    }
}
