/*
 * Groups one role event: the participant's info, the role, the event type, the inquiry answer and
 * a Bitmap, all fixed by the constructor. No check ties these values together or rejects null.
 */
package com.vc.events;

import android.graphics.Bitmap;
import com.vc.data.contacts.InstanceInfo;
import com.vc.data.enums.JniParticipantRole;
import com.vc.data.enums.JniRoleEventType;
import com.vc.data.enums.JniRoleInquiryAnswer;

/** A role event in the conference. */
public class EventRole {
    public final InstanceInfo Info;
    public final JniParticipantRole Role;
    public final JniRoleEventType EventType;
    public final JniRoleInquiryAnswer InquiryAnswer;
    public final Bitmap Dp;

    public EventRole(InstanceInfo Info, JniParticipantRole Role, JniRoleEventType EventType, JniRoleInquiryAnswer InquiryAnswer, Bitmap Dp) {
        this.Info = Info;
        this.Role = Role;
        this.EventType = EventType;
        this.InquiryAnswer = InquiryAnswer;
        this.Dp = Dp;
    }
}
