/*
 * Keeps one ordered list of capture devices gathered from the Camera2 API, USB video devices and
 * an HDMI input, picks one current device, and starts or stops it according to session, capture,
 * permission, audio-only, screen-sharing and proximity state. Most public entry points do not
 * change state themselves; they pass their arguments to a native Queue method, with enums sent as
 * ordinals, and the Private counterparts rebuild the enums with FromInt and change the shared
 * fields. CheckCameraState combines the flags into one run-or-stop decision and reports the result
 * to the server through the JNI helper, while RequestVideoStatePrivate publishes a sticky EventBus
 * snapshot. Register must run before device work, because it creates the main-thread Handler, the
 * EventBus subscription, the Camera2 handler thread and the receivers that later steps use.
 */
package com.vc.hwlib.video;

import android.Manifest;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.data.enums.CallTypePolicy;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.AsyncEvent;
import com.vc.events.EventAudioCallStateChanged;
import com.vc.events.EventCmdChangeCamera;
import com.vc.events.EventCmdSetCameraState;
import com.vc.events.EventFECCNotify;
import com.vc.events.EventFECCRequestAccess;
import com.vc.events.EventFECCRequestAnswer;
import com.vc.events.EventPhoneStateChanged;
import com.vc.events.EventSetCallMode;
import com.vc.events.EventUSBDeviceAllowed;
import com.vc.events.EventUVCFoundUSBMic;
import com.vc.events.EventVideoDeviceCaptureBegun;
import com.vc.events.EventVideoDeviceConnected;
import com.vc.events.EventVideoDeviceError;
import com.vc.events.EventVideoDeviceList;
import com.vc.events.EventVideoDeviceListChanged;
import com.vc.events.EventVideoDeviceStarted;
import com.vc.events.EventVideoDeviceStopped;
import com.vc.events.EventVideoManagerState;
import com.vc.events.system.EventVideoRecordGranted;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.gui.notification.util.IntentBuilder;
import com.vc.hwlib.DeviceInfo;
import com.vc.hwlib.display.DeviceScreenInfo;
import com.vc.jnilib.SendStatesToJniHelper;
import com.vc.jnilib.data.DeviceConfig.DeviceChangingCause;
import com.vc.listeners.PhoneStateChangeHandler;
import com.vc.model.VCEngine;
import com.vc.utils.UsbDeviceHelper;
import com.vc.utils.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through Instance(). All state lives in instance fields, so every caller shares one
 * device list and one set of flags.
 */
public class VideoDeviceManager {

    private static final String LOG_TAG = "VideoDeviceManager";

    /**
     * Used both for the PendingIntent built in GetUsbPermissionIntent and for the receiver filter
     * in Register, so the two must keep the same string.
     */
    private static final String ACTION_USB_PERMISSION = "com.prilavel.USB_PERMISSION";
    /**
     * Its receiver only logs the action and changes no state.
     */
    private static final String UT33_CAMERA_PLUG_INTENT = "android.intent.action.CAMERA_PLUG";

    /**
     * Built on the app context's main looper in Register and set to null in Unregister.
     * ExternalPostUpdateDeviceList does nothing while it is null, and CheckPermissions posts
     * permission requests through it.
     */
    private Handler m_MainHandler;
    /**
     * Set in Register and cleared in Unregister. CheckUsbDevices lists attached USB devices
     * through it, and UsbAccessGrantedPrivate checks a device's permission through it.
     */
    private UsbManager m_USBmanager;

    private static VideoDeviceManager s_Instance;	//Static singleton instance

    /**
     * Creates the instance on the first call, with no locking, and returns the same object on
     * every later call.
     */
    public static VideoDeviceManager Instance()
    {
        if (s_Instance == null)
            s_Instance = new VideoDeviceManager();

        return s_Instance;
    }

    /**
     * The one device that the run-or-stop decision applies to. It is null after ClearDevices,
     * after its own removal, or when SetAvailableCamera finds nothing. Indices sent to listeners
     * are looked up from its unique id, so they give -1 when it is absent from the list.
     */
    private VideoDevice m_CurrentDevice;

    /**
     * Holds each device at most once by GetUniqueId, because AddVideoDevice skips duplicates. Its
     * order defines the indices used by SwitchToCamera, SwitchCamera and the list events.
     */
    private final ArrayList<VideoDevice> m_DeviceList = new ArrayList<>();
    /**
     * Devices whose start was confirmed by EventVideoDeviceStarted. An entry is removed on a
     * failed start, on an error, on a disconnect, or when the device is stopped through
     * StopCurrentDevice or StopActiveDevices.
     */
    private final ArrayList<VideoDevice> m_ActiveDevices = new ArrayList<>();
    /**
     * The snapshot taken by PauseAll, which ResumeAll restarts and then empties. The field is not
     * final because PauseAll replaces it with a fresh clone.
     */
    private ArrayList<VideoDevice> m_StoredDevices = new ArrayList<>();
    /**
     * Unique ids of USB devices whose permission was refused. AddVideoDevice, CheckUsbDevices and
     * CheckPermissions skip these devices. ClearDevices keeps the entries, and only a detach of
     * that device removes one.
     */
    private final ArrayList<String> m_DeniedDevices = new ArrayList<>();
    /**
     * Ids that CheckCameraApiDevices skips. This code only ever clears it, in ClearDevices.
     */
    private final Set<String> m_IgnoredDevices = new HashSet<>();

    /**
     * Unique id of the USB device matched during an attach scan. When permission is later granted
     * for that same id, the device is started at once instead of only resuming capture. An empty
     * string means no attach is pending.
     */
    private String m_JustAttached = "";

    private boolean m_CameraPermissionGranted = false;
    private boolean m_UVCInitialised = false;
    /**
     * True from the moment a permission PendingIntent is built until the answer arrives or
     * CheckUSBDevicesAccess resets it. While it is true, CheckPermissions asks for nothing, so
     * only one request is open at a time.
     */
    private boolean m_RequestSent = false;

    /**
     * m_VideoEnabled is the wish for video and can differ from whether a device is running.
     * m_SessionStarted marks a call and m_CaptureStarted marks capture outside a call;
     * AnySessionStarted is true if either is set.
     */
    private boolean m_VideoEnabled = false;
    private boolean m_SessionStarted = false;
    private boolean m_AudioOnlyCall = false;
    private boolean m_CaptureStarted = false;
    private boolean m_ScreenSharingMode = false;
    private boolean m_LibUvcAllowed = false;
    private boolean m_FaceProximity = false;

    /**
     * Holds the video wish saved when a phone call begins, so that it can be restored when the
     * call ends.
     */
    private boolean m_VideoStateBeforeCollapse = false;
    /**
     * -1 means no orientation has arrived yet. Any other value is reapplied in
     * SetCameraPermissionPrivate once a grant has filled the device list.
     */
    private int m_StoredOrientation = -1;

    private final SendStatesToJniHelper m_JNIUpdater = new SendStatesToJniHelper();

    /**
     * On connect it rebuilds the list and makes the HDMI input current. On disconnect it queues
     * removal of the HDMI device.
     */
    private final HDMIListener m_HDMIListener =  new HDMIListener() {
        protected void HDMICameraConnected() {
            PostUpdateDeviceListRunHDMIInternal();
        }

        protected void HDMICameraDisconnected() {
            QueueRemoveHDMIDevice();
        }
    };

