/*
 * Extends the bottom menu fragment with a static entry point taking a camera sharing mode, an id
 * and extras.
 */
package com.vc.gui.dialogs;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.vc.gui.dialogs.menu.MenuBottomFragment;

public class CallTypeChooser extends MenuBottomFragment {

    public static void showCallTypeChooser(FragmentActivity activity, int cameraSharingMode,
                                           String id, Bundle extras) {
    }
}
