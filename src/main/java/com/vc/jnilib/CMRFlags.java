/*
 * Defines permission flags as bit masks and turns an int rights mask into a BitSet whose indices
 * are the mask values of the flags present, which checkCMRFlag then tests against one flag.
 */
package com.vc.jnilib;

import java.util.BitSet;

public enum CMRFlags {
    NONE(0x000000),
    CHAT_SEND(0x000001),
    CHAT_RECV(0x000002),
    SS_SEND(0x000004),
    SS_RECV(0x000008),
    WB_SEND(0x000010),
    WB_RECV(0x000020),
    FT_SEND(0x000040),
    FT_RECV(0x000080),
    DS_ALLOWED(0x000100),
    REC_ALLOWED(0x000200),
    AUDIO_SEND(0x000400),
    AUDIO_RCV(0x000800),
    VIDEO_SEND(0x001000),
    VIDEO_RCV(0x002000),
    ALL(0xFFFFFFFF);

    private int value;


    CMRFlags(int value) {
        this.value = value;
    }

    public static BitSet getBitSet(int rights){
        BitSet set = new BitSet();
        for (CMRFlags flag : CMRFlags.values()){
            int flagValue = flag.toInt();
            // ALL holds -1 and is skipped, because BitSet rejects a negative index.
            if (flagValue<0)
                continue;
            // The index is the flag's mask value, not its bit position: rights 0x5 sets indices 1
            // and 4, for CHAT_SEND and SS_SEND.
            set.set(flagValue,(rights & flagValue)!=0);
        }
        return set;
    }

    public int toInt(){
        return this.value;
    }

    public static boolean checkCMRFlag(BitSet rights, CMRFlags flag){
        int[] rightsEnabled = rights.stream().toArray();
        for (int right : rightsEnabled) {
            if((right & flag.toInt()) != 0)
                return true;
        }
        return false;
    }
}
