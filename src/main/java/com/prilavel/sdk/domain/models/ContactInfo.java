/*
 * Holds a contact's id and a presence status that can be replaced in place.
 */
package com.prilavel.sdk.domain.models;

import com.vc.data.contacts.InstanceInfo;
import com.vc.data.enums.PresenceStatus;
import com.vc.model.VCEngine;

public class ContactInfo {
    private String id;
    private PresenceStatus status;

    public ContactInfo(String id, PresenceStatus status) {
        this.id = id;
        this.status = status;
    }

    public String getRealId() {
        // The lookup goes through the engine on every call and is not cached. When no instance
        // info exists for the id, the stored id is returned unchanged.
        InstanceInfo instanceInfo = VCEngine.getManagers().getData().getContactsManager().GetInstanceInfo(id);
        return instanceInfo != null ? instanceInfo.GetRealId() : id;
    }

    public String getId() {
        return id;
    }

    public PresenceStatus getStatus() {
        return status;
    }

    public void setStatus(PresenceStatus status) {
        this.status = status;
    }
}
