/*
 * Carries a connection event and an int result, readable only through the getters because the
 * fields are private and set once.
 */
package com.vc.events;

import com.vc.data.enums.ConnectionEvents;

/** The server connection changed. */
public class EventServerConnectionStateChanged {
    private final ConnectionEvents connectEvent;
    private final int result;

    public EventServerConnectionStateChanged(ConnectionEvents connectEvent, int result) {
        this.connectEvent = connectEvent;
        this.result = result;
    }

    public ConnectionEvents getConnectEvent() {
        return connectEvent;
    }

    /**
     * Returns the raw int the sender passed; this class gives it no meaning.
     */
    public int getResult() {
        return result;
    }
}
