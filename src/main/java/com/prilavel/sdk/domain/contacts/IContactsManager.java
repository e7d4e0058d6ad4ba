/*
 * Base type for contact queries with a protected constructor; the defaults report no contacts: a
 * new empty list, status UNDEFINED, and empty id and name strings.
 */
package com.prilavel.sdk.domain.contacts;

import com.prilavel.sdk.domain.models.ContactInfo;
import com.vc.data.enums.PresenceStatus;

import java.util.ArrayList;
import java.util.List;

public class IContactsManager {

    protected IContactsManager(){}

    public List<ContactInfo> getUsers() {
        return new ArrayList<>();
    }

    public PresenceStatus getUserStatus(String uid) {
        return PresenceStatus.UNDEFINED;
    }

    public String getMyId() {
        return "";
    }

    public String getMyName() {
        return "";
    }


}
