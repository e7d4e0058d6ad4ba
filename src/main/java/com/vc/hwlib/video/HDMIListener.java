/*
 * Follows an HDMI input connection and calls the overridable HDMICameraConnected and
 * HDMICameraDisconnected hooks. There are three sources. A platform status broadcast is parsed
 * into the static m_State. On devices matched by one DeviceInfo check, a vendor HIDL service
 * callback posts delayed hook calls to the Handler given to Register. On another model, a vendor
 * broadcast switches the active camera and saves the choice. m_State and received are static, so
 * every instance shares them. IsHDMIInserted reads a sysfs switch file on its own.
 */
package com.vc.hwlib.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.RemoteException;

import com.vc.data.preference.PreferencesManager;
import com.vc.hwlib.DeviceInfo;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import java.io.File;
import java.util.Scanner;

import vendor.minrray.hardware.mrservice.V1_0.EventMessage;
import vendor.minrray.hardware.mrservice.V1_0.HidlParcel;
import vendor.minrray.hardware.mrservice.V1_0.IMrService;
import vendor.minrray.hardware.mrservice.V1_0.IServiceCallBack;

public class HDMIListener extends BroadcastReceiver
{
    private static final String TAG = HDMIListener.class.getSimpleName();
    protected void HDMICameraConnected() {}
    
    protected void HDMICameraDisconnected() {}

    /**
     * Last parsed broadcast value: 0 means disconnected and any other value connected.
     */
    private static int m_State = 0;
    /**
     * Becomes true once a broadcast has changed m_State.
     */
    private static boolean received = false;
    public static final String HDMIINTENT = "android.intent.action.HDMI_CAMERA_STATUS";
    public static final String HDMIT730PINTENT = "com.vhd.intent.HDMIIN_PLUGGED";

    HDMIListener() { }

    private Handler m_Handler;
    /**
     * The handler is stored under the same lock RunHDMIConnected reads it with, because service
     * callbacks can arrive on another thread.
     */
    public void Register(Context context, final Handler handler) 
    {
        synchronized (this) 
        {
            m_Handler = handler;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            IntentFilter filter = new IntentFilter(HDMIINTENT);
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        }

        if (DeviceInfo.IsMinrrayUT600()) {
            try {
                IMrService mService = IMrService.getService();
                mService.registerCallBack(getServiceCallback());
                HidlParcel input = new HidlParcel();
                input.msgType = 1024;
                mService.invoke(input, getInvokeCallback());
            } catch (RemoteException e) {
                AppLogger.e(TAG, "Error while registering HDMI hot plug service.");
            }
        }

        if (DeviceInfo.IsVHDT730P()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                IntentFilter filter = new IntentFilter(HDMIT730PINTENT);
                context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
            }
        }

    }
    
    public void Unregister(Context context) 
    {
        // Matches the version check used when registering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.unregisterReceiver(this);
        }
        synchronized (this)
        {
            m_Handler = null;
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String intentAction = intent.getAction();

        // Only the first comma-separated entry of the status extra is used, read as key=value with
        // an integer value; "x=1,y=2" gives 1.
        if (intentAction.equals(HDMIListener.HDMIINTENT)) {
            String settings = intent.getStringExtra("status");
            if (settings != null) {
                String status[] = settings.split(",");
                if (status != null && status.length > 0) {
                    String state = status[0];
                    String values[] = state.split("=");
                    if (values.length < 2) {
                        AppLogger.e(TAG, "Unexpected HDMI status: " + settings);
                        return;
                    }
                    int iValue;
                    try {
                        iValue = Integer.valueOf(values[1]).intValue();
                    } catch (NumberFormatException e) {
                        AppLogger.e(TAG, "Unexpected HDMI status: " + settings);
                        return;
                    }
                    // Hooks fire only on a change; because m_State starts at 0, an initial
                    // disconnected status fires nothing.
                    if (iValue != m_State) {
                        m_State = iValue;
                        if (iValue == 0)
                            HDMICameraDisconnected();
                        else                   
                            HDMICameraConnected();
                        received = true;
                    }
                }
            }
        }

        if (DeviceInfo.IsVHDT730P()) {
            if (intentAction.equals(HDMIListener.HDMIT730PINTENT)) { // T730P
                boolean hdmiPlugged = intent.getBooleanExtra("state", false);
                // Unplugged selects camera 0 and plugged selects camera 1.
                int cameraIndex = (!hdmiPlugged) ? 0 : 1;
                VideoDeviceManager.Instance().SwitchToCamera(cameraIndex, DeviceConfig.DeviceChangingCause.USER);
                PreferencesManager prefs = new PreferencesManager(VCEngine.appInfo().getAppCtx());
                // Camera 0 is saved as -1 rather than 0.
                prefs.setSavedCameraIndex(cameraIndex == 0 ? -1 : 1);
            }
        }
    }
    
    /**
     * Reads the first integer from the sysfs switch file, trying the second path when the first is
     * absent; any failure leaves 0, so the result is false.
     */
    public static boolean IsHDMIInserted()
    {
        File f = new File("/sys/devices/virtual/switch/hdmi/state");
        if (!f.exists())
            f = new File("/sys/class/switch/hdmi/state");

        int iValue = 0;
        try 
        {
                Scanner input = new Scanner(f);
                iValue = input.nextInt();
                input.close();
        }
        catch (Exception e)
        {

        }
        return iValue > 0;
    }

    public static boolean GetHDMICameraConnected()
    {
        return m_State == 1;
    }
    
    /**
     * Changes the state without calling the hooks, so a later broadcast with the same value counts
     * as no change.
     */
    public static void SetHDMICameraConnected(boolean connected)
    {
        m_State = connected ? 1 : 0; 
    }
    
    public static boolean isEventReceived() {
        return received;
    }

    private IServiceCallBack getServiceCallback() {
        IServiceCallBack mServiceCallBack = new IServiceCallBack.Stub() {
            @Override
            public void onEvent(EventMessage msg) throws RemoteException {
                // Only event type 0 is handled, matched by substring: a state=0 message posts a
                // disconnect after 50 ms, and a state=1 message posts a connect after 2000 ms.
                if (msg.eventType == 0) {
                    if (msg.msg.contains("name=hdmirx;state=0;")) { // disconnected
                        AppLogger.d(TAG, "HDMI IN disconnected!");
                        RunHDMIConnected(false,50);
                    } else if (msg.msg.contains("name=hdmirx;state=1;")) { // connected
                        AppLogger.d(TAG, "HDMI IN connected!");
                        RunHDMIConnected(true,2000);
                    }
                }
            }

            @Override
            public void onProcess(EventMessage msg) throws RemoteException {

            }
        };
        return mServiceCallBack;
    }

    private IMrService.invokeCallback getInvokeCallback() {
        IMrService.invokeCallback mInvokeCallback = new IMrService.invokeCallback() {
            @Override
            public void onValues(int result, HidlParcel mHidlParcel) {
                AppLogger.d(TAG, "onEvent: result == " + result + "    hidlParcel: " + mHidlParcel.toString());
            }
        };
        return mInvokeCallback;
    }

    /**
     * Without a handler, before Register or after Unregister, the event is dropped; otherwise the
     * hook runs later on the handler's thread, and m_State is left unchanged.
     */
    private void RunHDMIConnected(final boolean connected, final int delay)
    {
        synchronized (this)
        {
            if (m_Handler != null)
            {
                m_Handler.postDelayed(
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (connected)
                                    HDMIListener.this.HDMICameraConnected();
                                else
                                    HDMIListener.this.HDMICameraDisconnected();
                            }
                        }
                        ,delay);
            }
        }
    }
}
