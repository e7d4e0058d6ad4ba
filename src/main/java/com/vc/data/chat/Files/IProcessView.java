package com.vc.data.chat.Files;

import com.vc.data.enums.FileTransferState;

/** Shows the progress of a file transfer. */
public interface IProcessView {
    void onTotalSizeChange(int total);

    void onProcessStateChange(FileTransferState state);

    void onProcessChanged(int process);
}
