package com.vc.events;

/** Shows a link preview. */
public class EventShowPreviewFragment {
    public final String Url;

    public EventShowPreviewFragment(String Url) {
        this.Url = Url;
    }
}
