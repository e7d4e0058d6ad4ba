package com.vc.utils.db;

/** A chat message kept to be sent again once the connection is back. */
public class UnsentMessage {
    private final int mId;
    private final String mPeerId;
    private final String mMessage;

    public UnsentMessage(int id, String peerId, String message) {
        mId = id;
        mPeerId = peerId;
        mMessage = message;
    }

    public int getId() {
        return mId;
    }

    public String getPeerId() {
        return mPeerId;
    }

    public String getMessage() {
        return mMessage;
    }
}
