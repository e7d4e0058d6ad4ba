/*
 * Serves the engine's GUI callbacks for the SDK. Many lookups just return -1 or null. Rejection
 * messages, audio-output icons, tinted drawables, dp conversion, the overlay manager and call
 * fragments come from SDK resources and the call screen controller. A rejection arriving from a
 * GUI event produces a toast and an EventCallRejected on the default EventBus. Several methods
 * read the application context through VCEngine.appInfo() and need it set.
 */
package com.prilavel.sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.fragment.app.Fragment;

import com.prilavel.media.R;
import com.prilavel.sdk.PrilaVelSDK;
import com.vc.data.SocialSettings;
import com.vc.data.enums.AudioOutDeviceType;
import com.vc.data.enums.CallFragmentType;
import com.vc.data.enums.CallTypes;
import com.vc.data.enums.ImageResource;
import com.vc.data.enums.JniConferenceCreatedResult;
import com.vc.data.enums.LeruaStatus;
import com.vc.data.enums.RejectCause;
import com.vc.events.EventCallRejected;
import com.vc.gui.dialogs.AlertGenerator;
import com.vc.interfaces.AppGuiCompatibilityHelper;
import com.vc.interfaces.ContactResources;
import com.vc.interfaces.StatusBarResources;
import com.vc.model.RunConfig;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

import org.greenrobot.eventbus.EventBus;

public class GuiHelper implements AppGuiCompatibilityHelper {

    private static final String TAG = GuiHelper.class.getSimpleName();

    @Override
    public int getCallIcon(CallTypes callType) {
        return -1;
    }

    @Override
    public ContactResources getContactResources() {
        return null;
    }

    @Nullable
    @Override
    public StatusBarResources getStatusBarResources() {
        return null;
    }

    @Override
    public void showCallRejected(@NonNull Context context, String contactCallId, String field, int rejectCause, boolean fromGuiEvent) {
        // Logged only when the run config enables conference states, and regardless of
        // fromGuiEvent.
        if (getConfig().isShowConferenceStates) {
            AppLogger.e(TAG, "showRejectForm. Reject cause=" + rejectCause);
        }

        // Rejections not coming from a GUI event get neither a toast nor an event.
        if (!fromGuiEvent) {
            return;
        }

        AppLogger.i(TAG, "rejectCause = " + rejectCause);
        AlertGenerator.showToast(getMessageId(RejectCause.fromInt(rejectCause)));

        // The flag is true only for a timeout: REJECTED_BY_TIMEOUT gives true,
        // REJECTED_BY_PARTICIPANT gives false.
        EventCallRejected eventCallRejected =
                new EventCallRejected(rejectCause == RejectCause.REJECTED_BY_TIMEOUT.ToInt());
        EventBus.getDefault().post(eventCallRejected);
    }

    public static RunConfig getConfig() {
        // Without an application context the mock config is returned, so callers such as
        // showCallRejected still get a config before the SDK is set up.
        if (VCEngine.appInfo().getAppCtx() == null) {
            return RunConfig.MOCK_INSTANCE;
        }
        // Called only for its effect, before the static app field is read; the returned instance
        // is not used.
        PrilaVelSDK.getInstance();
        return PrilaVelSDK.app.getConfig();
    }

    @Override
    public Bitmap getRoundBitmap(Bitmap input) {
        return null;
    }

    @Override
    public Bitmap getLauncherIcon() {
        return null;
    }

    @Override
    public Drawable getLeruaStatusDrawable(LeruaStatus status) {
        return null;
    }

    @Override
    public int getAudioOutDeviceIcon(AudioOutDeviceType type) {
        // Any type not listed below, such as the normal speaker, keeps this default icon; both
        // Bluetooth types share one icon, and the USB and wired types share the headset icon.
        int res = R.drawable.ic_sound_on;
        switch (type) {
            case BLUETOOTH_HEADSET:
            case BLUETOOTH_HEADPHONES:
                res = R.drawable.ic_bluetooth_audio;
                break;
            case QUIET_SPEAKER:
                res = R.drawable.ic_phone_in_talk;
                break;
            case TYPE_USB_HEADSET:
            case TYPE_USB_DEVICE:
            case WIRED_HEADSET:
            case WIRED_HEADPHONES:
                res = R.drawable.ic_headset_mic;
                break;
        }
        return res;
    }

    @Override
    public int getImageResourceForSocialNetwork(SocialSettings.SocialNetwork.SocialNetworkType networkType) {
        return -1;
    }

    @Override
    public int getImageResource(ImageResource resourceType) {
        return -1;
    }

    public final int getMessageId(RejectCause cause) {
        // Causes not listed fall to the generic msg_call_reject_cause_5 text.
        switch (cause) {
            case REJECTED_BY_PARTICIPANT:
                return R.string.msg_call_reject_cause_0;
            case REJECTED_BY_TIMEOUT:
                return R.string.msg_call_reject_cause_1;
            case REJECTED_BY_ACCESS_DENIED:
                return R.string.msg_call_reject_cause_2;
            case PARTICIPANT_NOT_AVAILABLE_NOW:
                return R.string.msg_call_reject_cause_3;
            case REACH_MONEY_LIMIT:
                return R.string.msg_call_reject_cause_4;
            case CONFERENCE_IS_BUSY:
                return R.string.error_5;
            case PARTICIPANT_IS_BUSY:
                return R.string.msg_peer_is_busy;
            case INVALID_CONFERENCE:
                return R.string.conf_create_invalid_conf_id;
            default:
                return R.string.msg_call_reject_cause_5;
        }
    }

    @Override
    public void showConferenceCreatedResult(JniConferenceCreatedResult.Values createdResult) {
        int messageId = createdResult.getDescriptionResId();
        // A description id of 0 means no message, so no toast is shown.
        if (messageId != 0) {
            AlertGenerator.showToast(messageId);
        }
    }

    @Override
    public float convertDpToPx(float dp) {
        Resources resources = VCEngine.appInfo().getAppCtx().getResources();
        // Converts using the display density: at density 2.0, 16 dp becomes 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    @Override
    public Drawable getDrawable(int drawableId, int colorId) {
        Drawable drawable = AppCompatResources.getDrawable(VCEngine.appInfo().getAppCtx(), drawableId);
        if (drawable != null) {
            // SRC_IN keeps only the drawable's shape and fills it with the colour; colorId is
            // passed as the colour value itself, and a null drawable is returned untinted.
            drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colorId,
                    BlendModeCompat.SRC_IN));
        }
        return drawable;
    }

    @Override
    public OverlayConferenceViewManager getOverlayViewManager() {
        // The shared instance is cast to the SDK's own overlay manager type.
        return (OverlayConferenceViewManager) OverlayConferenceViewManager.getInstance();
    }

    @Override
    public Fragment getCallFragment(CallFragmentType callFragmentType) {
        Fragment fragment = null;
        // Fragments come from the SDK call screen controller; any type not listed returns null.
        switch (callFragmentType) {
            case PLACE_CALL:
                fragment = PrilaVelSDK.getCallScreenController().getPlaceCallFragment();
                break;
            case RECEIVE_CALL:
                fragment = PrilaVelSDK.getCallScreenController().getReceiveCallFragment();
                break;
            case CONFERENCE_GL_VIEW:
                fragment = PrilaVelSDK.getCallScreenController().getConferenceFragment();
                break;
        }
        return fragment;
    }
}
