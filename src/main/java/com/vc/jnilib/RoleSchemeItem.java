package com.vc.jnilib;

import com.vc.data.enums.JniParticipantRole;

/** One role of the conference's role scheme and how many participants may hold it. */
public class RoleSchemeItem {
    public final JniParticipantRole Role;
    public final int MaxCount;

    public RoleSchemeItem(int role, int maxCount) {
        Role = JniParticipantRole.FromInt(role);
        MaxCount = maxCount;
    }
}
