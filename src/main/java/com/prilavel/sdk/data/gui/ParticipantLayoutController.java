/*
 * Exposes participant layout controls of the native engine: the voice-activity page, rounded tile
 * corners, custom pages described by a GfxLayout, and showing, swiping and removing pages.
 */
package com.prilavel.sdk.data.gui;

import com.prilavel.sdk.domain.gui.IParticipantLayoutController;
import com.vc.jnilib.data.GfxLayout;
import com.vc.model.VCEngine;

/**
 * Each method forwards its arguments unchanged to the engine's JNI manager. Unlike ServerManager,
 * nothing here checks PrilaVelSDK.isStarted(), so the VCEngine managers must already exist.
 */
public class ParticipantLayoutController extends IParticipantLayoutController {

    @Override
    public void setVADPageActive(boolean active) {
        // The manager chain is resolved again on every call rather than cached, so each call
        // reaches whichever JNI manager VCEngine holds at that moment.
        VCEngine.getManagers().getAppLogic().getJniManager().SetVADPageActive(active);
    }

    @Override
    public void setRoundedCorners(boolean active) {
        VCEngine.getManagers().getAppLogic().getJniManager().SetRoundedCorners(active);
    }

    @Override
    public void setCustomLayout(GfxLayout layout) {
        VCEngine.getManagers().getAppLogic().getJniManager().SetCustomPage(layout);
    }

    @Override
    public void showCustomPage(int position, int direction) {
        VCEngine.getManagers().getAppLogic().getJniManager().ShowPage(position, direction);
    }

    @Override
    public void swipePage(boolean left) {
        VCEngine.getManagers().getAppLogic().getJniManager().SwipePage(left);
    }

    @Override
    public void removeCustomPage(int pageIndex) {
        // The page index is passed on as given, with no range check in this class.
        VCEngine.getManagers().getAppLogic().getJniManager().RemoveCustomPage(pageIndex);
    }
}
