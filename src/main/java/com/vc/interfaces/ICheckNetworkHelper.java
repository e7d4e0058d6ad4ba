package com.vc.interfaces;

/** Watches the network and reports its state to the engine. */
public interface ICheckNetworkHelper extends IManagers {
    boolean isRunning();

    void requestNetworkState();
}
