/*
 * Each of the six participant-layout methods has an empty body, so no call changes any state here.
 * Instances come only from this package or a subclass.
 */
package com.prilavel.sdk.domain.gui;

import com.vc.jnilib.data.GfxLayout;

public class IParticipantLayoutController {
    protected IParticipantLayoutController() {
    }

    public void setRoundedCorners(boolean roundedCorners) {}
    public void setCustomLayout(GfxLayout gfxLayout) {}
    public void showCustomPage(int position, int direction) {}
    public void removeCustomPage(int pageIndex) {}
    public void setVADPageActive(boolean active) {}
    public void swipePage(boolean forward) {}
}
