/*
 * Keeps the saved profiles as one JSON array string under a single key in the default
 * SharedPreferences. loadProfile parses that string back into ProfileStorage.ProfileItem objects,
 * and saveProfiles replaces the whole stored list. clearProfiles writes an empty string, which
 * loadProfile reads as no profiles. On save, a plain password is replaced by "{key}" followed by a
 * SHA-1 digest of the password and the lowercased login. Values that already start with "{key}"
 * are kept as they are, so saving again does not hash them twice.
 */
package ru.elmenia.data.source;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.elmenia.medcabinet.R;
import ru.elmenia.medcabinet.share.ProfileStorage;
import ru.elmenia.utils.HashUtils;

public class ProfileDataSource {

    private static final String profilesKey = "profileList";
    private static final String profileEsiaKey = "fromEsia";

    private final SharedPreferences preferences;

    /**
     * Read from resources once and passed to every loaded profile's initSiteAddressConfig together
     * with that profile's stored address.
     */
    private final String configSiteAddress;

    public ProfileDataSource(Context context) {
        configSiteAddress = context.getString(R.string.config_site_address);
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void clearProfiles() {
        // Stores an empty string rather than removing the key; loadProfile treats both cases the
        // same and returns an empty list.
        preferences.edit().putString(profilesKey, "").apply();
    }

    /**
     * Returns a new list on each call, empty when nothing is stored. Malformed JSON, or an array
     * element that is not an object, surfaces as JSONException.
     */
    public List<ProfileStorage.ProfileItem> loadProfile() throws JSONException {
        List<ProfileStorage.ProfileItem> profileItemList = new ArrayList<>();
        final String list = preferences.getString(profilesKey, "");
        if (!list.isEmpty()) {
            JSONArray array = new JSONArray(list);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                profileItemList.add(getProfileItem(item));
            }
        }
        return profileItemList;
    }

    /**
     * Uses the opt* readers, so a missing key gives an empty string, 0 or false instead of
     * throwing. For example, a profile saved with a fixed site address has no "siteAddress" key,
     * and initSiteAddressConfig then receives "" alongside the config address.
     */
    private ProfileStorage.ProfileItem getProfileItem(JSONObject item) {
        ProfileStorage.ProfileItem profile = new ProfileStorage.ProfileItem();
        profile.profileName = item.optString("profileName");
        profile.initSiteAddressConfig(item.optString("siteAddress"), configSiteAddress);
        profile.userLogin = item.optString("userLogin");
        profile.userPassword = item.optString("userPassword");
        profile.profileType = item.optInt("profileType", 0);
        profile.userRefreshToken = item.optString("userRefreshToken");
        profile.userAccessToken = item.optString("userAccessToken");
        profile.fromEsia = item.optBoolean(profileEsiaKey);
        return profile;
    }

    /**
     * Builds the full array first and writes it as a single value, so the stored list always
     * matches the list passed in, in the same order.
     */
    public void saveProfiles(List<ProfileStorage.ProfileItem> profiles) throws JSONException {

        JSONArray array = new JSONArray();
        for (ProfileStorage.ProfileItem profile : profiles) {
            JSONObject object = getProfileJson(profile);
            array.put(object);
        }

        SharedPreferences.Editor ed = preferences.edit();
        ed.putString(profilesKey, array.toString());

        // commit writes synchronously and returns false if the write failed; only in that case is
        // the same edit queued again with the asynchronous apply.
        if (!ed.commit()) {
            ed.apply();
        }
    }

    private static JSONObject getProfileJson(ProfileStorage.ProfileItem profile) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("profileName", profile.profileName);
        // A fixed address is left out of the JSON, so it is not stored per profile and on load
        // comes only from configSiteAddress.
        if (!profile.isFixedSiteAddress()) object.put("siteAddress", profile.getSiteAddress());
        object.put("userLogin", profile.userLogin);
        // A null password becomes "". A value with the "{key}" prefix is treated as already hashed
        // and kept. Anything else is hashed with the login, which must then be non-null for
        // toLowerCase.
        object.put("userPassword", profile.userPassword == null ? "" :
                profile.userPassword.startsWith("{key}") ? profile.userPassword :
                        toHashPassword(profile.userPassword, profile.userLogin));
        object.put("profileType", profile.profileType);
        object.put("userRefreshToken", profile.userRefreshToken);
        object.put("userAccessToken", profile.userAccessToken);
        object.put("fromEsia", profile.fromEsia);
        return object;
    }

    /**
     * Derives the stored password form. Any exception from hashing is swallowed and the empty
     * string is returned.
     */
    public static String toHashPassword(String password, String username) {

        // Only the login is lowercased. For example, password "abc" with login "User" gives the
        // input "IC|abc|user".
        String toHashPassword = "IC|" + password + "|" + username.toLowerCase();
        String hashPassword = "";
        try {
            // The digest string from HashUtils.sha1 is lowercased and prefixed with "{key}", the
            // same marker getProfileJson checks to avoid rehashing.
            hashPassword = "{key}" + HashUtils.sha1(toHashPassword.getBytes(StandardCharsets.UTF_8)).toLowerCase();
        } catch (Exception ex) {
        }
        return hashPassword;
    }
}
