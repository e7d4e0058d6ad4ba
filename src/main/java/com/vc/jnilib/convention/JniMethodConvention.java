/*
 * Declares the calls an implementation must offer, beyond those it inherits from IManagers, to
 * drive rendering surfaces, sign-in, calls and conferences, device and codec settings, server
 * discovery and a call history, plus the constants and the RenderPerformance enum those calls
 * share. Every method here is abstract, so any shared state and any required call order live in
 * the implementing class; the interface only fixes the signatures. Results come back as booleans,
 * ints, strings, arrays or bitmaps. The four Set…Callback methods hand listener objects to the
 * implementation. Server discovery is split across create, start and stop calls linked by an int
 * request id.
 */
package com.vc.jnilib.convention;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.Surface;

import com.vc.data.enums.AutoLoginType;
import com.vc.data.enums.JniParticipantRole;
import com.vc.data.enums.JniRoleInquiryAnswer;
import com.vc.data.enums.LeruaStatus;
import com.vc.data.enums.PresenceStatus;
import com.vc.data.enums.RecIndication;
import com.vc.data.enums.RejectCause;
import com.vc.data.enums.UpdateConfTarget;
import com.vc.data.enums.WaitingRoomScope;
import com.vc.hwlib.audio.AudioDeviceDescriptor;
import com.vc.hwlib.video.CameraControl;
import com.vc.hwlib.video.CaptureMode;
import com.vc.hwlib.video.FECCState;
import com.vc.hwlib.video.VideoDevice;
import com.vc.interfaces.IManagers;
import com.vc.jnilib.data.CallInfoJni;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.jnilib.data.GfxLayout;
import com.vc.jnilib.data.URLProtocolForVisicall;
import com.vc.jnilib.data.VCodecDescriptor;
import com.vc.jnilib.data.VariantData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Map;

/**
 * Fields declared here are implicitly public static final, and as compile-time constants their
 * values are copied into each class that uses them, so changing a value means recompiling every
 * user, not just this interface.
 */
public interface JniMethodConvention extends IManagers
{
    
    /**
     * The direction codes use 1 to 4 with LEFT as 1 and RIGHT as 2, so their numeric order differs
     * from their declaration order; compare against the named constants rather than relying on
     * ranges or positions.
     */
    int MOVE_RIGHT = 2;
    int MOVE_LEFT = 1;
    int MOVE_UP = 3;
    int MOVE_DOWN = 4;
    
    /**
     * Discovery request ids are plain ints: both create methods return one, and srvDiscoveryStart
     * and srvDiscoveryStop take one back. This constant gives the value 0 a name alongside them.
     */
    int DISCOVERY_BADREQID = 0;
    
    /**
     * Three selfview mode codes, 0 to 2. SetSelfviewMode takes a bare int, so the type system does
     * not hold callers to these values.
     */
    int SELFVIEW_NONE = 0;
    int SELFVIEW_NORMAL = 1;
    int SELFVIEW_FULL = 2;
    
    /**
     * Nested in an interface, this enum is implicitly public and static. Declaration order fixes
     * each constant's ordinal, and FromInt maps ints by that order, so inserting or reordering
     * constants changes what every stored or passed int means.
     */
    enum RenderPerformance
    {
        low,
        medium,
        normal,
        notDefined;
        /**
         * values() builds a fresh copy of the constants array on every call. Keeping one copy lets
         * FromInt index it without allocating, and keeping it private stops outside code from
         * overwriting its slots.
         */
        private final static RenderPerformance cache[] = values();

        /**
         * Returns the constant whose ordinal equals iFrom, or notDefined when the index falls
         * outside the array. With four constants, FromInt(1) gives medium and FromInt(3) gives
         * notDefined by position, while FromInt(-1) and FromInt(4) fail the range check and keep
         * the notDefined default.
         */
        public static RenderPerformance FromInt(int iFrom)
        {
            RenderPerformance ret = RenderPerformance.notDefined;

            if (iFrom >= 0 && iFrom < cache.length)
                ret = cache[iFrom];

            return ret;
        }
    }
    
    // Rendering
    void SetRoundedCorners(boolean bSet);
    void OnResume();
    void OnPause();
    /**
     * The main video surface and the selfview surface each get created, changed, destroyed and
     * redraw-needed calls with matching parameter lists, so a signature change to one set usually
     * has a twin to update.
     */
    void SurfaceCreated(final Surface surface);
    void SurfaceChanged(final Surface surface, int nWidth, int nHeight, int nTouchOrientation, boolean bMirror);
    void SurfaceDestroyed(final Surface surface);
    boolean OnVideoScreenImageReady(ByteBuffer byteImage, int width, int height, int mirror, int videoOrientation, int offsetCaption);
    
