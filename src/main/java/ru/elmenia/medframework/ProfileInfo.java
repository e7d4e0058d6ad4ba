/*
 * Read-only view of a user's site address, login credentials, tokens and employee flag.
 */
package ru.elmenia.medframework;

public interface ProfileInfo {
    boolean getIsEmployee();
    String getSiteAddress();
    String getUserAccessToken();
    String getUserLogin();
    String getUserPassword();
    String getUserRefreshToken();
}
