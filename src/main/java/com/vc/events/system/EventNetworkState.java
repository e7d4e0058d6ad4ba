/*
 * Carries a snapshot of network conditions as one event in public final fields: roaming, whether a
 * conference is running, the available network type, a custom-rate flag, and int upload and
 * download values.
 */
package com.vc.events.system;

import com.vc.model.NetworkStateHandler.AvailableNetworkType;

/** The network state. */
public class EventNetworkState {
    public final boolean Roaming;
    public final boolean InConference;
    public final AvailableNetworkType NetworkType;
    public final boolean CustomRate;
    public final int Upload;
    public final int Download;

    public EventNetworkState(boolean Roaming, boolean InConference, AvailableNetworkType NetworkType, boolean CustomRate, int Upload, int Download) {
        this.Roaming = Roaming;
        this.InConference = InConference;
        this.NetworkType = NetworkType;
        this.CustomRate = CustomRate;
        this.Upload = Upload;
        this.Download = Download;
    }
}
