/*
 * Pairs a local file with its FileStateListener.State; a new wrapper starts with no file and the
 * None state.
 */
package com.vc.data.chat.Files;

import java.io.File;

public class LocalFileWrapper    {

    private FileStateListener.State fileState = FileStateListener.State.None;
    private File file = null;

    public void setFile(File f) {
        // A null file resets the state to None but keeps any earlier file; a non-null file is
        // stored without changing the state.
        if(f == null) {
            fileState = FileStateListener.State.None;
        }  else {
            file = f;
        }
    }
    public File getFile(){
        return file;
    }

    public FileStateListener.State getFileState() {
        return fileState;
    }
    public void setFileState(FileStateListener.State fileState) {
        this.fileState = fileState;
    }
}
