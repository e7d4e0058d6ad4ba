/*
 * Builds a read-only description of a file attached to a chat item from its native file info. The
 * file category comes from the name's extension, and a fallback hash and mime type are filled in
 * when the native fields are empty. genLocalName turns the hash and mime subtype into a local file
 * name and stores it for getLocalName, which returns an empty string until genLocalName has run.
 */
package com.vc.data.chat.Files;

import com.vc.jnilib.chat.JniChatItem;
import com.vc.jnilib.chat.JniFileInfo;

public class ChatFileDescription {

    public final String id;
    public final String chatId;
    public final FileType.Type fType;
    public final JniFileInfo jniFileInfo;
    public final String name;
    public final String url;

    private final String hash;
    private final String fileMime;

    public String getLocalName() {
        return localName;
    }

    private String localName = "";

    public ChatFileDescription(JniChatItem item) {
        this.id = item.id;
        this.chatId = item.chatId;
        // The item's extInfo must be a JniFileInfo, or this cast throws.
        this.jniFileInfo = (JniFileInfo) item.extInfo;
        this.url = jniFileInfo.url;
        this.name = jniFileInfo.name;
        String extension = FileType.getExtension(name);
        fType = FileType.determineTypeByExtension(extension);

        // With no native hash, the url's hash code is used; with no mime, the text after the last
        // dot of the name is used, e.g. "photo.jpg" gives "jpg", and a name without a dot is kept
        // whole.
        hash = !jniFileInfo.hash.isEmpty() ? jniFileInfo.hash : String.valueOf(Math.abs(url.hashCode()));
        fileMime = !jniFileInfo.mime.isEmpty() ? jniFileInfo.mime : name.substring(name.lastIndexOf(".") + 1);
    }

    public String genLocalName(boolean isPreview) {
        String typeFromMime = fileMime;
        if(typeFromMime.contains("/") && typeFromMime.lastIndexOf("/") < typeFromMime.length() + 1) {
            // A full mime type keeps only its subtype: "image/png" becomes "png", so hash "123"
            // gives "123.png", or "123_preview_.png" for a preview.
            typeFromMime = typeFromMime.substring(typeFromMime.lastIndexOf("/") + 1);
        }

        if(isPreview) {
            localName = hash.concat("_preview_").concat(".").concat(typeFromMime);
        } else {
            localName = hash.concat(".").concat(typeFromMime);
        }
        return localName;
    }

    public boolean hasFullPreview() {
        // A preview counts as full only when the native info reports both a positive width and a
        // positive height.
        return (jniFileInfo.height > 0 && jniFileInfo.width > 0);
    }

}
