/*
 * Carries the proxy's IP and port and an int error code, all fixed when the event is built.
 */
package com.vc.events;

/** The HTTP proxy asks for authentication. */
public class EventProxyAuthentication {
    public final String Ip;
    public final int Port;
    public final int ErrorCode;

    public EventProxyAuthentication(String Ip, int Port, int ErrorCode) {
        this.Ip = Ip;
        this.Port = Port;
        this.ErrorCode = ErrorCode;
    }
}
