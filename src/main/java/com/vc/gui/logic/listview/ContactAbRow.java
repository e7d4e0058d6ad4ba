/*
 * Wraps an address book peer as a list row of view type 0, together with a mutable flag for
 * showing its menu and a pair of target and replacement strings fixed at construction.
 */
package com.vc.gui.logic.listview;

import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.interfaces.ContactRow;

/**
 * Represents item from the AB (Address Book)
 */
public class ContactAbRow implements ContactRow {

    public boolean isShowMenu;
    private final String mTextTarget;
    private final String mTextReplacement;
    private final ABPeerItem mPeer;

    /**
     * This form sets both text strings to empty rather than null. In both constructors the menu
     * starts hidden.
     */
    public ContactAbRow(ABPeerItem peer) {
        mPeer = peer;
        mTextTarget = "";
        mTextReplacement = "";
        isShowMenu = false;
    }

    public ContactAbRow(ABPeerItem peer, String textTarget, String textReplacement) {
        mPeer = peer;
        mTextTarget = textTarget;
        mTextReplacement = textReplacement;
        isShowMenu = false;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public ABPeerItem getPeerItem() {
        return mPeer;
    }

    /**
     * Reads the id through the peer's contact info, so that info must be present.
     */
    public String getPeerId() {
        return mPeer.getContactInfo().GetId();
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
