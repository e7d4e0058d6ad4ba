package com.vc.utils.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

/** Reads the device owner's profile (the "Me" contact). */
public class PhoneInfoHelper {

    /** The owner's profile; the name is "" when there is none or it can't be read. */
    public static class ProfileInfo {
        private final String mDisplayName;

        ProfileInfo(String displayName) {
            mDisplayName = displayName;
        }

        public String getDisplayName() {
            return mDisplayName;
        }
    }

    private static final PhoneInfoHelper INSTANCE = new PhoneInfoHelper();

    public static PhoneInfoHelper getInstance() {
        return INSTANCE;
    }

    public ProfileInfo getProfileInfo(Context context) {
        String name = "";
        try (Cursor c = context.getContentResolver().query(ContactsContract.Profile.CONTENT_URI,
                new String[]{ContactsContract.Profile.DISPLAY_NAME}, null, null, null)) {
            if (c != null && c.moveToFirst() && c.getString(0) != null) {
                name = c.getString(0);
            }
        } catch (SecurityException e) {
            // READ_CONTACTS not granted: no profile name.
        }
        return new ProfileInfo(name);
    }
}
