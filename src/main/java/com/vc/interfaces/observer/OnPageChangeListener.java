package com.vc.interfaces.observer;

/** Told the number of the page that is shown now. */
public interface OnPageChangeListener {
    void onPageChange(int page);
}
