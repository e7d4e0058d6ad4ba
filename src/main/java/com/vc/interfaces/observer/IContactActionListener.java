package com.vc.interfaces.observer;

/** Places the call that a contact action chose (a peer id, or "\c\" and a conference id). */
public interface IContactActionListener {
    void makeCall(String callId);
}
