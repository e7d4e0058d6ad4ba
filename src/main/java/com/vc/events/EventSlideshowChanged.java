package com.vc.events;

import com.vc.data.contacts.InstanceInfo;

/** A participant's slide show changed. */
public class EventSlideshowChanged {
    public final InstanceInfo Info;

    public EventSlideshowChanged(InstanceInfo Info) {
        this.Info = Info;
    }
}
