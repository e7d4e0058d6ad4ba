/*
 * Represents one chat message with an identity, routing ids, text, a flag word, an optional file
 * preview, a typed attribute list and an optional file or geo extra. Messages are built from raw
 * values or from sender and text, then filled in by setters: the addAttr variants append tagged
 * attributes, setFileParams and setGeoParams install the extra object and switch the content type
 * to match, and setDbParams or the setTarget methods update id, flags and destination.
 * getFileParams and getGeoParams cast the extra without checking it, so the content type tells
 * which getter applies.
 */
package com.vc.jnilib.data;

import java.util.ArrayList;

public class ChatV2MessageJni {

    /**
     * Content kinds whose codes equal their declaration positions 0 to 3, which the first
     * constructor relies on when it indexes values() with the raw code.
     */
    public enum MessageContentType
    {
        MCT_PlainText(0),
        MCT_File(1),
        MCT_GeoCoord(2),
        MCT_Other(3);

        private final int m_value;

        MessageContentType(final int val) {
            m_value = val;
        }

        public int toInt() { return m_value; }
    }

    /**
     * Type tags for attributes, numbered from 1; toInt exposes the number, for example T_STRING
     * gives 4.
     */
    public enum ChatAttrType
    {
        T_BOOL(1),
        T_INT(2),
        T_LONG(3),
        T_STRING(4),
        T_BIN(5);

        private final int m_value;

        ChatAttrType(final int val) {
            m_value = val;
        }

        public int toInt() { return m_value; }
    }

    /**
     * Two-part message key made of a database id and a draft id, both 0 for the no-argument form.
     */
    public static class MessageId implements Comparable<MessageId>
    {
        public final long dbId;
        public final long draftId;

        public MessageId() {
            dbId = draftId = 0;
        }

        public MessageId(final long id) {
            dbId = id;
            draftId = 0;
        }

        public MessageId(final long id, final long localId) {
            dbId = id;
            draftId = localId;
        }

        @Override
        public int compareTo(MessageId o) {
            long delta = draftId - o.draftId;
            if (delta == 0)
                delta = dbId - o.dbId;
            return delta < Integer.MIN_VALUE ? Integer.MIN_VALUE :
                    delta > Integer.MAX_VALUE ? Integer.MAX_VALUE :
                            (int) delta;
        }

        @Override
        public boolean equals(Object other) {
            return other != null &&
                    other instanceof MessageId &&
                    ((MessageId) other).dbId == dbId &&
                    ((MessageId) other).draftId == draftId;
        }

        @Override
        public int hashCode() {
            // Folds each long into an int by xoring its high and low halves and combines the two
            // with multiplier 31, so ids equal under equals hash alike.
            return 31 * (int) (dbId ^ (dbId >>> 32)) + (int) (draftId ^ (draftId >>> 32));
        }

        @Override
        public String toString() {
            return String.format("%d:%d", dbId, draftId);
        }
    }

    /**
     * Common base for the two extra kinds; private, so only this class can name it, and m_extra
     * holds either subclass.
     */
    private class ExtraParams {};
    /**
     * Inner rather than static, so each instance is tied to its message; it carries the location
     * as the JSON string passed to setGeoParams.
     */
    public class GeoParams extends ExtraParams {
        String getGeoJson() {
            return geoJson;
        };
        public final String geoJson;
        GeoParams(String str) {
            geoJson = str;
        }
    };

    /**
     * Inner class holding file metadata; the transfer entry is its only mutable part and is
     * attached later through setFileTransferEntry.
     */
    public class FileParams extends ExtraParams {
        FileParams(String about, String fname, String magnet, String url, long size) {
            this.about = about;
            this.fileName = fname;
            this.magnet = magnet;
            this.size = size;
            this.url = url;
        }

        final String getAbout() {
            return about;
        };

        final String getFileName() {
            return fileName;
        };

        final void setFtrEntry(FileTransferEntryJni ftrEntry) { m_ftrEntry = ftrEntry; }
        final FileTransferEntryJni getFtrEntry() { return m_ftrEntry; }

        private FileTransferEntryJni m_ftrEntry = null;

        public final String fileName;
        public final String about;
        public final String magnet;
        public final String url;
        public final long size;
    };

    /**
     * One named attribute storing its value as an Object together with a type tag fixed by
     * whichever constructor was used; the accessors check the tag instead of casting a mismatched
     * value.
     */
    public class ChatAttribute
    {
        public final String name;
        public final ChatAttrType type;

        ChatAttribute(final String name, final int val) {
            this.name = name;
            m_value = val;
            type = ChatAttrType.T_INT;
        }

        ChatAttribute(final String name, final long val) {
            this.name = name;
            m_value = val;
            type = ChatAttrType.T_LONG;
        }