    private final BroadcastReceiver cameraPlugBroadcastReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            AppLogger.d(LOG_TAG, "Camera plug intent action: " + intent.getAction());
        }
    };

    /**
     * Handles only ACTION_USB_PERMISSION. The "id" extra is the string written by
     * GetUsbPermissionIntent, and UsbAccessGrantedPrivate looks it up as a unique id. Any
     * exception is logged and dropped, so it never leaves onReceive.
     */
    private final BroadcastReceiver usbManagerBroadcastReceiver =  new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();

                AppLogger.d(LOG_TAG, "INTENT ACTION: " + action);

                if (ACTION_USB_PERMISSION.equals(action)) {
                    String id = intent.getStringExtra("id");

                    QueueUsbAccessGranted(id);
                }
            } catch (Exception e) {
                AppLogger.d(LOG_TAG, "Exception: " + e);
            }
        }
    };

        //Camera2
    private final Camera2Wrapper m_Camera2Wrapper = new Camera2Wrapper();

    /**
     * Comes from the engine's app info. Register, Unregister and SetScreenOrientationPrivate test
     * the result for null before using it.
     */
    private Context GetContext() {
        return VCEngine.appInfo().getAppCtx();
    }

    //Auxiliary static functions
    public static void FECCCommand(String peer, CameraControl action)
    {
        // Converts the control enum to its int form and calls the native overload with the peer
        // name.
        FECCCommand(peer, action.ToInt());
    }

    /**
     * Marks a request as open, then builds a broadcast whose request code and "id" extra both come
     * from id. Intents for different ids stay separate, and a repeated id reuses the same
     * PendingIntent with the flags from IntentBuilder.FLAG_UPDATE_CURRENT.
     */
    public PendingIntent GetUsbPermissionIntent(int id)
    {
        m_RequestSent = true;
        final int flags = IntentBuilder.FLAG_UPDATE_CURRENT;

        Intent intent = new Intent(ACTION_USB_PERMISSION).putExtra("id", String.valueOf(id));
        // Limits the broadcast to this package, which the receiver registered as not exported can
        // still receive.
        intent.setPackage(GetContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        return PendingIntent.getBroadcast(GetContext(), id, intent, flags);
    }

    public void SetScreenSharingMode(boolean on)
    {
        QueueSetScreenSharingMode(on);
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it passes the mode to
     * PhoneStateChangeHandler and the overlay manager. When sharing ends while the device still
     * runs, ApplyDevice is called on it again. While sharing is on, StartCurrentDeviceInternal
     * refuses to start any device.
     */
    private void SetScreenSharingModePrivate(boolean on)
    {
        if (m_ScreenSharingMode == on)
            return;

        PhoneStateChangeHandler.ScreenSharing = on;
        
        m_ScreenSharingMode = on;
        VCEngine.appInfo().getGuiHelper().getOverlayViewManager().onScreenCaptureSwitched(on);

        if (!m_ScreenSharingMode && m_CurrentDevice != null && m_CurrentDevice.IsRunning()) {
            m_CurrentDevice.ApplyDevice();
        }
    }

    public void SetFaceProximity(boolean value)
    {
        QueueSetFaceProximity(value);
    }

    /**
     * The flag is always recorded, but capture is paused or resumed only while a session or
     * capture is active. Example: with a call running, true makes PauseAll snapshot the active
     * devices and stop them, and a later false rebuilds the list and restarts that snapshot if
     * video is enabled.
     */
    private void SetFaceProximityPrivate(boolean value)
    {
        if (m_FaceProximity == value)
            return;

        m_FaceProximity = value;
        if (!AnySessionStarted())
            return;

        if (m_FaceProximity)
            PauseVideoCapture();
        else
            ResumeVideoCapture();
    }

    /**
     * When a phone call begins, saves the current wish and disables video with cause AUTO. When
     * the call ends, re-applies the saved wish. Both changes go through the queue.
     */
    private void PhoneStateChangedPrivate(boolean inCall)
    {
        if (inCall) {
            m_VideoStateBeforeCollapse = m_VideoEnabled;
            SetVideoEnabled(false, DeviceChangingCause.AUTO);
        } else {
            SetVideoEnabled(m_VideoStateBeforeCollapse, DeviceChangingCause.AUTO);
        }
    }

    /**
     * Sends the cause as its ordinal, and SetVideoEnabledPrivate rebuilds it with FromInt.
     */
    public void SetVideoEnabled(boolean toSet, DeviceChangingCause cause) {
        QueueVideoEnable(toSet, cause.ordinal());
    }

    /**
     * Sets the wish, lets CheckCameraState start or stop the device, and then always posts the
     * state snapshot, even when nothing changed.
     */
    private void SetVideoEnabledPrivate(boolean toSet, int iCause)
    {
        final DeviceChangingCause cause = DeviceChangingCause.FromInt(iCause);
        m_VideoEnabled = toSet;
        CheckCameraState(cause);
        RequestVideoStatePrivate();
    }

    /**
     * Reports sharing only when the call is not audio-only, permission is granted, video is wanted
     * and at least one device is listed. Example: all of these hold but the call is audio-only, so
     * false is sent.
     */
    private void SendVideoStateToServer(DeviceChangingCause cause) {
        boolean sharing = !m_AudioOnlyCall && m_CameraPermissionGranted && m_VideoEnabled && !m_DeviceList.isEmpty();
        m_JNIUpdater.sendVideoEnabledState(sharing, cause);
    }

    public void SwitchVideoEnabled(DeviceChangingCause cause) {
        QueueSwitchVideoEnabled(cause.ordinal());
    }

    /**
     * In an audio-only call, a toggle asks for a switch to video call mode through
     * EventSetCallMode and leaves the camera untouched. Otherwise, turning video off is always
     * allowed, but turning it on needs permission and at least one camera with permission; without
     * both the toggle is ignored.
     */
    private void SwitchVideoEnabledPrivate(int iCause)
    {
        if (m_AudioOnlyCall) {
            final DeviceChangingCause cause = DeviceChangingCause.FromInt(iCause);
            EventBus.getDefault().post(new EventSetCallMode(CallTypePolicy.VIDEO, cause));
            return;
        }

        if (m_VideoEnabled || (m_CameraPermissionGranted && HasAnyCamera())) {
            SetVideoEnabledPrivate(!m_VideoEnabled, iCause);
        }
    }

    /**
     * In a call, the device runs only with permission, not audio-only and video wanted. With
     * capture alone, the audio-only flag is not read. With neither, needToRun stays false, so the
     * device is stopped. The device is started or stopped, and the state reported, only when this
     * decision differs from the running state. Cause START also reports an unchanged state.
     * Example: call active, permission granted, video wanted, device idle, so it starts.
     */
    private void CheckCameraState(DeviceChangingCause cause) {
        boolean needToRun = false;

        if (m_SessionStarted) {
            needToRun = m_CameraPermissionGranted && !m_AudioOnlyCall && m_VideoEnabled;
        } else if (m_CaptureStarted) {
            needToRun = m_CameraPermissionGranted && m_VideoEnabled;
        }

        boolean currentState = GetCurrentVideoDeviceRunning();
        if (needToRun != currentState) {
            if (needToRun) {
                StartCurrentDeviceInternal(cause);
            } else {
                StopCurrentDevice();
                // Besides the current device, every other active device is stopped, so nothing
                // keeps capturing after the decision to stop.
                StopActiveDevices(cause);
            }
            SendVideoStateToServer(cause);
        } else if (cause == DeviceChangingCause.START) {
            SendVideoStateToServer(cause);
        }
    }

    public void StartSession(boolean audioOnly)
    {
        QueueStartStopSession(true, audioOnly);
    }

    /**
     * A repeated start is ignored. Both flags are set first, because the camera choice and the
     * queued enable below read them.
     */
    private void StartSessionPrivate(boolean audioOnly) {

        if (m_SessionStarted) {
            return;
        }

        AppLogger.i(LOG_TAG, "Start session.");

        m_AudioOnlyCall = audioOnly;
        m_SessionStarted = true;

        // SetFrontCamera already applies the device when it switches to the front camera, so
        // ApplyDevice is called here only when it did not switch.
        if (!SetFrontCamera()) {
            if(m_CurrentDevice != null) {
                m_CurrentDevice.ApplyDevice();
            }
        }

        // Reads the permission from the system instead of m_CameraPermissionGranted, so this start
        // does not depend on a grant that is still queued.
        boolean cameraEnabled = (ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
        // A call that is not P2P follows the turn-camera-off preference, while a P2P call always
        // asks for video. Cause START makes CheckCameraState report the state even when the
        // running state does not change.
        boolean isServerCamera = !VCEngine.getManagers().getAppLogic().getConferenceManager().isP2PCall();
        if (!audioOnly && cameraEnabled) {
            boolean prefOffVideo = new PreferencesManager(VCEngine.appInfo().getAppCtx()).isTurnCameraOff();
            SetVideoEnabled(isServerCamera ? !prefOffVideo : true, DeviceChangingCause.START);
        } else {
            SetVideoEnabled(false, DeviceChangingCause.START);
        }

    }

    public void StopSession()
    {
        QueueStartStopSession(false, false);
    }

    /**
     * A repeated stop is ignored. If capture goes on after the call, video is switched back on
     * unless the preference keeps the camera off. Otherwise all active devices stop and the pause
     * snapshot is dropped, so a later ResumeAll restarts nothing.
     */
    private void StopSessionPrivate()
    {
        if (!m_SessionStarted)
            return;

        AppLogger.i(LOG_TAG, "Stop session.");

        m_SessionStarted = false;
        m_AudioOnlyCall = false;
        if (m_CaptureStarted) {
            if (!m_VideoEnabled && !new PreferencesManager(VCEngine.appInfo().getAppCtx()).isTurnCameraOff()) {
                SetVideoEnabled(true, DeviceChangingCause.AUTO);
            }
        } else {
            StopActiveDevices(DeviceChangingCause.AUTO);
            m_StoredDevices.clear();
        }
    }

    public void StartCapture(Object source)
    {
        QueueStartStopCapture(true, source);
    }

    /**
     * A repeated start is not guarded against. During a call only the flag is set, because
     * CheckCameraState reads m_CaptureStarted only when no session is running.
     */
    private void StartCapturePrivate()
    {
        AppLogger.i(LOG_TAG, "Start capture.");

        m_CaptureStarted = true;
        if (!m_SessionStarted) {
            SetAvailableCamera();
            CheckCameraState(DeviceChangingCause.AUTO);
        }
    }

    public void StopCapture(Object source)
    {
        QueueStartStopCapture(false, source);
    }

    /**
     * During a call only the flag changes, and the call's device keeps running. Without a call,
     * everything active stops and the pause snapshot is dropped.
     */
    private void StopCapturePrivate()
    {
        if (!m_CaptureStarted) {
            return;
        }

        AppLogger.i(LOG_TAG, "Stop capture.");

        m_CaptureStarted = false;
        if (!m_SessionStarted) {
            StopActiveDevices(DeviceChangingCause.AUTO);
            m_StoredDevices.clear();
        }
    }

    public void SetCameraPermission(boolean isGranted)
    {
        QueueSetCameraPermission(isGranted);
    }

    /**
     * Does nothing when the value is unchanged. The sticky event lets subscribers that register
     * later still see the grant. On a grant, a forced list update notifies listeners, the stored
     * orientation is applied to the new devices, and cause START reports the state. A revoke runs
     * ClearDevices, which stops and empties everything.
     */
    private void SetCameraPermissionPrivate(boolean isGranted) {

        if (m_CameraPermissionGranted == isGranted) {
            return;
        }

        m_CameraPermissionGranted = isGranted;
        EventBus.getDefault().postSticky(new EventVideoRecordGranted(isGranted));

        if (m_CameraPermissionGranted) {
            UpdateDeviceList(true);
            if (m_StoredOrientation >= 0) {
                SetScreenOrientationPrivate(m_StoredOrientation);
            }
            CheckCameraState(DeviceChangingCause.START);
        } else {
            ClearDevices();
        }
    }

    /**
     * Counts only devices that report permission, so a USB device still waiting for the user's
     * answer is not counted.
     */
    private int GetCameraCount() {
        int count = 0;

        for (VideoDevice device : m_DeviceList) {
            if (device.HasPermission())
                count++;
        }

        return count;
    }

    private boolean HasAnyCamera() {
        return GetCameraCount() > 0;
    }

    public void RequestVideoDeviceList() {
        QueueRequestVideoDeviceList();
    }

    /**
     * Posts a shallow copy of the list, so later changes to m_DeviceList do not alter the list
     * inside an event already posted.
     */
    private void RequestVideoDeviceListPrivate() {
        int currentIndex = GetCurrentVideoDeviceIndex();
        EventVideoDeviceList event = new EventVideoDeviceList((ArrayList<VideoDevice>)m_DeviceList.clone(), currentIndex);
        EventBus.getDefault().post(event);
    }

    /**
     * Matches by unique id rather than by reference, so a new wrapper for the same hardware also
     * counts as listed.
     */
    private boolean HasVideoDevice(VideoDevice device)
    {
        return device != null
                && GetIndexByUniqueId(device.GetUniqueId()) >= 0;
    }

    /**
     * A null or empty id gives -1. Otherwise the list is scanned in order and the first matching
     * index is returned.
     */
    private int GetIndexByUniqueId(String id)
    {
        if (id == null || id.isEmpty())
            return -1;

        for (int i = 0; i < m_DeviceList.size(); ++i) {
            if (m_DeviceList.get(i).GetUniqueId().equals(id))
                return i;
        }

        return -1;
    }

    /**
     * Rebuilds the list from scratch instead of merging changes into it. A camera is picked and
     * the run decision taken only while a session or capture is active.
     */
    private void ExternalPostUpdateDeviceListPrivate() {
        ClearDevices();
        UpdateDeviceList(false);
        if (AnySessionStarted()) {
            SetAvailableCamera();
            CheckCameraState(DeviceChangingCause.AUTO);
        }
    }

    /**
     * Queues the rebuild 300 ms later on the main handler. Nothing happens while no handler
     * exists.
     */
    private void ExternalPostUpdateDeviceList() {
        if (m_MainHandler == null)
            return;

        m_MainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                QueueExternalPostUpdateDeviceList();
            }
        }, 300);
    }

    private void PostUpdateDeviceListRunHDMIInternal() {
        QueuePostUpdateDeviceListRunHDMI();
    }

    /**
     * Stops every active device before the rescan. If an HDMI device is then listed, it becomes
     * current and the run decision is taken. If none is listed, the list is still updated but
     * nothing is started here.
     */
    private void PostUpdateDeviceListRunHDMIPrivate()
    {
        StopActiveDevices(DeviceChangingCause.AUTO);
        UpdateDeviceList(false);

        //Run HDMIIn
        VideoDevice hdmi = GetHDMIIn();
        if (hdmi != null) {
            SetCurrentVideoDevice(hdmi);
            CheckCameraState(DeviceChangingCause.AUTO);
        }
    }

    private void PostUpdateDeviceListInternal(boolean checkCapture) {
        QueuePostUpdateDeviceList(checkCapture);
    }

    /**
     * When checkCapture is true, capture moves on to another device if the removal left nothing
     * active.
     */
    private void PostUpdateDeviceListPrivate(boolean checkCapture) {
        UpdateDeviceList(false);
        if (checkCapture)
            CheckToContinueVideoCapture();
    }

    /**
     * Does nothing without permission. The update removes vanished Camera2 devices and adds new
     * ones, scans USB, renumbers orders and makes sure a current device is listed. The old and new
     * lists are compared element by element with ArrayList.equals. Listeners and the native queue
     * get a copy only when the lists differ, or always when forceUpdate is true.
     */
    private void UpdateDeviceList(boolean forceUpdate) {
        if (!m_CameraPermissionGranted) {
            return;
        }

        ArrayList<VideoDevice> oldList = (ArrayList<VideoDevice>)m_DeviceList.clone();

        CheckCameraApiDevices();
        CheckUsbDevices(null);

        EnumerateCameras();
        SetAvailableCamera();

        if (!oldList.equals(m_DeviceList) || forceUpdate) {
            OnDeviceListChanged();
            QueueUpdateDeviceManagerForVideoDevices((ArrayList<VideoDevice>)m_DeviceList.clone());
        }
    }

    /**
     * Updates DeviceInfo and then posts both the change event and the plain list event, each
     * carrying its own copy and the current index.
     */
    private void OnDeviceListChanged() {
        DeviceInfo.setActualInfo(m_DeviceList, m_CurrentDevice);
        EventVideoDeviceListChanged event = new EventVideoDeviceListChanged(
                (ArrayList<VideoDevice>)m_DeviceList.clone(), GetCurrentVideoDeviceIndex());
        EventBus.getDefault().post(event);
        RequestVideoDeviceListPrivate();
    }

    /**
     * Returns false, and changes nothing, when there is no front camera, when it is already
     * current, or when the preferences hold a saved camera index other than -1. The caller then
     * keeps the existing selection.
     */
    private boolean SetFrontCamera() {
        int savedCam = new PreferencesManager(VCEngine.appInfo().getAppCtx()).getSavedCameraIndex();
        VideoDevice device = GetFrontCamera();

        if (device == null || m_CurrentDevice == device || savedCam != -1) {
            return false;
        }

        SetCurrentVideoDevice(device);
        return true;
    }

    /**
     * Keeps the current device while its id is still listed. Otherwise it picks the first front
     * camera, then the first back camera, then the first device with permission, or null if none
     * of these exist. Example: the list holds a USB device without permission and an external
     * camera with it, so the external camera is chosen.
     */
    private void SetAvailableCamera() {
        if (!ListContainsVideoDevice(m_CurrentDevice)) {
            VideoDevice device = GetFrontCamera();
            if (device == null) {
                device = GetBackCamera();
                if (device == null) {
                    for (VideoDevice _device : m_DeviceList) {
                        if (_device.HasPermission()) {
                            device = _device;
                            break;
                        }
                    }
                }
            }

            SetCurrentVideoDevice(device);
        }
    }

    /**
     * The angle is stored first, so it can be reapplied when permission is granted later. When the
     * display-orientation preference is off, front and back cameras take their turn angles from
     * preferences instead, and other devices take the built-in camera 1 angle. A value of 555
     * drops the device orientation.
     */
    private void SetScreenOrientationPrivate(int angle)
    {
        m_StoredOrientation = angle;

        Context ctx = GetContext();
        if (ctx == null)
            return;

        PreferencesManager preferencesManager = new PreferencesManager(ctx);
        boolean useCameraSetDisplayOrientation = preferencesManager.isUseCameraSetDisplayOrientation();
        // When the preference is off, the angle passed in is not used at all. The camera 1
        // preference becomes the default for devices that are neither front nor back.
        if (useCameraSetDisplayOrientation) {
            angle = DeviceScreenInfo.OrientationToAngle(angle);
        } else {
            angle = preferencesManager.getSpecifiedBuiltInCamera1TurnAngle();
        }

        // Example with the preference off, a camera 2 angle of 90 and a camera 1 angle of 555:
        // front devices get 90, back devices drop their orientation, and external devices drop
        // theirs too, because the default angle is then 555.
        for (VideoDevice device : m_DeviceList) {
            int deviceAngle = angle;
            if (!useCameraSetDisplayOrientation) {
                int setAngle;
                if (device.GetDeviceType() == VideoDeviceType.FRONT) {
                    setAngle = preferencesManager.getSpecifiedBuiltInCamera2TurnAngle();
                    //555 drops the device orientation
                    if (setAngle == 555) {
                        device.DropOrientation();
                        continue;
                    }
                    deviceAngle = setAngle;
                } else if (device.GetDeviceType() == VideoDeviceType.BACK) {
                    setAngle = preferencesManager.getSpecifiedBuiltInCamera1TurnAngle();
                    if (setAngle == 555) {
                        device.DropOrientation();
                        continue;
                    }
                    deviceAngle = setAngle;
                } else if (angle == 555) {
                    device.DropOrientation();
                    continue;
                }
            }
            device.SetDeviceOrientation(deviceAngle);
        }
    }

    public void OnScreenOrientationChanged(int angle) {
        QueueSetScreenOrientation(angle);
    }

    /**
     * Reads the wish from the preference, or from the developer preset when the preference is
     * still at its default. Without forceUpdate it only stores the value, which is how Register
     * calls it. With forceUpdate and a changed value, the value is set between Unregister and
     * Register, so the USB receiver is removed under the old value and added under the new one.
     */
    public void setLibUvcAllowed(boolean forceUpdate)
    {
        boolean b;
        PreferencesManager preferencesManager = new PreferencesManager(VCEngine.appInfo().getAppCtx());
        if (preferencesManager.useUsbCameraPrefIsDefault()) {
            b = !VCEngine.getDevPreset().DONT_USE_LIBUVC;
        } else {
            b = preferencesManager.useUsbCameraPref();
        }

        if (!forceUpdate) {
            m_LibUvcAllowed = b;
            return;
        }

        if (m_LibUvcAllowed != b) {
            ClearDevices();
            Unregister();
            m_LibUvcAllowed = b;
            Register();
        }

        UpdateDeviceList(false);
    }

    /**
     * setLibUvcAllowed runs first so that the UVC and USB-receiver decisions below use the current
     * value. UVC is initialised only once. The flag-taking registerReceiver overload is used only
     * from API 26. The final forced list update sends the first list to listeners.
     */
    private void Register()
    {
        VideoDevice.SetExcludeMJPEG(VCEngine.getDevPreset().EXCLUDE_MJPEG);
        setLibUvcAllowed(false);

        Context context = GetContext();
        m_MainHandler = new Handler(context.getMainLooper());

        EventBus.getDefault().register(this);

        if (m_LibUvcAllowed && !m_UVCInitialised) {
            m_UVCInitialised = InitUVCContextC();
        }

        if (context != null) {
            m_Camera2Wrapper.StartHandlerThread(context);

            m_USBmanager = (UsbManager)context.getSystemService(Context.USB_SERVICE);

            if (m_LibUvcAllowed && Build.VERSION.SDK_INT >= 26) {
                context.registerReceiver(usbManagerBroadcastReceiver, new IntentFilter(ACTION_USB_PERMISSION), Context.RECEIVER_NOT_EXPORTED);
            }

            m_HDMIListener.Register(context, m_MainHandler);

            //register BroadcastReceiver to receive UT33_CAMERA_PLUG_INTENT
            if (Build.VERSION.SDK_INT >= 26) {
                context.registerReceiver(cameraPlugBroadcastReceiver, new IntentFilter(UT33_CAMERA_PLUG_INTENT), Context.RECEIVER_EXPORTED);
            }
        }

        UpdateDeviceList(true);
    }

    /**
     * Unregisters under the same m_LibUvcAllowed and SDK tests that Register used, so it removes
     * only what was registered. The UVC context is released after the devices are cleared.
     */
    private void Unregister()
    {
        ClearDevices();
        m_MainHandler = null;
        m_USBmanager = null;

        m_Camera2Wrapper.StopHandlerThread();

        EventBus.getDefault().unregister(this);

        Context context = GetContext();
        if (context != null) {
            if (m_LibUvcAllowed && Build.VERSION.SDK_INT >= 26) {
                context.unregisterReceiver(usbManagerBroadcastReceiver);
            }

            //unregister BroadcastReceiver
            m_HDMIListener.Unregister(context);
            if (Build.VERSION.SDK_INT >= 26) {
                context.unregisterReceiver(cameraPlugBroadcastReceiver);
            }
        }

        if (m_UVCInitialised) {
            ReleaseUVCContext();
            m_UVCInitialised = false;
        }
    }

    /**
     * Runs directly on the calling thread rather than through the queue. It refreshes the list and
     * restarts the paused snapshot unless sharing is on. During sharing the snapshot is kept for a
     * later resume.
     */
    public void ResumeVideoCapture() {
        if (!m_CameraPermissionGranted) {
            return;
        }
        UpdateDeviceList(false);
        if (!m_ScreenSharingMode)
            ResumeAll();
    }

    /**
     * Does nothing while sharing or when no session or capture is active, so no snapshot is taken
     * in those cases.
     */
    public void PauseVideoCapture() {
        if (m_ScreenSharingMode || !AnySessionStarted())
            return;
        PauseAll();
    }

    /**
     * Replaces any earlier snapshot rather than adding to it, and stops each device with cause
     * AUTO.
     */
    private void PauseAll() {
        m_StoredDevices = (ArrayList<VideoDevice>)m_ActiveDevices.clone();
        for (VideoDevice device : m_StoredDevices) {
            device.Stop(DeviceChangingCause.AUTO);
        }
    }

    /**
     * Devices are restarted only when video is wanted. The snapshot is cleared either way, so
     * devices paused while video was off are not restarted later.
     */
    private void ResumeAll()
    {
        if (m_VideoEnabled) {
            for (VideoDevice device : m_StoredDevices) {
                device.ApplyDevice();
                device.Start(DeviceChangingCause.AUTO);
            }
        }

        m_StoredDevices.clear();
    }

    /**
     * Stops each device with the given cause, then empties the list at once rather than waiting
     * for stop events.
     */
    private void StopActiveDevices(DeviceChangingCause cause) {
        for (VideoDevice device : m_ActiveDevices) {
            device.Stop(cause);
        }
        m_ActiveDevices.clear();
    }

    /**
     * Stops devices before dropping them, so nothing keeps running unlisted. Denied ids survive
     * this, so a refused USB device stays skipped.
     */
    private void ClearDevices() {
        StopActiveDevices(DeviceChangingCause.AUTO);
        m_DeviceList.clear();
        m_ActiveDevices.clear();
        m_StoredDevices.clear();
        m_IgnoredDevices.clear();
        m_CurrentDevice = null;

        DeviceInfo.setActualInfo(m_DeviceList, null);
    }

    /**
     * Looks only at VideoDeviceAPI2 instances. A null id array removes all of them. It iterates
     * over a copy because RemoveVideoDevice changes m_DeviceList, and each removal queues a
     * further list update.
     */
    private void RemoveUnknownDevices(String[] actualIds) {
        ArrayList<VideoDevice> temp = (ArrayList<VideoDevice>)m_DeviceList.clone();
        ArrayList<String> ids = new ArrayList<>();

        if (actualIds != null) {
            Collections.addAll(ids, actualIds);
        }

        for (VideoDevice device : temp) {
            if (!(device instanceof VideoDeviceAPI2)) {
                continue;
            }

            if (actualIds == null || !ids.contains(device.GetUniqueId())) {
                RemoveVideoDevice(device, false);
            }
        }
    }

    /**
     * On the first device model with more than one id, id 0 becomes the HDMI input and every other
     * id a plain Camera2 device. The HDMI input is skipped when the HDMI listener has reported a
     * disconnect. On the second model only id 1 facing front, with more than one id, is added, as
     * HDMI. Elsewhere external-facing ids are skipped while UVC is initialised, so such cameras
     * then come only through the USB scan.
     */
    private void CheckCameraApiDevices() {
        String[] ids = m_Camera2Wrapper.GetCameraIds();

        RemoveUnknownDevices(ids);

        if (ids != null && ids.length != 0) {
            for(String id : ids) {
                //skip already added or ignored
                if (ListContainsDeviceById(id) || m_IgnoredDevices.contains(id)) {
                    continue;
                }

                VideoDeviceType type = m_Camera2Wrapper.GetCameraFacing(id);

                if (DeviceInfo.IsMinrrayUT30()) {
                    int idInt = Integer.valueOf(id);
                    if (ids.length>1 && idInt == 0) {
                        if (HDMIListener.isEventReceived() && !HDMIListener.GetHDMICameraConnected())
                            continue;
                        HDMIinAPI2 hdmi = new HDMIinAPI2(m_Camera2Wrapper.GetCameraManager(), id);
                        AddVideoDevice(hdmi);
                    }
                    else {
                        VideoDeviceAPI2 frontDevice = new VideoDeviceAPI2(m_Camera2Wrapper.GetCameraManager(), id);
                        AddVideoDevice(frontDevice);
                    }
                } else if (DeviceInfo.IsMinrrayUT600()) {
                    int idInt = Integer.valueOf(id);
                    if (ids.length>1 && idInt == 1 && type == VideoDeviceType.FRONT) {
                        if (HDMIListener.isEventReceived() && !HDMIListener.GetHDMICameraConnected())
                            continue;
                        HDMIinAPI2 hdmi = new HDMIinAPI2(m_Camera2Wrapper.GetCameraManager(), id);
                        AddVideoDevice(hdmi);
                    }
                } else if (!m_UVCInitialised || type != VideoDeviceType.EXTERNAL) {
                    VideoDeviceAPI2 device = new VideoDeviceAPI2(m_Camera2Wrapper.GetCameraManager(), id);
                    AddVideoDevice(device);
                }
            }
        }
    }

    /**
     * Numbers devices within each type in list order. A lone device of a type gets 0, and several
     * get 1 to n. Example: two back cameras get 1 and 2, and a single front camera gets 0.
     */
    private void EnumerateCameras() {
        for (VideoDeviceType type : VideoDeviceType.values()) {
            ArrayList<VideoDevice> list = GetAllCameras(type);
            for (int i=0; i<list.size(); ++i) {
                VideoDevice vd = list.get(i);
                if (list.size() > 1)
                    vd.SetOrder(i + 1);
                else
                    vd.SetOrder(0);
            }
        }
    }

    /**
     * Denied devices, devices failing IsOk and ids already listed are skipped.
     * OnAddedToVideoManager runs only for a device that was actually added.
     */
    private void AddVideoDevice(VideoDevice device) {
        if (IsDeniedDevice(device))
            return;

        //If added already, skip
        if (device.IsOk() && !ListContainsVideoDevice(device)) {
            m_DeviceList.add(device);
            device.OnAddedToVideoManager();
        }
    }

    private void RemoveVideoDevice(VideoDevice device, boolean isDisconnect) {
        RemoveVideoDeviceById(device.GetUniqueId(), isDisconnect);
    }

    /**
     * A disconnected device is not stopped here, while other removals stop a running device first.
     * If the removed device was current, the field becomes null, so the next SetAvailableCamera
     * picks another. USB devices are also removed natively by their device id, and a post-update
     * with checkCapture lets capture move to another device.
     */
    private void RemoveVideoDeviceById(String id, boolean isDisconnect)
    {
        int index = GetIndexByUniqueId(id);
        if (index < 0 || index >= m_DeviceList.size())
            return;

        VideoDevice device = m_DeviceList.get(index);
        if (!isDisconnect && device.IsRunning()) {
            device.Stop(DeviceChangingCause.AUTO);
        }

        if (m_CurrentDevice == device) {
            m_CurrentDevice = null;
        }

        m_ActiveDevices.remove(device);
        m_StoredDevices.remove(device);

        if (device instanceof VideoDeviceUSB) {
            RemoveUSBDeviceC(((VideoDeviceUSB)device).GetDeviceId());
        }

        m_DeviceList.remove(index);
        PostUpdateDeviceListInternal(true);
    }

    public void RequestVideoState() {
        QueueRequestVideoState();
    }

    /**
     * Posted as sticky, so a subscriber that registers later receives the latest snapshot at once.
     */
    private void RequestVideoStatePrivate() {
        int cameraCnt = GetCameraCount();
        int currentDevId = GetCurrentVideoDeviceIndex();
        boolean isCapturing = m_CurrentDevice != null && m_CurrentDevice.IsCapturing();
        EventVideoManagerState event = new EventVideoManagerState(cameraCnt, m_CameraPermissionGranted,
                m_VideoEnabled, m_SessionStarted, m_CaptureStarted, isCapturing, m_ScreenSharingMode,
                m_CurrentDevice, currentDevId);
        EventBus.getDefault().postSticky(event);
    }

    public void CheckUSBDevicesAccess() {
        QueueCheckUSBDevicesAccess();
    }

    /**
     * Clears the open-request mark first, so that the CheckPermissions at the end of the scan may
     * ask again.
     */
    private void CheckUSBDevicesAccessPrivate()
    {
        if (m_CameraPermissionGranted) {
            m_RequestSent = false;
            CheckUsbDevices(null);
        }
    }

    /**
     * Does nothing unless UVC is initialised. Each unlisted device with a video interface is
     * wrapped and added unless denied, and attached marks the one that was just plugged in. A
     * device with both video and audio posts EventUVCFoundUSBMic on every scan, even when it is
     * already listed.
     */
    private void CheckUsbDevices(UsbDevice attached) {
        if (!m_UVCInitialised) {
            return;
        }
        for (UsbDevice device : m_USBmanager.getDeviceList().values()) {
            boolean isVideo = UsbDeviceHelper.HasVideoInterface(device);
            boolean isAudio = UsbDeviceHelper.HasAudioInterface(device);

            if (isVideo && !ListContainsUsbDevice(device)) {
                AppLogger.w(LOG_TAG, "Found a video device: " + device.getDeviceId());
                VideoDeviceUSB newVideoDevice = new VideoDeviceUSB(device);

                if (!IsDeniedDevice(newVideoDevice)) {
                    if (newVideoDevice.GetUsbDevice().equals(attached) ) {
                        m_JustAttached = newVideoDevice.GetUniqueId();
                    }
                    AddVideoDevice(newVideoDevice);
                }
            }

            if (isVideo && isAudio) {
                AppLogger.d(LOG_TAG, "Found an audio device: " + device.getDeviceId());
                EventUVCFoundUSBMic event = new EventUVCFoundUSBMic(device);
                EventBus.getDefault().post(event);
            }
        }

        CheckPermissions();
    }

    //Stops current device. Assigns new device, but does NOT start it.
    private void SetCurrentVideoDevice(VideoDevice newDevice)
    {
        // Stopping first also takes the old device out of the active list. The new device is
        // applied but not started; CheckCameraState or StartCurrentDeviceInternal starts it.
        StopCurrentDevice();
        m_CurrentDevice = newDevice;
        DeviceInfo.setCurrentVideoDevice(m_CurrentDevice);
        if (m_CurrentDevice != null) {
            m_CurrentDevice.ApplyDevice();
        }
    }

    private boolean GetCurrentVideoDeviceRunning() {
        return m_CurrentDevice != null && m_CurrentDevice.IsRunning();
    }

    private VideoDevice GetFrontCamera() {
        return GetCamera(VideoDeviceType.FRONT);
    }

    private VideoDevice GetBackCamera() {
        return GetCamera(VideoDeviceType.BACK);
    }

    private VideoDevice GetHDMIIn() {
        return GetCamera(VideoDeviceType.HDMI);
    }

    /**
     * Returns the first device of the type in list order, or null.
     */
    private VideoDevice GetCamera(VideoDeviceType type) {
        for (VideoDevice device : m_DeviceList) {
            if (device.GetDeviceType() == type)
                return device;
        }

        return null;
    }

    private ArrayList<VideoDevice> GetAllCameras(VideoDeviceType type) {
        ArrayList<VideoDevice> list = new ArrayList<>();

        for (VideoDevice device : m_DeviceList) {
            if (device.GetDeviceType() == type) {
                list.add(device);
            }
        }

        return list;
    }

    /**
     * Builds a temporary wrapper only to get its unique id for the lookup.
     */
    private boolean ListContainsUsbDevice(UsbDevice usbdevice) {
        return ListContainsVideoDevice(new VideoDeviceUSB(usbdevice));
    }

    private boolean ListContainsVideoDevice(VideoDevice device) {
        if (device == null) {
            return false;
        }

        return ListContainsDeviceById(device.GetUniqueId());
    }

    private boolean ListContainsDeviceById(String id) {
        return GetIndexByUniqueId(id) >= 0;
    }

    /**
     * Removes only the first HDMIinAPI2. The break stops the loop right after RemoveVideoDevice
     * changes m_DeviceList, which the for-each loop could not survive.
     */
    private void RemoveHDMIDevicePrivate() {
        for (VideoDevice dev : m_DeviceList) {
            if (dev instanceof HDMIinAPI2) {
                RemoveVideoDevice(dev, true);
                RequestVideoState();
                break;
            }
        }
    }

    /**
     * With UVC, only the USB scan runs, and the attached device is marked for an immediate start
     * once permission arrives. Without UVC, a delayed full rebuild is queued.
     */
    private void USBAttachedPrivate(UsbDevice device) {
        if (m_UVCInitialised) {
            CheckUsbDevices(device);
        } else {
            ExternalPostUpdateDeviceList();
        }
    }

    /**
     * Queues the event only for devices with a video interface, and returns true in every case.
     */
    public boolean OnUSBAttached(Intent intent) {
        final UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        if (UsbDeviceHelper.HasVideoInterface(device)) {
            QueueUSBEvent(true, device);
        }
        return true;
    }

    /**
     * Clears the denied entry, so plugging the device in again brings a new permission request,
     * then removes it as a disconnect and refreshes the state.
     */
    private void USBDetachedPrivate(UsbDevice device) {
        if (m_UVCInitialised) {
            VideoDeviceUSB detached = new VideoDeviceUSB(device);
            RemoveDeniedVideoDevice(detached);
            RemoveVideoDevice(detached, true);
            RequestVideoState();
        } else {
            ExternalPostUpdateDeviceList();
        }
    }

    public void OnUSBDetached(Intent intent) {
        final UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

        if (UsbDeviceHelper.HasVideoInterface(device)) {
            QueueUSBEvent(false, device);
        }
    }

    /**
     * Example paths: permission granted with the driver ready starts the just-attached device, or
     * otherwise lets capture continue. Permission granted but the driver failing removes the
     * device. Permission refused denies and removes it. The closing CheckPermissions asks for the
     * next device still waiting. The cast expects the id to belong to a VideoDeviceUSB.
     */
    private void UsbAccessGrantedPrivate(String id) {
        m_RequestSent = false;

        VideoDeviceUSB device = (VideoDeviceUSB) GetVideoDevice(id);
        if (device != null) {
            boolean result = m_USBmanager.hasPermission(device.GetUsbDevice());
            boolean driverInstalled = device.PermissionResult(result);

            if (result) {
                if(driverInstalled) {
                    if (m_JustAttached.equals(device.GetUniqueId())) {
                        m_JustAttached = "";
                        StartNewDevice(device);
                    } else {
                        CheckToContinueVideoCapture();
                    }
                } else {
                    RemoveVideoDevice(device, false);
                    AppLogger.d(LOG_TAG, "permission allowed but there was some error for device " + id);
                }
            } else {
                AddDeniedVideoDevice(device);
                AppLogger.d(LOG_TAG, "permission denied for device " + id);
            }

            EventUSBDeviceAllowed message = new EventUSBDeviceAllowed(result, driverInstalled, device);
            EventBus.getDefault().post(message);
            RequestVideoState();
        }

        CheckPermissions();
    }

    /**
     * Acts only during a session or capture. It stops everything active and makes the new device
     * current. If video was off, the queued enable starts it; otherwise CheckCameraState does.
     */
    private void StartNewDevice(VideoDevice newDevice) {
        if (AnySessionStarted() ){
            StopActiveDevices(DeviceChangingCause.AUTO);
            SetCurrentVideoDevice(newDevice);
            if (!m_VideoEnabled) {
                SetVideoEnabled(true, DeviceChangingCause.AUTO);
            } else {
                CheckCameraState(DeviceChangingCause.AUTO);
            }
        }
    }

    /**
     * Clears the flag before the native release, so repeated calls release only once.
     */
    private void ReleaseUVCContext() {
        if (m_UVCInitialised) {
            m_UVCInitialised = false;
            ReleaseUVCContextC();
        }
    }

    /**
     * Asks at most one device per call, the first that is neither denied nor permitted, and posts
     * the request to the main handler. It does nothing while a request is open.
     */
    private void CheckPermissions() {
        if (m_RequestSent)
            return;

        for (final VideoDevice dev : m_DeviceList) {
            if(!IsDeniedDevice(dev) && !dev.HasPermission()) {
                m_MainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dev.RequestPermission();
                    }
                });
                break;
            }
        }
    }

    private VideoDevice GetVideoDevice(String id)
    {
        int index = GetIndexByUniqueId(id);
        return index == -1 ? null : m_DeviceList.get(index);
    }

    public void StartCurrentDevice(DeviceChangingCause cause) {
        QueueStartCamera(-1, cause.ordinal());
    }

    private void StartCurrentDevicePrivate(int iCause) {
        final DeviceChangingCause cause = DeviceChangingCause.FromInt(iCause);
        StartCurrentDeviceInternal(cause);
    }

    /**
     * Refuses in an audio-only call, with video off, or while sharing, and a running device is
     * left alone. The capture mode is set from whether a call session is active before the device
     * starts.
     */
    private void StartCurrentDeviceInternal(DeviceChangingCause cause)
    {
        if (m_AudioOnlyCall || !m_VideoEnabled || m_ScreenSharingMode) {
            return;
        }

        if (m_CurrentDevice != null) {
            if (m_CurrentDevice.IsRunning()) {
                return;
            }

            //Sets capture mode before starting
            m_CurrentDevice.UpdateCaptureMode(m_SessionStarted);
            m_CurrentDevice.Start(cause);
        }
    }

    /**
     * Removes the device from the active list at once rather than waiting for its stop event.
     */
    private void StopCurrentDevice()
    {
        if (m_CurrentDevice != null) {
            m_CurrentDevice.Stop(DeviceChangingCause.AUTO);
            RemoveFromActive(m_CurrentDevice);
        }
    }

    public void SwitchToCamera(int index, DeviceChangingCause cause) {
        QueueStartCamera(index, cause.ordinal());
    }

    /**
     * Gives -1 when there is no current device or when its id is no longer listed.
     */
    private int GetCurrentVideoDeviceIndex() {
        return m_CurrentDevice == null ? -1 : GetIndexByUniqueId(m_CurrentDevice.GetUniqueId());
    }

    /**
     * The same index does nothing, and an index out of range is ignored, including -1 from an
     * unknown id. Example: current index 0 and target 2 in a list of three, so device 2 becomes
     * current and the run decision is taken.
     */
    private void SwitchToCameraPrivate(int toIndex, int iCause)
    {
        final DeviceChangingCause cause = DeviceChangingCause.FromInt(iCause);
        int currentIndex = GetCurrentVideoDeviceIndex();

        if (currentIndex == toIndex)
            return;

        if (toIndex >= 0 && toIndex < m_DeviceList.size()) {
            SetCurrentVideoDevice(m_DeviceList.get(toIndex));
            CheckCameraState(cause);
        }
    }

    public void SetCurrentCamera(VideoDeviceType type) {
        QueueSetCurrentCamera(type.ordinal());
    }

    /**
     * Only selects and applies the device without starting it. If no device has the type, the
     * selection stays unchanged.
     */
    private void SetCurrentCameraPrivate(int iType) {
        VideoDeviceType type = VideoDeviceType.FromInt(iType);
        VideoDevice device = GetCamera(type);
        if (device != null) {
            SetCurrentVideoDevice(device);
        }
    }

    public void SwitchCamera() {
        QueueSwitchCamera();
    }

    /**
     * Needs at least two cameras with permission and an active session or capture. With no current
     * device it picks one and takes the run decision. Otherwise it moves to the next index with
     * wrap-around, for example from 2 to 0 in a list of three, and starts through
     * StartCurrentDeviceInternal with cause USER.
     */
    private void SwitchCameraPrivate() {
        if (GetCameraCount() <= 1 || !AnySessionStarted())
            return;

        if (m_CurrentDevice == null) {
            SetAvailableCamera();
            CheckCameraState(DeviceChangingCause.USER);
        } else {
            int index = GetIndexByUniqueId(m_CurrentDevice.GetUniqueId()) + 1;
            if (index >= m_DeviceList.size())
                index = 0;

            SetCurrentVideoDevice(m_DeviceList.get(index));
            StartCurrentDeviceInternal(DeviceChangingCause.USER);
        }
    }

    /**
     * Uses the same wrap-around rule without changing the selection. The caller must make sure a
     * current device exists.
     */
    public VideoDevice getNextVideoDevice() {
        int index = GetIndexByUniqueId(m_CurrentDevice.GetUniqueId()) + 1;
        if (index >= m_DeviceList.size()) {
            index = 0;
        }
        VideoDevice device = m_DeviceList.get(index);

        return device;
    }

    public void SetFlash(boolean on)
    {
        // SetFlash and SwitchFlash share one queue call, and isSwitch tells them apart. When
        // switching, the on argument is not used.
        QueueFlash(false, on);
    }

    private void SetFlashPrivate(boolean on) {
        if (m_CurrentDevice != null)
            m_CurrentDevice.SetFlash(on);
    }

    public void SwitchFlash() {
        QueueFlash(true, false);
    }

    private void SwitchFlashPrivate()
    {
        if (m_CurrentDevice != null)
            m_CurrentDevice.SwitchFlash();
    }

    /**
     * Sets one static display size that VideoDevice holds for all devices.
     */
    private void SetDisplayResolution(int width, int height)
    {
        VideoDevice.SetDisplaySize(width, height);
    }

    public void SetCurrentCaptureMode(int mode) {
        QueueSetCurrentCaptureMode(mode);
    }

    /**
     * Ignored while sharing or when there is no current device.
     */
    private void SetCurrentCaptureModePrivate(int iCaptureMode)
    {
        if (m_CurrentDevice != null && !m_ScreenSharingMode) {
            m_CurrentDevice.SetCaptureMode(iCaptureMode);
        }
    }

    /**
     * Matches the system USB device id rather than the unique id. Returns null for null input or
     * when nothing matches.
     */
    private VideoDeviceUSB GetVideoDeviceUSB(UsbDevice usbdevice) {
        if (usbdevice == null) {
            return null;
        }

        for (int i = 0; i < m_DeviceList.size(); i++) {
            if (m_DeviceList.get(i) instanceof VideoDeviceUSB) {
                VideoDeviceUSB temp = (VideoDeviceUSB) m_DeviceList.get(i);

                if (temp.GetUsbDevice().getDeviceId() == usbdevice.getDeviceId()) {
                    return temp;
                }
            }
        }

        return null;
    }

    /**
     * Adds the id once, then removes the device as a non-disconnect, so a running device is
     * stopped first.
     */
    private void AddDeniedVideoDevice(VideoDevice device) {
        if (!m_DeniedDevices.contains(device.GetUniqueId())) {
            m_DeniedDevices.add(device.GetUniqueId());
        }
        RemoveVideoDevice(device, false);
    }

    private void RemoveDeniedVideoDevice(VideoDevice device) {
        m_DeniedDevices.remove(device.GetUniqueId());
    }

    private boolean IsDeniedDevice(VideoDevice device) {
        return m_DeniedDevices.contains(device.GetUniqueId());
    }

    private boolean AnySessionStarted() {
        return m_SessionStarted || m_CaptureStarted;
    }

    /**
     * Sets only the flag. The camera follows when a later CheckCameraState reads it, for example
     * through the video change queued by the audio-call event handler.
     */
    private void SetAudioCallStatePrivate(boolean audioOnly) {
        m_AudioOnlyCall = audioOnly;
    }


    /**
     * Sticky, so the last phone state is delivered right after registration.
     */
    @Subscribe(sticky = true)
    public void onEventMainThread(EventPhoneStateChanged phoneStateChanged) {
        QueuePhoneStateChanged(phoneStateChanged.InCall);
    }

    @Subscribe
    public void onEventMainThread(EventAudioCallStateChanged message) {
        // The audio-only flag is queued before any video change. IgnoreVideoEnable leaves the
        // video wish as it is.
        QueueSetAudioCallState(message.AudioCall);
        if (!message.IgnoreVideoEnable) {
            SetVideoEnabled(message.VideoEnable, message.Cause);
        }
    }

    /**
     * Sets the wish directly rather than through the queue. When enabling with an id, the switch
     * is queued by index. An unknown id becomes -1, which SwitchToCameraPrivate ignores.
     */
    private void ChangeCameraCommandPrivate(EventCmdChangeCamera message) {
        SetVideoEnabledPrivate(message.enable, message.cause.ordinal());

        if (message.enable && !message.id.isEmpty()) {
            int index = GetIndexByUniqueId(message.id);
            SwitchToCamera(index, message.cause);
        }
    }

    @Subscribe
    public void onEventMainThread(EventCmdChangeCamera message) {
        QueueChangeCameraCommand(message);
    }

    /**
     * Acts only when the command's device is the current one, and mute turns video off. An unknown
     * id gives -1, which also equals the index reported when no device is current, so the command
     * is applied in that case.
     */
    private void SetCameraStateCommandPrivate(EventCmdSetCameraState message) {
        int index = GetIndexByUniqueId(message.id);

        if (GetCurrentVideoDeviceIndex() == index) {
            SetVideoEnabled(!message.mute, message.cause);
        }
    }

    @Subscribe
    public void onEventMainThread(EventCmdSetCameraState message) {
        QueueSetCameraStateCommand(message);
    }

    /**
     * Acts only when nothing is active during a session or capture. It then picks a camera,
     * reapplies it and takes the run decision with cause AUTO.
     */
    private void CheckToContinueVideoCapture() {
        if (m_ActiveDevices.isEmpty() && AnySessionStarted()) {
            QueueCheckRenderThread(true);
            SetAvailableCamera();
            if (m_CurrentDevice != null) {
                m_CurrentDevice.ApplyDevice();
            }
            CheckCameraState(DeviceChangingCause.AUTO);
        }
    }

    /**
     * A successful start adds the device once and reports it as the current camera to the server.
     * A failed start removes it from the active list. The state is posted in both cases.
     */
    private void VideoDeviceStartedPrivate(EventVideoDeviceStarted message) {
        if (message.success) {
            if (!m_ActiveDevices.contains(message.device)) {
                m_ActiveDevices.add(message.device);
            }

            m_JNIUpdater.sendCurrentCameraChanged(message.device, message.cause);
        } else {
            RemoveFromActive(message.device);
        }

        RequestVideoStatePrivate();
    }

    @Subscribe
    public void onEventMainThread(EventVideoDeviceStarted message) {
        QueueVideoDeviceStarted(message);
    }

    /**
     * Capture-begun and stop events only queue a fresh state snapshot.
     */
    @Subscribe
    public void onEventMainThread(EventVideoDeviceCaptureBegun message) {
        RequestVideoState();
    }

    @Subscribe
    public void onEventMainThread(EventVideoDeviceStopped message) {
        RequestVideoState();
    }

    private void VideoDeviceErrorPrivate(EventVideoDeviceError message) {
        RemoveFromActive(message.device);
        RequestVideoStatePrivate();
    }

    /**
     * Shows the toast on the main thread, with the error code, before queuing removal from the
     * active list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventVideoDeviceError message) {
        AlertGenerator.showToast(VCEngine.appInfo().getAppCtx().getString(R.string.camera_capture_error_toast, String.valueOf(message.error)));
        QueueVideoDeviceError(message);
    }

    /**
     * A device that is no longer listed is skipped, but the state is posted in every case.
     */
    private void VideoDeviceDisconnectPrivate(EventVideoDeviceConnected message) {
        if (HasVideoDevice(message.device)) {
            RemoveFromActive(message.device);
            RemoveVideoDevice(message.device, true);
        }
        RequestVideoStatePrivate();
    }

    /**
     * Only disconnect messages are queued; other connection messages are ignored here.
     */
    @Subscribe
    public void onEventMainThread(EventVideoDeviceConnected message) {
        if (message.disconnect)
            QueueVideoDeviceConnect(message);
    }

    private void RemoveFromActive(VideoDevice device) {
        m_ActiveDevices.remove(device);
    }

    /**
     * Angles that are not a multiple of 90 become 0. Example: 45 becomes 0, while 270 and -90 are
     * kept, since -90 % 90 is 0.
     */
    public void SetExternalCameraAngle(int angle) {
        if (angle % 90 != 0) {
            AppLogger.e(LOG_TAG, "Incorrect value for external camera");
            angle = 0;
        }

        QueueSetExternalCameraAngle(angle);
    }

    /**
     * Applies the angle only to EXTERNAL devices, through SetOrientation rather than
     * SetDeviceOrientation.
     */
    private void SetExternalCameraAnglePrivate(int angle)
    {
        for (VideoDevice device : m_DeviceList) {
            if (device.GetDeviceType() == VideoDeviceType.EXTERNAL) {
                device.SetOrientation(angle);
            }
        }
    }

    public void ControlCommand(CameraControl action)
    {
        QueueControlCommand(action.ToInt());
    }

    /**
     * Does nothing without a current device. UP and DOWN tilt, with UP passing true; LEFT and
     * RIGHT pan, with LEFT passing true; ZOOM_IN and ZOOM_OUT zoom, with ZOOM_IN passing true;
     * HOME resets PTZ. Any other value moves nothing, yet a non-empty origin is still notified.
     */
    private void ControlCommandPrivate(int iAction, String origin)
    {
        if (m_CurrentDevice == null) {
            return;
        }

        final CameraControl action = CameraControl.FromInt(iAction);

        switch (action) {
            case UP:
            case DOWN:
                m_CurrentDevice.Tilt(action == CameraControl.UP);
                break;
            case LEFT:
            case RIGHT:
                m_CurrentDevice.Pan(action == CameraControl.LEFT);
                break;
            case ZOOM_IN:
            case ZOOM_OUT:
                m_CurrentDevice.Zoom(action == CameraControl.ZOOM_IN);
                break;
            case HOME:
                m_CurrentDevice.SetDefaultPTZ();
                break;
        }

        if(origin != null && !origin.isEmpty())
        {
            EventBus.getDefault().post(new EventFECCNotify(origin, action));
        }
    }

    /**
     * Posted as sticky through AsyncEvent, so a handler that appears later still sees the request.
     */
    private void RequestFECCAccess(String origin) {
        AsyncEvent.PostSticky(new EventFECCRequestAccess(origin), false);
    }

    /**
     * Rebuilds the control enum from its int before posting the sticky answer.
     */
    private void FECCRequestAnswer(String origin, int action) {
        AsyncEvent.PostSticky(new EventFECCRequestAnswer(origin, CameraControl.FromInt(action)), false);
    }

    //Get instance of Camera2Wrapper
    public Camera2Wrapper GetCamera2Wrapper() { return m_Camera2Wrapper; }

    /**
     * Returns null before Register and after Unregister.
     */
    public UsbManager GetUsbManager() {
        return m_USBmanager;
    }

    //JNI native
    public static native boolean AddUSBDeviceC(int devId, int fileDescr);

    /**
     * Called by RemoveVideoDeviceById with the system device id of a removed USB device.
     */
    public static native void RemoveUSBDeviceC(int devId);

    //Get all supported video formats for given device
    public static native VideoFormat[] GetVideoFormatsC(int devId);

    //Get/Reset/set PTZ of device
    public static native PTZValue GetVideoDevicePTZC(int devId);

    // Reset camera to default position
    public static native PTZValue ResetVideoDevicePTZC(int devId);

    public static native void SetVideoDevicePTZC(int devId, PTZValue pantilt);

    private static native void FECCCommand(String peer, int action);

    /**
     * Its result becomes m_UVCInitialised in Register, which gates every USB path in this class.
     */
    public static native boolean InitUVCContextC();

    public static native void ReleaseUVCContextC();

    public static native void AnswerFECCRequest(String peer, boolean allow);

    //Native queue
    private static native void QueueStartStopSession(boolean isStart, boolean audioOnly);
    private static native void QueueStartStopCapture(boolean isStart, Object source);
    private static native void QueueSetScreenSharingMode(boolean enabled);
    private static native void QueueSetExternalCameraAngle(int angle);
    private static native void QueueRequestVideoState();
    private static native void QueueCheckUSBDevicesAccess();
    private static native void QueueVideoDeviceConnect(EventVideoDeviceConnected message);
    /**
     * Carries -1 for StartCurrentDevice and a list index for SwitchToCamera, with the cause as its
     * ordinal.
     */
    private static native void QueueStartCamera(int index, int iCause);
    private static native void QueueSetCurrentCamera(int iType);
    private static native void QueueSwitchCamera();
    private static native void QueueSetCurrentCaptureMode(int iCaptureMode);
    private static native void QueueSetScreenOrientation(int angle);
    private static native void QueuePhoneStateChanged(boolean inCall);
    private static native void QueueSwitchVideoEnabled(int iCause);
    private static native void QueueCheckRenderThread(boolean log);
    private static native void QueueSetCameraPermission(boolean isGranted);
    private static native void QueueSetFaceProximity(boolean value);
    private static native void QueueSetAudioCallState(boolean value);
    private static native void QueueControlCommand(int action);
    private static native void QueueFlash(boolean isSwitch, boolean on);
    private static native void QueueVideoDeviceStarted(EventVideoDeviceStarted message);
    private static native void QueueVideoDeviceError(EventVideoDeviceError message);
    private static native void QueueSetCameraStateCommand(EventCmdSetCameraState message);
    private static native void QueueChangeCameraCommand(EventCmdChangeCamera message);
    private static native void QueueUSBEvent(boolean attached, UsbDevice device);
    /**
     * Receives a copy of the list, so later changes to m_DeviceList do not reach the object
     * already queued.
     */
    private static native void QueueUpdateDeviceManagerForVideoDevices(Object list);
    private static native void QueuePostUpdateDeviceList(boolean checkCapture);
    private static native void QueueUsbAccessGranted(String id);
    private static native void QueueRemoveHDMIDevice();
    private static native void QueuePostUpdateDeviceListRunHDMI();
    private static native void QueueExternalPostUpdateDeviceList();
    private static native void QueueRequestVideoDeviceList();
    private static native void QueueVideoEnable(boolean toSet, int iCause);
}
