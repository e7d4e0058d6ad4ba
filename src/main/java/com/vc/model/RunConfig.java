/*
 * Holds debug and logging switches for the app, read from boolean resources. The public
 * constructor reads them all on the calling thread, turns on global AppLogger printing, and sets a
 * StrictMode thread policy that detects every violation and logs it. The private constructor
 * behind MOCK_INSTANCE skips all of that and leaves each flag at its field default. Other code
 * reads the flags directly as public fields.
 */
package com.vc.model;

import android.content.Context;
import android.content.res.Resources;
import android.os.StrictMode;

import com.prilavel.media.R;
import com.vc.utils.log.AppLogger;

/**
 * class does initialization of all types of the
 * debug mode. Controls all the settings for the
 * logging and other
 */
public class RunConfig {

    /**
     * Resources are read on the calling thread before the constructor returns, inside the
     * synchronized block.
     */
    public RunConfig(Context context) {
        // Field initializers such as isDebug = false run before this body, so the values set here
        // are not overwritten by the declarations further down.
        synchronized (this) {
            // Because run() is called rather than start(), the StrictMode policy set by
            // enableStrictMode applies to the thread that constructs this object.
            new Thread(() -> {
                this.res = context.getResources();
                this.isDebug = false;
                // res is assigned on the line above, before this line and setPrintLogMode read
                // from it.
                isPlayMarketRelease = res.getBoolean(R.bool.final_build_in_version);
                setPrintLogMode();
                enableStrictMode(true);
            }).run();
        }
    }

    private Resources res;
    /**
     * Built with the private constructor, so every flag keeps its declared default: the logging
     * switches and isPlayMarketRelease are false and isSDK is true. No resources are read and no
     * StrictMode policy is set.
     */
    public static RunConfig MOCK_INSTANCE = new RunConfig();

    private void setPrintLogMode() {
        // Locks the monitor the constructor already holds; Java monitors are reentrant, so a call
        // from the constructor on the same thread does not block.
        synchronized (this) {
            // Static switch shared by the whole app. Any RunConfig built through the public
            // constructor sets it to true, whatever the resource values below are.
            AppLogger.PRINT_LOG = true;
            isPrintUncaughtFailures = res.getBoolean(R.bool.log_uncaught_failures);
            isTraceMethodsCall = res.getBoolean(R.bool.log_common_trace_methods_call);
            isShowAppLifeCycle = res.getBoolean(R.bool.log_app_life_cycle);
            isShowActivityLifeCycle = res.getBoolean(R.bool.log_activity_life_cycle);
            // Always false here, not read from resources.
            isShowReceivedIntents = false;
            isShowNetworkStates = res.getBoolean(R.bool.log_network_states);
            isShowSocialSettingsStates = res.getBoolean(R.bool.log_social_network_states);
            isShowRunningAppProcessInfoCheck = res.getBoolean(R.bool.log_running_app_process_info_check);
            isShowConferenceStates = res.getBoolean(R.bool.log_conference_states);
            isShowContacts = res.getBoolean(R.bool.log_contacts);
            isShowContactsUpdate = res.getBoolean(R.bool.log_contacts_update);
            isShowChangeFormsByFSMState = res.getBoolean(R.bool.log_jni_fsm_state);
            isShowConferenceTime = res.getBoolean(R.bool.log_conference_time);
            isShowAudioRenderCallbacks = res.getBoolean(R.bool.log_audio_render_callbacks);
            isDebugAudio = res.getBoolean(R.bool.log_audio_debug);
            isShowRights = res.getBoolean(R.bool.log_rights);
            isShowNetworkArr = res.getBoolean(R.bool.log_all_network_info);
            isShowSendServerProperties = res.getBoolean(R.bool.log_send_server_properties);
            isShowSearchCallbackResults = res.getBoolean(R.bool.log_search_callback_results);
            isShowChatMessages = res.getBoolean(R.bool.log_chat_messages);
            isShowChatSmilesSet = res.getBoolean(R.bool.log_chat_smile_set);
            isShowLoginFormsSwitchState = res.getBoolean(R.bool.log_login_forms_switch_state);
            isShowGLOnDrawFrameTime = res.getBoolean(R.bool.log_gl_draw_frame_time);
            isShowActivitiesSwitching = res.getBoolean(R.bool.log_activities_switching);
            isPrintGlDrawablesInfo = res.getBoolean(R.bool.log_gl_drawables_info);
            isShowChatSpamButton = res.getBoolean(R.bool.show_chat_spam_button);
            isShowHttpResponseHeaders = res.getBoolean(R.bool.log_http_response_headers);
            isPrintCameraViewStates = res.getBoolean(R.bool.log_camera_view_states);
            isShowCameraBuffres = res.getBoolean(R.bool.log_camera_buffres);
            isCheckGlError = res.getBoolean(R.bool.check_gl_error);
            testConference = res.getBoolean(R.bool.test_conference);
            isLogServerProperties = res.getBoolean(R.bool.log_received_server_properties);
            isLogJniCallbacks = res.getBoolean(R.bool.log_jni_callbacks);
            isPrintDrawableInfo = res.getBoolean(R.bool.log_drawable_info);
            isShowFakeSendedVideo = res.getBoolean(R.bool.show_fake_sended_video);
            isShowVideoTestSettings = res.getBoolean(R.bool.show_video_test_setting);
        }
    }

