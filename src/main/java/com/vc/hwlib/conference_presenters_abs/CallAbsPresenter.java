/*
 * Base for call presenters. Conference queries and commands (name, type, owner, peer status,
 * thumbnails, invite, reject, kick, hang up, podium, replica) go to a LibUtils helper that each
 * presenter creates for itself. Accepting a call goes to the engine's conference manager, and
 * audio routing and muting go to the PrilavelAudioManager singleton. The two @Subscribe handlers
 * turn hang-up and role-change events into the abstract onHangup and onPodiumRequest callbacks,
 * but only between bindToEvets and unbindFromEvents.
 */
package com.vc.hwlib.conference_presenters_abs;

import android.graphics.Bitmap;

import com.vc.data.contacts.ContactGuiFiller;
import com.vc.data.contacts.FullStatus;
import com.vc.data.contacts.InstanceInfo;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.data.enums.GroupConferenceSubType;
import com.vc.data.enums.JniConferenceType;
import com.vc.data.enums.JniParticipantRole;
import com.vc.events.EventConferenceChangeRoleRequest;
import com.vc.events.EventHangUp;
import com.vc.hwlib.audio.AudioDevicePair;
import com.vc.hwlib.audio.PrilavelAudioManager;
import com.vc.jnilib.data.DeviceConfig;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class CallAbsPresenter implements IBaseCallPresenter{
    /**
     * Per-presenter helper used by the instance methods; the static isOnPodium uses the shared
     * LibUtils.getInstance() instead.
     */
    private final LibUtils jniCall;

    public CallAbsPresenter() {
        jniCall = new LibUtils();
    }

    public void bindToEvets()
    {
        // EventBus scans this object for @Subscribe methods, so neither onEventMainThread handler
        // fires until this has run.
        EventBus.getDefault().register(this);
    }

    public void unbindFromEvents()
    {
        EventBus.getDefault().unregister(this);
    }

    public String getConferenceName(){
        return jniCall.getCurrentConferenceName();
    }

    public JniConferenceType getConferenceType(){
        return jniCall.getConferenceType();
    }

    public String getConferenceOwner(){
        return jniCall.getConferenceOwner();
    }

    public FullStatus getStatus(String peerId)
    {
        return jniCall.getStatus(peerId);
    }

    @Override
    public int getRole(String peerId) {
        return 0;
    }

    public Bitmap getAvatar(String peerId, int width, int height) {
        return jniCall.getAvatar(peerId, true);
    }

    public byte[] getThumbnail(String peerId, int width, int height) {
        return jniCall.getThumbnail(peerId, width, height);
    }

    public ArrayList<ABPeerItem> getContactsList()
    {
        return ContactGuiFiller.INSTANCE.getPeerList();
    }

    public ArrayList<String> getParticipantIdsList()
    {
        return null;
    }

    public void invite(String peerId)
    {
        jniCall.invitePeer(peerId);
    }

    @Override
    public void accept() {
        VCEngine.getManagers().getAppLogic().getConferenceManager().acceptCall();
    }

    public void reject(String peerId)
    {
        jniCall.reject(peerId);
    }

    public void kickOff(String peerId)
    {
        jniCall.kickOff(peerId);
    }

    public void hangup(boolean forAll) {
        jniCall.hangup(forAll);
    }

    public void goOnPodium() {
        jniCall.goOnPodium();
    }

    public void leavePodium() {
        jniCall.leavePodium();
    }

    public void sayReplica(boolean say) {
        jniCall.sayReplica(say);
    }

    public static PrilavelAudioManager getAudioManager() {
        return PrilavelAudioManager.Instance();
    }

    /**
     * Returns true whatever the audio manager does with the pair.
     */
    public boolean selectAudio(AudioDevicePair c, DeviceConfig.DeviceChangingCause cause) {
        PrilavelAudioManager.Instance().SetAudioPair(c, cause);
        return true;
    }

    public void muteAudioStream(boolean mute, DeviceConfig.DeviceChangingCause cause) {
        PrilavelAudioManager.Instance().MuteRecorder(mute, cause);
    }

    @Subscribe
    public void onEventMainThread(EventHangUp ev)
    {
        onHangup();
    }

    @Subscribe
    public void onEventMainThread(EventConferenceChangeRoleRequest ev)
    {
        // Passes the real peer id and the requested role carried in the event's InstanceInfo to
        // the subclass.
        onPodiumRequest(ev.getInfo().GetRealId(), ev.getInfo().GetRole());
    }

    /**
     * Throws while the conference manager is idle, so callers must catch it outside a call. In a
     * full group sub-type every peer counts as on the podium. Otherwise a leader counts only when
     * IsOnPodium is set, and podium and reporter roles always count. A peer with no instance info,
     * or with any other role, gives false.
     */
    public static boolean isOnPodium(String peer) throws Exception {
        if (VCEngine.getManagers().getAppLogic().getConferenceManager().isIdle()) {
            throw new Exception("Conference state is Idle");
        }

        if (LibUtils.getInstance().getConferenceSubType() == GroupConferenceSubType.GCST_FULL) {
            return true;
        }

        InstanceInfo info = LibUtils.getInstance().getInstanceInfo(peer);
        if(info != null) {
            if (info.GetRole() == JniParticipantRole.PR_LEADER && info.IsOnPodium() ||
                    info.GetRole() == JniParticipantRole.PR_PODIUM ||
                    info.GetRole() == JniParticipantRole.PR_REPORTER) {
                return true;
            }
        }

        return false;
    }
}
