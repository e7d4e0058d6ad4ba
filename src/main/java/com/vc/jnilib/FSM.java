/*
 * Exposes a native state machine and conference session to Java through static JNI calls, wrapping
 * raw int codes in State, VOMState and conference enums. The private On* callbacks take int codes
 * and repost them as AsyncEvent events; the state change is posted sticky. GetState adjusts the
 * raw state using the VOM state, while GetRealState returns it unchanged. OnBenchmarkUpdate picks
 * and saves a render performance level whenever none is stored yet.
 */
package com.vc.jnilib;

import com.prilavel.media.R;
import com.vc.data.enums.GroupConferenceSubType;
import com.vc.data.enums.JniConferenceType;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.AsyncEvent;
import com.vc.events.EventBenchmarkUpdate;
import com.vc.events.EventFSMStateChanged;
import com.vc.events.EventServerPropertyUpdate;
import com.vc.events.EventUserPropertyUpdate;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.VCEngine;
import com.vc.model.VOMState;
import com.vc.utils.log.AppLogger;

import java.util.Date;

/**
 * Substantial part of code with FSMStates placed here
 */
@SuppressWarnings("unused")
public class FSM
{
    private final static String TAG = "FSM";
    /**
     * Benchmark values at or above this choose normal render performance in OnBenchmarkUpdate when
     * neither a saved level nor a device preset exists.
     */
    public static final float MIN_RATING_NO_LIMITS = 3.5f;

    public enum State
    {
        none, connect, login, normal, wait, conference, close;

        /**
         * values() returns a new array on each call, so one copy is kept for FromInt lookups.
         */
        private static final State[] cache = values();

        public static State FromInt(int i)
        {
            // Codes outside the ordinal range, negatives included, map to none instead of
            // throwing.
            if (i < 0 || i >=cache.length)
                return State.none;
            return cache[i];
        }
    };

    private FSM() {}

    public static State GetState()
    {
        int iState = NativeGetState();
        // Any native state up to normal (none, connect, login, normal) is reported as normal while
        // VOM is v_online; wait, conference and close pass through. For example, native 1
        // (connect) with v_online returns normal.
        if(iState <= State.normal.ordinal() && GetVOMState() == VOMState.v_online){
            iState = State.normal.ordinal();
        }
        return State.FromInt(iState);
    }

    public static State GetRealState(){
        // Raw native state, with no VOM override.
        return State.FromInt(NativeGetState());
    }

    public static VOMState GetVOMState()
    {
        return VOMState.FromInt(NativeGetVOMState());
    }

    public static boolean HasContact(String cFrom)
    {
        return FSM.IsPeerExists(cFrom);
    }

    @SuppressWarnings("unused")
    private static void OnPropertiesUpdated(final int fieldMask)
    {
        AsyncEvent.Post(new EventUserPropertyUpdate(fieldMask));
    }

    @SuppressWarnings("unused")
    private static void OnServerPropertiesUpdated(final int fieldMask) {
        AsyncEvent.Post(new EventServerPropertyUpdate(fieldMask));
    }



    @SuppressWarnings("unused")
    private static void OnStateChanged(int iStateTo, final int iStateFrom)
    {
        // Both codes go through FromInt, so unknown values are logged and posted as none.
        final State eStateTo = State.FromInt(iStateTo);
        final State eStateFrom =State.FromInt(iStateFrom);

        AppLogger.i(TAG, "FSM state changed to " + eStateTo + " from " + eStateFrom);

        // Posted sticky so subscribers that register later still receive the latest transition.
        AsyncEvent.PostSticky(new EventFSMStateChanged(eStateTo,eStateFrom), false);
    }

    private static native int NativeGetState();
    private static native int NativeGetVOMState();

    public static native boolean IsPeerExists(String cFrom);

    public static native int GetType();

    public static native String  GetConferenceName();

    public static native String  GetConferenceId();

    public static native void SetConferenceName(String newName);

    public static native int GetTarifRestr();

    public static native String  GetSID();

    public static native String GetDisplayName();

    private static native int GetConferenceTypeI();

    public static JniConferenceType GetConferenceType(){
        // Converts the native int through JniConferenceType.getType.
        return JniConferenceType.getType(GetConferenceTypeI());
    }

    public static native String GetLogin();

    public static native int GetRights();

    private static native long GetConferenceStartTimestamp();

    private static native long GetConferenceExpireTimestamp();

    private static native int GetConferenceSubTypeI();

    public static GroupConferenceSubType GetConferenceSubType(){
        return GroupConferenceSubType.getType(GetConferenceSubTypeI());
    }

    public static native String GetConferenceOwner();

    public static native RoleSchemeItem[] GetConferenceRoleSchema();

    public static native String GetServerAddress();

    public static native int GetServerPort();

    public static native String GetProperty(String name);

    /**
     * Acts only when no render performance is saved. A defined device preset is copied into
     * preferences as its matching string without calling the JNI manager; values other than low,
     * medium and normal store nothing. Without a preset, the benchmark decides and the result is
     * both saved and applied with the preset's RENDER_PAUSE: 3.5 gives normal, 3.4 gives low. The
     * benchmark event is posted in every case.
     */
    public void OnBenchmarkUpdate(float value){
        PreferencesManager mgr = new PreferencesManager(VCEngine.appInfo().getAppCtx());
        if(mgr.getRenderPerformance().isEmpty()){
            if(VCEngine.getDevPreset().RENDER_PERFORMANCE != JniMethodConvention.RenderPerformance.notDefined){
                switch (VCEngine.getDevPreset().RENDER_PERFORMANCE){
                    case low:
                        mgr.setRenderPerformance(VCEngine.appInfo().getAppCtx().getString(R.string.arr_render_performance_value_low));
                        break;
                    case medium:
                        mgr.setRenderPerformance(VCEngine.appInfo().getAppCtx().getString(R.string.arr_render_performance_value_medium));
                        break;
                    case normal:
                        mgr.setRenderPerformance(VCEngine.appInfo().getAppCtx().getString(R.string.arr_render_performance_value_normal));
                        break;
                }
            }else if(value >= MIN_RATING_NO_LIMITS){
                mgr.setRenderPerformance(VCEngine.appInfo().getAppCtx().getString(R.string.arr_render_performance_value_normal));
                VCEngine.getManagers().getAppLogic().getJniManager().SetRenderPerformance(JniMethodConvention.RenderPerformance.normal, VCEngine.getDevPreset().RENDER_PAUSE);
            }else{
                mgr.setRenderPerformance(VCEngine.appInfo().getAppCtx().getString(R.string.arr_render_performance_value_low));
                VCEngine.getManagers().getAppLogic().getJniManager().SetRenderPerformance(JniMethodConvention.RenderPerformance.low, VCEngine.getDevPreset().RENDER_PAUSE);
            }
        }
        AsyncEvent.Post(new EventBenchmarkUpdate(value));
    }

    public static Date GetConferenceStartTime() {
        // Date takes milliseconds, so the native value is divided by 1000 first; integer division
        // drops the remainder.
        return new Date((FSM.GetConferenceStartTimestamp()/1000));
    }

    public static Date GetConferenceExpireTime() {
        return new Date((FSM.GetConferenceExpireTimestamp()/1000));
    }
}
