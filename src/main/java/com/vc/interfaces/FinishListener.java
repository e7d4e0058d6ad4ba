package com.vc.interfaces;

import com.vc.data.enums.FileTransferState;

/** Told when a file download task ends, with its final state. */
public interface FinishListener {
    void onFinish(String fileId, FileTransferState state);
}
