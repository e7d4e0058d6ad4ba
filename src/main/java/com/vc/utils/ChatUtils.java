/*
 * Builds the strings the chat screens show: file sizes, notification text stripped of markup,
 * search highlights, chat-list subtitles, reply previews, times, profile links and typing notices.
 * createChatSubTitleFromMessage sends text items to createChatPreviewFromTextMessage and other
 * items to createChatPreviewFromExtInfo. The per-kind builders share helpers that prepend a
 * colored 'you' prefix, insert a 16dp icon span and append a colored label. Message and draft text
 * is cut to 200 characters, styled by the native chat manager, parsed as HTML, stripped of its
 * spans and recolored character by character. Resource strings are read through the application
 * context held by VCEngine.
 */
package com.vc.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.data.chat.ChatData;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.jnilib.FSM;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.JniChatItem;
import com.vc.jnilib.chat.JniChatManager;
import com.vc.jnilib.chat.JniChatParticipantAction;
import com.vc.jnilib.chat.JniChatTypes;
import com.vc.jnilib.chat.JniEditChatTitle;
import com.vc.jnilib.chat.JniFileInfo;
import com.vc.jnilib.chat.JniGeoInfo;
import com.vc.model.VCEngine;
import com.vc.utils.convertvalues.DateTimeHelper;
import com.vc.utils.convertvalues.MeasurementsHelper;

import java.text.DecimalFormat;
import java.util.Set;

public class ChatUtils
{

    /**
     * Chooses the unit by comparing against successive powers of 1024 and divides with integer
     * arithmetic, so the remainder is dropped. For example, 1536 bytes gives 1536 / 1024 = 1,
     * shown as "1 Kb", and 1048575 bytes still reads "1023 Kb". Zero and negative sizes fall into
     * the bytes branch.
     */
    public static String bytesToStr(long bytes)
    {
        if (bytes < 1024)
        {
            return bytes + " B";
        }
        else
            if (bytes < 1024 * 1024)
            {
                return bytes / 1024 + " Kb";
            }
            else
                if (bytes < 1024 * 1024 * 1024)
                {
                    return bytes / (1024 * 1024) + " Mb";
                }
                else
                    if (bytes < 1024L * 1024L * 1024L * 1024L)
                    {
                        return bytes / (1024 * 1024 * 1024) + " Gb";
                    }
                    else
                        if (bytes < 1024L * 1024L * 1024L * 1024L * 1024L)
                        {
                            return bytes / (1024L * 1024L * 1024L * 1024L) + " Tb";
                        }
                        else
                            if (bytes < 1024L * 1024L * 1024L * 1024L * 1024L * 1024L)
                            {
                                return bytes / (1024L * 1024L * 1024L * 1024L * 1024L) + " Pb";
                            }
                            else
                            {
                                // Only sizes of at least 2^60 bytes reach this branch. Since a
                                // long stays below 2^63, the quotient lies between 1 and just
                                // under 8; for example, 2^61 bytes gives 2.0.
                                return floatForm((double) bytes / (1024L * 1024L * 1024L * 1024L * 1024L * 1024L)) + " Eb";
                            }
    }

    /**
     * The pattern has no fraction digits, so the value is rounded to a whole number with
     * DecimalFormat's default half-even mode: 2.5 becomes "2" and 3.5 becomes "4". Integer digits
     * are grouped in pairs.
     */
    public static String floatForm(double d)
    {
        return new DecimalFormat("#,##").format(d);
    }

    public static String makeNotificationString(String string)
    {
        // Escaped <br> is restored first, so the second pattern, which strips escaped &lt;...&gt;
        // spans and most real tags along with surrounding parentheses, leaves it for Html.fromHtml
        // to turn into a line break.
        string = string.replaceAll("&lt;br&gt;", "<br>").replaceAll("\\(?<[^b][^r].*?>\\)?|\\(?&lt;.*?&gt;\\)?", "");
        // Flag 0 is the legacy parsing mode. The restored <br> becomes a line break, entities are
        // decoded, and toString keeps only the plain characters.
        return Html.fromHtml(string, 0).toString();
    }

