/*
 * Carries two page totals, all pages and content pages, as raw ints stored unchanged.
 */
package com.vc.events;

/** The number of conference pages changed. */
public class EventDotsCountChanged {
    public final int pageCount;
    public final int contentPageCount;

    public EventDotsCountChanged(int pageCount, int contentPageCount) {
        this.pageCount = pageCount;
        this.contentPageCount = contentPageCount;
    }
}
