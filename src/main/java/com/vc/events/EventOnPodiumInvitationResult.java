/*
 * Holds the answer to a podium invitation together with the instance it concerns, and can reduce
 * that answer to a boolean.
 */
package com.vc.events;

import com.vc.data.contacts.InstanceInfo;
import com.vc.data.enums.JniRoleInquiryAnswer;

public class EventOnPodiumInvitationResult {

    private final JniRoleInquiryAnswer answer;
    private final InstanceInfo info;

    public EventOnPodiumInvitationResult(InstanceInfo inst, JniRoleInquiryAnswer ans){
        info = inst;
        answer = ans;
    }

    public boolean getInvitationResult() {

        // Only RIA_POSITIVE yields true; every other answer, including null, yields false.
        return answer == JniRoleInquiryAnswer.RIA_POSITIVE ? true : false;
    }

    public JniRoleInquiryAnswer getAnswer() {
        return answer;
    }

    public InstanceInfo getInfo() {
        return info;
    }
}
