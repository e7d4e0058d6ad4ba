/*
 * Describes one chat page, replacing null page ids and titles with an empty string at construction
 * so those two final fields are never null; the conference owner is set separately and may stay
 * null.
 */
package com.vc.jnilib.data;

public class ChatV2PageJni
{
    public final boolean isMultiRecipient;
    public String conferenceOwner;

    private static final String EMPTY_STR = "";

    private String makeNotNull(final String s) {
        return s != null ? s : EMPTY_STR;
    }

    public ChatV2PageJni(final String pageId, final long msgDate,
                         final boolean isMulti, final String title) {
        this.pageId = makeNotNull(pageId);
        isMultiRecipient = isMulti;
        m_lastUpdateTime = msgDate;
        this.title = makeNotNull(title);
    }

    public final String title;
    public long m_lastUpdateTime;
    public final String pageId;

    public String getConferenceOwner() {
        return conferenceOwner;
    }

    public void setConferenceOwner(String conferenceOwner) {
        this.conferenceOwner = conferenceOwner;
    }
}
