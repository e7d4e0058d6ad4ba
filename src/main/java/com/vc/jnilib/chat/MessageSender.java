/*
 * Sends text, replies, edits, forwards and file attachments through the JniChatManager singleton,
 * choosing the receiving peer by chat kind: the own profile id for the favourites chat, an empty
 * string for groups, and a looked-up peer otherwise. Every public operation except sendTxtMessage
 * acts only when ChatManagerHelper.isNewChatApi() is true. File sends are queued on one static
 * single-thread executor, so they run one at a time in submission order. sendFile clears
 * lastSentPath, then sendImage, sendAsFile or sendCompressImage sets it after a native send, and
 * sendFile reads it to decide whether to delete the original.
 */
package com.vc.jnilib.chat;

import android.graphics.Bitmap;

import com.vc.data.ImageData;
import com.vc.data.chat.ChatData;
import com.vc.data.chat.Files.FileType;
import com.vc.data.chat.Files.TCFileEntry;
import com.vc.data.chat.Files.TCMediaEntry;
import com.vc.data.contacts.MyProfile;
import com.vc.events.chat.EventOnMessageSend;
import com.vc.gui.logic.view.BitmapCreator;
import com.vc.gui.logic.view.ImageCompressor;
import com.vc.gui.logic.view.ImageContract;
import com.vc.utils.FileManager;
import com.vc.utils.log.AppLogger;
import com.vc.utils.log.TraceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

class MessageSender implements ChatMessageSender {
    private static final String TAG = "MessageSender";
    /**
     * Static, so file sends queued from any call share this one worker and never overlap.
     */
    private static final ExecutorService SEND_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Absolute path of the file last handed to the native send, or null when the current attempt
     * sent nothing.
     */
    private volatile String lastSentPath;
    private static volatile MessageSender instance;

