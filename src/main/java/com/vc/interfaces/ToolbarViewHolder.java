package com.vc.interfaces;

import android.view.View;

/** An attach view that owns the toolbar shown above it in the attachment sheet. */
public interface ToolbarViewHolder {
    View getToolbar();

    void removeToolbar();
}
