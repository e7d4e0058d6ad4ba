/*
 * A per-row helper for a contact list that collects distinct email addresses and carries a hide
 * flag. It builds a space-joined string of the addresses on demand and caches it until the next
 * addEmail.
 */
package com.vc.data.contacts.common;

import java.util.ArrayList;
import java.util.HashSet;

public final class ContactListItemInfoHolder {

    private final HashSet<String> mEmailSet = new HashSet<>();
    private String      mEmailString;
    private boolean     mIsNeedHide;

    public void copyEmailsToList(ArrayList<String> outputStrings) {
        outputStrings.addAll(mEmailSet);
    }

    @SuppressWarnings("unused")
    public String getEmailStr() {
        // The string is built on the first call after a change. Adding "a" and "b" yields "a b "
        // with a trailing space, in HashSet order.
        if(mEmailString == null){
            StringBuilder emailStr = new StringBuilder();

            for (String email : mEmailSet) {
                emailStr.append(email).append(" ");
            }
            mEmailString = emailStr.toString();
        }
        return mEmailString;
    }

    public boolean isNeedHide() {
        return mIsNeedHide;
    }

    public void setNeedHide(boolean needHide) {
        mIsNeedHide = needHide;
    }

    public void addEmail(String email) {
        mEmailString = null;
        mEmailSet.add(email);
    }
}
