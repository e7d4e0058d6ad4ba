/*
 * Maps each StatusBarResource kind to a normal or big icon id, and a number to a numeric badge
 * resource id.
 */
package com.vc.interfaces;

public interface StatusBarResources {

    int getIconId(StatusBarResource statusBarResource);

    int getNumericBarResourceId(int numberCount);

    int getBigIconId(StatusBarResource statusBarResource);

    enum StatusBarResource {
        MSG, CALL_MISSED, OUTGOING_CALL, IN_CONFERENCE, INCOMING_INVITATION, WARNING, ONLINE, NEW_CONTACT_ADDED
    }
}
