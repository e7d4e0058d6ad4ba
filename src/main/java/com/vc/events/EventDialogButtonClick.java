package com.vc.events;

import android.os.Bundle;

/** A dialog button was clicked; Arguments are the dialog's arguments. */
public class EventDialogButtonClick {
    public enum DialogClickAction { POSITIVE, NEGATIVE }

    public final Bundle Arguments;
    public final DialogClickAction Action;

    public EventDialogButtonClick(Bundle arguments, DialogClickAction action) {
        Arguments = arguments;
        Action = action;
    }
}