        ChatAttribute(final String name, final boolean val) {
            this.name = name;
            m_value = val;
            type = ChatAttrType.T_BOOL;
        }

        ChatAttribute(final String name, final String val) {
            this.name = name;
            m_value = val;
            type = ChatAttrType.T_STRING;
        }

        /**
         * The array is cloned so later changes to the caller's array do not reach the stored
         * value; a null array stays null.
         */
        ChatAttribute(final String name, final byte[] val) {
            this.name = name;
            m_value = val != null ? val.clone() : null;
            type = ChatAttrType.T_BIN;
        }

        /**
         * Each accessor returns the stored value only when the tag matches; otherwise this one
         * gives false, asInt -1, asLong -1L and the two object accessors null, so an int attribute
         * read through asLong yields -1L.
         */
        boolean asBool() {
            return type == ChatAttrType.T_BOOL ? (boolean) m_value : false;
        }

        int asInt() {
            return type == ChatAttrType.T_INT ? (int) m_value : -1;
        }

        long asLong() {
            return type == ChatAttrType.T_LONG ? (long) m_value : -1L;
        }

        final String asString() {
            return type == ChatAttrType.T_STRING ? (String) m_value : null;
        }

        /**
         * Returns the stored clone itself, not a fresh copy, so a caller that changes it changes
         * the attribute.
         */
        final byte[] asArray() {
            return type == ChatAttrType.T_BIN ? (byte[]) m_value : null;
        }

        final String getName() {
            return name;
        }

        private final Object m_value;

        int getType_int() {
            return type.toInt();
        }
    };

    /**
     * Resolves contentType by position in MessageContentType.values(), so codes outside 0 to 3
     * throw ArrayIndexOutOfBoundsException. A positive attrCount only presizes the attribute list;
     * with zero or less the list stays null until the first addAttr.
     */
    public ChatV2MessageJni(final MessageId msgId, final int contentType, final String chatId,
                            final String peerId, final String fromPeerId, final String text,
                            final long timestamp, final int flags,
                            final FilePreviewJni preview, final int attrCount) {
        m_id = msgId;
        m_type = MessageContentType.values()[contentType];
        m_chatId = chatId;
        m_peerId = peerId;
        m_localPeerId = fromPeerId;
        m_text = text;
        m_time = timestamp;
        m_flags = flags;
        m_filePreview = preview;

        if (attrCount > 0) {
            m_attrList = new ArrayList<>(attrCount);
        }
    }

    public final MessageId  getMsgId() { return m_id; }
    public MessageContentType getContentType() { return m_type; }

    public void addAttr(final String name, final int val) {
        addAttr(new ChatAttribute(name, val));
    }

    public void addAttr(final String name, final long val) {
        addAttr(new ChatAttribute(name, val));
    }

    public void addAttr(final String name, final boolean val) {
        addAttr(new ChatAttribute(name, val));
    }

    public void addAttr(final String name, final String val) {
        addAttr(new ChatAttribute(name, val));
    }

    public void addAttr(final String name, final byte[] val) {
        addAttr(new ChatAttribute(name, val));
    }

    /**
     * Replaces any earlier file extra and switches the type to geo, so getGeoParams then casts
     * successfully.
     */
    public void setGeoParams(final String str) {
        m_extra = new GeoParams(str);
        m_type = MessageContentType.MCT_GeoCoord;
    }

    /**
     * Named wrappers that route to the typed addAttr overloads, so the stored tag follows the
     * parameter type of the wrapper called.
     */
    public void addAttrInt(final String name, final int val) {
        addAttr(name, val);
    }
    public void addAttrLong(final String name, final long val) {
        addAttr(name, val);
    }
    public void addAttrBool(final String name, final boolean val) {
        addAttr(name, val);
    }
    public void addAttrStr(final String name, final String val) {
        addAttr(name, val);
    }
    public void addAttrBin(final String name, final byte[] val) {
        addAttr(name, val);
    }

    public int getAttrCount() {
        return m_attrList != null ? m_attrList.size() : 0;
    }

    /**
     * Requires idx below getAttrCount; with no attributes the list is null and this call throws
     * NullPointerException.
     */
    public ChatAttribute  getAttr(final int idx) {
        return m_attrList.get(idx);
    }

    public int getContentType_int() { return m_type.toInt(); }

    /**
     * Casts m_extra without a check: null when no extra is set, ClassCastException when the other
     * kind is held, so callers check getContentType first.
     */
    public FileParams getFileParams() { return (FileParams) m_extra; }
    public GeoParams getGeoParams() { return (GeoParams) m_extra; }

