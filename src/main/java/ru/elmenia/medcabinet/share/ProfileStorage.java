/*
 * Keeps the list of saved login profiles and finds profiles in it by site address, user name and
 * client/employee type. ProfileDataSource persists the list. loadProfile, clearProfile and
 * saveProfile move data between it and the in-memory list. ProfileItem stores one account's login,
 * tokens, ESIA code and site. It also picks the OAuth request model used to authenticate that
 * account. Other code reaches the current active profile through SchedApplication's controller.
 */
package ru.elmenia.medcabinet.share;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

import ru.elmenia.common.utils.extension.android.ApplicationExtKt;
import ru.elmenia.data.source.ProfileDataSource;
import ru.elmenia.medcabinet.R;
import ru.elmenia.medframework.ProfileInfo;
import ru.elmenia.protocol.ClientInfoRequest;
import ru.elmenia.protocol.IAuthRequests;

/**
 * Holds the saved login profiles in memory and loads them from ProfileDataSource once per
 * instance, and again after clearProfile.
 */
public class ProfileStorage {
    /**
     * Stays null until getProfileList or setProfileList runs.
     */
    private ArrayList<ProfileItem> profileList = null;
    /**
     * Only set and read through setEditProfile and getEditProfile. Nothing here loads or saves it.
     */
    private ProfileItem editProfile = null;
    private boolean profileLoaded = false;

    public ArrayList<ProfileItem> getProfileList() {
        // Creates an empty list on first access, so callers never get null from this getter.
        if (profileList == null){
            profileList = new ArrayList<ProfileItem>();
        }
        return profileList;
    }

    public ProfileItem createProfileItem(){
        return new ProfileItem();
    }

    /**
     * Clears the stored profiles, resets the loaded flag and reloads. The in-memory list then
     * mirrors storage after clearing, and the previous list is replaced.
     */
    public void clearProfile(Context context) throws JSONException {
        ProfileDataSource dataSource = new ProfileDataSource(context);
        dataSource.clearProfiles();
        profileLoaded = false;
        loadProfile(context);
    }

    public void loadProfile(Context context) throws JSONException {
        // Later calls are no-ops until a new ProfileStorage is made or clearProfile runs, even if
        // the stored data changed.
        if (!profileLoaded){
            ProfileDataSource dataSource = new ProfileDataSource(context);
            // The loaded items replace any list already held. They are not merged.
            List items = dataSource.loadProfile();
            setProfileList(new ArrayList<ProfileItem>(items));
            profileLoaded = true;
        }
    }

    public void saveProfile(Context context) throws JSONException {
        ProfileDataSource dataSource = new ProfileDataSource(context);
        // Writes the in-memory list as it stands. Changes made to ProfileItem objects reach
        // storage only through this call.
        dataSource.saveProfiles(profileList);
    }

    public ProfileItem getProfileBySite(String site){
        return findProfile(site, (profileItem, profileSite) -> profileItem.equalsSite(profileSite));
    }

    public ProfileItem getProfileBySiteAndUser(String site, String username, boolean isEmployee){
        return findProfile(site, (profileItem, profileSite) -> profileItem.equalsSiteAndUserAndEmployee(profileSite, username, isEmployee));
    }

    /**
     * The site string may hold several comma-separated addresses. Items are checked in list order,
     * and the first item matching any address wins. Example: "a.ru,b.ru" returns the first profile
     * whose site is a.ru or b.ru. A null site returns null without scanning.
     */
    public ProfileItem findProfile(String site, ProfileFilterPredicate predicate) {
        ProfileItem result = null;

        if (site!=null){
            String[] sites = site.split(",");

            for (ProfileItem item : getProfileList()){
                for (String s : sites) {
                    if(predicate.isEquals(item, s)){
                        result = item;
                        break;
                    }
                }

                if (result!=null){
                    break;
                }
            }
        }

        return result;
    }

    /**
     * One saved account. profileType selects the client or employee flow, and the tokens, ESIA
     * code and password decide which auth model getOAuthModel builds.
     */
    public static class ProfileItem implements ProfileInfo {
        public static final int PI_PROFILE_CLIENT = 0;
        public static final int PI_PROFILE_EMPLOYEE = 1;

        /**
         * Starts empty, so the getter never wraps null unless a setter stores null.
         */
        private List<ClientInfoRequest.ClientRepresentItem> clientRepresentList = new ArrayList<>();
        private String esiaCode;
        private Boolean fixedSiteAddress;
        private String internalSiteAddress;

        public String profileName;
        public String userLogin;
        public String userPassword;
        public String userAccessToken;
        public String userRefreshToken;
        /**
         * Once true it stays true, because setEsiaCode only ORs into it.
         */
        public Boolean fromEsia = false;
        public boolean forRzhd = false;

        /**
         * Holds PI_PROFILE_CLIENT or PI_PROFILE_EMPLOYEE. Any value other than client is treated
         * as employee by getScope.
         */
        public Integer profileType = PI_PROFILE_CLIENT;

        public List<ClientInfoRequest.ClientRepresentItem> getClientRepresentList() {
            return Collections.unmodifiableList(clientRepresentList);
        }

        public ProfileItem(){
            this.fixedSiteAddress = false;
        }

