/*
 * Bridges the app to a native library: most members are native declarations, and the Java methods
 * mostly turn enums into ints before calling private native overloads. Some enums go across as
 * ordinal() and others as ToInt(), so the order of enum constants matters for the first group. The
 * lifecycle runs as follows: loadNativeLibrary loads the shared library, configureManager hands
 * paths, the UUID, the version and assets to PrepareJni, and startManager pushes initial render
 * and audio settings and display modes before OpenClient. Shutdown clears m_isRunning and closes
 * the client. Device properties go out in batches: reset the native list, add each non-empty
 * key/value pair, then send.
 */
package com.vc.jnilib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.Pair;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;

import com.vc.data.enums.AutoLoginType;
import com.vc.data.enums.ConferenceType;
import com.vc.data.enums.JniParticipantRole;
import com.vc.data.enums.JniRoleInquiryAnswer;
import com.vc.data.enums.LeruaStatus;
import com.vc.data.enums.PresenceStatus;
import com.vc.data.enums.RecIndication;
import com.vc.data.enums.RejectCause;
import com.vc.data.enums.UpdateConfTarget;
import com.vc.data.enums.WaitingRoomScope;
import com.vc.data.preference.PreferencesManager;
import com.vc.gui.logic.ScreenValueGetter;
import com.vc.hwlib.DeviceInfo;
import com.vc.hwlib.audio.AudioDeviceDescriptor;
import com.vc.hwlib.display.DeviceScreenInfo;
import com.vc.hwlib.video.CameraControl;
import com.vc.hwlib.video.CaptureMode;
import com.vc.hwlib.video.FECCState;
import com.vc.hwlib.video.VideoDevice;
import com.vc.jnilib.convention.IChatCallback;
import com.vc.jnilib.convention.ICommandCallback;
import com.vc.jnilib.convention.IConferenceCallback;
import com.vc.jnilib.convention.ILoginCallback;
import com.vc.jnilib.convention.ITransportCallback;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.jnilib.data.CallInfoJni;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.jnilib.data.GfxLayout;
import com.vc.jnilib.data.URLProtocolForVisicall;
import com.vc.jnilib.data.VCodecDescriptor;
import com.vc.jnilib.data.VariantData;
import com.vc.listeners.CameraErrorsSender;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.PackageHelper;
import com.vc.utils.file.AppFilesHelper;
import com.vc.utils.log.AppLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class JniMethods implements JniMethodConvention {
    private static final boolean PRINT_LOG = false;
    private static final String TAG = JniMethods.class.getSimpleName();
    /**
     * Set to true only by startManager and to false only by Shutdown; stopManager reads it to
     * decide whether CloseClient is needed.
     */
    private boolean m_isRunning = false;
    /**
     * Base name only, since System.loadLibrary adds the platform prefix and suffix;
     * isLibraryLoaded therefore looks for "libPrilaVel.so".
     */
    private static final String LIB_NAME = "PrilaVel";
    /**
     * Start of the error string loadNativeLibrary returns, followed by ". " and the thrown
     * message.
     */
    private static final String LOAD_NATIVE_LIBRARY_FAILED = "loadNativeLibrary() failed";
    private static final int JCF_IS_EMULATOR = 2;
    private static final int JCF_UI_MODE_ANDROID_TV = 1;
    /**
     * Flag values for srvDiscoveryCreateRequest: 2 is chosen by the DNS request when remove is
     * true, and 1 by the multicast request.
     */
    private static final int DISCOVERY_CHECK_HOSTS = 2;
    private static final int DISCOVERY_MULTICAST = 1;

    /**
     * Prepares the native layer with the application paths, identifiers and assets.
     */
    @Override
    public void configureManager() {

        // The application context feeds both the preferences (for the stored UUID) and the version
        // and asset arguments below.
        Context ctx = VCEngine.appInfo().getAppCtx();
        PreferencesManager preferences = new PreferencesManager(ctx);

        // Passes the internal files dir, the JNI external storage dir, the device UUID, the
        // version name, the AssetManager, the SDK level and the Android TV flag, with the last
        // argument always true.
        PrepareJni(
                ctx,
                AppFilesHelper.getAppFilesDirPath(),
                AppFilesHelper.getJniExternalStorageDirPath(),
                preferences.getUUID(),
                PackageHelper.getVersionName(ctx, true),
                ctx.getAssets(),
                Build.VERSION.SDK_INT,
                ConfigurationHelper.isAndroidTvMode(),
                true);
    }

    public native void PrepareJni(Context ctx, String filesDir, String externalStorageDir, String uuid,
                                  String versionName, Object assets, int sdkInt, boolean isAndroidTv,
                                  boolean flag);

    /**
     * @return null if success else error string
     */
    public static String loadNativeLibrary(boolean isForceLoad) {
        // A null result means success; any failure replaces it with a message.
        String err = null;
        try {
            // Only the name half of the pair is used here; the native library dir in the first
            // half is ignored.
            String libraryName = getNativeLibPath().second;
            // Skips System.loadLibrary when the process memory map already lists the library, so a
            // repeat call only logs; for example, a second call after a successful load finds
            // "libPrilaVel.so" and returns null.
            if (!isLibraryLoaded("lib" + libraryName + ".so")) {
                System.loadLibrary(libraryName);
            } else {
                AppLogger.e(TAG, libraryName + " library loaded already");
            }
        } catch (Throwable th) {
            err = th.getMessage();
            AppLogger.e(TAG, "FAILED: error loading native library " + err);
            // For example, a link error with message "X" is returned as "loadNativeLibrary()
            // failed. X".
            err = LOAD_NATIVE_LIBRARY_FAILED + ". " + err;
        }
        return err;
    }

    /**
     * Builds two File objects in the given directory, one for "lib<name>.so" and one for
     * "lib<name>v7a.so"; it does not check whether either file exists.
     */
    private static Pair<File, File> getCustomNativeLibs(String jniStoragePath, String libraryName) {
        File custom = new File(jniStoragePath);
        File libCommon = new File(custom, "lib" + libraryName + ".so");
        File libV2A = new File(custom, "lib" + libraryName + "v7a.so");
        return new Pair<>(libCommon, libV2A);
    }

    /**
     * Returns the app's installed native library directory paired with the fixed base library
     * name.
     */
    private static Pair<String, String> getNativeLibPath() {
        Context ctx = VCEngine.appInfo().getAppCtx();
        return new Pair<>(ctx.getApplicationInfo().nativeLibraryDir, LIB_NAME);
    }

    /**
     * Checks the process memory map for an already loaded shared library with the given file name.
     */
    private static boolean isLibraryLoaded(String libraryName) {
        // Stays false when reading the map fails, so an unreadable map makes the caller attempt a
        // normal load.
        boolean isLibLoaded = false;
        try {
            // A set collapses the several mappings that one library usually has in the map into a
            // single name.
            Set<String> libs = new HashSet<>();

            int pid = android.os.Process.myPid();

            // Each line of /proc/<pid>/maps describes one mapped region and ends with the backing
            // file path when there is one.
            String fileName = "/proc/" + pid + "/maps";

            BufferedReader reader = new BufferedReader(new FileReader(fileName));

            String line;
            String SEPARATOR = " ";

            while ((line = reader.readLine()) != null) {
                // Only lines ending in ".so" count, so anonymous regions and other files are
                // skipped.
                if (line.endsWith(".so")) {
                    // The path is the last space-separated field, and the substring after the last
                    // space isolates it.
                    int n = line.lastIndexOf(SEPARATOR);
                    File file = new File(line.substring(n + 1));

                    // Only the file name is kept, so a library loaded from any directory matches.
                    libs.add(file.getName());
                    AppLogger.v(TAG, "In-memory library " + file.getName() + " " + line);
                }
            }
            reader.close();

            // The match is exact on the file name, including the "lib" prefix and ".so" suffix
            // that the caller adds.
            isLibLoaded = libs.contains(libraryName);
        } catch (Exception ignored) {
        }

        return isLibLoaded;
    }

    @Override
    protected void finalize() throws Throwable {
        // Logs the finalization only when the config is not a Play Market release.
        if (!VCEngine.getConfig().isPlayMarketRelease)
            AppLogger.i(TAG, "Finalize");
        super.finalize();
    }

    /**
     * Reports every supported display mode to the native side between a begin call carrying the
     * screen density and an end call; the Push calls are only meaningful inside that bracket.
     */
    private void updateDisplayModes() {
        BeginDisplayEnumerate(DeviceScreenInfo.getDisplayMetrics().density);
        Display disp = ScreenValueGetter.getDisplay(VCEngine.appInfo().getAppCtx());
        // Physical pixel sizes and refresh rates are sent, not the density-scaled ones.
        Display.Mode[] modes = disp.getSupportedModes();
        for (Display.Mode mode : modes)
            PushDisplayMode(mode.getPhysicalWidth(), mode.getPhysicalHeight(), mode.getRefreshRate());
        EndDisplayEnumerate();
    }

    @Override
    public native void BeginDisplayEnumerate(float density);

    @Override
    public native void PushDisplayMode(int width, int height, float refreshRate);

    @Override
    public native void EndDisplayEnumerate();

    /**
     * Pushes settings that must reach the native side before OpenClient: sender level, built-in
     * noise suppression, rounded corners off, self-view mirroring, render performance, and the
     * display mode list.
     */
    private void updateInitialValues() {
        SetSenderLevel(VCEngine.getDevPreset().SENDER_LEVEL);
        SetBuiltinNS(VCEngine.getDevPreset().BUILTIN_NOISE_SUPPRESSION);
        SetRoundedCorners(false);
        PreferencesManager pref = new PreferencesManager(VCEngine.appInfo().getAppCtx());
        SetSelfviewMirrored(pref.isMirrorSelfView());
        // A user-chosen render performance preference wins over the developer preset; when the
        // preference string is empty and the preset is notDefined, SetRenderPerformance is not
        // called at all.
        if (!pref.getRenderPerformance().isEmpty()) {
            SetRenderPerformance(pref.mapPreferenceToEnumRenderPerformance(pref.getRenderPerformance()),
                    VCEngine.getDevPreset().RENDER_PAUSE);
        } else if (VCEngine.getDevPreset().RENDER_PERFORMANCE != RenderPerformance.notDefined) {
            SetRenderPerformance(VCEngine.getDevPreset().RENDER_PERFORMANCE,
                    VCEngine.getDevPreset().RENDER_PAUSE);
        }
        updateDisplayModes();
    }

    /**
     * Applies the initial values and opens the client with OpenClient().
     */
    @Override
    public void startManager() {
        // Initial values are applied before the client opens, so the native side starts with them.
        updateInitialValues();
        OpenClient(false);
        // The flag is raised only after OpenClient returns, and its int result is not checked.
        m_isRunning = true;
    }

    /**
     * Applies the initial values and opens the client with automatic connection.
     */
    @Override
    public void openClientWithAutoConnect() {
        // Same setup as startManager but opens with auto-connect; m_isRunning is left as it was,
        // so isRunning and stopManager do not track this open.
        updateInitialValues();
        OpenClient(true);
    }

    private native int OpenClient(boolean autoConnect);

    /**
     * Shuts the client down if it is running.
     */
    @Override
    public void stopManager() {
        // Makes a repeated stop a no-op, because Shutdown clears the flag.
        if (m_isRunning)
            Shutdown();
    }

    /**
     * Can also be called directly; it clears the flag before closing, whatever the current state.
     */
    @Override
    public void Shutdown() {
        m_isRunning = false;
        CloseClient();
    }

    private native void CloseClient();

    @Override
    public boolean isRunning() {
        return m_isRunning;
    }

    @Override
    public boolean RejectPeer(String peerId, RejectCause cause) {
        // RejectCause crosses as its ToInt() value, not its ordinal.
        return RejectPeer(peerId, cause.ToInt());
    }

    /**
     * Collects device, CPU, ABI, screen, audio and camera descriptions as key/value pairs and
     * sends them as one login property batch.
     */
    @Override
    public void SendDeviceLoginProperties(boolean useTVOptions) {
        // Clears the native property list first so pairs from an earlier batch are not sent again.
        ResetDeviceProperties();
        List<Pair<String, String>> props = new ArrayList<>();
        props.add(new Pair<>("version", VCEngine.appInfo().getVersionName()));
        props.add(new Pair<>("sys_conf", DeviceInfo.getUname()));
        props.add(new Pair<>("Processor", DeviceInfo.readCPUinfo()));
        props.add(new Pair<>("Architecture", DeviceInfo.getAbi()));
        props.add(new Pair<>("Manufacturer", DeviceInfo.getDeviceManufacturer()));
        props.add(new Pair<>("OEM name", DeviceInfo.DEVICE_MODEL));
        props.add(new Pair<>("Platform name", DeviceInfo.DEVICE_PLATFORM));
        DeviceScreenInfo.DisplayInfo infoSet = DeviceScreenInfo.getFullInfo();
        props.add(new Pair<>("Screen Resolution", infoSet.displaySize));
        props.add(new Pair<>("Screen Real Resolution", infoSet.displayRealSize));
        props.add(new Pair<>("Screen DPI", String.valueOf(infoSet.densityDpi)));
        props.add(new Pair<>("Screen Info", infoSet.displayFullInfo));

        String audioSets = DeviceInfo.getAudioPropertiesAsString();
        props.add(new Pair<>("Audio Capture", audioSets));

        // The TV-only entries need getHWCapabilities to return at least three items, because index
        // 2 is read without a size check; the fourth item is added only when present.
        if (useTVOptions) {
            List<String> hw = DeviceInfo.getHWCapabilities();
            props.add(new Pair<>("Hardware Config", DeviceInfo.getModeInfo(false, hw)));
            props.add(new Pair<>("System Rating", hw.get(2)));
            if (hw.size() > 3)
                props.add(new Pair<>("System Rating Hardware", hw.get(3)));
        }

        String camDevInfo = DeviceInfo.getCamerasInfo(false);
        props.add(new Pair<>("Video Capture", camDevInfo));

        for (Pair<String, String> prop : props) {
            // The pair is logged at error level when the config flag is set, before the empty
            // check, so entries that are then skipped still appear in the log.
            if (VCEngine.getConfig().isShowSendServerProperties) {
                AppLogger.e(TAG, "SendDeviceLoginProperties" + prop.first + "=" + prop.second);
            }
            // A pair is added only when both key and value are non-null and non-empty; for
            // example, a device with no camera info string produces no "Video Capture" entry.
            if (prop.first != null && prop.second != null
                    && prop.first.length() > 0 && prop.second.length() > 0)
                AddDeviceProperty(prop.first, prop.second);
        }
        // Sends whatever was added since the reset as the login batch.
        SendDevicePropertiesLogin();
    }

    @Override
    public void SendDeviceConfProperties(String duration, String cameraAutoRotation, String userRating) {
        ResetDeviceProperties();
        List<Pair<String, String>> props = new ArrayList<>();
        props.add(new Pair<>("OpenGL", DeviceInfo.getOpenGl()));
        // Because of the prefix, this value is never empty, so it is always sent; a duration of
        // "15" becomes "Duration 15", and a null duration becomes "Duration null".
        props.add(new Pair<>("Last Conf", "Duration "+duration));
        props.add(new Pair<>("Camera auto rotation", cameraAutoRotation));
        props.add(new Pair<>("user_rating", userRating));
        String historyCameraErrors = CameraErrorsSender.pullLastErrors();
        // The camera errors entry is added only when pullLastErrors returns a non-empty string.
        if (historyCameraErrors != null && historyCameraErrors.length() > 0) {
            props.add(new Pair<>("CameraErrors", historyCameraErrors));
        }

        for (Pair<String, String> prop : props) {
            if (VCEngine.getConfig().isShowSendServerProperties) {
                AppLogger.e(TAG, "SendDeviceConfProperties " + prop.first + "=" + prop.second);
            }
            if (prop.first != null && prop.second != null && prop.first.length() > 0 && prop.second.length() > 0)
                AddDeviceProperty(prop.first, prop.second);
        }
        SendDevicePropertiesConf();
    }

    @Override
    public boolean SetMyLStatus(LeruaStatus myLStatus) {
        // LeruaStatus crosses as its ordinal, so reordering that enum changes the value the native
        // side receives.
        return SetMyLStatus(myLStatus.ordinal());
    }

    private native boolean AddDeviceProperty(String key, String value);
    private native boolean ResetDeviceProperties();
    private native boolean SendDevicePropertiesLogin();
    private native boolean SendDevicePropertiesConf();
    private native boolean SetMyLStatus(int myLStatus);

    @Override
    public native boolean ClearAllLStatuses();

    @Override
    public native void UpdateRating();


    @Override
    public AutoLoginType GetAutoLoginType() {
        // The native int is mapped back to the enum through AutoLoginType.getType.
        return AutoLoginType.getType(GetAutoLoginType_i());
    }

    private native int GetAutoLoginType_i();

    @Override
    public boolean AnswerRole(String peerId, JniParticipantRole role, JniRoleInquiryAnswer answer) {
        // Both the role and the answer cross as ordinals.
        return AnswerRole(peerId, role.ordinal(), answer.ordinal());
    }

    private native boolean AnswerRole(String peerId, int role, int answer);

    @Override
    public native boolean ConnectServer(String server, int port, boolean useSSL);

    @Override
    public native boolean ConnectLast();

    @Override
    public native boolean ConnectSystem(String system);

    @Override
    public native boolean ConnectService();

    @Override
    public native void DisconnectServer();

    @Override
    public native boolean LoginUser(String login, String password, boolean resetCredentialsData, boolean useSSL);

    @Override
    public native boolean Logout(boolean force, boolean resetCredentialsData);
    /**
     * use HangupStack() to analyze that who calls to stop it.
     */
    @Override
    public boolean HangupStack(boolean force) {
        // Logs every frame of the calling thread's stack at info level, so the log shows which
        // code path asked for the hangup, and then hangs up.
        StackTraceElement[] els = Thread.currentThread().getStackTrace();
        for (StackTraceElement el : els) {
            AppLogger.i(TAG, el.toString());
        }
        return Hangup(force);
    }

    public native boolean Hangup(boolean force);

    @Override
    public native boolean SaveProfile(String newLogin, String password, String firstName, String lastName, String email, String phone);

    @Override
    public native boolean ProlongConference(String confID, int minutes);

    @Override
    public native boolean ChangePassword(String cur_password, String new_password, String new_password2, boolean uselHash);

    @Override
    public boolean SetMyStatus(PresenceStatus status) {
        // PresenceStatus crosses as ToInt(), unlike the ordinal-based enums in this class.
        return SetMyStatus(status.ToInt());
    }

    private native boolean SetMyStatus(int status);

    @Override
    public boolean UpdateStatus(PresenceStatus status, String text, VariantData extendedStatus) {
        return UpdateStatus(status.ToInt(), text, extendedStatus);
    }

    private native boolean UpdateStatus(int status, String text, VariantData extendedStatus);

    @Override
    public native void SetExtStatus(String key, String value, VariantData data);

    @Override
    public native void SetExtStatusPM(String key, int value);

    @Override
    public boolean IsInBanListWithLog(String peerId) {
        // Delegates straight to the native IsInBanList.
        return IsInBanList(peerId);
    }

    public native boolean IsInBanList(String peerId);

    @Override
    public native boolean SendMyExternalContacts(String[] contacts);

    @Override
    public native boolean SetMyPicture(byte[] picture);

    @Override
    public native boolean WipeMyPicture();

    @Override
    public native boolean SetStatus(String status_text, int status);

    @Override
    public native boolean SetPeerDisplayName(String peerId, String displayName);

    @Override
    public native boolean SetRegId(String regId, String type, boolean enable);

    @Override
    public native void SetIMEI(String imei);

    @Override
    public native boolean IsDebug();

    @Override
    public native boolean InvitePeer(String peerId, boolean audioOnly);

    @Override
    public native boolean InviteRequest(String peerId);

    @Override
    public native boolean AcceptRecordRequest(String peerId);

    @Override
    public native boolean RejectRecordRequest(String peerId);

    @Override
    public native boolean InviteAccept();

    @Override
    public native boolean AcceptPeer(String peerId);

    @Override
    public native boolean KickPeer(String peerId);

    @Override
    public native boolean InvitePeerIds(String[] peerIds, boolean useVideo);

    @Override
    public native boolean ExpandToGroup(String groupId, String[] peerIds);

    @Override
    public native void UnzoomUser();

    @Override
    public native void ZoomUser();

    @Override
    public native boolean MakeCallP2P(String peerId, boolean useVideo);

    @Override
    public native boolean JoinConference(String conferenceId);

    @Override
    public native boolean JoinWithPassword(String conferenceId, String pinPass);

    @Override
    public native boolean InviteToPodium(String peerId);

    @Override
    public native boolean KickFromPodium(String peerId);

    @Override
    public native boolean GotoPodium();

    @Override
    public native boolean LeaveFromPodium();

    @Override
    public int[] GetConferenceTypes() {
        // A fixed list of three conference type codes in this order, built from
        // ConferenceType.toInt() rather than asked of the native side.
        return new int[]{
                ConferenceType.ALL2ALL.toInt(),
                ConferenceType.ONE2ALL.toInt(),
                ConferenceType.ROLE.toInt()
        };
    }

    @Override
    public native boolean MakeConferenceRoom(int confType, boolean needPin, String[] permittedPeerIds, String topic, String pinPass,
                                             boolean locked, boolean requestInput, boolean entry, boolean moderated,
                                             boolean pinProtect, int duration);

    @Override
    public native boolean ReqUpdateConfTopic(String confId, String topic);

    @Override
    public native boolean ReqUpdateConfAlias(String confId, String alias, boolean enable);

    @Override
    public native boolean ReqUpdateConfPin(String confId, String pin);

    @Override
    public native boolean QueryPin(String conferenceId, boolean guestsAllowed);

    @Override
    public native boolean DoesConferenceExist(String conferenceId);

    @Override
    public native boolean RequestLockConference(String confId, boolean lock);

    @Override
    public native boolean RequestConfSlot();

    @Override
    public native boolean SendCommandShowTarget(String peerId, int x, int y);

    @Override
    public native boolean SendCommandRotate(String peerId, int vrotation);

    @Override
    public native boolean SendCommandExpertMode(String peerId, boolean expert);

    @Override
    public native boolean SendCommandCameraFlash(String peerId, boolean on);

    @Override
    public native boolean ReqUpdateInputLanguage(String confId, String language, String outputLanguage);

    @Override
    public native boolean ReqUpdateOutputLanguage(String confId, String language, String ttsLanguage);

    @Override
    public boolean SwitchWaitingRoom(String confId, boolean isCommon, boolean on, WaitingRoomScope waitingRoomScope, UpdateConfTarget updateConfTarget) {
        // The waiting room scope and the update target both cross as ordinals.
        return SwitchWaitingRoom(confId, isCommon, on, waitingRoomScope.ordinal(), updateConfTarget.ordinal());
    }

    private native boolean SwitchWaitingRoom(String confId, boolean isCommon, boolean on, int waitingRoomScope, int updateConfTarget);

    @Override
    public boolean ReqUpdateConfRecIndicationState(String confId, RecIndication recIndication, UpdateConfTarget updateConfTarget) {
        // The recording indication and the update target cross as ordinals.
        return ReqUpdateConfRecIndicationState(confId, recIndication.ordinal(), updateConfTarget.ordinal());
    }

    private native boolean ReqUpdateConfRecIndicationState(String confId, int recIndication, int updateConfTarget);

    @Override
    public native void FollowContentPage();

    @Override
    public native void PutInWaitingRoom(String peerId);

    @Override
    public native void InviteFromWaitingRoom(String peerId);

    @Override
    public URLProtocolForVisicall ParseVisicallUri(String visicall) {
        // The native parser fills this object in place and returns whether parsing succeeded.
        URLProtocolForVisicall out = new URLProtocolForVisicall();
        boolean res = ParseVisicallUri_native(visicall, out);
        // On failure, the parser's error text and error position are logged with the input URI,
        // and null is returned, so callers must check for null.
        if (!res) {
            AppLogger.e(TAG, "Error parsing uri: " + out.strError() + " at pos " + out.getErrorPos() + "\n" + visicall);
            out = null;
        }
        return out;
    }

    private native boolean ParseVisicallUri_native(String visicall, URLProtocolForVisicall endpoints);

    @Override
    public native void FindLastCalls(String peerId);

    @Override
    public native void LastCallsClear();

    @Override
    public native int[] GetBandwidthPair(int conferenceType);

    /**
     * Fills the given list with peer ids and returns a parallel array of counts; the call type
     * codes follow the inline comment.
     */
    private native int[] LastCallsGetCount_2arr(ArrayList<String> peerId, int call_type /* 0-mis,1-in,2-out,-1-all */, int how_many);

    /**
     * Builds a peer id to count map from the two parallel native outputs, with each index pairing
     * one id with one count.
     */
    @Override
    public Map LastCallsGetCount(int call_type /* 0-mis,1-in,2-out,-1-all */, int how_many) {
        ArrayList<String> peerId = new ArrayList<>();
        int[] statuses = LastCallsGetCount_2arr(peerId, call_type, how_many);
        // A null or empty native array yields null rather than an empty map.
        if (statuses == null || statuses.length == 0)
            return null;
        int statusesLen = statuses.length;
        int peerIdLen = peerId.size();

        // Lists of different lengths cannot be paired, so this throws instead of building a
        // partial map.
        if (statusesLen != peerIdLen) {
            throw new IllegalStateException("Int arr len " + statusesLen + " peerIds len " + peerIdLen);
        }
        HashMap map = new HashMap<String, Integer>(statusesLen);
        // For example, ids [a, b] with counts [3, 1] give {a=3, b=1}; if an id appears twice, the
        // later count overwrites the earlier one.
        for (int i = 0; i < statusesLen; i++) {
            map.put(peerId.get(i), statuses[i]);
        }
        return map;
    }

    @Override
    public native CallInfoJni[] LastCallsGetList(int missed, int how_many);

    @Override
    public native CallInfoJni[] LastCallsGetList(String peerid, int call_type /* 0-mis,1-in,2-out */, int how_many);

    @Override
    public native void LastCallsSetReadDone(String a_peer);

    @Override
    public native void LastCallsSetReadDone(long callid);

    @Override
    public void LastCallsSetReadDoneAll() {
        // Passes a null peer id to the String overload.
        LastCallsSetReadDone((String) null);
    }

    @Override
    public void ZoomControl(CameraControl out) {
        // CameraControl crosses as its ToInt() value.
        ZoomControl(out.ToInt());
    }

    private native void ZoomControl(int val);

    @Override
    public native void OnPause();

    @Override
    public native void OnResume();

    @Override
    public native boolean ProcessMotionEvent(MotionEvent event);

    /**
     * The Java overloads for video, audio input and audio output enabled state pass the change
     * cause as its ordinal to the matching private native method.
     */
    @Override
    public void SetVideoEnabledState(boolean on, DeviceConfig.DeviceChangingCause cause) {
        SetVideoEnabledState(on, cause.ordinal());
    }

    @Override
    public void SetAudioInputEnabledState(boolean on, DeviceConfig.DeviceChangingCause cause) {
        SetAudioInputEnabledState(on, cause.ordinal());
    }

    @Override
    public void SetAudioOutputEnabledState(boolean on, DeviceConfig.DeviceChangingCause cause) {
        SetAudioOutputEnabledState(on, cause.ordinal());
    }

    private native void SetVideoEnabledState(boolean on, int cause);

    private native void SetCurrentAudioInputDevice(AudioDeviceDescriptor audioInputDeviceDescriptor, int cause);

    private native void SetCurrentAudioOutputDevice(AudioDeviceDescriptor audioOutputDeviceDescriptor, int cause);

    @Override
    public void SetCurrentVideoDevice(VideoDevice videoDevice, DeviceConfig.DeviceChangingCause cause) {
        // The video device object is passed through as is, and only the cause is turned into an
        // int.
        SetCurrentVideoDevice(videoDevice, cause.ordinal());
    }

    private native void SetCurrentVideoDevice(VideoDevice videoDevice, int cause);

    private native void SetAudioInputEnabledState(boolean on, int cause);

    private native void SetAudioOutputEnabledState(boolean on, int cause);

    @Override
    public native void SetHardwareCapabilites(int videoCaptMax, int videoRenMax, boolean useGUIVideo);

    @Override
    public native void SetHardwareVideoEncode(int index, boolean enable);

    @Override
    public native void SetHardwareVideoDecode(int index, boolean enable);

    @Override
    public native void SetScreenSharingMode(boolean on);

    @Override
    public native boolean OnVideoScreenImageReady(ByteBuffer data, int len, int width, int height, int bpp, int rot);

    @Override
    public native boolean OnDoubleVideoRecordReady(ByteBuffer h264Stream, int sarWidth, int sarHeight, ByteBuffer aacStream, int sampleRate, int sampleSize, int channelsCount, float zoom,
                                                   float focus, boolean isAudio, boolean isVideo, int sourceType, int originWidth, int originHeight);

    @Override
    public void SetCurrentAudioInputDevice(AudioDeviceDescriptor inputAudioDevice, DeviceConfig.DeviceChangingCause cause) {
        // The audio device descriptor is passed through as is, with the cause as its ordinal.
        SetCurrentAudioInputDevice(inputAudioDevice, cause.ordinal());
    }

    @Override
    public void SetCurrentAudioOutputDevice(AudioDeviceDescriptor outputAudioDevice, DeviceConfig.DeviceChangingCause cause) {
        SetCurrentAudioOutputDevice(outputAudioDevice, cause.ordinal());
    }

    @Override
    public native void SetPipMode(boolean on);

    @Override
    public native void SetEchoCancel(boolean enableEchoCancel);

    @Override
    public native void SetBuiltinNS(boolean enable);

    @Override
    public native void SetSenderLevel(int level);

    @Override
    public native void AudioEchoTune(int device);

    @Override
    public native void RequestSelfviewSize();

    @Override
    public native Bitmap GetSelfviewBitmap();

    @Override
    public native void SetSelfviewScale(float scale);

    @Override
    public native void SetSelfviewMoveSpeed(float moveSpeed);

    @Override
    public native void SetSelfviewPosition(int position, int border, boolean animated);

    @Override
    public native void SetSelfviewBackground(boolean readyToShowBitmap, Bitmap background);

    @Override
    public native void SetSelfviewMode(int mode);

    @Override
    public native void SetSelfviewMirrored(boolean mirrored);

    @Override
    public native void SetRoundedCorners(boolean enable);

    @Override
    public native void SetVADPageActive(boolean active);

    @Override
    public native void SetDrawVAD(boolean draw);

    @Override
    public native boolean VadSelectorEnable(boolean enable);

    @Override
    public native void SurfaceCreated(Surface surface);

    @Override
    public native void SurfaceChanged(Surface surface, int format, int width, int height, boolean cleanupSurface);

    @Override
    public native void SurfaceDestroyed(Surface surface);

    @Override
    public native void SurfaceRedrawNeeded(Surface surface);

    @Override
    public native void SelfviewSurfaceCreated(Surface surface);

    @Override
    public native void SelfviewSurfaceChanged(Surface surface, int format, int width, int height, boolean cleanupSurface);

    @Override
    public native void SelfviewSurfaceDestroyed(Surface surface);

    @Override
    public native void SelfviewSurfaceRedrawNeeded(Surface surface);

    @Override
    public void SetRenderPerformance(RenderPerformance mode, boolean pause) {
        // RenderPerformance crosses as its ordinal; updateInitialValues calls this with the
        // preference or preset mode together with the preset pause flag.
        SetRenderPerformance(mode.ordinal(), pause);
    }

    private native void SetRenderPerformance(int mode, boolean pause);

    @Override
    public native void SetRenderColors(Color selfviewBorderNormal, Color selfviewBorderSelected);

    @Override
    public native String GetShortPeerId(String peerId);

    @Override
    public native String RemoveInstance(String peerId);

    @Override
    public native String GetHardwareCapabilities();

    @Override
    public native void DestroyAudioDevice(boolean fatal);

    @Override
    public native void AudioSessionDone();

    @Override
    public native void StartEchoDebug(String path);

    @Override
    public native void StopEchoDebug();

    @Override
    public native void SetProximity(boolean userHeadDetected);

    @Override
    public native void SetSelectionMode(boolean on);

    @Override
    public native void ShowPage(int pageType, int pageNumber);

    @Override
    public native void SetCustomPage(GfxLayout layout);

    @Override
    public native void RemoveCustomPage(int pageNumber);

    @Override
    public void ClearSelection() {
        // Clears the selection by selecting an empty peer id through the String overload.
        SetSelectedUser("");
    }

    @Override
    public native void SetSelectedUser(int row, int col);

    @Override
    public native void SetSelectedUser(String peerId);

    @Override
    public native void MoveSelection(int dir);

    @Override
    public native boolean SayReplica(boolean isReplicafromReplica);

    @Override
    public native void SwipePage(boolean isNext);

    @Override
    public native void ChangeCurrentPageNumber(int pageNumber);

    @Override
    public native boolean SetDefaultAvatar(byte[] avatarJpeg);

    @Override
    public native void SetForceDisableDirectConnection(boolean disableDirectConnection);

    @Override
    public native byte[] GetThumbnail(String peerId, int w, int h);

    @Override
    public native void SetThumbnail(String peerId, int w, int h, byte[] data);

    @Override
    public native int GetConferencePeerLimit(int confType);

    @Override
    public int srvDiscoveryDnsCreateReq(String inetName, int msTimeout, boolean remove) {
        // With remove set, the request carries DISCOVERY_CHECK_HOSTS (2); otherwise the flags are
        // 0. The native int result is returned unchanged.
        return srvDiscoveryCreateRequest(inetName, msTimeout, remove ? DISCOVERY_CHECK_HOSTS : 0);
    }

    @Override
    public int srvDiscoveryMcastCreateReq(int msTimeout) {
        // A multicast request has no host name, so it passes null with DISCOVERY_MULTICAST (1).
        return srvDiscoveryCreateRequest(null, msTimeout, DISCOVERY_MULTICAST);
    }

    native private int srvDiscoveryCreateRequest(String inetPath, int msTimeout, int flags);

    @Override
    public native boolean srvDiscoveryStart(int idReq);

    @Override
    public native void srvDiscoveryStop(int idReq);

    @Override
    public native void SetTransportCallback(ITransportCallback tcb);

    @Override
    public native void SetConferenceCallback(IConferenceCallback ccb);

    public native void SetChatCallback(IChatCallback ccb);

    @Override
    public native void SetLoginCallback(ILoginCallback lcb);

    @Override
    public native void SetCommandCallback(ICommandCallback callback);

    @Override
    public native boolean SetUiCapabilites(boolean audio, boolean video, boolean text, boolean content);

    @Override
    public native void SetHttpProxyAuthData(String login, String password);

    @Override
    public native boolean SetHttpProxy(String inetName, int port);

    @Override
    public native Bitmap MakeTextAvatar(String text, int size, boolean drawCircle);

    @Override
    public native Bitmap CircleBitmap(Bitmap src, int degrees);

    @Override
    public native Bitmap BlurBitmap(Bitmap src, int radius);

    @Override
    public native int GetMidColor(Bitmap src);

    @Override
    public native int SetMediaCodecs(VCodecDescriptor[] codecs, int len, boolean receive);

    @Override
    public native int GetConferenceMaxParticipants();

    @Override
    public native void SetVideoParams(boolean ltrEnabled, int ltrThreshold, int ltrDeltaFrames, int vbrMinBitrate,
                                      int vbrMaxBitrate, int nAvgFrameRate,
                                      int h264MinQuality, int h264MaxQuality,
                                      int vp8MinQuality, int vp8MaxQuality, int vp8MinQp, int vp8MaxQp,
                                      int vaCompressionLevel) ;

    @Override
    public native void SetCameraModes(ArrayList<CaptureMode> list, boolean disableQualityDecrease);

    @Override
    public native boolean SlideShowPlay(String peerId, String url, String name, int index, int count,
                                        int width, int height, int size, String type);

    @Override
    public native boolean SlideShowStop(String peerId);

    @Override
    public native String GetLibraryAbi();

    @Override
    public native String GetLibraryBuild();

    @Override
    public native int GetVersionCode();

    @Override
    public native String GetLoginSessionKey();

    @Override
    public native String GetDomain();

    @Override
    public native float GetRating();

    @Override
    public native String GetTariffName();

    @Override
    public native boolean HasTensorFlowGPUSupport();

    @Override
    public native int GetCameraPreviewSizeIndex();

    @Override
    public native boolean GetRotationLock();

    @Override
    public native int GetConferenceRolePublic();

    private native boolean RejectPeer(String erid, int reason);

    @Override
    public void SetFECCState(FECCState state){
        // FECCState crosses as its ordinal.
        SetFECCState(state.ordinal());
    }

    private native void SetFECCState(int ordinal);

    /**
     * Integer codes for state variables; ScreenSharing and the entries after it are offsets from
     * TrackCount, giving Dummy 0, TrackCount 1, ScreenSharing 2, Miracast 3 and
     * DisableDirectConnection 4. Changing TrackCount shifts all later codes.
     */
    private enum StateVar {
        Dummy(0),
        TrackCount(Dummy.toInt() + 1),
        ScreenSharing(TrackCount.toInt() + 1),
        Miracast(TrackCount.toInt() + 2),
        DisableDirectConnection(TrackCount.toInt() + 3);

        private final int value;

        StateVar(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    /**
     * Miracast states with explicit codes from 0 to 3, read back through toInt().
     */
    private enum MiracastState {
        Disabled(0),
        Enabled(1),
        Casting(2),
        Silence(3);

        private final int value;

        MiracastState(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }
}