    /**
     * Leaves the message id and content type null until setDbParams and setFileParams or
     * setGeoParams fill them; flags start as just the group bit for a multi chat, otherwise 0.
     */
    public ChatV2MessageJni(final String chatId, final String contactId, final String localPeerId,
                            final String text, final long timestamp, final boolean isMulti) {
        m_chatId = chatId;
        m_peerId = contactId;
        m_localPeerId = localPeerId;
        m_text = text;
        m_time = timestamp;
        if (isMulti)
            m_flags = F_SCOPE_GROUP;
    }

    /**
     * Builds a plain-text message with a zero id and no chat or peer id; those stay null until
     * setTargetConference or setTargetPeer.
     */
    public ChatV2MessageJni(final String fromPeerId, final String text) {
        m_id = new MessageId();
        m_type = MessageContentType.MCT_PlainText;
        m_localPeerId = fromPeerId;
        m_text = text;
        m_time = 0;
        m_flags = 0;
    }

    public void setFileParams(final String about, final String fname)
    {
        m_extra = new FileParams(about, fname, null, null, 0);
        m_type = MessageContentType.MCT_File;
    }

    /**
     * Only a file message may hold a transfer entry; any other type throws IllegalStateException.
     * When no file extra exists yet, one is built from the entry's path and magnet with "---" as
     * the description, an empty url and size 0 before the entry is attached.
     */
    public void setFileTransferEntry(final FileTransferEntryJni ftrEntry) {
        if (m_type != MessageContentType.MCT_File)
            throw new IllegalStateException("Wrong message type: " + m_type);

        if (m_extra == null) {
            m_extra = new FileParams("---", ftrEntry.getFilePath(), ftrEntry.getMagnet(), "", 0);
        }
        ((FileParams)m_extra).setFtrEntry(ftrEntry);
    }

    public void setFileParams(final String about, final String fname, final String magnet, final String url, final long size)
    {
        m_extra = new FileParams(about, fname, magnet, url, size);
        m_type = MessageContentType.MCT_File;
    }

    public String getPeerId() {
        return m_peerId;
    }

    public String getChatId() {
        return m_chatId;
    }

    /**
     * Returns the local peer id given to the constructor, not the contact id held in m_peerId.
     */
    public String getToPeerId() {
        return m_localPeerId;
    }

    public String getText() {
        return m_text;
    }

    public long getTimestamp() {
        return m_time;
    }

    public FilePreviewJni getPreview() {
        return m_filePreview;
    }

    public void setPreview(final FilePreviewJni preview) {
        m_filePreview = preview;
    }

    /**
     * Each status check tests one bit of m_flags, using the masks defined below.
     */
    public boolean isSent() { return (m_flags & F_SENT) != 0; }
    public boolean isIncoming() {
        return (m_flags & F_DIRECTION_INCOMING) != 0;
    }
    public boolean isRead() { return (m_flags & F_ALREADY_READ) != 0; }
    public boolean isMultiRecipient() {
        return (m_flags &F_SCOPE_GROUP) != 0;
    }
    /**
     * Gets the message flags
     */
    public int getFlags() {
        return m_flags;
    }

    /**
     * Replaces the whole flag word, so a group bit set earlier by the constructor or
     * setTargetConference is lost unless flags carries it.
     */
    public void setDbParams(final MessageId id, final int flags, final long timestamp){
        m_id = id;
        m_flags = flags;
        m_time = timestamp;
    }

    public void setTargetConference(final String chatId) {
        m_chatId = chatId;
        m_flags |= F_SCOPE_GROUP;
    }

    /**
     * Routes to a single peer: the peer id doubles as the chat id and only the group bit is
     * cleared, so flags 0x0B become 0x0A.
     */
    public void setTargetPeer(final String peerId) {
        m_peerId = peerId;
        m_chatId = peerId;
        m_flags &= ~F_SCOPE_GROUP;
    }

    /**
     * Creates the list on first use so attributes can be added even when the constructor did not
     * presize it.
     */
    private void addAttr(final ChatAttribute attr) {
        if (m_attrList == null)
            m_attrList = new ArrayList<>();

        m_attrList.add(attr);
    }

    /**
     * Bit masks for m_flags; each is a separate bit so they combine with |, for example sent and
     * read together give 0x0C.
     */
    private static final int F_SCOPE_GROUP = 0x01;
    private static final int F_DIRECTION_INCOMING = 0x02;
    private static final int F_ALREADY_READ = 0x04;
    private static final int F_SENT = 0x08;

    private MessageId m_id;
    private MessageContentType m_type;
    private String m_chatId;
    private String m_peerId;
    private final String m_localPeerId;
    private final String m_text;
    private long m_time;
    private int m_flags;
    private FilePreviewJni m_filePreview;
    private ArrayList<ChatAttribute> m_attrList = null;
    private ExtraParams m_extra;
}
