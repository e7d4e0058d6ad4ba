/*
 * Contract between call screens and the conference layer. It has queries for conference and peer
 * data, commands for inviting, rejecting, kicking, hanging up and podium moves, audio selection
 * and muting, and on-prefixed callbacks that concrete presenters receive. CallAbsPresenter
 * supplies the commands and queries and leaves the invite, hang-up, podium and replica callbacks
 * and switchFlashLight to its subclasses.
 */
package com.vc.hwlib.conference_presenters_abs;

import android.graphics.Bitmap;

import com.vc.data.contacts.FullStatus;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.data.enums.JniConferenceType;
import com.vc.data.enums.JniParticipantRole;
import com.vc.hwlib.audio.AudioDevicePair;
import com.vc.jnilib.data.DeviceConfig;

import java.util.ArrayList;

public interface IBaseCallPresenter {

    /**
     * Must precede any expected callback; in CallAbsPresenter it registers with the default
     * EventBus.
     */
    void bindToEvets();
    void unbindFromEvents();

    String getConferenceName();
    JniConferenceType getConferenceType();
    String getConferenceOwner();

    int getRole(String peerId);
    FullStatus getStatus(String peerId);

    Bitmap getAvatar(String peerId, int width, int height);
    byte[] getThumbnail(String peerId, int width, int height);

    ArrayList<ABPeerItem> getContactsList();
    ArrayList<String> getParticipantIdsList();

    void invite(String peerId);

    void reject(String peerId);
    void kickOff(String peerId);
    /**
     * In CallAbsPresenter the flag goes unchanged to the jni hangup call.
     */
    void hangup(boolean forAll);
    void onInviteRequest(String data);
    void onHangup();
    void goOnPodium();
    void leavePodium();
    void sayReplica(boolean say);

    /**
     * Called with the peer's real id and the role it asks for, taken from a role-change event.
     */
    void onPodiumRequest(String peerId, JniParticipantRole role);
    void onPodiumLeave(String peer);
    void onSayReplica(String peer, boolean say);

    void switchFlashLight(boolean on);
    /**
     * The CallAbsPresenter implementation always returns true.
     */
    boolean selectAudio(AudioDevicePair c, DeviceConfig.DeviceChangingCause cause);
    void muteAudioStream(boolean mute, DeviceConfig.DeviceChangingCause cause);
    void accept();
}
