/*
 * Abstract base for call-screen fragments that holds the hosting Call activity, the current call
 * type and a camera-permission launcher. When the permission request succeeds, it switches
 * callType to VIDEO, records the grant in VideoDeviceManager and posts an EventSetCallMode with
 * AUTO cause on the default EventBus. Subclasses use isAudioPolicy and isCameraPermissionGranted
 * to decide how to present the call.
 */
package com.vc.gui.fragments;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.vc.data.enums.CallTypePolicy;
import com.vc.events.EventSetCallMode;
import com.vc.gui.activities.call.Call;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;

import org.greenrobot.eventbus.EventBus;

abstract public class CallFragment extends CtlAppStateFragment {
    //---------------------------permission for a camera------------------------------//
    protected Call activity;
    /**
     * Can be null until a subclass sets it; isAudioPolicy then returns false.
     */
    protected CallTypePolicy callType;
    /**
     * Registered in the field initializer, so it happens during construction, before the fragment
     * is created, as the AndroidX result API requires.
     */
    protected ActivityResultLauncher<String> mVideoPermission = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new ActivityResultCallback<Boolean>() {
                @Override
                public void onActivityResult(Boolean result) {
                    // A denial leaves callType and the camera state unchanged, and no event is
                    // posted.
                    if (result) {
                        callType = CallTypePolicy.VIDEO;
                        VideoDeviceManager.Instance().SetCameraPermission(true);
                        EventBus.getDefault().post(new EventSetCallMode(callType, DeviceConfig.DeviceChangingCause.AUTO));
                    }
                }
            });
//-----------------------------------------------------------------------------------------------//

    protected boolean isAudioPolicy() {
        return callType == CallTypePolicy.AUDIO;
    }

    /**
     *
     * @return true, if camera permission granted
     */
    public boolean isCameraPermissionGranted(){
        int ct = ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.CAMERA);
        // Compares against PERMISSION_DENIED, so any result other than denied counts as granted.
        return  ct != PackageManager.PERMISSION_DENIED;
    }
}