    void SelfviewSurfaceCreated(final Surface surface);
    void SelfviewSurfaceChanged(final Surface surface, int nWidth, int nHeight, int nTouchOrientation, boolean bMirror);
    void SelfviewSurfaceDestroyed(final Surface surface);
    
    void SelfviewSurfaceRedrawNeeded(final Surface surface);
    void SurfaceRedrawNeeded(final Surface surface);
    
    void SetSenderLevel(int nValue);
    /**
     * Takes the enum directly; an int from elsewhere can be turned into one with
     * RenderPerformance.FromInt, which maps out-of-range values to notDefined.
     */
    void SetRenderPerformance(RenderPerformance performance, boolean inPip);
    
    boolean LoginUser(String login, String password, boolean savePassword, boolean bSingleRecommended);
    boolean SaveProfile(String password, String firstname, String lastname, String email, String job, String info);
    
    boolean Logout(boolean revokePushToken, boolean keepTransportConnected);
    void Shutdown();

    // Video methods
    
    void SetCustomPage(GfxLayout lay);
    void ShowPage(int kind, int pageNumber);
    void SwipePage(boolean isNext);
    void RemoveCustomPage(int pageNumber);
    
    boolean SetMyLStatus(LeruaStatus lStatus);
    boolean ClearAllLStatuses();
    float GetRating();
    void UpdateRating();
    String GetDomain();
    String GetTariffName();
    
    void SetSelectionMode(boolean isSelectionMode);
    void MoveSelection(int dir);
    /**
     * Java resolves these two overloads by argument types at compile time: a String picks this one
     * and two ints pick the next. A bare null literal can only match this String version.
     */
    void SetSelectedUser(String peerId);
    void SetSelectedUser(int x, int y);
    void ZoomUser();
    void UnzoomUser();
    
    void ClearSelection();

    boolean AcceptPeer(String peerId);
    boolean MakeCallP2P(String peerId, boolean isWithVideo);


    boolean RejectPeer(String peerId, RejectCause cause);
    boolean HangupStack(boolean stopPlayer);

    boolean KickPeer(String peerId);

    boolean SendCommandCameraFlash(String peerId, boolean on);
    boolean SendCommandRotate(String peerId, int orientation);
    boolean SendCommandExpertMode(String peerId, boolean onAudioCommonMode);
    boolean SendCommandShowTarget(String peerId, int target_x, int target_y);

    boolean UpdateStatus(PresenceStatus status, String message, VariantData data);
    boolean SetMyPicture(byte[] picture);
    boolean WipeMyPicture();


    boolean ChangePassword(String oldPassword, String newPassword, String newId, boolean clearDbase);
    byte[] GetThumbnail(String url, int maxWidth, int maxHeight);
    void SetThumbnail(String url, int width, int height, byte[] data);

    // Conference interface
    boolean InviteToPodium(String peerId);
    boolean KickFromPodium(String peerId);
    boolean LeaveFromPodium();

    void RequestSelfviewSize();
    boolean GotoPodium();

    // debug audio/video
    boolean AcceptRecordRequest(String instanceId);
    boolean RejectRecordRequest(String instanceId);
    
    boolean InvitePeer(String peerId, boolean isWithVideo);
    boolean InvitePeerIds(String[] peerIds, boolean isWithVideo);

    boolean QueryPin(String confId, boolean sendToPeer);

    boolean JoinConference(final String confId);
    boolean JoinWithPassword(final String confName, final String passwd);
    void FindLastCalls(String peerId);
    boolean ConnectLast();
    
    
    void SetFECCState(FECCState fECCState);
    boolean DoesConferenceExist(String confId);
    
    void InviteFromWaitingRoom(String peerId);
    void PutInWaitingRoom(String peerId);
    
    int GetConferenceMaxParticipants();
    int[] GetConferenceTypes();
    int GetConferencePeerLimit(int confType);

    void SetConferenceCallback(IConferenceCallback callback);
    
    void SetTransportCallback(ITransportCallback callback);

    void SetCommandCallback(ICommandCallback callback);

    void SetLoginCallback(ILoginCallback callback);

    
    boolean RequestLockConference(String confId, boolean lockConf);
    boolean ProlongConference(String confId, int extendMins);
    boolean SwitchWaitingRoom(String confId, boolean waitingRoomStatus, boolean approve, WaitingRoomScope wrScope, UpdateConfTarget updateTarget);
    boolean ReqUpdateConfAlias(String confId, String newAlias, boolean nonPermanent);
    boolean ReqUpdateConfTopic(String confId, String newTopic);
    
