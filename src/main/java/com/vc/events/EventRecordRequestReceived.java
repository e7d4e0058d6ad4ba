/*
 * Carries the peer id a record request came from, exposed through a getter.
 */
package com.vc.events;

public class EventRecordRequestReceived
{
    final String FromPeerId;
    public EventRecordRequestReceived(String fromPeerId)
    {
        FromPeerId = fromPeerId;
    }

    public String getFromPeerId() {
        return FromPeerId;
    }
}
