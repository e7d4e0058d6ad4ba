/*
 * Immutable snapshot of a server update. It holds the host, port, organization, an integer server
 * type and result code, and autologin and keep-alive flags, all set once in the constructor and
 * read back through getters.
 */
package com.vc.events;

public class EventServerUpdate {

    private final String mHost;
    private final String mOrganization;

    private final int mPort;
    private final int mServerType;
    private final int mResult;
    private final boolean mAutologin;
    private final boolean mKeepAlive;

    /**
     * Parameter order differs from field order, with port second and organization third, so
     * callers must follow this signature and not the field layout.
     */
    public EventServerUpdate(String host, int port, String organization, int type,
                             int result, boolean autologin, boolean keepAlive) {
        mHost = host;
        mPort = port;
        mOrganization = organization;
        mServerType = type;
        mResult = result;
        mAutologin = autologin;
        mKeepAlive = keepAlive;
    }

    public String getHost() {
        return mHost;
    }

    public String getOrganization() {
        return mOrganization;
    }

    public int getPort() {
        return mPort;
    }

    public int getServerType() {
        return mServerType;
    }

    public int getResult() {
        return mResult;
    }

    public boolean isAutologin() {
        return mAutologin;
    }

    public boolean isKeepAlive() {
        return mKeepAlive;
    }
}