    /**
     * Delegates entirely to the native chat manager singleton; no processing happens on the Java
     * side.
     */
    public static String replaceTags(String s)
    {
        return JniChatManager.GetInstance().ReplaceTags(s);
    }

    /**
     * Adds a background span to each non-overlapping, case-insensitive match of sS. It returns the
     * same SpannableString it was given, now carrying the spans.
     */
    public static SpannableString setBackgroundSearchTxt(SpannableString stringBuilder,
            String sS)
    {
        // This guard is required: with a zero-length needle, end equals currentIndex after each
        // match, so the index would never advance and the loop would never end.
        if (sS.isEmpty())
            return stringBuilder;
        // The search runs on a lowercased copy of the text and the needle, while the spans are set
        // on the original object.
        String msg = stringBuilder.toString().toLowerCase();
        int searchLength = sS.length();
        sS = sS.toLowerCase();
        int currentIndex = 0;
        int end = searchLength;

        // The loop stops once indexOf returns -1. For example, "abab" searched for "ab" marks
        // 0..2, resumes at 2, marks 2..4, then finds nothing from 4. In "aaa" the needle "aa" is
        // marked only at 0..2, because each search resumes at the end of the previous match.
        while ((currentIndex >= 0) && (end <= msg.length()))
        {
            currentIndex = msg.indexOf(sS, currentIndex);
            if (currentIndex >= 0)
            {
                end = currentIndex + searchLength;
                int color = ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.chat_item_founded_txt_bg);
                stringBuilder.setSpan(new BackgroundColorSpan(color), currentIndex, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                currentIndex = end;
            }
        }
        return stringBuilder;
    }

    /**
     * Returns the no-messages label when the chat has no last message. A non-text item that
     * matches none of the kinds createChatPreviewFromExtInfo handles gives null.
     */
    public static SpannableStringBuilder createChatSubTitleFromMessage(ChatData chatData, ThemeChangeListener themeChangeListener)
    {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        JniChatItem msg = chatData.lastMessage;
        if (msg != null)
        {
            if (msg.type == JniChatTypes.ItemType.ITText)
                stringBuilder = ChatUtils.createChatPreviewFromTextMessage(chatData, themeChangeListener);
            else
                stringBuilder = createChatPreviewFromExtInfo(msg, themeChangeListener);
        }
        else
            stringBuilder.append(VCEngine.appInfo().getAppCtx().getString(R.string.no_messages));
        return stringBuilder;
    }

