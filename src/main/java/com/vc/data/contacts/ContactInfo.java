/*
 * Holds one contact's profile as plain fields: names, company, phones, presence, tariff, groups,
 * rights and a special-contact kind. The constructor and all setters are private, so other classes
 * can only read the object. Getters return stored values, with null presence and null extended
 * status replaced by defaults. Avatars come from native methods that need a handle from the
 * ObjectLock given through SetParent, taken with Get and given back with Release, while
 * getPhonesInfo merges the three phone sources into one list without repeated numbers.
 */
package com.vc.data.contacts;

import android.graphics.Bitmap;

import com.prilavel.media.R;
import com.vc.data.enums.PhoneType;
import com.vc.data.enums.PresenceStatus;
import com.vc.jnilib.ObjectLock;
import com.vc.model.ClientRights;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class ContactInfo
{
    /**
     * A bare pair of type and number for the phones in mPhonesArray; getPhonesInfo passes Type on
     * unchanged as the PhoneInfo type value.
     */
    public static class Phone
    {
        public int Type;
        public String Number;

        public Phone(int type, String number)
        {
            Type = type;
            Number = number;
        }
    }

    private String mDisplayName = "";
    private String mFirstName = "";
    private String mLastName = "";
    private String mCompany = "";
    private String mPhone = "";
    private String mTariffName = "";
    /**
     * Keyed by PhoneInfo UUID, so SetPhones keeps only the last phone for a repeated UUID.
     */
    private final HashMap<String, PhoneInfo> mPhones = new HashMap<>();
    private ExtStatus mExtStatus;
    private PresenceStatus mPresenceStatus = PresenceStatus.UNDEFINED;
    /**
     * Starts as cfNewUser; cfUserExists is the only other flag value defined here.
     */
    private int mUpdateFlag = cfNewUser;
    private int mTariffRestrictions = 0;
    private boolean mDetailsReceived = false;
    private boolean mEditable = false;
    private boolean mIsInAB = false;
    private boolean mBlocked = false;

    private final String mPeerId;
    /**
     * Has no initial value, so GetPhoneArray returns null until SetPhonesArray runs, unlike the
     * empty arrays below.
     */
    private Phone[] mPhonesArray;
    private String[] mSipNumbers = new String[0];
    private String[] mH323Numbers = new String[0];
    private int[] mGroups = new int[0];
    private SpecialContact mSpecial = SpecialContact.SC_NONE;
    private ClientRights mRights = new ClientRights();

    /**
     * Must be set through SetParent before any avatar call, since those calls use it without a
     * null check.
     */
    private ObjectLock mParent = null;

    private ContactInfo(String peerId)
    {
        mPeerId = peerId;
    }

    /**
     * Turns null into the empty string, so names, company and phone are never null.
     */
    private String MakeNonNull(String s)
    {
        return s == null ? "" : s;
    }

    private void SetTextInfo(String fname, String lname, String company, String phone)
    {
        mFirstName = MakeNonNull(fname);
        mLastName = MakeNonNull(lname);
        mCompany = MakeNonNull(company);
        mPhone = MakeNonNull(phone);
    }

    private void SetDisplayName(String name)
    {
        name = MakeNonNull(name);
        if (!name.equals(mDisplayName))
            mDisplayName = name;
    }

    /**
     * Replaces the whole map; an empty array leaves no phones.
     */
    private void SetPhones(PhoneInfo[] phones)
    {
        mPhones.clear();
        for (PhoneInfo item : phones)
            mPhones.put(item.GetUUID(), item);
    }

    private void SetDetailsReceived(boolean flag)
    {
        mDetailsReceived = flag;
    }

    private void SetPresenceStatus(int status)
    {
        mPresenceStatus = PresenceStatus.FromInt(status);
    }

    private void SetUpdateFlag(int updateFlag)
    {
        mUpdateFlag = updateFlag;
    }

    private void SetRestrictions(int restrictions)
    {
        mTariffRestrictions = restrictions;
    }

    private void SetEditable(boolean editable)
    {
        mEditable = editable;
    }

    private void SetIsInAB(boolean isInAB)
    {
        mIsInAB = isInAB;
    }

    private void SetExtStatus(ExtStatus extStatus)
    {
        mExtStatus = extStatus;
    }

    private void SetTariffName(String tariffName)
    {
        mTariffName = tariffName;
    }

    private void SetBlocked(boolean isBlocked)
    {
        mBlocked = isBlocked;
    }

    private void SetPhonesArray(Phone[] phonesArray)
    {
        mPhonesArray = phonesArray;
    }

    private void SetNumbers(String[] sip, String[] h323)
    {
        mSipNumbers = sip;
        mH323Numbers = h323;
    }

    private void SetGroups(int[] groups)
    {
        mGroups = groups;
    }

    /**
     * Wraps the raw value in a new ClientRights; until then the field holds a ClientRights made
     * with no arguments.
     */
    private void SetRights(int rights)
    {
        mRights = new ClientRights(rights);
    }

    /**
     * Sets name and restrictions together, the same fields that SetTariffName and SetRestrictions
     * set one at a time.
     */
    private void SetTariff(String name, int restrictions)
    {
        mTariffName = name;
        mTariffRestrictions = restrictions;
    }

    private void SetSpecialContact(int value)
    {
        mSpecial = SpecialContact.FromInt(value);
    }

    /**
     * Returns the map's values view in HashMap order, not a separate list.
     */
    public Collection<PhoneInfo> GetPhones()
    {
        return mPhones.values();
    }

    /**
     * Passes mExtStatus as stored, which may be null, unlike GetExtStatus.
     */
    public FullStatus GetFullStatus()
    {
        return new FullStatus(mPresenceStatus, mExtStatus);
    }

    public String GetCompany()
    {
        return mCompany;
    }

    public String GetDisplayName()
    {
        return mDisplayName;
    }

    public String GetFirstName()
    {
        return mFirstName;
    }

    public String GetId()
    {
        return mPeerId;
    }

    public String GetLastName()
    {
        return mLastName;
    }

    /**
     * Falls back to UNDEFINED when the field is null.
     */
    public PresenceStatus GetStatus()
    {
        return mPresenceStatus == null ? PresenceStatus.UNDEFINED : mPresenceStatus;
    }

    /**
     * With no status set, returns a new empty ExtStatus on each call, so changes made to it are
     * not kept.
     */
    public ExtStatus GetExtStatus()
    {
        return mExtStatus == null ? new ExtStatus() : mExtStatus;
    }

    public String GetPhone()
    {
        return mPhone;
    }

    public int GetUpdateFlag()
    {
        return mUpdateFlag;
    }

    public boolean HasDetails()
    {
        return mDetailsReceived;
    }

    public boolean IsEditable()
    {
        return mEditable;
    }

    public boolean IsInAB()
    {
        return mIsInAB;
    }

    public boolean IsBlocked()
    {
        return mBlocked;
    }

    public ClientRights GetRights()
    {
        return mRights;
    }

    public String GetTariffName()
    {
        return mTariffName;
    }

    public int GetTariffRestrictions()
    {
        return mTariffRestrictions;
    }

    /**
     * May be null. Like the number and group getters below, it returns the stored array itself, so
     * changes made by the caller show up in this contact.
     */
    public Phone[] GetPhoneArray()
    {
        return mPhonesArray;
    }

    public String[] GetSipNumbers()
    {
        return mSipNumbers;
    }

    public String[] GetH323Numbers()
    {
        return mH323Numbers;
    }

    public int[] GetGroups()
    {
        return mGroups;
    }

    public SpecialContact GetSpecialContact()
    {
        return mSpecial;
    }

    private native boolean HasAvatar(long parentHandle);

    private native Bitmap GetAvatar(long parentHandle, int size, boolean isRounded);

    /**
     * Takes the parent handle and calls native code only when the handle is non-zero, releasing
     * the lock only in that case; a zero handle gives null.
     */
    private Bitmap GetAvatar(int size, boolean isRounded)
    {
        long parentHandle = mParent.Get();
        Bitmap result = null;
        if (parentHandle != 0)
        {
            result = GetAvatar(parentHandle, size, isRounded);
            mParent.Release();
        }
        return result;
    }

    /**
     * Same take-and-release pattern as GetAvatar; returns false when the handle is zero.
     */
    public boolean HasAvatar()
    {
        long parentHandle = mParent.Get();
        boolean has = false;
        if (parentHandle != 0)
        {
            has = HasAvatar(parentHandle);
            mParent.Release();
        }
        return has;
    }

    /**
     * The size argument is 0 here, 1 for the Big getters and 2 for the Large ones, each with a
     * plain and a rounded form.
     */
    public Bitmap GetBitmap()
    {
        return GetAvatar(0, false);
    }

    public Bitmap GetRoundedBitmap()
    {
        return GetAvatar(0, true);
    }

    public Bitmap GetBitmapBig()
    {
        return GetAvatar(1, false);
    }

    public Bitmap GetRoundedBitmapBig()
    {
        return GetAvatar(1, true);
    }

    public Bitmap GetBitmapLarge()
    {
        return GetAvatar(2, false);
    }

    public Bitmap GetRoundedBitmapLarge()
    {
        return GetAvatar(2, true);
    }

    private void SetParent(ObjectLock parent)
    {
        mParent = parent;
    }

    public static final int cfUserExists = 1;
    public static final int cfNewUser = 2;

    /**
     * Kinds of special contact, each carrying a drawable id; SC_NONE carries 0, which Android
     * never uses as a resource id.
     */
    public enum SpecialContact
    {
        SC_SIP(R.drawable.ic_sip),
        SC_H323(R.drawable.ic_h323),
        SC_RTSP(R.drawable.ic_rtsp),
        SC_TEL(R.drawable.ic_phone),
        SC_CONFERENCE(R.drawable.ic_conf),
        SC_NONE(0);

        /**
         * Cached once, since values() returns a new array on every call.
         */
        private static final SpecialContact[] cache = values();

        /**
         * Maps by declaration order: 0 gives SC_SIP and 4 gives SC_CONFERENCE, while 5, any larger
         * value and any negative value give SC_NONE. Reordering the constants changes this
         * mapping.
         */
        public static SpecialContact FromInt(int id)
        {
            return id >= 0 && id < cache.length ? cache[id] : SC_NONE;
        }

        private final int mResId;

        SpecialContact(int resId)
        {
            mResId = resId;
        }

        public int GetResId()
        {
            return mResId;
        }
    }

    /**
     * Builds the list in three passes. First comes mPhone as a non-editable OTHER entry with an
     * empty UUID, then the map phones in HashMap order, then mPhonesArray, skipping any number
     * already added by exact string match. Example: mPhone 123, map numbers 123 and 456 and array
     * numbers 456 and 789 give 123, 456, 789.
     */
    public ArrayList<PhoneInfo> getPhonesInfo()
    {
        int capacity = (!mPhone.isEmpty() ? 1 : 0) + mPhones.size() + (mPhonesArray != null ? mPhonesArray.length : 0);
        ArrayList<PhoneInfo> mRes = new ArrayList<>(capacity);
        ArrayList<String> mNumbers = new ArrayList<>(capacity);
        if (!mPhone.isEmpty())
        {
            mRes.add(new PhoneInfo("", mPhone, PhoneType.OTHER.ordinal(), false));
            mNumbers.add(mPhone);
        }
        if (!mPhones.isEmpty())
        {
            for (Map.Entry<String, PhoneInfo> item : mPhones.entrySet())
            {
                PhoneInfo info = item.getValue();
                if (!mNumbers.contains(info.GetPhone()))
                {
                    // Builds a new PhoneInfo for each number, so changing the result's items
                    // leaves mPhones as it was.
                    mRes.add(new PhoneInfo(info.GetUUID(), info.GetPhone(), info.GetType().ordinal(), info.IsEditable()));
                    mNumbers.add(info.GetPhone());
                }
            }
        }
        if (mPhonesArray != null)
        {
            for (Phone item : mPhonesArray)
            {
                // Numbers from mPhonesArray are checked against all numbers seen so far and are
                // recorded in mNumbers.
                if (!mNumbers.contains(item.Number))
                {
                    mRes.add(new PhoneInfo("", item.Number, item.Type, false));
                    mNumbers.add(item.Number);
                }
            }
        }
        return mRes;
    }
}
