/*
 * Declares the login callbacks: VOM state changes, login and logout results, rights updates and
 * login progress. Every method returns void, and the interface also declares a tag constant.
 */
package com.vc.jnilib.convention;

import com.vc.data.contacts.InstanceInfo;

public interface ILoginCallback {
    String REG_TAG = "com.prilavel.videochat.VSJActivityLoginHelper";

    void OnVOMState(int state, int reason);

    void OnLoginNotify(String loginResponseId, InstanceInfo userInfo, int errorCode, String avatarUrl, String connType);

    void OnRightsUpdated(int rights);

    void OnUserLoginProcessing(String curUserUri, String curUserLogin);

    void OnLogoutNotify(int logoutResponseId, int reason);

}
