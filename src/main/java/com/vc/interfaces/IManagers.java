package com.vc.interfaces;

/** A manager that ManagersStorage creates, configures, starts and stops. */
public interface IManagers {
    void configureManager();

    void startManager();

    void stopManager();
}
