/*
 * A contact-group record with immutable identity fields and an optional set of member contact ids.
 * The id must be non-empty. The member set stays null until addContactId or setContactIdList
 * supplies one. toString reports only whether the set is attached, while dump also lists the ids.
 * clone copies the set, so member changes on the copy stay separate.
 */
package com.vc.data.contacts.common;

import android.text.TextUtils;

import java.util.HashSet;

/**
 * Class which represent Group item
 */
public class Group implements Cloneable {
    public final String id;
    public final String title;
    public final String accountName;
    public final String accountType;
    public final String sourceId;
    /**
     * Null means no member list is attached, which is not the same as an empty set.
     * getContactCount returns 0 in both cases, but isContactIdListAttached tells them apart.
     */
    private HashSet<String> mContactIdList;

    public Group(String id, String title, String accountName, String accountType, String sourceId) {
        // TextUtils.isEmpty is true for both null and "", so either one is rejected here.
        if (TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("Group id should not be empty");
        }
        this.id = id;
        this.title = title;
        this.accountName = accountName;
        this.accountType = accountType;
        this.sourceId = sourceId;
    }

    /**
     * Private so that clone can pass in an already copied set. It still runs the public
     * constructor's id check.
     */
    private Group(String id, String title, String accountName, String accountType, String sourceId, HashSet<String> contactIdList) {
        this(id, title, accountName, accountType, sourceId);
        this.mContactIdList = contactIdList;
    }

    @Override
    protected Group clone() {
        // The strings are immutable and can be shared, so only the member set needs a copy, and a
        // null set stays null.
        return new Group(id, title, accountName, accountType, sourceId, (mContactIdList == null) ? null : (HashSet<String>) mContactIdList.clone());
    }

    @Override
    public String toString() {
        boolean isAttached = isContactIdListAttached();

        return "Group [" +
                "id=" + id +
                ", title=" + title +
                ", accountName=" + accountName +
                ", accountType=" + accountType +
                ", sourceId=" + sourceId +
                ", contactIdListAttached=" + isAttached +
                "]";
    }

    public String dump() {
        boolean isAttached = isContactIdListAttached();

        StringBuilder dump = new StringBuilder();
        dump.append("Group [")
                .append("id=").append(id)
                .append(", title=").append(title)
                .append(", accountName=").append(accountName)
                .append(", accountType=").append(accountType)
                .append(", sourceId=").append(sourceId)
                .append(", contactIdListAttached=").append(isAttached);
        // Member ids are listed one per line, in HashSet order, only when a set is attached.
        if (isAttached) {
            dump.append("\n\tcontacts(").append(mContactIdList.size()).append("):");
            for (String contactId : mContactIdList) {
                dump.append("\n\t\t").append(contactId);
            }
        }
        dump.append("\n]");
        return dump.toString();
    }

    @SuppressWarnings("unused")
    public int getContactCount() {
        return (mContactIdList != null) ? mContactIdList.size() : 0;
    }

    public void addContactId(String contactId) {
        if (TextUtils.isEmpty(contactId)) {
            throw new IllegalArgumentException("Contact id should not be empty");
        }
        // Creates the set on the first add, which turns an unattached group into an attached one.
        if (mContactIdList == null) {
            mContactIdList = new HashSet<>();
        }
        mContactIdList.add(contactId);
    }

    @SuppressWarnings("unused")
    public HashSet<String> getContactIdList() {
        // Returns the live set, or null when none is attached.
        return mContactIdList;
    }

    public boolean isContactIdListAttached() {
        return mContactIdList != null;
    }

    @SuppressWarnings("unused")
    public void setContactIdList(HashSet<String> contactIdList) {
        // Stores the caller's set itself rather than a copy. Passing null detaches the list.
        this.mContactIdList = contactIdList;
    }
}
