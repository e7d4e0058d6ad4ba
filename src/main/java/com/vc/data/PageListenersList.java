/*
 * Keeps page-change listeners in the order they were added and forwards a page number to each one;
 * null entries may be added and are skipped when reporting, and clearing drops every registration.
 */
package com.vc.data;

import com.vc.interfaces.observer.OnPageChangeListener;

import java.util.ArrayList;

public class PageListenersList {
    private final ArrayList<OnPageChangeListener> pageChangeListenersList = new ArrayList<>();



    public void add(OnPageChangeListener listener) {
        pageChangeListenersList.add(listener);
    }

    public void clearPageChangeListeners() {
        pageChangeListenersList.clear();
    }



    public void reportPageNumberIfNeed(int page) {
        for (OnPageChangeListener pageListener : pageChangeListenersList) {
            if (pageListener != null) {
                pageListener.onPageChange(page);
            }
        }
    }
}
