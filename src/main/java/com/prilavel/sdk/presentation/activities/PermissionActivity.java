/*
 * Whether permissions need checking is decided by the SDK's conference manager, and the base
 * activity handles everything else.
 */
package com.prilavel.sdk.presentation.activities;

import com.prilavel.sdk.PrilaVelSDK;

public class PermissionActivity extends com.vc.gui.activities.PermissionActivity {

    @Override
    public boolean isNeedCheckPermission() {
        return PrilaVelSDK.getConferenceManager().isNeedCheckPermission();
    }
}
