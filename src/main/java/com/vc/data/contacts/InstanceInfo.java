/*
 * Holds one participant's per-conference state, such as role, leader type, video source, device
 * status and a set of flags. It is linked to the ContactInfo that supplies the participant's id
 * and display name. The constructor and every setter are private; the int setters convert raw
 * numbers through each enum's FromInt. All fields start at neutral defaults: equal role, common
 * leader, unknown source and every flag false.
 */
package com.vc.data.contacts;

import com.vc.data.enums.JniParticipantRole;
import com.vc.data.enums.LeaderType;
import com.vc.data.enums.LeruaStatus;
import com.vc.jnilib.data.DeviceStatus;
import com.vc.jnilib.data.VideoSourceType;

public final class InstanceInfo {

    private LeruaStatus mLStatus = LeruaStatus.LS_NONE;

    private VideoSourceType mVideoSource = VideoSourceType.VST_UNKNOWN;
    /**
     * Starts as a fresh DeviceStatus, and SetDeviceStatus ignores null, so GetDeviceStatus does
     * not return null.
     */
    private DeviceStatus mDeviceStatus = new DeviceStatus();
    private JniParticipantRole mRole = JniParticipantRole.PR_EQUAL;
    private LeaderType mLeaderType = LeaderType.LT_COMMON;
    private boolean mOnPodium = false;
    private boolean mPinned = false;
    private boolean mBroadcasting = false;
    private boolean mDataTrack = false;
    private boolean mOperator = false;
    private boolean mOwner = false;
    private boolean mInWaitingRoom = false;
    private boolean mTranslator = false;
    private boolean mStopContentAbility = false;
    private boolean mSlideShow = false;
    private boolean mDesktopSharing = false;
    private boolean mGuest = false;

    /**
     * Shared contact identity; GetId and GetDisplayName read from it, while mRealId keeps the
     * separate instance id.
     */
    private final ContactInfo mContact;
    private String mRealId;

    /**
     * Instance info
     */
    private InstanceInfo(ContactInfo contact, String instanceId) {
        mContact = contact;
        // A null instance id is stored as an empty string, here and in SetRealId, so GetRealId
        // never returns null.
        mRealId = MakeNonNull(instanceId);
    }

    @SuppressWarnings("unused")
    private void SetRealId(String id) {
        mRealId = MakeNonNull(id);
    }

    @SuppressWarnings("unused")
    private void SetVideoType(int value) {
        mVideoSource = VideoSourceType.FromInt(value);
    }

    @SuppressWarnings("unused")
    private void SetRole(int value) {
        mRole = JniParticipantRole.FromInt(value);
    }

    @SuppressWarnings("unused")
    private void SetLeaderType(int value) {
        mLeaderType = LeaderType.FromInt(value);
    }

    @SuppressWarnings("unused")
    private void SetLStatus(int value) {
        // Stores whatever LeruaStatus.FromInt returns; GetLStatus covers the case where this
        // leaves null.
        mLStatus = LeruaStatus.FromInt(value);
    }

    /**
     * Returns the contact's id, not the instance id held in mRealId.
     */
    public String GetId() {
        return mContact.GetId();
    }

    public String GetDisplayName() {
        return mContact.GetDisplayName();
    }

    public boolean IsLeader() {
        // Any leader type other than LT_COMMON counts as leader.
        return mLeaderType != LeaderType.LT_COMMON;
    }

    public LeruaStatus GetLStatus() {
        // Falls back to LS_NONE when the field holds null.
        return mLStatus == null ? LeruaStatus.LS_NONE : mLStatus;
    }

    private String MakeNonNull(String value) {
        return value != null ? value : "";
    }

    private void SetBroadcast(boolean value) {
        mBroadcasting = value;
    }

    private void SetDataTrack(boolean value) {
        mDataTrack = value;
    }

    private void SetDesktopSharing(boolean value) {
        mDesktopSharing = value;
    }

    private void SetDeviceStatus(DeviceStatus status) {
        // A null status is ignored and the previous one is kept.
        if (status != null)
            mDeviceStatus = status;
    }

    private void SetGuest(boolean value) {
        mGuest = value;
    }

    private void SetOnPodium(boolean value) {
        mOnPodium = value;
    }

    private void SetOperator(boolean value) {
        mOperator = value;
    }

    private void SetOwner(boolean value) {
        mOwner = value;
    }

    private void SetPinned(boolean value) {
        mPinned = value;
    }

    private void SetSlideShow(boolean value) {
        mSlideShow = value;
    }

    private void SetStopContentAbility(boolean value) {
        mStopContentAbility = value;
    }

    private void SetTranslator(boolean value) {
        mTranslator = value;
    }

    private void SetWaitingRoom(boolean value) {
        mInWaitingRoom = value;
    }

    /**
     * Always the ContactInfo given at construction, because the field is final.
     */
    public ContactInfo GetContact() {
        return mContact;
    }

    public boolean GetDataTrack() {
        return mDataTrack;
    }

    public DeviceStatus GetDeviceStatus() {
        return mDeviceStatus;
    }

    public LeaderType GetLeaderType() {
        return mLeaderType;
    }

    public String GetRealId() {
        return mRealId;
    }

    public JniParticipantRole GetRole() {
        return mRole;
    }

    public boolean GetStopContentAbility() {
        return mStopContentAbility;
    }

    public VideoSourceType GetVideoSource() {
        return mVideoSource;
    }

    public boolean InWaitingRoom() {
        return mInWaitingRoom;
    }

    public boolean IsBroadcasting() {
        return mBroadcasting;
    }

    public boolean IsGuest() {
        return mGuest;
    }

    public boolean IsOnPodium() {
        return mOnPodium;
    }

    public boolean IsOperator() {
        return mOperator;
    }

    public boolean IsOwner() {
        return mOwner;
    }

    public boolean IsPinned() {
        return mPinned;
    }

    public boolean IsTranslator() {
        return mTranslator;
    }

    public boolean SharesDesktop() {
        return mDesktopSharing;
    }

    public boolean ShowingSlides() {
        return mSlideShow;
    }

}
