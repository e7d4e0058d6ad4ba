/*
 * Base type for call control with a protected constructor; every method is a no-op or returns
 * false until a subclass overrides it, so this base alone reports every call as failed.
 */
package com.prilavel.sdk.domain.call;

import android.content.Context;

public class IConferenceManager {

    protected IConferenceManager(){}

    public boolean callTo(String callString) {
        return false;
    }

    public boolean acceptCall(boolean enableVideo) {
        return false;
    }

    public boolean isInConference() {
        return false;
    }

    public void returnToCall(Context context) {}

    public void sendPincode(String cpid, String pincode) {
    }

    public void acceptRecord(boolean accept, String callState){
    }

    public boolean hangup(boolean closeConnection) {
        return false;
    }

    public boolean joinConf(String confId) {
        return false;
    }

    /**
     * Separate overload with its own false default; overriding hangup(boolean) does not change it.
     */
    public boolean hangup() {
        return false;
    }

    public boolean isNeedCheckPermission(){
        return false;
    };
    public void setNeedCheckPermission(boolean value){
    };
}
