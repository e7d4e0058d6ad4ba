package com.vc.jnilib;

import com.vc.data.enums.ChatState;
import com.vc.data.enums.UpdateConfTarget;
import com.vc.data.enums.WaitingRoomScope;
import com.vc.hwlib.BatteryHelper;
import com.vc.hwlib.audio.AudioDeviceDescriptor;
import com.vc.hwlib.video.VideoDevice;
import com.vc.interfaces.IConferenceManager;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;

/**
 * Collects battery, device and conference UI states from the engine's managers and forwards them
 * to the JNI manager.
 */
public class SendStatesToJniHelper {

    private static final boolean PRINT_LOG = false;

    public SendStatesToJniHelper() {
    }

    public void sendHardwareStates(){
        // Battery state is read once, so all three values come from the same snapshot.
        BatteryHelper.BatteryState state = VCEngine.getManagers().getHardware().getBattery().getState();

        int percentage = state.batteryPercentage();
        boolean isCharging = state.isCharging();
        int temperature = state.getTemperature();

        // Argument order is temperature, percentage, then charging flag.
        getJniManager().SetHardwareCapabilites(temperature,percentage,isCharging);
    }


    public static void sendCurrentCameraChanged(VideoDevice device, DeviceConfig.DeviceChangingCause cause){
        
        // Device senders pass their arguments through unchanged together with the cause of the
        // change.
        getJniManager().SetCurrentVideoDevice(device,cause);
    }

    public static void sendCurrentAudioInputChanged(AudioDeviceDescriptor id, DeviceConfig.DeviceChangingCause cause){
        
        getJniManager().SetCurrentAudioInputDevice(id,cause);
    }

    public static void sendCurrentAudioOutputChanged(AudioDeviceDescriptor id, DeviceConfig.DeviceChangingCause cause){
        
        getJniManager().SetCurrentAudioOutputDevice(id,cause);
    }

    public static void sendVideoEnabledState(boolean state, DeviceConfig.DeviceChangingCause cause){
        
        getJniManager().SetVideoEnabledState(state,cause);
    }
    public static void sendAudioInputEnabledState(boolean state, DeviceConfig.DeviceChangingCause cause){
        
        getJniManager().SetAudioInputEnabledState(state,cause);
    }
    public static void sendAudioOutputEnabledState(boolean state, DeviceConfig.DeviceChangingCause cause){
        
        getJniManager().SetAudioOutputEnabledState(state,cause);
    }

    public void sendConferenceStates(){
        
        IConferenceManager mgr = VCEngine.getManagers().getAppLogic().getConferenceManager();
        // Chat counts as active in any state other than IDLE.
        boolean isChatActive = mgr.getChatState()!= ChatState.IDLE;
        boolean isAutoDial = mgr.isAutomaticEntryToConference();
        boolean isShowUserGrid = mgr.isShowUserGrid();
        boolean isShowAddUserList = mgr.isShowAddUserList();
        getJniManager().SetUiCapabilites(isChatActive,isAutoDial,isShowUserGrid,isShowAddUserList);
    }

    private static JniMethodConvention getJniManager(){
        // Looked up on every call rather than cached, so each send uses the JNI manager the engine
        // currently holds.
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }

    public void sendActiveWaitingRoom(String newWaitingRoomID, boolean before,boolean after, WaitingRoomScope scope, UpdateConfTarget confType) {
        // All arguments are forwarded unchanged to the native waiting-room switch.
        getJniManager().SwitchWaitingRoom(newWaitingRoomID,before,after,scope,confType);
    }
}
