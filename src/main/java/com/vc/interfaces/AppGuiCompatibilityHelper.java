/*
 * Contract through which shared code reaches app-specific GUI pieces: icon and image resource ids
 * for call types, audio outputs, statuses and social networks, tinted or rounded images, fragments
 * for each call screen, an overlay view manager and user-facing reports of a rejected call or a
 * conference creation result. An instance is handed out by IAppInfoProvider.getGuiHelper.
 */
package com.vc.interfaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.vc.data.SocialSettings;
import com.vc.data.enums.AudioOutDeviceType;
import com.vc.data.enums.CallFragmentType;
import com.vc.data.enums.CallTypes;
import com.vc.data.enums.ImageResource;
import com.vc.data.enums.JniConferenceCreatedResult;
import com.vc.data.enums.LeruaStatus;
import com.vc.gui.logic.OverlayConferenceViewManager;

/**
 * Вспомогательный интерфейс для работы с GUI,
 * инкапсулирует в себе различные проекты и решения.
 */
public interface AppGuiCompatibilityHelper {

    Bitmap getLauncherIcon();

    /**
     * Returns an int resource id rather than a Drawable, so callers resolve it against their own
     * context.
     */
    int getCallIcon(CallTypes type);

    int getAudioOutDeviceIcon(AudioOutDeviceType type);

    void showCallRejected(Context context, String contactName, String contactNumber, int code, boolean isIncoming);

    float convertDpToPx(float dp);

    OverlayConferenceViewManager getOverlayViewManager();

    Fragment getCallFragment(CallFragmentType callFragmentType);

    /**
     * Takes a resource id plus a tint colour and returns the resulting Drawable.
     */
    Drawable getDrawable(int id, int tintColor);

    int getImageResource(ImageResource imageResource);

    void showConferenceCreatedResult(JniConferenceCreatedResult.Values result);

    Drawable getLeruaStatusDrawable(LeruaStatus status);

    Bitmap getRoundBitmap(Bitmap bitmap);

    StatusBarResources getStatusBarResources();

    ContactResources getContactResources();

    int getImageResourceForSocialNetwork(SocialSettings.SocialNetwork.SocialNetworkType networkType);
}