    boolean ReqUpdateConfPin(String confId, String newPin);
    boolean ReqUpdateConfRecIndicationState(String confId, RecIndication recIndicationState, UpdateConfTarget updateTarget);
    boolean ReqUpdateInputLanguage(String confId, String peerId, String inputLangCode);
    boolean ReqUpdateOutputLanguage(String confId, String peerId, String outputLangCode);
    
    boolean InviteAccept();

    boolean ExpandToGroup(String baseValue, String[] peers);
    boolean InviteRequest(String peerId);

    boolean ConnectServer(String ip, int port, boolean secured);
    boolean ConnectService();
    boolean ConnectSystem(String system);
    void DisconnectServer();
    boolean SendMyExternalContacts(String[] lines);
    void openClientWithAutoConnect();

    // server discovery
    int srvDiscoveryDnsCreateReq(String domain, int timeout, boolean secured);
    int srvDiscoveryMcastCreateReq(int timeout);
    boolean srvDiscoveryStart(int reqId);
    void srvDiscoveryStop(int reqId);
    
    // input device
    void BeginDisplayEnumerate(float dpi);
    void PushDisplayMode(int width, int height, float diagInch);
    void EndDisplayEnumerate();
    boolean ProcessMotionEvent(MotionEvent event);
    
    // UA methods
    boolean SetMyStatus(PresenceStatus status);
    boolean SetPeerDisplayName(String peerId, String displayName);

    
    String GetHardwareCapabilities();
    Bitmap GetSelfviewBitmap();

    boolean RequestConfSlot();

    void DestroyAudioDevice(boolean isNotifyServer);

    String GetLibraryBuild();

    String GetLoginSessionKey();
    void SetDrawVAD(boolean value);

    void FollowContentPage();

    void SetProximity(boolean value);

    int GetVersionCode();

    Bitmap BlurBitmap(Bitmap src, int value);

    void ChangeCurrentPageNumber(int dir);

    boolean HasTensorFlowGPUSupport();

    void AudioSessionDone();

    void AudioEchoTune(int mode);


    void SetSelfviewBackground(boolean enable, Bitmap bmx);
    Bitmap CircleBitmap(Bitmap bmx, int border);
    Bitmap MakeTextAvatar(String login, int color, boolean normalCase);
    
    boolean SetRegId(String login, String regId, boolean test);

    void SetVADPageActive(boolean value);

    boolean VadSelectorEnable(boolean enable);

    void SetEchoCancel(boolean on);

    int GetMidColor(Bitmap bm);
    void SetBuiltinNS(boolean value);
    void SetScreenSharingMode(boolean value);
    
    void SetSelfviewMirrored(boolean isColFaceInvert);
    void SetSelfviewMode(int selfViewMode);
    String GetShortPeerId(String login);
    ///////////////////////////////////////////////////////////
    
    String RemoveInstance(String login);
    
    //<editor-fold desc="TransportStack convention">
    boolean SetHttpProxy(String address, int port);
    void SetHttpProxyAuthData(String login, String password);
    //</editor-fold>

    void SetPipMode(boolean bSet);
    void SetIMEI(String IMEI);
    
    boolean isRunning();
    
    void StartEchoDebug(String path);
    void StopEchoDebug();
    AutoLoginType GetAutoLoginType();
    /**
     * Fourteen positional parameters describe two images, each with its own buffer, width and
     * height, later ratio and mirror flag. Swapping the first and second image's arguments still
     * compiles, so match the order carefully at call sites.
     */
    boolean OnDoubleVideoRecordReady(ByteBuffer byteImage1, int video1Width, int video1Height, ByteBuffer byteImage2, int video2Width, int video2Height, int mergeType, float ratio1, float ratio2, boolean mirror1, boolean mirror2, int encoderCaps, int videoOrientation, int offsetCaption);
    
    //<editor-fold desc="Contacts and groups convention">
    
    
        void LastCallsClear();
    /**
     * Two overloads take the same pair of int masks and return an array of CallInfoJni; the second
     * also takes a peer id as its first argument.
     */
    CallInfoJni[] LastCallsGetList(int maskIn, int maskOut);
    CallInfoJni[] LastCallsGetList(String peerId, int maskIn, int maskOut);
    /**
     * Declared as a raw Map, so the key and value types are unchecked. Callers must cast what they
     * read, and the compiler will not warn about a mismatch until runtime.
     */
    Map LastCallsGetCount(int maskIn, int maskOut);
    /**
     * An int argument such as LastCallsSetReadDone(5) widens to long and picks this overload. A
     * null literal can only match the String overload below.
     */
    void LastCallsSetReadDone(long callId);
    void LastCallsSetReadDone(String peerId);
    void LastCallsSetReadDoneAll();
    