    /**
     * The checks run in a fixed order and the first match wins: participant action, chat-name
     * action, file (image or other), then location info. If none matches, null is returned and no
     * color is applied.
     */
    public static SpannableStringBuilder createChatPreviewFromExtInfo(JniChatItem msg, ThemeChangeListener themeChangeListener)
    {
        SpannableStringBuilder stringBuilder = null;
        if (ChatManagerHelper.isChatPartActionItem(msg))
        {
            stringBuilder = new SpannableStringBuilder(makeChatPartActionTxt(msg));
        }
        else
            if (ChatManagerHelper.isChatNameActionItem(msg))
            {
                stringBuilder = new SpannableStringBuilder(makeChatInfoActionTxt(msg));
            }
            else
                if (ChatManagerHelper.isChatFileItem(msg))
                {
                    if (ChatManagerHelper.isChatImageItem(msg))
                        stringBuilder = new SpannableStringBuilder(makeChatImageTxt(msg, themeChangeListener));
                    else
                        stringBuilder = new SpannableStringBuilder(makeJniFileInfoTxt(msg, themeChangeListener));
                }
                else
                    if ((msg.extInfo instanceof JniGeoInfo))
                    {
                        stringBuilder = new SpannableStringBuilder(makeJniGeoInfoTxt(msg, themeChangeListener));
                    }
        // Items of type ITFile and ITLocation skip the secondary-color span over the whole text;
        // every other non-null result gets it.
        if (stringBuilder != null && !isUnnecessaryToPaintType(msg.type))
            stringBuilder.setSpan(new ForegroundColorSpan(themeChangeListener.getSecondaryTextColor()),
                    0, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    private static boolean isUnnecessaryToPaintType(JniChatTypes.ItemType type)
    {
        return type == JniChatTypes.ItemType.ITFile || type == JniChatTypes.ItemType.ITLocation;
    }

    private static String makeChatPartActionTxt(JniChatItem msg)
    {
        JniChatManager chatManager = JniChatManager.GetInstance();
        // A chat counts as a conference when the native manager returns a non-empty conference id
        // for it.
        boolean itemIsConference = !chatManager.GetConferenceId(msg.chatId).isEmpty();
        JniChatParticipantAction actionExtInfo = msg.GetChatParticipantAction();
        String partStr = "";
        String adminStr = "";
        if (actionExtInfo != null)
        {
            // An admin id without "@" leaves adminStr empty, which selects the passive wording
            // below that names only the participant.
            if (actionExtInfo.admin.contains("@"))
                adminStr = LibUtils.getInstance().getDisplayName(actionExtInfo.admin);
            partStr = LibUtils.getInstance().getDisplayName(actionExtInfo.participant);
        }
        String result = "";
        switch (msg.type)
        {
        // Adding and removing each have three wordings. When an admin name is known, both admin
        // and participant are named; otherwise a conference or a group-chat sentence names the
        // participant alone.
        case ITAddPart:
            if (!adminStr.isEmpty())
                result = String.format(VCEngine.appInfo().getAppCtx().getString(R.string.chat_action_added_a_participant),
                        adminStr, partStr);
            else
                if (itemIsConference)
                    result = String.format(VCEngine.appInfo().getAppCtx().getString(R.string.chat_action_participant_was_added_to_conference),
                            partStr);
                else
                    result = String.format(VCEngine.appInfo().getAppCtx().getString(R.string.chat_action_participant_was_added_group_chat),
                            partStr);
            break;
        case ITRemovePart:
            if (!adminStr.isEmpty())
                result = String.format(VCEngine.appInfo().getAppCtx().getString(R.string.chat_action_removed_a_participant),
                        adminStr, partStr);
            else
                if (itemIsConference)
                    result = String.format(VCEngine.appInfo().getAppCtx().getString(R.string.chat_action_participant_was_removed_from_the_conference_chat),
                            partStr);
                else
                    result = String.format(VCEngine.appInfo().getAppCtx().getString(R.string.chat_action_participant_was_removed_from_the_group_chat),
                            partStr);
            break;
        // Leaving is described with the item's sender, not with the participant-action info.
        case ITLeaveChat:
            msg.GetLeaveChat();
            result = String.format(VCEngine.appInfo().getAppCtx().getString(R.string.chat_action_left_chat),
                    LibUtils.getInstance().getDisplayName(msg.peerId));
            break;
        // Any other type yields an empty string.
        default:
            break;
        }
        return result;
    }

    public static String makeChatInfoActionTxt(JniChatItem msg)
    {
        // The changer is the item's sender, resolved to a display name once for both cases.
        String editTitleFromName = LibUtils.getInstance().getDisplayName(msg.peerId);
        String result = "";
        switch (msg.type)
        {
        case ITEditChatTitle:
            // The cast relies on items of this type carrying a JniEditChatTitle as extInfo.
            JniEditChatTitle editChatTitleAction = (JniEditChatTitle) msg.extInfo;
            // When the resolved name equals the session id from FSM, the server wording is used
            // with only the new title. Otherwise the changer's name is included as well.
            if (editTitleFromName.equals(FSM.GetSID()))
                result = VCEngine.appInfo().getAppCtx().getString(
                        R.string.chat_action_server_changed_chat_name_to, editChatTitleAction.title);
            else
                result = VCEngine.appInfo().getAppCtx().getString(R.string.chat_action_changed_chat_title,
                        editTitleFromName, editChatTitleAction.title);
            break;
        case ITEditChatAvatar:
            result = String.format(VCEngine.appInfo().getAppCtx().getString(R.string.chat_action_changed_chat_avatar),
                    editTitleFromName);
            break;
        default:
            break;
        }
        return result;
    }

    /**
     * Builds the optional 'you' prefix, then a thumbnail icon when the item embeds image bytes,
     * then the primary-colored image label.
     */
    private static SpannableString makeChatImageTxt(JniChatItem msg,
            ThemeChangeListener themeChangeListener)
    {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        addYouStrIfNeed(spannableStringBuilder, msg, themeChangeListener);
        JniFileInfo fileInfo = msg.GetFileInfo();
        // The thumbnail is decoded only from non-empty bytes; without them the preview is the
        // label alone.
        if (fileInfo != null && fileInfo.data != null && fileInfo.data.length > 0)
        {
            Bitmap bmp = BitmapFactory.decodeByteArray(fileInfo.data, 0, fileInfo.data.length);
            // Resources.getSystem() supplies the display metrics for the drawable; its size is set
            // later by addDrawable.
            Drawable drawable = new BitmapDrawable(Resources.getSystem(), bmp);
            addDrawable(spannableStringBuilder, drawable);
        }
        addImageText(spannableStringBuilder, R.string.chat_reply_action_sub_title_image_str, themeChangeListener);
        return new SpannableString(spannableStringBuilder);
    }

    private static SpannableString makeJniFileInfoTxt(JniChatItem msg,
            ThemeChangeListener themeChangeListener)
    {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        addYouStrIfNeed(spannableStringBuilder, msg, themeChangeListener);
        // considerAsType decides the wording: video files get the video label, and any other file
        // shows its own name. The file-name case requires extInfo to be a JniFileInfo.
        JniChatTypes.ItemType type = ChatManagerHelper.considerAsType(msg);
        switch (type)
        {
        case ITVideo:
            addImageText(spannableStringBuilder, R.string.chat_reply_action_sub_title_video_str, themeChangeListener);
            break;
        default:
            JniFileInfo fileInfo = (JniFileInfo) msg.extInfo;
            addImageText(spannableStringBuilder, fileInfo.name, themeChangeListener);
            break;
        }
        return new SpannableString(spannableStringBuilder);
    }

    private static SpannableString makeJniGeoInfoTxt(JniChatItem msg,
            ThemeChangeListener themeChangeListener)
    {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        addYouStrIfNeed(spannableStringBuilder, msg, themeChangeListener);

        Drawable dr = ContextCompat.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.ic_location_white);
        // SRC_IN keeps the icon's shape and fills its pixels with the theme's primary color.
        dr.setColorFilter(new PorterDuffColorFilter(themeChangeListener.getPrimaryColor(), PorterDuff.Mode.SRC_IN));
        addDrawable(spannableStringBuilder, dr);
        addImageText(spannableStringBuilder, R.string.chat_reply_action_sub_title_location_str, themeChangeListener);
        return new SpannableString(spannableStringBuilder);
    }

    /**
     * Append 'you' if chat item is from me
     *
     * @param stringBuilder - builder where will append 'you'
     * @param msg - message item to check
     * @param themeChangeListener - theme color provider
     */
    private static void addYouStrIfNeed(SpannableStringBuilder stringBuilder, JniChatItem msg,
            ThemeChangeListener themeChangeListener)
    {
        // Nothing is added for other people's messages, for a chat id with no chat data, or in the
        // favourites chat.
        if (msg.isMy)
        {
            ChatData chatData = ChatManagerHelper.getChatData(msg.chatId);
            if (chatData != null && !chatData.isFavouritesChat())
            {
                stringBuilder.append(VCEngine.appInfo().getAppCtx().getString(R.string.you_str)).append(" ");
                String sender = stringBuilder.toString();
                // Callers pass a fresh builder, so the prefix starts at 0 and the span runs to
                // just after the first ": ". For example, a label "You:" followed by the space
                // gives indexOf 3, so the span covers 0..4. If there is no ": ", indexOf is -1 and
                // the span is empty.
                int irst = sender.indexOf(": ");
                stringBuilder.setSpan(new ForegroundColorSpan(themeChangeListener.getPrimaryColor()), 0, irst + 1,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Add drawable to {@link SpannableStringBuilder}
     * 
     * @param spannableStringBuilder - builder to append drawable
     * @param drawable - drawable to append
     */
    private static void addDrawable(SpannableStringBuilder spannableStringBuilder, Drawable drawable)
    {
        // ImageSpan draws the drawable within its bounds, so the bounds must be set first; both
        // sides are 16dp converted to pixels.
        drawable.setBounds(0, 0, MeasurementsHelper.dpToPx(16), MeasurementsHelper.dpToPx(16));
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // The icon replaces a single placeholder space, and the second space separates it from the
        // label that follows. On an empty builder the span covers 0..1 and the final length is 2.
        spannableStringBuilder.append(" ");
        spannableStringBuilder.setSpan(imageSpan, spannableStringBuilder.length() - 1, spannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(" ");
    }

    /**
     * Add string representation of image to SpannableStringBuilder
     *
     * @param stringBuilder - builder where add image represent string
     * @param imageRes - string res id of the image text
     * @param themeChangeListener - theme color provider
     */
    private static void addImageText(SpannableStringBuilder stringBuilder, int imageRes,
            ThemeChangeListener themeChangeListener)
    {
        // The whole string is colored before it is appended, so spans already in the builder stay
        // as they are.
        SpannableString str = new SpannableString(VCEngine.appInfo().getAppCtx().getString(imageRes));
        str.setSpan(new ForegroundColorSpan(themeChangeListener.getPrimaryColor()), 0, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(str);
    }

    /**
     * Works like the resource overload but takes the text directly, as the file-name case needs.
     */
    private static void addImageText(SpannableStringBuilder stringBuilder, String imageRes,
            ThemeChangeListener themeChangeListener)
    {
        SpannableString str = new SpannableString(imageRes);
        str.setSpan(new ForegroundColorSpan(themeChangeListener.getPrimaryColor()), 0, str.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(str);
    }

    public static SpannableStringBuilder createChatSubTitleFromDraft(String chatData,
            ThemeChangeListener themeChangeListener)
    {
        String message = chatData;
        // Only the first 200 characters of the draft are styled and parsed.
        if (chatData.length() > 200)
        {
            message = chatData.substring(0, 200);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        ForegroundColorSpan primaryColorSpan = new ForegroundColorSpan(themeChangeListener.getSecondAccentColor());
        stringBuilder.append(VCEngine.appInfo().getAppCtx().getString(R.string.draft_str)).append(" ");
        // The draft label is colored in the second accent color up to and including the first ":
        // ", as the 'you' prefix is.
        int senderIndexEnd = stringBuilder.toString().indexOf(": ");
        stringBuilder.setSpan(primaryColorSpan, 0, senderIndexEnd + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        String styledText = JniChatManager.GetInstance().StyledMsgText(message);
        Spanned spannedString = Html.fromHtml(styledText, Html.FROM_HTML_MODE_LEGACY);
        SpannableStringBuilder messageStringBuilder = new SpannableStringBuilder(spannedString);
        // clearSpans removes every span the HTML parser created, leaving plain characters for the
        // per-character recoloring.
        messageStringBuilder.clearSpans();
        changeColorWithoutEmoji(messageStringBuilder, themeChangeListener);
        stringBuilder.append(messageStringBuilder);
        return stringBuilder;
    }

    public static SpannableStringBuilder createChatPreviewFromTextMessage(ChatData chatData,
            ThemeChangeListener themeChangeListener)
    {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        JniChatItem msg = chatData.lastMessage;
        if (msg != null)
        {
            Spanned spannedString;
            // An item with empty text shows the no-messages label in the secondary color, with no
            // sender prefix.
            if (msg.text.isEmpty())
            {
                stringBuilder.append(VCEngine.appInfo().getAppCtx().getString(R.string.no_messages));
                stringBuilder.setSpan(new ForegroundColorSpan(themeChangeListener.getSecondaryTextColor()), 0, stringBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return stringBuilder;
            }

            if (msg.isMy)
            {
                ForegroundColorSpan primaryColorSpan = new ForegroundColorSpan(themeChangeListener.getPrimaryColor());
                // Outside the favourites chat the colored 'you' prefix is added. Inside it, no
                // prefix appears and the item's own delivered flag is set to true.
                if (!chatData.isFavouritesChat())
                {
                    stringBuilder.append(VCEngine.appInfo().getAppCtx().getString(R.string.you_str)).append(" ");
                    int senderIndexEnd = stringBuilder.toString().indexOf(": ");
                    stringBuilder.setSpan(primaryColorSpan, 0, senderIndexEnd + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                else
                    msg.delivered = true;
            }
            else
            {
                // Other senders are named only in non-P2P chats, for items that are not info
                // actions, when a non-empty display name resolves, and outside the favourites
                // chat.
                if (!chatData.isP2P() && !ChatManagerHelper.isInfoActionItem(msg))
                {
                    String sender = LibUtils.getInstance().getDisplayName(msg.peerId);
                    if (sender != null && !sender.isEmpty())
                    {
                        if (!chatData.isFavouritesChat())
                        {
                            // Appending ": " lets the span below end right after the colon,
                            // matching the 'you' prefix.
                            sender += ": ";
                            stringBuilder.append(sender);
                            stringBuilder.setSpan(new ForegroundColorSpan(themeChangeListener.getPrimaryColor()), 0,
                                    stringBuilder.toString().indexOf(": ") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                    }
                }
            }

            String message = msg.text;
            // Only the first 200 characters of the message are styled and shown.
            if (message.length() > 200)
            {
                message = msg.text.substring(0, 200);
            }

            message = JniChatManager.GetInstance().StyledMsgText(message);
            // Compact mode separates block elements with single line breaks, unlike the legacy
            // mode used for drafts.
            spannedString = Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT);

            SpannableStringBuilder messageStringBuilder = new SpannableStringBuilder(spannedString);
            messageStringBuilder.clearSpans();
            changeColorWithoutEmoji(messageStringBuilder, themeChangeListener);
            stringBuilder.append(messageStringBuilder);
        }

        return stringBuilder;
    }

    /**
     * Puts one secondary-color span on each character isEmoji accepts. Rejected characters, such
     * as line breaks and both halves of a surrogate pair, keep the default color. A 10-character
     * ASCII message therefore gets 10 single-character spans.
     */
    private static void changeColorWithoutEmoji(SpannableStringBuilder messageStringBuilder,
            ThemeChangeListener themeChangeListener)
    {
        for (int i = 0; i < messageStringBuilder.length(); i++)
        {
            char symbol = messageStringBuilder.charAt(i);
            if (isEmoji(symbol))
            {
                messageStringBuilder.setSpan(
                        new ForegroundColorSpan(themeChangeListener.getSecondaryTextColor()),
                        i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }
    }

    /**
     * Accepts every char from U+0020 to U+D7FF and from U+E000 to U+FFFD. So 'a' (U+0061) is
     * accepted, while a line feed (U+000A) and any surrogate half (U+D800 to U+DFFF) are not.
     */
    private static boolean isEmoji(char ch)
    {
        return  ((ch >= '\u0020') && (ch <= '\uD7FF')) ||  // Non-surrogate characters below the surrogate range
                ((ch >= '\uE000') && (ch <= '\uFFFD'));    // Non-surrogate characters above the surrogate range
    }

    /**
     * Gives a plain-text preview. Text items are styled natively and parsed as HTML, keeping only
     * the characters. Media types pass a type-specific fallback label to
     * makeContentDescriptionTxt, and any other type yields an empty string.
     */
    public static String makePreviewMsgTxtByChatItemType(JniChatItem msg)
    {
        Context context = VCEngine.appInfo().getAppCtx();
        switch (msg.type)
        {
        case ITText:
            return Html.fromHtml(JniChatManager.GetInstance().StyledMsgText(msg.text), Html.FROM_HTML_MODE_LEGACY).toString();
        case ITImage:
            return makeContentDescriptionTxt(msg, context.getString(R.string.chat_reply_action_sub_title_image_str));
        case ITVideo:
            return makeContentDescriptionTxt(msg, context.getString(R.string.chat_reply_action_sub_title_video_str));
        case ITLocation:
            return makeContentDescriptionTxt(msg, context.getString(R.string.chat_reply_action_sub_title_location_str));
        case ITFile:
            return makeContentDescriptionTxt(msg, context.getString(R.string.chat_reply_action_sub_title_file_str));
        default:
            return "";
        }
    }

    /**
     * Make content description text for chat preview item. Provide depend on type of media
     *
     * @param msg - item what to detect media type
     * @param defaultStr - string use as default if type of msg content otherwise
     * @return - content description text
     */
    private static String makeContentDescriptionTxt(JniChatItem msg, String defaultStr)
    {
        // Without extInfo, the caller's fallback label is returned.
        if (msg.extInfo == null)
            return defaultStr;
        Context context = VCEngine.appInfo().getAppCtx();
        String contentDescription = "";
        // For file info, the label follows considerAsType rather than the item's own type, so an
        // ITImage item whose file is considered a video reads as video, via video_str. Location
        // info gets the location label, and any other extension info falls back to the caller's
        // label.
        if (msg.extInfo instanceof JniFileInfo)
        {
            switch (ChatManagerHelper.considerAsType(msg))
            {
            case ITImage:
                contentDescription = context.getString(R.string.chat_reply_action_sub_title_image_str);
                break;
            case ITVideo:
                contentDescription = context.getString(R.string.video_str);
                break;
            default:
                contentDescription = context.getString(R.string.file_str);
            }
        }
        else
            if (msg.extInfo instanceof JniGeoInfo)
                contentDescription = context.getString(R.string.chat_reply_action_sub_title_location_str);
            else
                return defaultStr;
        return contentDescription;
    }

    public static String makeLastActiveTimeStr(long lastActiveTimestamp)
    {
        // The timestamp goes through DateTimeHelper.getTimestampInPatterLength, and the result is
        // what every check and format below uses.
        long timeInMs = DateTimeHelper.getTimestampInPatterLength(lastActiveTimestamp);
        Context context = VCEngine.appInfo().getAppCtx();
        long now = System.currentTimeMillis();
        // The checks run from most to least recent and the first match wins. Under a minute reads
        // "just now", even across midnight; then come same day, yesterday, earlier this year with
        // day and month, and otherwise a full date.
        if (DateTimeHelper.lessThanMinuteHasPassed(timeInMs))
            return context.getString(R.string.user_last_seen_just_now_status);
        else
        {
            boolean itDifferentDays = DateTimeHelper.itDifferentDays(timeInMs, now);
            if (!itDifferentDays)
                return context.getString(R.string.user_last_seen_today_status,
                        DateTimeHelper.getTimeOfDayString(timeInMs));
            else
            {
                if (DateTimeHelper.itYesterdayDate(timeInMs))
                    return context.getString(R.string.user_last_seen_yesterday_status,
                            DateTimeHelper.getTimeOfDayString(timeInMs));
                else
                    if (DateTimeHelper.itCurrentYear(timeInMs))
                        return context.getString(R.string.user_last_seen_on_day_at_time_status,
                                DateTimeHelper.getDayStr(timeInMs) + " "
                                        + DateTimeHelper.getMonthName(timeInMs), DateTimeHelper.getTimeOfDayString(timeInMs));
                    else
                        if (!DateTimeHelper.itCurrentYear(timeInMs))
                            return context.getString(R.string.user_last_seen_on_year_status,
                                    DateTimeHelper.getYearMonthDayString(timeInMs));
            }
        }
        return "";
    }

    public static String makeLastModificationFileTimeStr(long lastModified)
    {
        // Uses the same normalization as makeLastActiveTimeStr but has no just-now or year branch,
        // so dates older than yesterday show day, month and time without the year.
        long timestampInPatterLength = DateTimeHelper.getTimestampInPatterLength(lastModified);
        Context context = VCEngine.appInfo().getAppCtx();
        long now = System.currentTimeMillis();
        boolean itDifferentDays = DateTimeHelper.itDifferentDays(timestampInPatterLength, now);
        // Today and yesterday use the lowercased resource word, a space and the time of day.
        if (!itDifferentDays)
            return context.getString(R.string.today).toLowerCase().concat(" ").concat(DateTimeHelper.getTimeOfDayString(timestampInPatterLength));
        else
        {
            if (DateTimeHelper.itYesterdayDate(timestampInPatterLength))
                return context.getString(R.string.yesterday).toLowerCase().concat(" ").concat(DateTimeHelper.getTimeOfDayString(timestampInPatterLength));
            else
                return DateTimeHelper.getDayStr(timestampInPatterLength).concat(" ")
                        .concat(DateTimeHelper.getMonthName(timestampInPatterLength)).concat(" ")
                        .concat(DateTimeHelper.getTimeOfDayString(timestampInPatterLength));
        }
    }

    /**
     * Replaces the text of the last profile anchor with id. The input is returned unchanged when
     * either marker is absent.
     */
    public static String makeProfileLink(String forwardBy, String id)
    {
        String replaceTxt = forwardBy;
        if (replaceTxt.contains("do=profile\">") && replaceTxt.contains("</a>"))
        {
            // 12 is the length of the marker do=profile">, so the start index lands just after its
            // closing bracket. For example, <a href="?do=profile">Name</a> with id "42" becomes <a
            // href="?do=profile">42</a>.
            final int OFFSET_LENGTH_BETWEEN_IDENTIFIER_AND_ID = 12;
            final int START_IDENTIFIER_ON_END_POS_POINT = replaceTxt.lastIndexOf("do=profile\">") + OFFSET_LENGTH_BETWEEN_IDENTIFIER_AND_ID;
            // Both positions come from last occurrences; StringBuilder.replace throws if that last
            // </a> comes before the last marker.
            final int END_IDENTIFIER_ON_START_POS_POINT = replaceTxt.lastIndexOf("</a>");
            StringBuilder sb = new StringBuilder(forwardBy);
            sb.replace(START_IDENTIFIER_ON_END_POS_POINT, END_IDENTIFIER_ON_START_POS_POINT, id);
            replaceTxt = sb.toString();
        }
        return replaceTxt;
    }

    /**
     * With useAsDefaultValue set, the set is not read. Otherwise one id shows that user's display
     * name, and any other size, including zero, shows the count; for example, three ids give the
     * plural string with "3".
     */
    public static String makeTypingString(boolean useAsDefaultValue, Set<String> usersId)
    {
        Resources resources = VCEngine.appInfo().getAppCtx().getResources();
        String txtStr = "";
        if (useAsDefaultValue)
            txtStr = resources.getString(R.string.typing);
        else
            if (usersId.size() == 1)
                txtStr = resources.getString(R.string.user_is_typing,
                        LibUtils.getInstance().getDisplayName(usersId.stream().findFirst().get()));
            else
                txtStr = resources.getString(R.string.users_are_typing, String.valueOf(usersId.size()));
        return txtStr;
    }

}
