/*
 * Holds a conference's type and peer limits, plus a display string "publicxpeers" built once in
 * the constructors. For example, (type, 10) gives maxRolePublic 1 and "1x10", and (type, 0) gives
 * "0x0". The setters change the counts, but peerLimitsStr is final and keeps the text from
 * construction.
 */
package com.vc.data;

import com.vc.data.enums.ConferenceType;

public final class ConferenceProperties {

    public final ConferenceType type;
    public final String peerLimitsStr;
    private int maxPeerCount;
    private int maxRolePublic;

    public ConferenceProperties(ConferenceType type, int maxPeerCount, int maxRolePublic) {
        super();
        this.type = type;
        this.maxPeerCount = maxPeerCount;
        this.maxRolePublic = maxRolePublic;
        this.peerLimitsStr = getPeerLimitStr();
    }

    public ConferenceProperties(ConferenceType type, int maxPeerCount) {
        super();
        this.type = type;
        this.maxPeerCount = maxPeerCount;
        // Any positive peer count gets one public role; zero or a negative count gets 0.
        this.maxRolePublic = maxPeerCount > 0 ? 1 : 0;
        this.peerLimitsStr = getPeerLimitStr();
    }

    //str for user
    private  String getPeerLimitStr(){
        return maxRolePublic + "x" + maxPeerCount;
    }

    @Override
    public String toString() {
        return "ConferenceProperties [type=" + type + ", maxPeerCount=" + maxPeerCount
                + ", maxRolePublic=" + maxRolePublic + ", peerLimitsStr=" + peerLimitsStr
                + "]";
    }

    public ConferenceType getConferenceType() {
        return type;
    }

    public int getMaxPeerCount() {
        return maxPeerCount;
    }

    public void setMaxPeerCount(int maxPeerCount) {
        this.maxPeerCount = maxPeerCount;
    }

    public int getMaxRolePublic() {
        return maxRolePublic;
    }

    public void setMaxRolePublic(int maxRolePublic) {
        this.maxRolePublic = maxRolePublic;
    }

    /**
     * True only when both counts are exactly zero, so a negative count does not count as "no
     * peers".
     */
    public boolean noPeerAllowed() {
        return maxPeerCount == 0 && maxRolePublic == 0;
    }

}