    /**
     * Double-checked lazy creation, which relies on instance being volatile.
     */
    public static MessageSender getInstance() {
        if (instance == null) {
            synchronized (MessageSender.class) {
                if (instance == null) {
                    instance = new MessageSender();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendTxtMessage(String chatId, String message, boolean isGroup) {
        // Logs only whether text is present, never the text itself.
        AppLogger.i(TAG, "sendTxtMessage to chat id:" + chatId + ", is group:" + isGroup + ", with text:" + !message.isEmpty());

        // Whitespace-only input such as "   " trims to empty and is only traced. Text that is not
        // empty is sent untrimmed.
        if (!message.trim().isEmpty()) {
            if (ChatManagerHelper.isNewChatApi()) {
                String textMsg = JniChatManager.GetInstance().MsgTextFromInput(message, chatId);
                ChatData chatData = ChatManagerHelper.getChatData(chatId);
                if (chatData != null) {
                    // If the chat data lookup returns null, nothing is sent.
                    if (chatData.isFavouritesChat()) {
                        JniChatManager.GetInstance().SendMessage(chatId, textMsg, MyProfile.GetInfo().GetId());
                    } else {
                        String toPeerId = isGroup ? "" : ChatManagerHelper.getPeerIdByChatId(chatId);
                        JniChatManager.GetInstance().SendMessage(chatId, textMsg, toPeerId);
                    }
                }
            } else {
                // Legacy API: a group id goes in the first argument with an empty peer, and a P2P
                // id goes in the third. For example, group "g1" gives SendMessage("g1", message,
                // ""). The raw message is sent without MsgTextFromInput.
                String fromPeerId = isGroup ? chatId : "";
                String toPeerId = !isGroup ? chatId : "";
                JniChatManager.GetInstance().SendMessage(fromPeerId, message, toPeerId);

                // Reads back the newest item to post it as a sticky event. No event is posted
                // unless exactly one item comes back.
                List<JniChatItem> sentItems = ChatManagerHelper.getLastItemsN(isGroup, chatId, 1);
                if (sentItems.size() == 1) {
                    EventBus.getDefault().postSticky(new EventOnMessageSend(sentItems.get(0)));
                }
            }
        } else {
            TraceHelper.printTraceMethodName("text is empty");
        }
    }

    @Override
    public void replyToMessage(JniChatItem chatItem, String message) {
        AppLogger.i(TAG, "replyToMessage, to chat id:" + chatItem.chatId + ", item id:" + chatItem.id);
        // Only an empty string is rejected here; a whitespace-only reply is not trimmed away.
        if (!message.isEmpty()) {
            String textMsg = JniChatManager.GetInstance().MsgTextFromInput(message, chatItem.chatId);
            if (ChatManagerHelper.isNewChatApi()) {
                ChatData chatData = ChatManagerHelper.getChatData(chatItem.chatId);
                if (chatData != null) {
                    if (chatData.isFavouritesChat()) {
                        JniChatManager.GetInstance().ReplyToMessage(chatItem.chatId, chatItem.id, textMsg,
                                chatItem.text, MyProfile.GetInfo().GetId());
                    } else {
                        // P2P chats resolve the peer from the replied item and other chats get an
                        // empty peer. The replied item's text is passed along with the new text.
                        String peerId = ChatManagerHelper.isP2PChat(chatItem.chatId) ? ChatManagerHelper.getPeerIdByP2PChatItem(chatItem) : "";
                        JniChatManager.GetInstance().ReplyToMessage(chatItem.chatId, chatItem.id, textMsg, chatItem.text, peerId);
                    }
                }
            }
        } else {
            AppLogger.i(TAG, "reply text is empty");
        }
    }

    @Override
    public void editMessage(JniChatItem chatItem, String message) {
        AppLogger.i(TAG, "editMessage chat id:" + chatItem.id);
        String textMsg = JniChatManager.GetInstance().MsgTextFromInput(message, chatItem.chatId);
        // The peer is always resolved from the item as for a P2P chat, whatever the chat kind. The
        // local named chatId holds that peer id. Empty text is not checked.
        if (ChatManagerHelper.isNewChatApi()) {
            String chatId = ChatManagerHelper.getPeerIdByP2PChatItem(chatItem);
            JniChatManager.GetInstance().EditMessage(chatItem.chatId, chatItem.id, textMsg, chatId);
        }
    }

    @Override
    public void sendForwardMessages(String chatIdTo, List<JniChatItem> jniChatItems, String message, String peerId) {
        AppLogger.i(TAG, "sendForwardMessages to chat id:" + chatIdTo + ", items count:" + jniChatItems.size() + ", with text:" + !message.isEmpty());
        if (ChatManagerHelper.isNewChatApi()) {
            if (!chatIdTo.isEmpty()) {
                for (JniChatItem jniChatItem : jniChatItems) {
                    // Reloads each item by chat and item id, so the forwarded item is the one the
                    // native manager holds.
                    JniChatItem forwardChatItem = JniChatManager.GetInstance().GetItem(jniChatItem.chatId, jniChatItem.id);
                    // For the favourites chat the caller's peerId is replaced by the own id on
                    // every iteration.
                    if (ChatManagerHelper.isFavouriteChat(chatIdTo)) {
                        peerId = MyProfile.GetInfo().GetId();
                    }
                    JniChatManager.GetInstance().SendForwardMessage(chatIdTo, forwardChatItem, peerId);
                }
                // The caption follows all forwarded items as a separate text message. The group
                // flag is true when the chat is not P2P.
                if (!message.isEmpty()) {
                    sendTxtMessage(chatIdTo, message, !ChatManagerHelper.isP2PChat(chatIdTo));
                }
            } else {
                AppLogger.i(TAG, "chat id is empty!");
            }
        }
    }

    @Override
    public void sendFileMessages(String chatId, String messageId, ArrayList<TCFileEntry> fileEntries, String message, boolean convertImage) {
        AppLogger.i(TAG, "sendFileMessages to chat id:" + chatId + ", files count:" + fileEntries.size() + ", with text:" + !message.isEmpty());
        if (ChatManagerHelper.isNewChatApi()) {
            if (!chatId.isEmpty()) {
                // The caption is sent on the calling thread before the files are queued, so it
                // precedes every file of this batch.
                if (!message.trim().isEmpty()) {
                    sendTxtMessage(chatId, message, !ChatManagerHelper.isP2PChat(chatId));
                }

                // The worker reads fileEntries after this method returns. Batch sends never delete
                // originals.
                SEND_EXECUTOR.execute(() -> {
                    for (TCFileEntry fe : fileEntries) {
                        sendFile(chatId, fe, convertImage, false);
                    }
                });
            } else {
                AppLogger.i(TAG, "chat id is empty!");
            }
        }
    }

    @Override
    public void sendFileMessage(String chatId, String messageId, TCFileEntry fileEntry, String message, boolean convertImage, boolean deleteOriginal) {
        if (ChatManagerHelper.isNewChatApi()) {
            AppLogger.i(TAG, "send file message to chat id:" + chatId + ", msg id:" + messageId + ", file:" + fileEntry.name + ", with text:" + !message.isEmpty());
            if (!chatId.isEmpty()) {
                if (!message.trim().isEmpty()) {
                    sendTxtMessage(chatId, message, !ChatManagerHelper.isP2PChat(chatId));
                }

                SEND_EXECUTOR.execute(() -> {
                    sendFile(chatId, fileEntry, convertImage, deleteOriginal);
                });
            } else {
                AppLogger.i(TAG, "chat id is empty!");
            }
        }
    }

    private void sendFile(String chatId, TCFileEntry fileEntry, boolean convertImage, boolean deleteOriginal) {
        // Cleared first so a failed or skipped send leaves it null and blocks deletion below.
        lastSentPath = null;
        boolean isPhoto = fileEntry instanceof TCMediaEntry && (((TCMediaEntry) fileEntry).isPhoto);
        // Substring test: a path that contains the chat directory's absolute path is sent in
        // place, and any other path is copied first.
        boolean mustCopyToChatDir = !fileEntry.path.contains(FileManager.getINSTANCE().getChatDir().getAbsolutePath());
        // Non-photos and photos whose aspect ratio exceeds the limit go out as plain files.
        // sendCompressImage ignores mustCopyToChatDir and copies on its own when needed.
        if (isPhoto && !ImageContract.aspectRatioExceedsLimit(((TCMediaEntry) fileEntry).width, ((TCMediaEntry) fileEntry).height)) {
            if (convertImage) {
                sendCompressImage(chatId, (TCMediaEntry) fileEntry);
            } else {
                sendImage(chatId, fileEntry, mustCopyToChatDir);
            }
        } else {
            sendAsFile(chatId, fileEntry, mustCopyToChatDir);
        }

        // Runs after the send attempt, only when a file other than the original was sent.
        if (deleteOriginal && lastSentPath != null && !lastSentPath.equals(new File(fileEntry.path).getAbsolutePath())) {
            // Example: "/sdcard/x.jpg" copied into the chat directory yields a different
            // lastSentPath, so the original is deleted. A file sent in place matches and is kept.
            FileManager.getINSTANCE().deleteFile(fileEntry.path);
        }
    }

    private void sendImage(String chatId, TCFileEntry fileEntry, boolean mustCopyToChatDir) {
        File fileToSend;
        if (mustCopyToChatDir) {
            // The copy may return null; the check below then skips the send.
            fileToSend = FileManager.getINSTANCE().copyTcEntryToChatDir(fileEntry, "");
        } else {
            fileToSend = new File(fileEntry.path);
        }

        if (fileToSend != null && fileToSend.exists()) {
            // The preview is made at 48 and then forced to exactly 48x48, which may stretch it. If
            // no preview can be made, null is passed. The MIME is fixed to "image/jpeg" and the
            // dimensions are sent as 0.
            Bitmap fileTranPreview = ImageCompressor.getScaleImagePreview(fileToSend, 48);
            Bitmap preview = fileTranPreview != null ? Bitmap.createScaledBitmap(fileTranPreview, 48, 48, true) : fileTranPreview;
            JniChatManager.GetInstance().SendFileMessage(chatId, fileToSend.getAbsolutePath(),
                    ChatManagerHelper.getPeerIdByChatId(chatId), "image/jpeg", preview, 0, 0);
            // Set only after the native call has returned.
            lastSentPath = fileToSend.getAbsolutePath();
        } else {
            AppLogger.w(TAG, "Can't send, file not exists");
        }
    }

    private void sendAsFile(String chatId, TCFileEntry fileEntry, boolean mustCopyToChatDir) {
        File fileToSend;
        if (mustCopyToChatDir) {
            fileToSend = FileManager.getINSTANCE().copyTcEntryToChatDir(fileEntry, "");
        } else {
            fileToSend = new File(fileEntry.path);
        }

        if (fileToSend != null && fileToSend.exists()) {
            String path = fileToSend.getAbsolutePath();
            String toPeerId = ChatManagerHelper.getPeerIdByChatId(chatId);
            // A plain file gets an empty MIME, no preview and zero dimensions.
            JniChatManager.GetInstance().SendFileMessage(chatId, path, toPeerId, "", null, 0, 0);
            lastSentPath = path;
        } else {
            AppLogger.w(TAG, "Can't send, file not exists");
        }
    }

    public void sendCompressImage(String chatId, TCMediaEntry mediaEntry) {
        Bitmap correctBmp;
        Bitmap bmp = null;
        // A URI takes precedence over a path.
        if (mediaEntry.uri != null) {
            bmp = BitmapCreator.getBitmapFromUri(mediaEntry.uri);
        } else if (mediaEntry.path != null && !mediaEntry.path.isEmpty()) {
            bmp = BitmapCreator.getBitmapFromPath(mediaEntry.path);
        }
        correctBmp = ImageCompressor.rotate(bmp, mediaEntry.orientation);

        ImageData img;
        File fileCompImage;
        // The image is re-encoded when its MIME is not accepted, its byte size is over the limit
        // or its sides are over the limit. It is scaled with the 1280 argument, written with the
        // 300000 argument, and recorded with the scaled bitmap's dimensions. Otherwise the
        // original is copied and keeps the entry's width and height.
        if (!ImageContract.validMime(mediaEntry.mime) ||
                ImageContract.sizeExceedLimit(mediaEntry.size) ||
                ImageContract.sidesExceedLimit(mediaEntry.width, mediaEntry.height)) {
            // do compressImage and save
            fileCompImage = FileManager.createImageFile();
            Bitmap scaleBitmap = BitmapCreator.scaleBitmap(correctBmp, 1280);
            ImageCompressor.compressImageToFile(fileCompImage, scaleBitmap, 300000);
            img = new ImageData(fileCompImage, scaleBitmap.getWidth(), scaleBitmap.getHeight());
        } else {
            fileCompImage = FileManager.getINSTANCE().copyTcEntryToChatDir(mediaEntry, "");
            img = new ImageData(fileCompImage, mediaEntry.width, mediaEntry.height);
        }
        // Only the rotated bitmap is recycled here, after every use of it above.
        correctBmp.recycle();

        // A null file (a failed copy) sends nothing and leaves lastSentPath null, so sendFile
        // keeps the original.
        if (fileCompImage != null) {
            Bitmap fileTranPreview = ImageCompressor.getScaleImagePreview(fileCompImage, 64);
            String path = fileCompImage.getAbsolutePath();
            String toPeerId = ChatManagerHelper.getPeerIdByChatId(chatId);
            // The MIME comes from the file name, and the dimensions come from img, so they follow
            // whichever branch ran.
            String mime = FileType.getFullMimeType(img.file.getName());
            JniChatManager.GetInstance().SendFileMessage(chatId, path, toPeerId, mime, fileTranPreview, img.width, img.height);
            lastSentPath = path;
        }
    }
}
