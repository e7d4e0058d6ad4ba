/*
 * Immutable record of an incoming invitation. It holds the sender's peer id and display name plus
 * the conference's name, type and two audio start flags, each copied into a public final field by
 * the constructor.
 */
package com.vc.events;

import com.vc.data.enums.JniConferenceType;

public class EventInviteReceived
{
    public final String PeerId;
    public final String DisplayName;
    public final String ConferenceName;
    public final JniConferenceType ConferenceType;
    public final boolean ConferenceAudio;
    public final boolean StartWithAudioOnly;

    public EventInviteReceived(String peerId, String displayName, String confName, JniConferenceType confType, boolean confAudio, boolean startWithAudioOnly)
    {
        PeerId = peerId;
        DisplayName = displayName;
        ConferenceName = confName;
        ConferenceType = confType;
        ConferenceAudio = confAudio;
        StartWithAudioOnly = startWithAudioOnly;
    }
}
