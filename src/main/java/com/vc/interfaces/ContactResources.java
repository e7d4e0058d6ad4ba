package com.vc.interfaces;

import com.vc.data.contacts.FullStatus;

/** Drawables the host app gives for a contact's status. */
public interface ContactResources {
    int getStatusResId(FullStatus.CombinedStatus status);
}
