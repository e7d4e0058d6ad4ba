/*
 * The shared contract of FileHolder and FileHolderJni, so ChatFileManager can cache either kind
 * per chat item and drive both the same way.
 */
package com.vc.data.chat.Files;

import java.io.File;

public interface IFileHolder {

    void attachListeners(FileStateListener fileStateListener, IProcessView iProcessView);

    void detachListeners(IProcessView iProcessView);

    void unregisterEvents();

    boolean isUpload();

    boolean isDownload();

    void onClick();

    File getFile();

    FileStateListener.State getFileStateListeners();
}
