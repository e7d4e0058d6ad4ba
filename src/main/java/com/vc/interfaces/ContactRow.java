package com.vc.interfaces;

import com.vc.data.contacts.abitems.ABPeerItem;

/** One row of a contacts list; the view type picks its holder. */
public interface ContactRow {
    int getViewType();

    ABPeerItem getPeerItem();

    boolean getShowMenuFlag();

    void setShowMenuFlag(boolean show);
}
