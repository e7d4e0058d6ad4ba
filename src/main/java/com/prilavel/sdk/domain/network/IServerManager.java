/*
 * Gives fixed answers to the server and login calls. loginAs, logout, isConnectedToServer and
 * isLoggedIn each return false, and scheduleLoginAs does nothing with its arguments.
 */
package com.prilavel.sdk.domain.network;

public class IServerManager {
    protected IServerManager() {
    }

    public boolean loginAs(String login, String password, boolean guest, boolean webSite) {
        return false;
    }

    public void scheduleLoginAs(String server, String login, boolean autoLogin, String displayName,
                                boolean useSSL, boolean webSite, boolean guest, String inCode, String outCode, boolean useEncription) {

    }

    public boolean logout() {
        return false;
    }

    public boolean isConnectedToServer() {
        return false;
    }

    public boolean isLoggedIn() {
        return false;
    }
}
