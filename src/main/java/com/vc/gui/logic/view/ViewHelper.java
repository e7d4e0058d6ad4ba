/*
 * Maps the app's LayerType onto Android's view layer constants through one shared instance, and
 * setLayerType applies the result with no Paint.
 */
package com.vc.gui.logic.view;

import android.view.View;

import com.vc.data.enums.LayerType;

/** Applies view settings that depend on the device. */
public class ViewHelper {

    private static final ViewHelper INSTANCE = new ViewHelper();

    public static ViewHelper getInstance() {
        return INSTANCE;
    }

    public void setLayerType(View view, LayerType type) {
        final int androidType;
        switch (type) {
            case SOFTWARE:
                androidType = View.LAYER_TYPE_SOFTWARE;
                break;
            case HARDWARE:
                androidType = View.LAYER_TYPE_HARDWARE;
                break;
            // Any LayerType other than SOFTWARE or HARDWARE falls back to LAYER_TYPE_NONE, which
            // drops the view's offscreen layer.
            default:
                androidType = View.LAYER_TYPE_NONE;
                break;
        }
        view.setLayerType(androidType, null);
    }
}
