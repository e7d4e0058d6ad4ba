/*
 * Snapshot of one file transfer: a flag word queried bit by bit and a state decoded at
 * construction, plus hash, magnet, path and start time. The query methods either test flag bits or
 * compare the state.
 */
package com.vc.jnilib.data;

public class FileTransferEntryJni {

    public enum State {
        IDLE(0),
        STARTING(1),
        TRANSFERRING(2),
        DONE(3);

        private final int m_value;

        State(final int val) {
            m_value = val;
        }

        /**
         * Linear search by numeric code; an unknown code, such as -1 or 7, falls back to IDLE.
         */
        public static State getValue(int value) {
            final State[] values = State.values();
            for(final State s : values) {
                if (s.getId() == value)
                    return s;
            }
            return IDLE;
        }

        int getId() {
            return m_value;
        }
    };

    public FileTransferEntryJni(final int flags, final int state, final String hash,
                                final String magnet, final String filePath, final long startTime) {
        m_flags = flags;
        m_state = State.getValue(state);
        m_startTime = startTime;
        m_filePath = filePath;
        m_magnet = magnet;
        m_infoHash = hash;
    }
    public boolean dirDownload() { return isFlag(FLAG_DOWNLOAD); }
    /**
     * Any entry without the download bit counts as an upload, including flags 0.
     */
    public boolean dirUpload() { return !dirDownload(); }

    public boolean fileExists() { return isFlag(FLAG_FILE_EXISTS); }

    public boolean isDone() { return m_state == State.DONE; }

    public boolean isEmpty() {
        return m_state == State.IDLE;
    }

    public boolean isFileChanged() {
        return isFlag(FLAG_FILE_CHANGED);
    }

    public boolean isTransferStarting() { return m_state == State.STARTING; }
    public boolean isTransferRunning() { return m_state == State.TRANSFERRING; }
    /**
     * True in either of the two active states, false for IDLE and DONE.
     */
    public boolean isRunning() { return isTransferStarting() || isTransferRunning(); }
    public String getFilePath() {
        return m_filePath;
    }
    public String getMagnet() {
        return m_magnet;
    }

    /**
     * Requires every bit of the mask to be set, which for these single-bit flags equals testing
     * that one bit.
     */
    private boolean isFlag(final int value) { return (m_flags & value) == value; }

    private final int m_flags;
    private final String m_magnet;
    private final String m_infoHash;
    private final String m_filePath;

    private final long m_startTime;
    private final State m_state;

    static final int FLAG_DOWNLOAD = 0x01;
    static final int FLAG_FILE_EXISTS = 0x02;
    static final int FLAG_FILE_CHANGED = 0x04;
}
