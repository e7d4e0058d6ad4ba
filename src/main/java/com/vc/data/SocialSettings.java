/*
 * Tracks the social login providers described by a downloaded manifest and tells the rest of the
 * app about changes through EventBus. loadIfNeed compares the configured manifest URL with the
 * last one seen. Only when it differs does it empty the stored list, detach and cancel any running
 * download, and start a new download bound to the manifest listener. That listener either swaps in
 * the parsed provider list or reports failure, then clears the loading flag and posts an event, so
 * readers should query the list again after those events. The nested types parse single provider
 * and invitation JSON objects, including their icon URLs.
 */
package com.vc.data;

import com.vc.events.EventSocialIconRecieved;
import com.vc.events.EventSocialLogin;
import com.vc.events.EventSocialNetworkInfoReceived;
import com.vc.events.EventSocialNeworkFailed;
import com.vc.interfaces.observer.OnSocialIconsReceivedListener;
import com.vc.model.PropertiesChecker;
import com.vc.model.VCEngine;
import com.vc.tasks.DownloadSocialManifestTask;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialSettings {
    private static final String TAG = SocialSettings.class.getSimpleName();

    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_FEATURES = "features";
    private static final String KEY_ICONS = "pictures";
    private static final String KEY_ICON = "icon";


    /**
     * The last manifest URL a load decision was made for. It starts empty, so a first call whose
     * URL is also empty counts as unchanged and starts nothing.
     */
    private final AtomicReference<String> mLastManifestUrl = new AtomicReference<>("");
    /**
     * The server from the latest loadIfNeed call, stored whether or not a download follows;
     * getServer returns it.
     */
    private final AtomicReference<String> mLastServer = new AtomicReference<>("");

    /**
     * Cleared in place when the manifest URL changes and replaced wholesale by the download
     * listener's list. getNetwork reads it directly, while getNetworkListImage returns a copy.
     */
    private List<SocialNetwork> mSocialNetworkList = new ArrayList<>();

    /**
     * The download in flight, if any, kept so that a later URL change can detach its listener and
     * cancel it.
     */
    private DownloadSocialManifestTask mCurrentManifestDownloadTask;

    /**
     * Raised just before a download starts and lowered by either callback of the manifest listener
     * or the icon listener.
     */
    private final AtomicBoolean mIsManifestLoading = new AtomicBoolean(false);



    public void loadIfNeed(String server) {
        if (VCEngine.getConfig().isShowSocialSettingsStates) {
            AppLogger.i(TAG, "check social manifest update");
        }

        final String socialManifestUrl = PropertiesChecker.getUrlSocialManifest();
        // The server is recorded on every call, even when the URL is unchanged and nothing else
        // happens.
        mLastServer.set(server);

        if (VCEngine.getConfig().isShowSocialSettingsStates) {
            AppLogger.i(TAG, "load. server = " + server + " url = " + socialManifestUrl);
        }

        // Example: the first call with URL A downloads; repeating A does nothing; switching to B
        // empties the list, cancels A's task and starts B; switching to an empty URL empties the
        // list and cancels the task but starts nothing.
        if (!mLastManifestUrl.get().equals(socialManifestUrl)) {
            mSocialNetworkList.clear();
            // Any earlier download is cancelled before the new one is created, so only the task
            // for the current URL stays referenced.
            cancelCurrentManifestDownloadTask();
            mLastManifestUrl.set(socialManifestUrl);
            if (socialManifestUrl.length() > 0) {
                // The flag is raised before start, so a caller checking isManifestLoading right
                // after this call sees true.
                mIsManifestLoading.set(true);
                mCurrentManifestDownloadTask = new DownloadSocialManifestTask(mManifestDownloadListener, false);
                mCurrentManifestDownloadTask.start(socialManifestUrl);
            }
        }
    }

    public String getServer() {
        return mLastServer.get();
    }

    /**
     * Removes the listener before cancelling, then forgets the task, so a second call does
     * nothing.
     */
    private void cancelCurrentManifestDownloadTask() {
        if (mCurrentManifestDownloadTask != null) {
            mCurrentManifestDownloadTask.setDownloadListener(null);
            mCurrentManifestDownloadTask.cancel();
            mCurrentManifestDownloadTask = null;
        }
    }

    /**
     * These three helpers post to the default EventBus with no arguments from here, so subscribers
     * read the state back from this object.
     */
    private void sendInfoReceiverIntent() {
        EventBus.getDefault().post(new EventSocialNetworkInfoReceived());
    }

    private void sendIconReceiverIntent() {
        EventBus.getDefault().post(new EventSocialIconRecieved());
    }

    private void sendFailedIntent(){
        EventBus.getDefault().post(new EventSocialNeworkFailed());
    }

    public boolean isManifestLoading() {
        return mIsManifestLoading.get();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the current list, which is empty right
     * after a URL change until the new download succeeds.
     */
    public SocialSettings.SocialNetwork getNetwork(int index) {
        return mSocialNetworkList.get(index);
    }

    /**
     * Returns a fresh list holding the same SocialNetwork objects, so callers can keep or reorder
     * it without touching the stored list.
     */
    public ArrayList<SocialSettings.SocialNetwork> getNetworkListImage() {
        ArrayList<SocialSettings.SocialNetwork> listImages = new ArrayList<>();
        listImages.addAll(mSocialNetworkList);
        return listImages;
    }

    /**
     * Linear search by provider id where the first match wins; returns null when no provider has
     * that id, including while the list is empty.
     */
    public SocialSettings.SocialNetwork getNetwork(String tag){
        for (SocialNetwork socialNetwork : mSocialNetworkList){
            if (socialNetwork.id.equals(tag)){
                return socialNetwork;
            }
        }

        return null;
    }

    /**
     * Icon callback: either outcome lowers the loading flag; success posts the icon event and
     * failure posts the shared failure event, and the received list itself is not stored here.
     */
    private final OnSocialIconsReceivedListener onSocialIconsReceivedListener = new OnSocialIconsReceivedListener() {
        @Override
        public void onReceived(List<WebIcon> iconList) {
            mIsManifestLoading.set(false);

            sendIconReceiverIntent();
        }

        @Override
        public void onFailed() {
            mIsManifestLoading.set(false);

            sendFailedIntent();
        }
    };

    /**
     * Manifest callback: success replaces the stored list and posts the info event; failure posts
     * the same failure event the icon callback uses.
     */
    private final DownloadSocialManifestTask.DownloadListener mManifestDownloadListener = new DownloadSocialManifestTask.DownloadListener() {
        @Override
        public void onDownloaded(List<SocialNetwork> socialNetworkList, WebIcon[] webIcons) {
            // The stored list becomes the task's own list instance, and the loading flag is cleared.
            mSocialNetworkList = socialNetworkList;
            mIsManifestLoading.set(false);

            sendInfoReceiverIntent();
        }

        @Override
        public void onFailed() {
            // A failure leaves the stored list as it was, which after a URL change is already
            // empty.
            mIsManifestLoading.set(false);
            sendFailedIntent();
        }
    };


    /**
     * One login provider parsed from a manifest JSON object; the public fields are fixed at
     * construction and only the constructor fills the icon list.
     */
    public static class SocialNetwork {
        public final String id;
        public final SocialNetworkType type;
        public final String name;
        public final String loginUrl;

        private final ArrayList<WebIcon> mIcons = new ArrayList<>();

        /**
         * Throws JSONException when the id, the name, the features object or its login URL entry
         * is missing; the pictures object is required only when there is no single icon key.
         */
        public SocialNetwork(JSONObject obj) throws JSONException {
            id = obj.getString(KEY_ID); // provider id
            type = SocialNetworkType.getType(id);
            name = obj.getString(KEY_NAME); // provider name

            final JSONObject features = obj.getJSONObject(KEY_FEATURES);
            loginUrl = features.getString(SocialNetwork.KEY_LOGIN_URL);

            // A single icon key takes precedence; otherwise each numeric key in pictures becomes
            // one icon, in the order the JSON object yields its keys. Example: pictures {"32": u1,
            // "x": u2} yields only u1, and "x" is logged and skipped.
            if (obj.has(KEY_ICON)) {
                mIcons.add(new WebIcon(obj.getString(KEY_ICON)));
            } else {
                final JSONObject pictures = obj.getJSONObject(KEY_ICONS);
                final Iterator<String> iconNames = pictures.keys();
                while (iconNames.hasNext()) {
                    final String name = iconNames.next();
                    try {
                        // The icon is looked up again by String.valueOf of the parsed number, so a
                        // key such as "032" parses to 32, the lookup of "32" fails, and that icon
                        // is logged and skipped.
                        final int size = Integer.parseInt(name);
                        addIcon(pictures, size);
                    } catch (Exception e) {
                        AppLogger.e(TAG, "Add social network icon failed!");
                    }
                }
            }
        }

        /**
         * Null when no icon was parsed; otherwise WebIcon.getAppropriateIcon decides which entry
         * is returned.
         */
        public WebIcon getAppropriateIcon() {
            return WebIcon.getAppropriateIcon(mIcons);
        }

        /**
         * The resource id comes from the app's GUI helper for this provider's type, so every
         * unrecognized id gets whatever UNKNOWN maps to.
         */
        public int getIconByType(){
            return VCEngine.appInfo().getGuiHelper().getImageResourceForSocialNetwork(type);
        }

        /**
         * Handling the login is left to whoever subscribes to the posted EventSocialLogin, which
         * carries the login URL, id and name.
         */
        public void socialLogin() {
            if (VCEngine.getConfig().isShowSocialSettingsStates) {
                AppLogger.i(TAG, "socialLogin " + getName());
            }

            sendSocialLoginIntent();
        }

        private void addIcon(JSONObject pictures, int size) throws JSONException {
            mIcons.add(new WebIcon(pictures.getString(String.valueOf(size))));
        }

        /**
         * Only logs, and only when state logging is enabled; nothing is posted.
         */
        public void socialImport() {
            if (VCEngine.getConfig().isShowSocialSettingsStates) {
                AppLogger.i(TAG, "socialImport " + getName());
            }
        }

        /**
         * The entry inside the features object that holds the login URL.
         */
        private static final String KEY_LOGIN_URL = "login3";


        private void sendSocialLoginIntent() {
            EventBus.getDefault().post(new EventSocialLogin(loginUrl, id, name));
        }

        @Override
        public String toString() {
            return "SocialNetwork [name=" + name + ", loginUrl=" + loginUrl + ", icons=" + mIcons + "]";
        }

        public String getName() {
            return name;
        }


        /**
         * getType compares ids exactly and case-sensitively and returns UNKNOWN when nothing
         * matches; for example "fb" gives FACEBOOK, "FB" gives UNKNOWN, and the literal id
         * "UNKNOWN" also gives UNKNOWN.
         */
        public enum SocialNetworkType {
            FACEBOOK("fb"),
            VK("vk"),
            GOOGLE_PLUS("gl"),
            TWITTER("tw"),
            MailRU("ml"),
            MS("ms"),
            Yandex("ya"),
            OK("ok"),
            UNKNOWN("UNKNOWN"),
            IN("ln"),
            TC("tc"),
            ACTIVE_DIRECTORY("adfs");


            private final String mValue;

            SocialNetworkType(String value) {
                mValue = value;
            }

            public String getValue(){
                return mValue;
            }

            public static SocialNetworkType getType(String value) {
                for (SocialNetworkType type : SocialNetworkType.values()) {
                    if(type.getValue().equals(value)) {
                        return type;
                    }
                }

                return UNKNOWN;
            }
        }

    }

    /**
     * An invited contact parsed from JSON: only id is required, name and profile URL fall back to
     * empty strings, and icons follow the same single-icon-or-numeric-pictures rule as
     * SocialNetwork.
     */
    public static class SocialInvitation {
        public final String name;
        public final String id;
        public final String profileUrl;

        private static final String KEY_PROFILE_URL = "url";

        private final ArrayList<WebIcon> mIcons = new ArrayList<>();

        /**
         * Throws JSONException when id is missing, or when neither an icon key nor a pictures
         * object is present.
         */
        public SocialInvitation(JSONObject obj) throws JSONException {
            id = obj.getString(KEY_ID);
            name = obj.has(KEY_NAME) ? obj.getString(KEY_NAME) : "";
            profileUrl = obj.has(SocialInvitation.KEY_PROFILE_URL) ? obj.getString(SocialInvitation.KEY_PROFILE_URL) : "";
            if (obj.has(KEY_ICON)) {
                mIcons.add(new WebIcon(obj.getString(KEY_ICON)));
            } else {
                final JSONObject pictures = obj.getJSONObject(KEY_ICONS);
                final Iterator<String> iconNames = pictures.keys();
                while (iconNames.hasNext()) {
                    final String name = iconNames.next();
                    try {
                        final int size = Integer.parseInt(name);
                        addIcon(pictures, size);
                    } catch (Exception e) {
                        AppLogger.e(TAG, "Add invitation icon failed!");
                    }
                }
            }
        }

        /**
         * Null when no icon was parsed.
         */
        public WebIcon getAppropriateIcon() {
            return WebIcon.getAppropriateIcon(mIcons);
        }

        private void addIcon(JSONObject pictures, int size) throws JSONException {
            mIcons.add(new WebIcon(pictures.getString(String.valueOf(size))));
        }

        @Override
        public String toString() {
            return "SocialInvitation [name=" + name + ", id=" + id + ", profileUrl=" + profileUrl + ", mIcons=" + mIcons + "]";
        }
    }
}
