/*
 * Reads the local profile and the contact list from the engine and exposes them as SDK values.
 * Before PrilaVelSDK has started, every method returns a neutral value: an empty string for the id
 * and name, an empty list for users, and INVALID for a status.
 */
package com.prilavel.sdk.data.contacts;

import android.util.Log;

import com.prilavel.sdk.PrilaVelSDK;
import com.prilavel.sdk.domain.contacts.IContactsManager;
import com.prilavel.sdk.domain.models.ContactInfo;
import com.vc.data.contacts.MyProfile;
import com.vc.data.enums.PresenceStatus;
import com.vc.model.VCEngine;

import java.util.ArrayList;
import java.util.List;

public class ContactsManager extends IContactsManager {

    private static final String TAG = "PrilaVelSDK";
    private static final String UNDEFINED_NAME = "";
    private static final String UNDEFINED_ID = "";


    @Override
    public String getMyId() {
        String myId = UNDEFINED_ID;
        if (PrilaVelSDK.isStarted()) {
            myId = MyProfile.GetContact().GetId();
            Log.d(TAG, "getMyId: " + myId);
        }
        return myId;
    }

    @Override
    public String getMyName() {
        String myName = UNDEFINED_NAME;
        if (PrilaVelSDK.isStarted()) {
            myName = MyProfile.GetContact().GetDisplayName();
            Log.d(TAG, "getMyName: " + myName);
        }
        return myName;
    }

    @Override
    public List<ContactInfo> getUsers() {
        List<ContactInfo> contacts = new ArrayList<>();
        if (PrilaVelSDK.isStarted()) {
            // The engine may return null here, in which case the list stays empty.
            com.vc.data.contacts.ContactInfo[] usersFromManager = VCEngine.getManagers().getData().getContactsManager().GetAllContacts();
            Log.d(TAG, "getUsers");
            if (usersFromManager != null) {
                for (com.vc.data.contacts.ContactInfo user : usersFromManager) {
                    // Only each contact's id and status are copied into the SDK's ContactInfo.
                    contacts.add(new ContactInfo(user.GetId(), user.GetStatus()));
                }
            }
        }
        // A new list is built on each call, so changes to it do not reach the engine.
        return contacts;
    }

    @Override
    public PresenceStatus getUserStatus(String userId) {
        PresenceStatus status = PresenceStatus.INVALID;
        // An empty id skips the lookup, and an unknown id leaves the status INVALID, the same
        // value returned before start.
        if(PrilaVelSDK.isStarted() && !userId.isEmpty()) {
            final com.vc.data.contacts.ContactInfo contact = VCEngine.getManagers().getData().getContactsManager().GetContact(userId);
            if (contact != null) {
                status = contact.GetStatus();
            }
            Log.d(TAG, String.format("getUserStatus: %s %s", userId, status.toString()));
        }

        return status;
    }

}
