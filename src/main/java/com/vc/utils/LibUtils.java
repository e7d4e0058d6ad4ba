/*
 * A singleton facade that forwards profile, contact, conference and session requests to the
 * engine's managers. The protected getters look up the JNI manager, contacts manager and
 * conference manager afresh from VCEngine on each call, so the class keeps no state of its own.
 * Conference properties are read straight from the static FSM methods. Contact helpers return a
 * fallback when the contact is unknown. Logout and hangup add steps of their own before the native
 * call.
 */
package com.vc.utils;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.prilavel.media.R;
import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.FullStatus;
import com.vc.data.contacts.InstanceInfo;
import com.vc.data.contacts.MyProfile;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.data.enums.GroupConferenceSubType;
import com.vc.data.enums.JniConferenceType;
import com.vc.data.enums.RejectCause;
import com.vc.events.AsyncEvent;
import com.vc.events.EventLocalLogout;
import com.vc.interfaces.IConferenceManager;
import com.vc.interfaces.IContactsManager;
import com.vc.jnilib.FSM;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.VCEngine;
import com.vc.utils.log.AppLogger;

public class LibUtils {

    /**
     * Passes a fixed 1 as the second argument to BlockUser.
     */
    public void blockUser(@NonNull final String peerId) {
        getContactsManager().BlockUser(peerId, 1);
    }

    public void unblockUser(@NonNull final String peerId) {
        getContactsManager().UnblockUser(peerId);
    }

    public String getLoginSessionKey() {
        return getJniManager().GetLoginSessionKey();
    }

    public boolean isInBanListWithLog(String peerId) {
        return getJniManager().IsInBanListWithLog(peerId);
    }

    /**
     * Steps run in order. First the sticky logout event is posted, so subscribers get the logout
     * state before any native call. Next the stored token is sent through SetRegId for the current
     * peer id, with the third argument true. Only then does Logout run, with both flags passed
     * through.
     */
    public void logOut(final boolean removeReg, final boolean exit) {
        //set on logout state
        AsyncEvent.PostSticky(new EventLocalLogout(), true);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(VCEngine.appInfo().getAppCtx());
        // Reads the value stored under "refreshed_token"; if the key is unset, the default given
        // here is used.
        String refreshedToken = prefs.getString("refreshed_token", "");
        String myPeerId = MyProfile.getMyId();
        AppLogger.i("LogOut", "Clear token for peerId " + myPeerId);
        getJniManager().SetRegId(myPeerId, refreshedToken, true);

        getJniManager().Logout(removeReg, exit);
    }

    /**
     * An unknown contact yields an empty string here and in getLastName and getCompany.
     * getDisplayName instead falls back to the peer id itself.
     */
    public String getFirstName(@NonNull final String peerId) {
        final ContactInfo contactInfo = getContactsManager().GetContact(peerId);
        return contactInfo == null ? "" : contactInfo.GetFirstName();
    }

    public String getLastName(@NonNull final String peerId) {
        final ContactInfo contactInfo = getContactsManager().GetContact(peerId);
        return contactInfo == null ? "" : contactInfo.GetLastName();
    }

    public String getDisplayName(@NonNull final String peerId) {
        final ContactInfo contactInfo = getContactsManager().GetContact(peerId);
        return contactInfo != null ? contactInfo.GetDisplayName() : peerId;
    }

    public String getCompany(@NonNull final String peerId) {
        final ContactInfo contactInfo = getContactsManager().GetContact(peerId);
        return contactInfo == null ? "" : contactInfo.GetCompany();
    }

    //  profile stuff
    public String getTariffName(@NonNull final String peerId) {
        return getJniManager().GetTariffName();
    }

    public String getShortPeerId(@NonNull final String peerId) {
        return getJniManager().GetShortPeerId(peerId);
    }

    /**
     * Returns null both for an unknown contact and for a contact without an avatar. The rounded
     * flag picks GetRoundedBitmap over GetBitmap.
     */
    @Nullable
    public Bitmap getAvatar(@NonNull String peerId, boolean rounded) {
        final ContactInfo contactInfo = getContactsManager().GetContact(peerId);
        if (contactInfo == null)
            return null;

            if (!contactInfo.HasAvatar()) {
            return null;
        }

        return rounded ? contactInfo.GetRoundedBitmap() : contactInfo.GetBitmap();
    }

    public byte[] getThumbnail(@NonNull String peerId, int size1, int size2) {
        return getJniManager().GetThumbnail(peerId, size1, size2);
    }

    public void saveProfile(
            String firstName, String lastName,
            String company, String occupation,
            String speedDial, String keyword) {

        getJniManager().SaveProfile(firstName,
                lastName,
                company, occupation,
                speedDial,
                keyword);
    }

    public void setPeerDisplayName(String newName, String peerId) {
            getJniManager().SetPeerDisplayName(newName, peerId);
    }

