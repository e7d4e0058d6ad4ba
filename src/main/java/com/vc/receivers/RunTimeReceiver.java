/*
 * Receives system and app broadcasts while registered at runtime and sends each one to the
 * matching handler. Network and unlock events trigger a network recheck; battery, media-button and
 * USB events go to their subsystems. Notification and conference actions reject a call or end a
 * conference. The filter comes from SystemActions once, at construction, and register() and
 * unregister() attach and detach this instance on the application context. Any exception in
 * dispatch is logged and not rethrown.
 */
package com.vc.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.view.KeyEvent;

import com.vc.data.contacts.MyProfile;
import com.vc.data.notification.EventDeclineNotificationCall;
import com.vc.events.CustomIntent;
import com.vc.events.SystemActions;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.interfaces.IConferenceManager;
import com.vc.interfaces.SimpleBroadcastReceiver;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.VCEngine;
import com.vc.utils.OsVersionInfo;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

import org.greenrobot.eventbus.EventBus;

public class RunTimeReceiver extends BroadcastReceiver implements SimpleBroadcastReceiver {

    private static final boolean PRINT_LOG = false;
    private static final String TAG = RunTimeReceiver.class.getSimpleName();

    final private IntentFilter mReceiverFilter;

    public RunTimeReceiver(){
        // Built once and reused by register(), so every registration listens to the same actions.
        mReceiverFilter = SystemActions.getIntentFilter();
    }

    static public SimpleBroadcastReceiver newInstance(){
        return new RunTimeReceiver();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {

            String action = intent.getAction();
            // Tracing of every received action is controlled by the engine config, not by
            // PRINT_LOG.
            if(VCEngine.getConfig().isShowReceivedIntents)
                TraceHelper.printTraceMethodName("action =  " + action);

            if(action.equals("android.net.conn.CONNECTIVITY_CHANGE") ||
               action.equals("android.intent.action.USER_PRESENT")) {
                VCEngine.getManagers().getAppLogic().getCheckNetworkHelper().requestNetworkState();

            } else if (action.equals("android.intent.action.BATTERY_CHANGED")) {
                updateBatteryInfo(intent);

            } else if (action.equals("android.intent.action.MEDIA_BUTTON")) {
                handleMediaButton(intent);

            } else if (action.equals("android.hardware.usb.action.USB_DEVICE_ATTACHED")) {
                onUsbDeviceAttached(intent);

            } else if (action.equals("android.hardware.usb.action.USB_DEVICE_DETACHED")) {
                onUsbDeviceDetached(intent);

            } else if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
                // Volume changes are ignored
            } else if( action.equals(CustomIntent.ACTION_INCOMING_CALL_NOTIFICATION_CLEAR) ) {
                rejectIncomingCall();
            } else if (intent.getStringExtra("CONFERENCE_ACTION_KEY") != null &&
                    intent.getStringExtra("CONFERENCE_ACTION_KEY").equals("action_reject")) {
                leaveConference(context);
            } else if (intent.getStringExtra("CONFERENCE_ACTION_KEY") != null &&
                    intent.getStringExtra("CONFERENCE_ACTION_KEY").equals("ACTION_END_CONFERENCE")) {
                endConference();
            }
        }catch(Exception e){
            TraceHelper.printTraceMethodName("Error in onReceive: " + e.getMessage());
        }
    }

    private void leaveConference(Context context) {
        // Leaving passes false for the first argument, while endConference passes whether this
        // user is the leader.
        getConferenceManager().finishCall(false, false);
    }

    public void endConference (){
        getConferenceManager().finishCall(MyProfile.GetInfo().IsLeader(), false);
    }

    private void rejectIncomingCall() {
        EventBus.getDefault().post(new EventDeclineNotificationCall());
    }

    private IConferenceManager getConferenceManager(){
        return VCEngine.getManagers().getAppLogic().getConferenceManager();
    }

    private JniMethodConvention getJniManager(){
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }

    private void handleMediaButton(Intent intent) {
        try {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event != null) {
                int action = event.getAction();
                int keyCode = event.getKeyCode();
                // Only the key-down event counts, so one press and release of a headset or media
                // key ends the call once rather than twice.
                if ((keyCode == KeyEvent.KEYCODE_ENDCALL ||
                        keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                        keyCode == KeyEvent.KEYCODE_MEDIA_CLOSE ||
                        keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                        keyCode == KeyEvent.KEYCODE_MEDIA_STOP) &&
                    action == KeyEvent.ACTION_DOWN) {

                    VCEngine.getManagers().getAppLogic().getConferenceManager().finishCall(false, false);
                }
            }
        }catch (Exception e){
            TraceHelper.printTraceMethodName("Error handling media button: " + e.getMessage());
        }
    }

    private void updateBatteryInfo(Intent intent) {
        VCEngine.getManagers().getHardware().getBattery().update(intent);
    }

    private void onUsbDeviceAttached(Intent intent) {
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        AppLogger.d(TAG, "USB device attached: " + (device != null ? device.toString() : ""));
        VideoDeviceManager.Instance().OnUSBAttached(intent);
    }

    private void onUsbDeviceDetached(Intent intent) {
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        AppLogger.d(TAG, "USB device detached: " + (device != null ? device.toString() : ""));
        // Detach is forwarded only on Lollipop or later and only with a device extra, while attach
        // is always forwarded.
        if (OsVersionInfo.hasLolliPop() && device != null)
            VideoDeviceManager.Instance().OnUSBDetached(intent);
    }


    @Override
    public void register(){
        // Registers only on API 26 and later, as not exported, so broadcasts from other apps are
        // not delivered to it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            VCEngine.appInfo().getAppCtx().registerReceiver(this, getIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void unregister(){
        // unregisterReceiver throws if this receiver is not registered; the catch makes
        // unregister() harmless to call in that case.
        try {
            VCEngine.appInfo().getAppCtx().unregisterReceiver(this);
        }catch(Exception exc){
        }
    }

    private IntentFilter getIntentFilter() {
        return mReceiverFilter;
    }
}
