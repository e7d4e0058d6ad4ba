/*
 * Wraps the native call engine behind the IConferenceManager API, and most methods first check
 * that PrilaVelSDK has started, doing nothing and returning false otherwise. Calls and conference
 * joins go through ContactActions, while accepting, hanging up and record requests go through the
 * engine's JNI manager and conference manager. The permission-check flag is the only state kept
 * here: this class stores and reports it but never reads it itself.
 */
package com.prilavel.sdk.data.call;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.prilavel.sdk.PrilaVelSDK;
import com.prilavel.sdk.domain.call.IConferenceManager;
import com.prilavel.sdk.presentation.activities.CallCast;
import com.vc.gui.logic.actions.ContactActions;
import com.vc.jnilib.FSM;
import com.vc.jnilib.callbacks.VisicallHandler;
import com.vc.model.VCEngine;

public class ConferenceManager extends IConferenceManager {

    private final String TAG = "PrilaVelSDK";
    /**
     * Added in front of conference ids by joinConf when it is missing.
     */
    private final String CONFERENCE_PREFIX = "\\c\\";
    private boolean isNeedCheckPermission = false;

    @Override
    public boolean isInConference() {
        boolean isInConference = PrilaVelSDK.isStarted() && FSM.GetState() == FSM.State.conference;
        Log.d(TAG, "isInConference: " + isInConference);
        return isInConference;
    }

    @Override
    public boolean callTo(String userId) {
        // The result only reports that the SDK had started and the call was handed to
        // ContactActions, not that the call connected.
        boolean isCalled = false;
        if (PrilaVelSDK.isStarted()) {
            isCalled = true;
            Log.d(TAG, "callTo: " + userId);
            ContactActions.makeCall(VCEngine.appInfo().getAppCtx(), userId, false, false);
        }
        return isCalled;
    }

    @Override
    public void returnToCall(Context context) {
        if (PrilaVelSDK.isStarted()) {
            Intent intent = new Intent(context, CallCast.class);
            // CLEAR_TOP with SINGLE_TOP brings an existing CallCast to the front and finishes
            // activities above it, rather than stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    @Override
    public boolean joinConf(String confId) {
        boolean joinConf = false;
        if (PrilaVelSDK.isStarted()) {
            joinConf = true;
            Log.d(TAG, "joinConf: " + confId);
            // The check is contains, not a prefix test, so an id holding the marker anywhere is
            // left unchanged; for example "123" becomes "\c\123".
            if (!confId.contains(CONFERENCE_PREFIX)) {
                confId = CONFERENCE_PREFIX + confId;
            }
            ContactActions.makeCallConfirm(VCEngine.appInfo().getAppCtx(), confId, false, false);
        }
        return joinConf;
    }

    @Override
    public boolean acceptCall(boolean isAccepted) {
        boolean acceptCallRes = false;
        if (PrilaVelSDK.isStarted()) {
            Log.d(TAG, "acceptCall: " + isAccepted);
            // Rejecting reuses hangup(), so the result is whatever HangupStack returns.
            acceptCallRes = isAccepted
                    ? VCEngine.getManagers().getAppLogic().getJniManager().InviteAccept()
                    : hangup();
        }
        return acceptCallRes;
    }

    @Override
    public boolean hangup() {
        boolean hangupRes = false;
        if (PrilaVelSDK.isStarted()) {
            Log.d(TAG, "hangup");
            // The conference manager's call state is finished first, then the native stack is hung
            // up and its result returned.
            VCEngine.getManagers().getAppLogic().getConferenceManager().finishCall(true, true);
            hangupRes = VCEngine.getManagers().getAppLogic().getJniManager().HangupStack(true);
        }
        return hangupRes;
    }

    @Override
    public boolean hangup(boolean isLeaveConference) {
        boolean hangupRes = false;
        if (PrilaVelSDK.isStarted()) {
            Log.d(TAG, "hangup: " + isLeaveConference);
            VCEngine.getManagers().getAppLogic().getConferenceManager().finishCall(isLeaveConference, false);
            // Unlike hangup(), this does not touch the native stack and reports true whenever the
            // SDK has started.
            hangupRes = true;
        }
        return hangupRes;
    }

    @Override
    public void acceptRecord(boolean accepted, String recId) {
        if (PrilaVelSDK.isStarted()) {
            Log.d(TAG, String.format("acceptRecord: %b, %s", accepted, recId));
            if (accepted) {
                VCEngine.getManagers().getAppLogic().getJniManager().AcceptRecordRequest(recId);
            } else {
                VCEngine.getManagers().getAppLogic().getJniManager().RejectRecordRequest(recId);
            }
        }
    }

    @Override
    public void sendPincode(String confId, String pinCode) {
        // Not gated by isStarted: the handler is always told the pincode step finished, and the
        // join is attempted only when a pincode was supplied.
        VisicallHandler.PincodeComplete(confId, pinCode);
        Log.d(TAG, "sendPincode");
        if (pinCode != null) {
            VCEngine.getManagers().getAppLogic().getConferenceManager().joinByConferenceId(confId, pinCode);
        }
    }

    @Override
    public boolean isNeedCheckPermission() {
        return isNeedCheckPermission;
    }

    @Override
    public void setNeedCheckPermission(boolean needCheckPermission) {
        isNeedCheckPermission = needCheckPermission;
    }


}