    /**
     * withRemoval is negated before it reaches ChangePassword, so passing true here sends false as
     * the last argument.
     */
    public void changePassword(String newPass, String curPass, String sessionKey, boolean withRemoval) {
        getJniManager().ChangePassword(newPass, curPass, sessionKey, !withRemoval);
    }

    //  status stuff
    public FullStatus getStatus(@NonNull String peerId) {
        // An unknown contact maps to FullStatus.BAD_STATUS rather than null.
        final ContactInfo contactInfo = getContactsManager().GetContact(peerId);
        return contactInfo == null ?
                FullStatus.BAD_STATUS
                : contactInfo.GetFullStatus();
    }

    //  conference stuff
    public JniConferenceType getConferenceType() {
        return FSM.GetConferenceType();
    }

    public GroupConferenceSubType getConferenceSubType() {
        return FSM.GetConferenceSubType();
    }

    public String getCurrentConferenceName() {
        return FSM.GetConferenceName();
    }

    public String getConferenceOwner() {
        return FSM.GetConferenceOwner();
    }

    public int getConferencePeerLimit(int mCurrentConferenceType) {
        return getJniManager().GetConferencePeerLimit(mCurrentConferenceType);
    }

    public String getConferenceSID() {
        return FSM.GetConferenceId();
    }

    public void invitePeer(final String friendPeerId) {
        // InvitePeer is always called with false as its second argument.
        getJniManager().InvitePeer(friendPeerId, false);
    }

    public void reject(String peerId) {
        // Every rejection sent from here gives REJECTED_BY_PARTICIPANT as the cause.
        getJniManager().RejectPeer(peerId, RejectCause.REJECTED_BY_PARTICIPANT);
    }

    public void kickOff(String peerId) {
        getJniManager().KickPeer(peerId);
    }

    public void goOnPodium() {
        getJniManager().GotoPodium();
    }

    public void leavePodium() {
        getJniManager().LeaveFromPodium();
    }

    public void inviteToPodium(String peerId) {
        getJniManager().InviteToPodium(peerId);
    }

    public void kickFromPodium(String peerId) {
        getJniManager().KickFromPodium(peerId);
    }

    public void sayReplica(boolean start) {
        getJniManager().SayReplica(start);
    }

    /**
     * The pending delayed-call runnable is cancelled first. finishCall then receives notify and
     * its negation: hangup(true) passes (true, false) and hangup(false) passes (false, true).
     */
    public void hangup(final boolean notify) {
        //disable delayed leave
        VCEngine.getManagers().getAppLogic().getConferenceManager().cancelDelayedCallRunnable();
        VCEngine.getManagers().getAppLogic().getConferenceManager().finishCall(notify, !notify);
    }

    @Nullable
    public InstanceInfo getInstanceInfo(String peerId) {
        return getContactsManager().GetInstanceInfo(peerId);
    }


    public void setProximity(boolean set) {
        getJniManager().SetProximity(set);
    }

    public String getServerAddress() {
        return FSM.GetServerAddress();
    }


    /**
     * Resolved on every call rather than cached, so the manager VCEngine currently holds is the
     * one used.
     */
    protected JniMethodConvention getJniManager() {
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }

    protected IContactsManager getContactsManager() {
        return VCEngine.getManagers().getData().getContactsManager();
    }


    /**
     * Builds the localized participants label, a space, the count, a slash and the maximum peer
     * count from the current conference settings. For example, 3 people with a limit of 10 gives
     * the label followed by " 3/10".
     */
    public String getParticipantsString(int peopleInConference) {

        StringBuilder sb = new StringBuilder();
        sb.append(VCEngine.appInfo().getAppCtx().getResources().getString(R.string.participants)).append(" ");

        sb.append(peopleInConference);

        int limit = getConferenceManager().getCurrentConferenceSettings().getMaxPeerCount();
        sb.append("/").append(limit);

        return sb.toString();
    }

    public IConferenceManager getConferenceManager() {
        return VCEngine.getManagers().getAppLogic().getConferenceManager();
    }

    /**
     * Prefers the chat title, then a non-empty conference name from the call info, then the
     * localized conference string. The final empty check also replaces an empty chat title with
     * that string.
     */
    public String getConferenceName(ABPeerItem peerItem) {
        String callerName;

        if(peerItem.getChatData() != null) {
            callerName = peerItem.getChatData().title;
        } else if(peerItem.getCallInfo() != null &&
                peerItem.getCallInfo().getM_conferenceName() != null &&
                !peerItem.getCallInfo().getM_conferenceName().isEmpty()) {
            callerName = peerItem.getCallInfo().getM_conferenceName();
        } else{
            callerName = VCEngine.appInfo().getAppCtx().getString(R.string.conference);
        }

        if(callerName.isEmpty())
            callerName = VCEngine.appInfo().getAppCtx().getString(R.string.conference);

        return callerName;
    }


    /**
     * The holder class delays creating the instance until getInstance first touches it. JVM class
     * initialization makes that creation happen exactly once.
     */
    private static class InstanceHolder {
        private static final LibUtils INSTANCE = new LibUtils();
    }

    public static LibUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

}
