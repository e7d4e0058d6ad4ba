/*
 * Holds one contact group: a fixed id, a type, a name and a set of member peer ids. Members are
 * kept only if the contacts manager reports them as being in the address book. The no-group case
 * is marked by UNDEFINED_ID and shows a localized name.
 */
package com.vc.data.contacts;

import com.prilavel.media.R;
import com.vc.model.VCEngine;

import java.util.HashSet;
import java.util.Set;

public final class GroupInfo {
    public static final int UNDEFINED_ID = 0xFFFF;
    /**
     * Resolved from the app context when the class is first loaded, so VCEngine's app info must
     * already be available at that point.
     */
    public static final String NO_GROUP_NAME = VCEngine.appInfo().getAppCtx().getString(R.string.no_group);

    private final int mGroupId;
    private int mGroupType;
    private String mGroupName;
    private Set<String> mPeers;

    private GroupInfo() {
        mGroupId = UNDEFINED_ID;
        mGroupType = 0;
        mGroupName = NO_GROUP_NAME;
        mPeers = new HashSet<String>();
    }

    private GroupInfo(int id, int type, String name, String[] peers) {
        mGroupId = id;
        mGroupType = type;
        mGroupName = name;
        if (peers == null)
            mPeers = new HashSet<String>();
        else
            mPeers = getValidPeers(peers);
    }

    public String GetName() {
        if (mGroupId == UNDEFINED_ID)
            mGroupName = VCEngine.appInfo().getAppCtx().getString(R.string.no_group);
        return mGroupName;
    }

    public boolean HasPeer(String peerId) {
        return mPeers.contains(peerId);
    }

    private void AddGroupMember(String peerId) {
        if (!mPeers.contains(peerId))
            mPeers.add(peerId);
    }

    private void RemoveGroupMember(String peerId) {
        if (mPeers.contains(peerId))
            mPeers.remove(peerId);
    }

    private void SetGroupMembers(String[] peers) {
        mPeers = getValidPeers(peers);
    }

    /**
     * Filters the given ids through the contacts manager's IsInAB check; for example, ids a and b
     * with only a in the address book give the set {a}.
     */
    private HashSet<String> getValidPeers(final String[] peers) {
        HashSet<String> hashSet = new HashSet<String>();
        for (String id : peers) {
            if (VCEngine.getManagers().getData().getContactsManager().IsInAB(id)) {
                hashSet.add(id);
            }
        }
        return hashSet;
    }

    private void SetGroupName(String name) {
        mGroupName = name;
    }

    private void SetGroupType(int type) {
        mGroupType = type;
    }

    // type 0 is the non-editable stub group
    public boolean Editable() {
        return mGroupType != 0;
    }

    public int GetId() {
        return mGroupId;
    }

    /**
     * Returns the stored set itself, so any change a caller makes to it changes this group's
     * members.
     */
    public Set<String> GetPeers() {
        return mPeers;
    }

    public int GetType() {
        return mGroupType;
    }

}
