package com.vc.interfaces;

import android.view.View;

/** A send panel that shows how many items are selected and sends them on click. */
public interface SendSelectedView {
    void showCount(int count);

    void setClickListener(View.OnClickListener clickListener);
}
