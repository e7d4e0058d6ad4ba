/*
 * Shares a chat item through the system send intent. Text items go directly as EXTRA_TEXT; other
 * items are fetched asynchronously through FileManager and sent as a FileProvider content URI.
 */
package com.vc.gui.logic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.vc.data.chat.Files.LocalFileWrapper;
import com.vc.jnilib.chat.JniChatItem;
import com.vc.jnilib.chat.JniChatTypes;
import com.vc.utils.FileManager;
import com.vc.data.chat.Files.LocalRequestFile;

import java.io.File;

public class ShareHelper {
    public static void shareMsg(final Context context, final JniChatItem item) {
        if (JniChatTypes.ItemType.ITText.equals(item.type)) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            sendIntent.putExtra(Intent.EXTRA_TEXT, item.text);
            context.startActivity(sendIntent);
        } else {
            // The callback runs after the file request completes, so the passed context must still
            // be able to start activities then.
            FileManager.getINSTANCE().getFile(item, new LocalRequestFile() {
                @Override
                public void onRequestCompleted(final LocalFileWrapper file) {
                    final File fileObj = file.getFile();

                    // Nothing is shared when the file or its content URI is unavailable.
                    if (fileObj != null) {
                        Uri uri = FileProvider.getUriForFile(context, "com.prilavel.videochat.fileprovider", fileObj);
                        if (uri != null) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);

                            // The MIME type follows the item type; any other type leaves the
                            // intent's type unset.
                            if (JniChatTypes.ItemType.ITImage.equals(item.type))
                                shareIntent.setType("image/*");
                            else if (JniChatTypes.ItemType.ITVideo.equals(item.type))
                                shareIntent.setType("video/*");
                            else if (JniChatTypes.ItemType.ITFile.equals(item.type))
                                shareIntent.setType("application/*");

                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                            context.startActivity(shareIntent);
                        }
                    }
                }
            });
        }
    }
}
