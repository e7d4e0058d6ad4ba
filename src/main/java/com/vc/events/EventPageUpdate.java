/*
 * Carries one snapshot of the conference paging as five ints, all set once by the constructor and
 * read from public final fields; nothing here checks their ranges or how they relate.
 */
package com.vc.events;

/** The conference pages changed. */
public class EventPageUpdate {
    public final int currentPage;
    public final int vadPage;
    public final int currentPageIdx;
    public final int pageCount;
    public final int contentPageCount;

    public EventPageUpdate(int currentPage, int vadPage, int currentPageIdx, int pageCount, int contentPageCount) {
        this.currentPage = currentPage;
        this.vadPage = vadPage;
        this.currentPageIdx = currentPageIdx;
        this.pageCount = pageCount;
        this.contentPageCount = contentPageCount;
    }
}
