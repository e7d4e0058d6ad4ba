package com.vc.gui.logic.listview;

import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.interfaces.ContactRow;

/**
 * Represents a participant of the conference being created
 */
public class ContactConferenceRow implements ContactRow {

    private final String mPeerId;
    private boolean isShowMenu;

    public ContactConferenceRow(String peerId) {
        mPeerId = peerId;
        isShowMenu = false;
    }

    @Override
    public int getViewType() {
        // 11 is the view type of a conference participant row
        return 11;
    }

    @Override
    public ABPeerItem getPeerItem() {
        return ABPeerItem.CREATOR.createAbPeerItem(mPeerId);
    }

    public String getPeerId() {
        return mPeerId;
    }

    @Override
    public boolean getShowMenuFlag() {
        return isShowMenu;
    }

    @Override
    public void setShowMenuFlag(boolean show) {
        isShowMenu = show;
    }
}
