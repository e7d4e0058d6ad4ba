/*
 * Maps a request kind to the query suffix that FileDownloadingTask.makeUrl appends to a file URL;
 * only the two image kinds and FILE get a mode parameter.
 */
package com.vc.tasks;

public class FileRequest {

    public static final String IMAGE_DOWNLOAD_PREV_STR = "?mode=preview";
    public static final String IMAGE_DOWNLOAD_ORIGIN_STR = "?mode=original";
    public static final String FILE_DOWNLOAD_STR = "?mode=download";
    final String requestStr;

    public FileRequest(TaskType type) {
        switch (type) {
            case IM_PREVIEW:
                this.requestStr = IMAGE_DOWNLOAD_PREV_STR;
                break;
            case IM_ORIGIN:
                this.requestStr = IMAGE_DOWNLOAD_ORIGIN_STR;
                break;
            case FILE:
                this.requestStr = FILE_DOWNLOAD_STR;
                break;
            // Both video kinds, and any unmatched value, use an empty suffix, so the URL is
            // requested without a mode parameter.
            case V_PREVIEW:
                this.requestStr = "";
                break;
            case V_ORIGIN:
                this.requestStr = "";
                break;
            default:
                this.requestStr = "";
        }
    }

    public String get() {
        return requestStr;
    }

    public enum TaskType {
        IM_PREVIEW,
        IM_ORIGIN,
        FILE,
        V_PREVIEW,
        V_ORIGIN
    }
}
