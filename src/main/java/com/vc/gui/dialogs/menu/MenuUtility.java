package com.vc.gui.dialogs.menu;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;

import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.utils.OsVersionInfo;
import com.vc.utils.PackageHelper;
import com.vc.utils.convertvalues.MeasurementsHelper;

/**
 * Builds the state drawables used as backgrounds for menu dialog items and buttons.
 */
public class MenuUtility {

    /**
     * Creates menu dialog item selector
     *
     * @param addRoundEdges true to round the top corners, false to round the bottom ones
     * @param activity activity
     * @return menu dialog item selector
     */
    public static Drawable getDialogItemSelector(boolean addRoundEdges, Activity activity) {
        StateListDrawable sd = new StateListDrawable();
        final Drawable pressedResId;
        final Drawable unpressedResId;
        // When isConferendo is true, the two colors come from the Pink/Purple pair instead of the
        // default pair.
        if (PackageHelper.isConferendo(activity)) {
            pressedResId = getDialogGradientDrawable(ContextCompat.getColor(activity, R.color.Pink), addRoundEdges);
            unpressedResId = getDialogGradientDrawable(ContextCompat.getColor(activity, R.color.Purple), addRoundEdges);
        } else {
            pressedResId = getDialogGradientDrawable(ContextCompat.getColor(activity, R.color.MainPressedColor), addRoundEdges);
            unpressedResId = getDialogGradientDrawable(ContextCompat.getColor(activity, R.color.TextWhiteColor), addRoundEdges);
        }
        sd.addState(new int[]{android.R.attr.state_selected}, pressedResId);
        sd.addState(new int[]{android.R.attr.state_pressed}, pressedResId);
        sd.addState(new int[]{android.R.attr.state_focused}, pressedResId);

        // A state list uses the first matching entry, so this catch-all must stay after the
        // specific states.
        sd.addState(StateSet.WILD_CARD, unpressedResId);

        if (OsVersionInfo.hasHoneycomb()) {
            // Fades out the old state over the platform's short animation time.
            sd.setExitFadeDuration(activity.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
        return sd;
    }

    /**
     * Creates drawable with specified color
     *
     * @param color required color of drawable
     * @param addRoundEdges true to round the top corners, false to round the bottom ones
     * @return Drawable with specified color
     */
    private static Drawable getDialogGradientDrawable(int color, boolean addRoundEdges) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(color);
        final float cornerRadius = MeasurementsHelper.getDimension(R.dimen.menu_dialog_corners_radius);
        if (addRoundEdges) {
            gradientDrawable.setCornerRadii(new float[]{
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                    0, 0, 0, 0});
        } else {
            gradientDrawable.setCornerRadii(new float[]{
                    0, 0, 0, 0,
                    cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        }
        return gradientDrawable;
    }
}