        /**
         * Compares this profile with the controller's active profile by joining login, employee
         * flag and site into one string. Example: "ivan"+false+"a.ru" gives "ivanfalsea.ru" on
         * both sides when they match. It returns false when there is no active profile.
         */
        public boolean isActiveProfile(Context context) {
            boolean result = false;

            SchedApplication application = ApplicationExtKt.getSchedApp(context);

            if (application.getController().getActiveProfile() != null){
                ProfileInfo info = application.getController().getActiveProfile();

                result = (this.userLogin+this.getIsEmployee()+this.internalSiteAddress).equals(info.getUserLogin()+info.getIsEmployee()+info.getSiteAddress());

                return result;
            }

            return result;
        }

        public void initSiteAddress(Context context, String siteAddress){
            String configSchedUrl = context.getString(R.string.config_site_address);
            initSiteAddressConfig(siteAddress, configSchedUrl);
        }

        /**
         * Stores the config value as the site address and marks the address fixed.
         */
        public void initSiteAddressConfig(String siteAddress, String config){
            this.internalSiteAddress = config;
            this.fixedSiteAddress = true;
        }

        public void setEsiaCode(String esiaCode) {
            this.esiaCode = esiaCode;
            // The code must not be null, because isEmpty is called on it. An empty code leaves
            // fromEsia unchanged, and a non-empty one sets it true.
            this.fromEsia = this.fromEsia || !esiaCode.isEmpty();
        }

        public String getScope() {
            // Only PI_PROFILE_CLIENT maps to "client". Every other type maps to "employee".
            return (profileType == PI_PROFILE_CLIENT) ? "client" : "employee";
        }

        /**
         * Picks the auth flow by priority: a stored refresh token first, then an ESIA code, then
         * login and password. For ESIA, forRzhd switches the grant type to
         * "authorization_code_rzd".
         */
        public IAuthRequests.BaseAuthModel getOAuthModel(Context context){
            if ((this.userRefreshToken != null) && !this.userRefreshToken.isEmpty()) {
                return new IAuthRequests.AuthRefreshTokenModel(this.getUserLogin(), getScope(), context.getString(R.string.app_id), context.getString(R.string.secretKey), this.userRefreshToken);
            }
            else if ((this.esiaCode != null) && !this.esiaCode.isEmpty()) {
                return new IAuthRequests.AuthESIAModel(this.forRzhd ? "authorization_code_rzd" : "authorization_code", getScope(), context.getString(R.string.app_id), context.getString(R.string.secretKey), this.esiaCode);
            }
            else {
                return new IAuthRequests.AuthLoginModel(getScope(), context.getString(R.string.app_id), context.getString(R.string.secretKey), "", this.getUserLogin(), this.getUserPassword());
            }
        }

        @Override
        public boolean getIsEmployee() {
            return (profileType == PI_PROFILE_EMPLOYEE);
        }

        protected String checkSiteProtocol(String siteAddress){
            if (siteAddress==null)
                return "";

            int start_pos = siteAddress.indexOf("http://");
            if (start_pos!=-1)
                start_pos += 7;
            else {
                start_pos = siteAddress.indexOf("https://");
                if (start_pos!=-1)
                    start_pos += 8;
            }

            String resAddress = ((start_pos > -1) && (start_pos < siteAddress.length())) ? siteAddress.substring(start_pos) : siteAddress;

            return resAddress.trim();
        }

        public Boolean equalsSite(String site){
            return (site != null) && equalSite(site);
        }

        public Boolean equalsSiteAndUser(String site, String username){
            return (site != null) && (username != null) && equalSite(site) && equalsUser(username);
        }

        public Boolean equalsSiteAndUserAndEmployee(String site, String username, boolean isEmployee){
            return (site != null) && (username != null) && equalSite(site) && equalsUser(username) && equalsEmployee(isEmployee);
        }

        /**
         * Ignores case and trims only the argument. A null stored address never matches.
         */
        public boolean equalSite(String site) {
            return site.trim().equalsIgnoreCase(this.getSiteAddress());
        }

        public boolean equalsUser(String username) {
            // Ignores case. A null stored login never matches.
            return username.equalsIgnoreCase(this.userLogin);
        }

        public boolean equalsEmployee(boolean isEmployee){
            return isEmployee == this.getIsEmployee();
        }

        public String getEsiaCode() {
            return esiaCode;
        }

        public String getFullName() {
            return profileName;
        }

        @Override
        public String getSiteAddress() {
            return internalSiteAddress;
        }

        @Override
        public String getUserAccessToken() {
            return userAccessToken;
        }

        @Override
        public String getUserLogin() {
            return userLogin;
        }

        @Override
        public String getUserPassword() {
            return userPassword;
        }

        @Override
        public String getUserRefreshToken() {
            return userRefreshToken;
        }

        public Boolean isFixedSiteAddress() {
            return fixedSiteAddress;
        }

        /**
         * Stores the given list reference. The getter then wraps that same list read-only.
         */
        public void setClientRepresentList(List<ClientInfoRequest.ClientRepresentItem> clientRepresentList) {
            this.clientRepresentList = clientRepresentList;
        }
    }

    public ProfileItem getEditProfile() {
        return editProfile;
    }

    public void setEditProfile(ProfileItem editProfile) {
        this.editProfile = editProfile;
    }

    public void setProfileList(ArrayList<ProfileItem> profileList) {
        this.profileList = profileList;
    }

    @FunctionalInterface
    public interface ProfileFilterPredicate {
        /**
         * Receives one comma-separated site at a time from findProfile and returns true when the
         * item matches.
         */
        boolean isEquals(ProfileItem item, String data);
    }
}