    //</editor-fold>

    // new conf
    int GetConferenceRolePublic();

    /**
     * codecs[] is the older array declarator and means the same as VCodecDescriptor[].
     * MakeConferenceRoom's topics[] works the same way.
     */
    int SetMediaCodecs(VCodecDescriptor codecs[], int method, boolean useHWcodecs);

    void SetRenderColors(Color gradLB, Color gradRB);

    void SetSelfviewMoveSpeed(float speed);

    boolean SayReplica(boolean val);

    boolean SetUiCapabilites(boolean cap1, boolean cap2, boolean cap3, boolean cap4);

    /**
     * isPublic, isWaitingRoom, externAccess, waitingRoomReadOnly and hostVideoOnly are five
     * booleans in a row. The compiler cannot catch two of them swapped at a call site, so keep
     * argument order aligned with this declaration.
     */
    boolean MakeConferenceRoom(int roomType, boolean recordAllowed, String topics[], String pin, String description, boolean isPublic, boolean isWaitingRoom,
                               boolean externAccess, boolean waitingRoomReadOnly, boolean hostVideoOnly, int recordingMode);

    boolean AnswerRole(String commandData, JniParticipantRole role, JniRoleInquiryAnswer answer);

    URLProtocolForVisicall ParseVisicallUri(String uri);

    void SendDeviceConfProperties(String peerId, String appID, String value);

    void SendDeviceLoginProperties(boolean forceFullSend);

    /**
     * Each device setter in this group takes a DeviceConfig.DeviceChangingCause. The enabled-state
     * setters pair it with a boolean named oldEnabled, and the device setters pair it with a
     * VideoDevice or an AudioDeviceDescriptor.
     */
    void SetVideoEnabledState(boolean oldEnabled, DeviceConfig.DeviceChangingCause deviceChangingCause);


    void SetCurrentVideoDevice(VideoDevice videoDevice, DeviceConfig.DeviceChangingCause deviceChangingCause);

    void SetCurrentAudioInputDevice(AudioDeviceDescriptor value, DeviceConfig.DeviceChangingCause deviceChangingCause);

    void SetAudioInputEnabledState(boolean oldEnabled, DeviceConfig.DeviceChangingCause deviceChangingCause);

    void SetCurrentAudioOutputDevice(AudioDeviceDescriptor value, DeviceConfig.DeviceChangingCause deviceChangingCause);

    void SetAudioOutputEnabledState(boolean oldEnabled, DeviceConfig.DeviceChangingCause deviceChangingCause);

    String GetLibraryAbi();

    int[] GetBandwidthPair(int value);

    void ZoomControl(CameraControl value);

    void SetSelfviewPosition(int x, int y, boolean forced);

    void SetSelfviewScale(float scale);

    void SetCameraModes(ArrayList<CaptureMode> value, boolean screen);

    int GetCameraPreviewSizeIndex();

    /**
     * Thirteen parameters, eleven of them consecutive ints covering size limits, key delay, frame
     * rate, bitrate bounds, profile and level. Nothing in the types stops a min and max pair from
     * being passed reversed.
     */
    void SetVideoParams(boolean screen, int camIndex, int videoSizeType, int minWidth,  int minHeight, int maxWidth, int maxHeight, int keyDelay, int fps, int minBitrate, int maxBitrate, int profile, int level);

    void SetHardwareVideoEncode(int codec, boolean enable);

    void SetHardwareVideoDecode(int codec, boolean enable);

    void SetHardwareCapabilites(int widthIdx, int heightIdx, boolean forceRefresh);
    
    boolean SetStatus(String peerId, int status);
    void SetExtStatusPM(String peerId, int extStatus);
    void SetExtStatus(String peerId, String fieldName, VariantData value);
    boolean GetRotationLock();

    // cmds
    boolean SlideShowStop(String value);
    /**
     * Two separate width and height pairs, for the slide size and the thumbnail size, sit next to
     * each other. Keep them in the declared order, since all four are ints.
     */
    boolean SlideShowPlay(String url, String conversionId, String displayName, int numSlides, int slidesize_width, int slidesize_height, int thumb_width, int thumb_height, String file_type);

    boolean SetDefaultAvatar(byte[] src);

    boolean IsInBanListWithLog(String peerId);
    
    void SetForceDisableDirectConnection(boolean value);
    boolean IsDebug();
}
