package com.vc.events.system;

import android.net.Network;

/** A network became available or was lost. */
public class EventNetworkChanged {
    public final boolean Available;
    public final Network Net;

    public EventNetworkChanged(boolean Available, Network Net) {
        this.Available = Available;
        this.Net = Net;
    }
}
