/*
 * Immutable value for one contact phone number. The constructor turns the integer type into a
 * PhoneType, and equality compares all four fields.
 */
package com.vc.data.contacts;

import com.vc.data.enums.PhoneType;

import java.util.Objects;

/** A phone number of a contact (type as PhoneType ordinal). */
public class PhoneInfo {
    private final String mUUID;
    private final String mPhone;
    private final PhoneType mType;
    private final boolean mEditable;

    public PhoneInfo(String uuid, String phone, int type, boolean editable) {
        mUUID = uuid;
        mPhone = phone;
        final PhoneType[] types = PhoneType.values();
        // Any int outside 0 to values().length - 1 falls back to OTHER. PhoneType holds only
        // OTHER, so 0, 3 and -1 all give OTHER.
        mType = type >= 0 && type < types.length ? types[type] : PhoneType.OTHER;
        mEditable = editable;
    }

    public String GetUUID() {
        return mUUID;
    }

    public String GetPhone() {
        return mPhone;
    }

    public PhoneType GetType() {
        return mType;
    }

    public boolean IsEditable() {
        return mEditable;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhoneInfo)) return false;
        PhoneInfo that = (PhoneInfo) o;
        // Two entries that differ only in editability are unequal. hashCode hashes the same four
        // fields, so equal objects share a hash.
        return mEditable == that.mEditable && Objects.equals(mUUID, that.mUUID)
                && Objects.equals(mPhone, that.mPhone) && mType == that.mType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUUID, mPhone, mType, mEditable);
    }
}
