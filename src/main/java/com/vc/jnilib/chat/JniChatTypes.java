/*
 * Defines the enums that carry chat values across the native boundary as ints. All but
 * FileTransferEventCode convert by ordinal: FromInt indexes a cached values() array and returns a
 * fixed fallback constant for any out-of-range int. This makes the order of the constants part of
 * the contract with native code. FileTransferEventCode instead stores an explicit code for each
 * constant and finds it by searching.
 */
package com.vc.jnilib.chat;

public class JniChatTypes {

    public enum StateFile {
        NeedDownload,
        IsDownloading,
        DownloadSuccessful,
        StopDownload;

        /**
         * Cached once because values() returns a new copy on each call; the ordinal is the index
         * into it.
         */
        private static final StateFile[] cache = StateFile.values();
        public static StateFile FromInt(int enumInt) {
            // Out-of-range ints, negatives included, fall back to StopDownload; e.g. 4 and -1 both
            // give it.
            if(enumInt < 0 || enumInt >= cache.length)
                return StopDownload;

            return cache[enumInt];

        }
    }

    public enum ActivityType {
        typing,
        choosing_sticker,
        recording_audio,
        recording_video,
        uploading_file;

        private static final ActivityType[] cache = ActivityType.values();
        public static ActivityType FromInt(int enumInt) {
            // The fallback is typing, so a bad int reads the same as ordinal 0.
            if(enumInt < 0 || enumInt >= cache.length)
                return typing;

            return cache[enumInt];

        }
    }

    public enum ItemType {
        ITText,
        ITCall,
        ITVoice,
        ITMap,
        ITImage,
        ITVideo,
        ITFile,
        ITDivider,
        ITAddPart,
        ITRemovePart,
        ITLocation,
        ITLeaveChat,
        ITEditChatTitle,
        ITEditChatAvatar;

        private static final ItemType[] cache = ItemType.values();
        public static ItemType FromInt(int enumInt) {
            // The fallback is ITText; e.g. 13 gives ITEditChatAvatar and 14 gives ITText.
            if(enumInt < 0 || enumInt >= cache.length)
                return ITText;

            return cache[enumInt];

        }
    }

    public enum ChatType {
        undef,
        p2p,
        symmetric,
        system,
        missed_calls,
        favorites;

        private static final ChatType[] cache = ChatType.values();
        public static ChatType FromInt(int enumInt) {
            if(enumInt < 0 || enumInt >= cache.length)
                return undef;

            return cache[enumInt];

        }
    }

    public enum MessageMode {
        Normal,
        Edit,
        Reply,
        Forward,
        EditedReply;

        private static final MessageMode[] cache = MessageMode.values();
        public static MessageMode FromInt(int enumInt) {
            if(enumInt < 0 || enumInt >= cache.length)
                return Normal;

            return cache[enumInt];

        }
    }

    public enum SyncStatus {
        synced,
        has_started,
        in_progress;

        private static final SyncStatus[] cache = SyncStatus.values();
        public static SyncStatus FromInt(int enumInt) {
            // The fallback is synced, which is also what ordinal 0 gives.
            if(enumInt < 0 || enumInt >= cache.length)
                return synced;

            return cache[enumInt];

        }
    }
    public enum FileTransferEventCode {
       NoError(0),
       UndefinedError(1),
       NotEnoughSpace(101),
       NotEnoughPermissions(102),
       SavePathNotExists(103),
       FileDownloadingStarted(105),
       FileDownloadingProgress(106),
       FileDownloadingComplete(107),
       FileDownloadingCanceled(108),
       FileDownloadingExpired(109),
       FileNotFound(201),
       FileDeleted(202),
       FileModified(203),
       FileUploadingStarted(204),
       FileUploadingProgress(205),
       FileUploadingComplete(206),
       FileUploadingCanceled(207),
       TooManyFilesInDirectory(208),
       ServerTorrentStatusUpdated(301);

        private static final FileTransferEventCode[] cache = FileTransferEventCode.values();

        /**
         * Matches on the stored code, not the ordinal: 107 returns FileDownloadingComplete though
         * its ordinal is 7, and an unlisted code such as 104 returns UndefinedError. It scans a
         * new values() copy on every call.
         */
        public static FileTransferEventCode FromInt(int enumInt) {
            FileTransferEventCode[] EC = FileTransferEventCode.values();
            for (FileTransferEventCode e : EC )
                if (e.code == enumInt )
                    return e;
            return UndefinedError;
        }
        /**
         * Numeric code shared with native code. The values are sparse and grouped by hundreds, so
         * they cannot be used as array indexes.
         */
        private final int code;
        FileTransferEventCode(int code){this.code = code;}
    }

}
