/*
 * A mutable contact record keyed by a numeric id. It holds a display name, photo references, an
 * optional group, a lookup key and de-duplicated sets of emails and phone numbers. The
 * string-taking setters ignore empty input, and when parsing fails they log the error and keep the
 * old value. clone copies both sets and the group, so the copy can change independently. Equality
 * checks the id and then, only when both sides are flagged as having a phone, one number from each
 * set.
 */
package com.vc.data.contacts.common;

import android.net.Uri;
import android.text.TextUtils;

import com.vc.utils.log.AppLogger;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Class which represent Contact item
 */
public class Contact implements Cloneable {

    /**
     * Fixed at construction, and the only field that hashCode uses.
     */
    private final long mId;
    /**
     * Never null: it starts empty and setDisplayName turns null into an empty string.
     */
    private String        mDisplayName     = "";
    private Long          mPhotoId;
    private Uri           mPhotoUri;
    private Uri           mPhotoThumbnailUri;
    private Group         mGroup;
    private boolean       mHasPhoneNumber;
    private String        mLookupKey;
    /**
     * Both collections are HashSets, so duplicate values collapse and iteration order is not
     * insertion order.
     */
    private HashSet<String> mEmailList       = new HashSet<>();
    private HashSet<String> mPhoneNumberList = new HashSet<>();

    @SuppressWarnings("unused")
    public Contact(String id) {
        // Long.parseLong throws NumberFormatException for a null or non-numeric id.
        mId = Long.parseLong(id);
    }

    @SuppressWarnings("WeakerAccess")
    public Contact(long id) {
        mId = id;
    }

    public void setPhotoId(String photoId) {
        // Null or empty input leaves the current photo id unchanged. A non-numeric string is
        // logged and also leaves it unchanged.
        if (!TextUtils.isEmpty(photoId)) {
            try {
                this.mPhotoId = Long.parseLong(photoId);
            } catch (Exception e) {
                AppLogger.printStackTraceI(e);
            }
        }
    }

    public void setPhotoUri(String photoUri) {
        // Null or empty input keeps the current URI rather than clearing it.
        if (!TextUtils.isEmpty(photoUri)) {
            try {
                this.mPhotoUri = Uri.parse(photoUri);
            } catch (Exception e) {
                AppLogger.printStackTraceI(e);
            }
        }
    }

    public void setPhotoThumbnailUri(String photoThumbnailUri) {
        if (!TextUtils.isEmpty(photoThumbnailUri)) {
            try {
                this.mPhotoThumbnailUri = Uri.parse(photoThumbnailUri);
            } catch (Exception e) {
                AppLogger.printStackTraceI(e);
            }
        }
    }

    public void addEmail(String email) {
        // Null or empty addresses are dropped, and adding the same address twice keeps one copy.
        if (!TextUtils.isEmpty(email)) {
            this.mEmailList.add(email);
        }
    }

