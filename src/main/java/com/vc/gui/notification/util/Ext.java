/*
 * Static shortcuts to engine-held services used by the notification code: status bar resources,
 * the conference manager, string lookup and call-mode flags, plus turning a status icon id into a
 * Bitmap.
 */
package com.vc.gui.notification.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.vc.interfaces.IConferenceManager;
import com.vc.interfaces.StatusBarResources;
import com.vc.model.VCEngine;

public class Ext {

    public static StatusBarResources obtainResource() {
        return VCEngine.appInfo().getGuiHelper().getStatusBarResources();
    }

    /**
     * For ONLINE, NEW_CONTACT_ADDED and WARNING, the drawable is rendered into a bitmap of its
     * intrinsic size, inset by 8 pixels on each side. For example, a 96x96 drawable is drawn into
     * the square from (8,8) to (88,88), leaving a transparent border. Other types are decoded
     * directly with BitmapFactory, with no padding.
     */
    public static Bitmap decodeResource(StatusBarResources.StatusBarResource resourceType) {
        switch (resourceType) {
            case ONLINE, NEW_CONTACT_ADDED, WARNING -> {
                Drawable drawable = VCEngine.appInfo().getAppCtx().getResources()
                        .getDrawable(obtainResource().getBigIconId(resourceType));
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);

                int padding = 8;
                drawable.setBounds(padding, padding, canvas.getWidth() - padding,
                        canvas.getHeight() - padding);
                drawable.draw(canvas);

                return bitmap;
            }
            default -> {
                return BitmapFactory.decodeResource(
                        VCEngine.appInfo().getAppCtx().getResources(),
                        obtainResource().getBigIconId((resourceType)));
            }
        }
    }

    public static IConferenceManager getConferenceManager() {
        return VCEngine.getManagers().getAppLogic().getConferenceManager();
    }

    public static String getString(int id) {
        return VCEngine.appInfo().getAppCtx().getString(id);
    }

    public static boolean audioCall() {
        return getConferenceManager().startWithAudioOnly();
    }

    public static boolean isP2PCall() {
        return getConferenceManager().isP2PCall();
    }

}
