package com.vc.events;

import com.vc.data.enums.AttachType;

/** Another attachment tab was chosen. */
public class EventChangeAttachView {
    public final AttachType type;

    public EventChangeAttachView(AttachType type) {
        this.type = type;
    }
}
