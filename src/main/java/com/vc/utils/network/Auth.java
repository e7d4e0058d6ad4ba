/*
 * Process-wide singleton holding the fields of an OAuth2 token response as plain strings. Each
 * field is set on its own, and only the access token can be read back.
 */
package com.vc.utils.network;

/** The OAuth2 token last received from the server, shared by the tasks that call its API. */
public class Auth {
    private static final Auth INSTANCE = new Auth();

    /**
     * Each field is volatile, so a value set on one thread is seen by others. The fields are still
     * written one at a time, not as a unit.
     */
    private volatile String accessToken;
    /**
     * Kept as the raw string, not parsed into a number.
     */
    private volatile String expiresIn;
    private volatile String tokenType;
    private volatile String scope;
    private volatile String refreshToken;

    private Auth() {
    }

    public static Auth getInstance() {
        return INSTANCE;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
