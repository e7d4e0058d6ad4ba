package com.vc.interfaces;

import com.vc.data.contacts.FullStatus;

/** Drawables the host app gives for a contact's status. */
public interface ContactResources {
    int getStatusResId(FullStatus.CombinedStatus status);

    /** The status drawable of a group chat (active or not). */
    int getGroupChatStatusResId(boolean active);
}