    public boolean isDebug = false;
    /**
     * Compile-time constant, unlike the other flags, which are instance fields.
     */
    public final static boolean isPrintLog = true;
    public boolean isPrintUncaughtFailures = false;
    public boolean isTraceMethodsCall = false;
    public boolean isShowAppLifeCycle = false;
    public boolean isShowActivityLifeCycle = false;
    public boolean isShowReceivedIntents = false;
    public boolean isShowNetworkStates = false;
    public boolean isShowSocialSettingsStates = false;
    public boolean isShowRunningAppProcessInfoCheck = false;
    public boolean isShowConferenceStates = false;
    public boolean isShowContacts = false;
    public boolean isShowContactsUpdate = false;
    public boolean isShowChangeFormsByFSMState = false;
    public boolean isShowConferenceTime = false;
    public boolean isShowAudioRenderCallbacks = false;
    public boolean isDebugAudio = false;
    public boolean isShowRights = false;
    public boolean isShowNetworkArr = false;
    public boolean isShowSendServerProperties = false;
    public boolean isShowSearchCallbackResults = false;
    public boolean isShowChatMessages = false;
    public boolean isShowChatSmilesSet = false;
    public boolean isShowLoginFormsSwitchState = false;
    public boolean isShowGLOnDrawFrameTime = false;
    public boolean isShowActivitiesSwitching = false;
    public boolean isPrintGlDrawablesInfo = false;
    public boolean isShowChatSpamButton = false;
    public boolean isShowHttpResponseHeaders = false;
    public boolean isPrintCameraViewStates = false;
    public boolean isShowCameraBuffres = false;
    public boolean isCheckGlError = false;
    public boolean testConference = false;
    public boolean isLogServerProperties = false;
    public boolean isLogJniCallbacks = false;
    public boolean isPrintDrawableInfo = false;
    public boolean isShowFakeSendedVideo = false;
    public boolean isShowVideoTestSettings = false;
    public boolean isPlayMarketRelease = false;

    // is SDK build
    public boolean isSDK = true;

    /**
     * Used within this class only for MOCK_INSTANCE.
     */
    private RunConfig() {
    }

    public void enableStrictMode(boolean enable) {
        // A fresh builder on each call, so the previous thread policy is replaced rather than
        // extended.
        StrictMode.ThreadPolicy.Builder strictMode = new StrictMode.ThreadPolicy.Builder();
        if (enable) {
            // With penaltyLog as the only penalty, violations are logged but do not stop the app.
            strictMode.detectAll();
            strictMode.penaltyLog();
            StrictMode.setThreadPolicy(strictMode.build());
        } else {
            // permitAll turns off every check for the current thread.
            strictMode.permitAll();
            StrictMode.setThreadPolicy(strictMode.build());
        }
    }
}
