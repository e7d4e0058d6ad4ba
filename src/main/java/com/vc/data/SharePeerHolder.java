/*
 * Holds one peer id string behind a lazily created shared instance; an empty id means none is set.
 */
package com.vc.data;

public class SharePeerHolder {

    private static SharePeerHolder INSTANCE;
    private String peerId = "";


    public static SharePeerHolder getInstance(){
        if (INSTANCE == null) {
            INSTANCE = new SharePeerHolder();
        }

        return INSTANCE;
    }

    public SharePeerHolder(){}


    public boolean hasPeerId(){
        return !peerId.isEmpty();
    }


    /**
     * Besides emptying the id, this drops the shared instance, so the next getInstance call builds
     * a new one.
     */
    public void clear(){
        peerId = "";
        INSTANCE = null;
    }


    //getters setters
    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }
}