    public void addPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            this.mPhoneNumberList.add(phoneNumber);
        }
    }

    @SuppressWarnings("unused")
    public String getSinglePhoneNumber() {
        // Returns whichever number the HashSet iterates first, so with several numbers the choice
        // does not follow insertion order. Returns an empty string when the set is empty.
        Iterator<String> iterator = mPhoneNumberList.iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return "";
    }

    public void clearPhones() {
        mPhoneNumberList.clear();
    }

    @Override
    public Contact clone() {
        // The email and phone sets are copied, so adding to the clone leaves this contact
        // untouched. The group is cloned as well, including its member-id set.
        Contact clone = new Contact(mId);
        clone.mDisplayName = this.mDisplayName;
        clone.mEmailList = (HashSet<String>) this.mEmailList.clone();
        if (mGroup != null) {
            clone.mGroup = mGroup.clone();
        }
        clone.mHasPhoneNumber = this.mHasPhoneNumber;
        clone.mPhoneNumberList = (HashSet<String>) this.mPhoneNumberList.clone();
        clone.mPhotoId = this.mPhotoId;
        clone.mPhotoThumbnailUri = this.mPhotoThumbnailUri;
        clone.mPhotoUri = this.mPhotoUri;
        clone.mLookupKey = this.mLookupKey;

        return clone;
    }

    @Override
    public String toString() {
        StringBuilder debugInfo;
        debugInfo = new StringBuilder("Contact:\n");
        debugInfo.append("\tid:").append(mId).append("\n");
        debugInfo.append("\tdisplayName:").append(mDisplayName).append("\n");
        debugInfo.append("\tphotoId:").append(mPhotoId).append("\n");
        debugInfo.append("\tphotoUri:").append(mPhotoUri).append("\n");
        debugInfo.append("\tphotoThumbnailUri:").append(mPhotoThumbnailUri).append("\n");
        debugInfo.append("\tgroup:").append(mGroup).append("\n");
        debugInfo.append("\thasPhoneNumber:").append(mHasPhoneNumber).append("\n");
        debugInfo.append("\tlookupKey:").append(mLookupKey).append("\n");

        debugInfo.append("\temails(").append(mEmailList.size()).append("):\n");
        for (String email : mEmailList) {
            debugInfo.append("\t\t").append(email).append ("\n");
        }

        debugInfo.append("\tphoneNumbers(").append(mPhoneNumberList.size()).append("):\n");
        for (String phoneNumber : this.mPhoneNumberList) {
            debugInfo.append("\t\t").append(phoneNumber).append ("\n");
        }

        return debugInfo.toString();
    }

    @Override
    public boolean equals(Object anotherContact) {
        if (!(anotherContact instanceof Contact)) {
            return false;
        }

        if(((Contact) anotherContact).getId() != this.getId()) {
            return false;
        }

        // Phone numbers decide only when both contacts are flagged. For example, same ids, both
        // flagged, and different first-iterated numbers give false. If either flag is false, equal
        // ids alone give true.
        if(this.hasPhoneNumber() && ((Contact) anotherContact).hasPhoneNumber()) {
            return this.getSinglePhoneNumber().equals(((Contact) anotherContact).getSinglePhoneNumber());
        }

        return true;
    }

    /**
     * Casting to int keeps only the low 32 bits of the id. Only the id is hashed: equals ignores
     * the name, and contacts whose phone flags differ are equal whatever their numbers.
     */
    @Override
    public int hashCode() {
        // start from the contact id, or 1 if it is zero
        int hash = (mId != 0) ? (int)mId : 1;
        return hash;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    /**
     * Returns the internal set itself, so changes the caller makes also change this contact.
     */
    public HashSet<String> getEmailList() {
        return mEmailList;
    }

    public Group getGroup() {
        return mGroup;
    }

    @SuppressWarnings("unused")
    public long getId() {
        return mId;
    }

    public String getLookupKey() {
        return mLookupKey;
    }

    /**
     * Returns the internal set itself, so changes the caller makes also change this contact.
     */
    public HashSet<String> getPhoneNumberList() {
        return mPhoneNumberList;
    }

    public Long getPhotoId() {
        return mPhotoId;
    }

    @SuppressWarnings("unused")
    public Uri getPhotoThumbnailUri() {
        return mPhotoThumbnailUri;
    }

    @SuppressWarnings("unused")
    public Uri getPhotoUri() {
        return mPhotoUri;
    }

    public boolean hasPhoneNumber() {
        return mHasPhoneNumber;
    }

    public void setDisplayName(String displayName) {
        this.mDisplayName = (displayName == null) ? "" : displayName;
    }

    public void setGroup(Group group) {
        this.mGroup = group;
    }

    @SuppressWarnings("unused")
    public void setHasPhoneNumber(boolean hasPhoneNumber) {
        // The flag is stored as given and is not kept in step with the phone-number set, yet
        // equals relies on it.
        this.mHasPhoneNumber = hasPhoneNumber;
    }

    public void setLookupKey(String lookupKey) {
        this.mLookupKey = lookupKey;
    }

    public void setPhotoId(Long photoId) {
        this.mPhotoId = photoId;
    }

    @SuppressWarnings("unused")
    public void setPhotoThumbnailUri(Uri photoThumbnailUri) {
        this.mPhotoThumbnailUri = photoThumbnailUri;
    }

    @SuppressWarnings("unused")
    public void setPhotoUri(Uri photoUri) {
        this.mPhotoUri = photoUri;
    }
}
