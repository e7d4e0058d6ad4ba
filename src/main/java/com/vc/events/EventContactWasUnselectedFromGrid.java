package com.vc.events;

import com.vc.data.contacts.abitems.ABPeerItem;

/** A contact was unselected in the grid. */
public class EventContactWasUnselectedFromGrid {
    public final ABPeerItem Item;

    public EventContactWasUnselectedFromGrid(ABPeerItem Item) {
        this.Item = Item;
    }
}
