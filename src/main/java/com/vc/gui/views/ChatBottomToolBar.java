/*
 * A chat screen's bottom bar for composing, replying to, forwarding and editing messages, which
 * also switches to read-only, loading or search-navigation panels. Typing enables the send button
 * and schedules a draft save 30 seconds after the last change, unless the change came from loading
 * a draft. Pressing send routes the text by the mode held in the shared ChatItemsHolder singleton
 * (reply, forward, edit, or plain), then resets that holder. Search results are stepped through by
 * index, with each step posting a scroll event. setChatValues must run before drafts or
 * permissions mean anything, since both are keyed by chatId, and the bar stays registered on
 * EventBus until onDestroyView.
 */
package com.vc.gui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilavel.media.R;
import com.vc.data.chat.ChatData;
import com.vc.data.chat.ChatDataCreator;
import com.vc.data.chat.ChatDraft;
import com.vc.data.chat.UnCreatedChatsStorage;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventShowChatFragment;
import com.vc.events.EventThemeChange;
import com.vc.events.chat.EventOnChatDraftAdded;
import com.vc.events.chat.EventScrollToChatItem;
import com.vc.events.chat.EventScrollToFirstItem;
import com.vc.gui.dialogs.ShareReactionsStatisticConferenceDialog;
import com.vc.gui.fragments.ViewMode;
import com.vc.gui.logic.ChatTxtSearchResult;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.ChatPermissionHelper;
import com.vc.jnilib.chat.JniChatItem;
import com.vc.jnilib.chat.JniChatManager;
import com.vc.model.ChatItemsHolder;
import com.vc.model.ClientRights;
import com.vc.model.VCEngine;
import com.vc.utils.ChatUtils;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.LibUtils;
import com.vc.utils.SoftKeyboardUtils;
import com.vc.utils.log.AppLogger;
import com.vc.utils.txt.EditTextFormatWrapper;
import com.vc.utils.txt.FormatHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatBottomToolBar extends RelativeLayout implements View.OnClickListener, ThemeChangeListener {
    private static final String TAG = "ChatBottomToolBar";
    /**
     * Delay of 30 000 ms (30 s) between the last text change and the automatic draft save.
     */
    private final int UPDATE_DRAFT_DELAY_MS = 30000;
    /**
     * Every toolbar button that setButtonsInactive switches off together.
     */
    private final ArrayList<ChatToolbarButton> buttonsList = new ArrayList<>();
    protected View mView;
    private Context mContext;
    protected ChatToolbarButton btnSendMsg;
    protected ChatToolbarButton btnShowAttachPanel;
    private ImageButton btnNextUp;
    private ImageButton btnNextDown;
    private TextView tvMsgs;
    private EditTextFormatWrapper editTextFormatWrapper;
    private View attachPanel;
    private View msgNavView;
    private View readOnlyView;
    private View baseView;
    /**
     * Bound to the main looper, so the delayed draft save runs on the UI thread; its whole queue
     * is cleared on each text change.
     */
    private Handler handler;
    private View chatItemActionContainer;
    private ImageView ivItemAction;
    private TextView tvItemActionTitle;
    private TextView tvItemActionSubTitle;
    private ImageView ivItemActionClosed;
    /**
     * Shared singleton, so reply, forward and edit selections made elsewhere are seen here and
     * cleared here.
     */
    private ChatItemsHolder itemsHolder = ChatItemsHolder.getInstance();
    private boolean isP2PChat;

    /**
     * Empty until setChatValues runs; drafts, permissions and sending all look up this id.
     */
    private String chatId = "";
    /**
     * True while a user edit has scheduled a draft save; updateDraft does nothing when it is
     * false.
     */
    private boolean updateTaskWait = false;
    /**
     * Set just before a draft is written into the editor, so the text change it causes does not
     * schedule a save.
     */
    private boolean ignoringTextChanged = false;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Loads any stored draft for the chat and recomputes whether the attach button may show.
     */
    public void setChatValues(String chatId, boolean isP2PChat) {
        this.chatId = chatId;
        this.isP2PChat = isP2PChat;
        setDraftIfExists();
        setSendFileBtnVisible();
    }

    public ChatBottomToolBar(Context context) {
        super(context);
        init(context);
    }

    public ChatBottomToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatBottomToolBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        handler = new Handler(Looper.getMainLooper());
        mContext = context;
        // Inflated without attaching and then added by hand, so mView is the single child holding
        // all the views found below.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_chat_toolbar, this, false);
        addView(mView);
        baseView = findViewById(R.id.chat_bottom_base_view);
        msgNavView = findViewById(R.id.chat_bottom_search_view);
        readOnlyView = findViewById(R.id.chat_bottom_read_only_view);
        attachPanel = findViewById(R.id.chat_attach_panel);

        btnSendMsg = mView.findViewById(R.id.chat_action_button);
        btnSendMsg.setOnClickListener(this);
        btnShowAttachPanel = mView.findViewById(R.id.btn_chat_show_attach_panel);
        btnShowAttachPanel.setOnClickListener(this);

        buttonsList.add(btnSendMsg);
        buttonsList.add(btnShowAttachPanel);

        editTextFormatWrapper = new EditTextFormatWrapper(mView.findViewById(R.id.et_chat_message));

        // Pre-fills the editor with a pending message; this runs before the text watcher is added,
        // so the pre-fill schedules no draft save.
        String text = ShareReactionsStatisticConferenceDialog.getChatMessage();
        if (!text.equals("")) {
            editTextFormatWrapper.setText(text);
            readyToSend(true);
        }

        ((EditText) mView.findViewById(R.id.et_chat_message)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Send stays enabled with blank text in forward mode, because forwarded messages
                // need no text of their own.
                readyToSend(!charSequence.toString().trim().isEmpty() || itemsHolder.isForwardMode());
                // Each keystroke cancels the pending save and restarts the 30-second wait, so the
                // draft is saved once after typing stops.
                handler.removeCallbacksAndMessages(null);
                updateTaskWait = false;
                // Text set programmatically from a draft does not schedule a draft save
                if (!ignoringTextChanged) {
                    updateTaskWait = true;
                    handler.postDelayed(() -> updateDraft(), UPDATE_DRAFT_DELAY_MS);
                } else ignoringTextChanged = false;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        btnNextUp = mView.findViewById(R.id.btn_chat_msg_up);
        btnNextUp.setOnClickListener(navigationBtnClickListener);
        btnNextDown = mView.findViewById(R.id.btn_chat_msg_down);
        btnNextDown.setOnClickListener(navigationBtnClickListener);
        tvMsgs = mView.findViewById(R.id.tv_chat_msg_counts);
        chatItemActionContainer = mView.findViewById(R.id.chat_item_action_container);
        ivItemAction = mView.findViewById(R.id.iv_item_action);
        tvItemActionTitle = mView.findViewById(R.id.tv_item_action_title);
        tvItemActionSubTitle = mView.findViewById(R.id.tv_item_action_sub_title);
        ivItemActionClosed = mView.findViewById(R.id.iv_item_action_closed);
        ivItemActionClosed.setOnClickListener((view) -> {
            // Closing the action strip also clears the stored draft for this chat and the shared
            // selection.
            hideForwardView();
            SoftKeyboardUtils.hideSoftKeyboard(view);
        });

        // On TV mode the editor does not take focus at start.
        if (!ConfigurationHelper.isAndroidTvMode()) {
            editTextFormatWrapper.requestFocus();
        }

        if (VCEngine.getConfig().isDebug) {
            setLongListenerForDebug();
        }

        editTextFormatWrapper.parseMediaForShare();
        setTheme();
        // Registered last: sticky events such as a theme change reach the handlers at once.
        register();
    }

    public void hideForwardView() {
        chatItemActionContainer.setVisibility(View.GONE);
        // Dropping the reply or forward also wipes the chat's saved draft, both text and reply id.
        new ChatDraft(chatId).clear();
        itemsHolder.clear();
    }

    /**
     * Looks first for a stored draft; for a chat that has no messages yet, it falls back to the
     * draft kept in UnCreatedChatsStorage.
     */
    private void setDraftIfExists() {
        ChatDraft draft = new ChatDraft(chatId);
        if (draft.isDraftExists()) {
            setDraft(draft);
        } else {
            ChatData chat = UnCreatedChatsStorage.Companion.getInstance().getChat(chatId);
            if (chat != null && chat.getChatDraft().isDraftExists()) {
                setDraft(chat.getChatDraft());
            }
        }
    }

    /**
     * Applies the text first and then the reply target, which may open the reply strip.
     */
    public void setDraft(ChatDraft chatDraft) {
        setDraftText(chatDraft.getDraftText());
        setDraftReplyMsg(chatDraft.getReplyMsgId());
    }

    private void setDraftText(String draftTxt) {
        // Returns when the text is unchanged, because setting equal text could leave
        // ignoringTextChanged true with no change to consume it, and the next real keystroke would
        // then skip its save.
        if (draftTxt.equals(editTextFormatWrapper.getText())) return;
        ignoringTextChanged = true;
        editTextFormatWrapper.setDraftText(draftTxt);
    }

    private void setDraftReplyMsg(String draftReplyId) {
        // An empty id means no reply; an id whose message is not found in the chat is ignored.
        if (!draftReplyId.isEmpty()) {
            JniChatItem item = ChatManagerHelper.getItem(chatId, draftReplyId);
            if (item != null) {
                itemsHolder.holdReply(item);
                showReplyView();
            }
        }
    }

    public void addMention(String displayName, String peerId) {
        editTextFormatWrapper.addMention(displayName, peerId);
    }

    /**
     * The attach button shows only when the new chat API is on, the chat allows files, the client
     * has send-file rights, and the device is not in TV mode.
     */
    private void setSendFileBtnVisible() {
        btnShowAttachPanel.setVisibility((ChatManagerHelper.isNewChatApi()
                && ChatPermissionHelper.canSendFile(chatId)
                && ClientRights.currentRights().sendFiles
                && !ConfigurationHelper.isAndroidTvMode())
                ? VISIBLE : GONE);
    }

    /**
     * Ready hides the attach button to make room for send; not ready recomputes the attach button
     * from the permission checks.
     */
    private void readyToSend(boolean ready) {
        if (ready) {
            btnSendMsg.setActive(true);
            btnShowAttachPanel.setVisibility(GONE);
        } else {
            setSendFileBtnVisible();
            btnSendMsg.setActive(false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        // Does nothing while send is inactive, so an empty plain message is never sent.
        if (btnSendMsg.isActive() && id == R.id.chat_action_button) {
            String text = editTextFormatWrapper.getText();
            // Mode checks run in a fixed order: reply, then forward, then edit, then plain text.
            if (itemsHolder.isReplyMode()) {
                sendReplyMsg(text);
            } else if (itemsHolder.isForwardMode()) {
                sendForwardMessages(text);
            } else if (itemsHolder.isEditMode()) {
                sendEditableMsg(text);
            } else {
                sendTxtMsg(text);
            }
            itemsHolder.clear();
            chatItemActionContainer.setVisibility(GONE);
            // Clearing the editor fires the text watcher, which turns send off again and schedules
            // a draft save of the now empty text.
            editTextFormatWrapper.clearText();
            EventBus.getDefault().post(new EventScrollToFirstItem());
        }
    }

    private void sendEditableMsg(String message) {
        // Edits and replies with empty text are skipped, but the holder and editor are still reset
        // by onClick.
        if (!message.isEmpty()) {
            ChatManagerHelper.getMessageSender().editMessage(itemsHolder.getItem(), message);
        }
    }

    private void sendReplyMsg(String message) {
        if (!message.isEmpty()) {
            ChatManagerHelper.getMessageSender().replyToMessage(itemsHolder.getItem(), message);
        }
    }

    private void sendForwardMessages(String message) {
        // Runs before sending, while the selection still holds the source items it reads.
        launchForwardedChatFragmentIfNeed();
        ChatData chat = ChatManagerHelper.getChatData(this.chatId);
        if (chat != null) {
            // P2P chats pass their peer id; group chats pass an empty string.
            ChatManagerHelper.getMessageSender().sendForwardMessages(this.chatId, itemsHolder.getSelectedItems(), message, chat.isP2P() ? chat.peerId : "");
        }
        // onClick clears the holder again afterwards; the second clear has no further effect.
        itemsHolder.clear();
    }

    /**
     * When forwarding from a favourite chat, opens the chat of the first selected message unless
     * that one is a favourite too; it expects at least one selected item.
     */
    private void launchForwardedChatFragmentIfNeed() {
        if (ChatManagerHelper.isFavouriteChat(this.chatId)) {
            String chatId = itemsHolder.getSelectedItems().get(0).chatId;
            if (!ChatManagerHelper.isFavouriteChat(chatId)) {
                // Posted sticky, so a screen that registers later still receives the request.
                EventBus.getDefault().postSticky(new EventShowChatFragment(chatId, ChatManagerHelper.isP2PChat(chatId), ChatManagerHelper.getPeerIdByChatId(chatId)));
            }
        }
    }

    public void sendTxtMsg(String message) {
        // The last argument is true for any chat that is not P2P.
        ChatManagerHelper.getMessageSender().sendTxtMessage(this.chatId, message, !isP2PChat);
        editTextFormatWrapper.requestFocus();
    }

    private void setButtonsInactive() {
        for (ChatToolbarButton btn : buttonsList) {
            btn.setActive(false);
        }
    }

    /**
     * Matches from the last search, in the order the search result gave them.
     */
    private ArrayList<JniChatItem> itemFound = new ArrayList<>();

    /**
     * Starts at the first match and scrolls to it; an empty result only shows the no-matches text.
     */
    public void setFoundResult(ChatTxtSearchResult result) {
        curPosition = 0;
        itemFound.clear();
        itemFound.addAll(result.getItems());
        updateNavView();
        if (!itemFound.isEmpty()) {
            EventBus.getDefault().post(new EventScrollToChatItem(itemFound.get(0).id));
        }
    }

    /**
     * Index into itemFound of the match now shown; shown to the user as curPosition + 1.
     */
    private int curPosition = 0;

    private final View.OnClickListener navigationBtnClickListener = v -> {
        SoftKeyboardUtils.hideSoftKeyboard(v);

        if (itemFound == null || itemFound.isEmpty())
            return;

        if (v.getId() == R.id.btn_chat_msg_up) {
            // Up moves to the next index and wraps from the last match back to index 0.
            curPosition = ++curPosition;
            if (curPosition > (itemFound.size() - 1)) {
                curPosition = 0;
            }
        } else if (v.getId() == R.id.btn_chat_msg_down) {
            // Down moves to the previous index and wraps from 0 to the last match.
            curPosition = --curPosition;
            if (curPosition < 0) {
                curPosition = itemFound.size() - 1;
            }
        }
        AppLogger.d(TAG, "Navigation button click, items = " + itemFound.size() + "scroll to " + curPosition);
        EventBus.getDefault().post(new EventScrollToChatItem(itemFound.get(curPosition).id));
        updateNavView();
    };

    /**
     * With one match or none, both arrows are disabled. With more, the arrow pointing past either
     * end is disabled: for 3 matches at curPosition 2, display position is 3 of 3, so up is off
     * and down is on; at curPosition 0, down is off.
     */
    private void updateNavView() {
        boolean isNoMatches = itemFound.isEmpty();
        int displayPosition = 0;
        if (!isNoMatches) {
            displayPosition = curPosition + 1;
            tvMsgs.setText(FormatHelper.format(VCEngine.appInfo().getAppCtx(), R.string.chat_msg_nav_text, displayPosition, itemFound.size()));
        } else {
            tvMsgs.setText(mContext.getString(R.string.chat_search_result_no_maches_str));
        }
        if (itemFound.size() > 1) {
            if (displayPosition == itemFound.size()) {
                setNavigationBtnActive(btnNextUp, false);
                setNavigationBtnActive(btnNextDown, true);
            } else if (curPosition == 0) {
                setNavigationBtnActive(btnNextUp, true);
                setNavigationBtnActive(btnNextDown, false);
            } else {
                setNavigationBtnActive(btnNextUp, true);
                setNavigationBtnActive(btnNextDown, true);
            }
        } else {
            setNavigationBtnActive(btnNextUp, false);
            setNavigationBtnActive(btnNextDown, false);
        }
    }

    private void setNavigationBtnActive(ImageButton btn, Boolean isActive) {
        Drawable mIcon = btn.getDrawable();
        if (mIcon!=null) {
            // mutate gives this button its own drawable state, so the tint does not spread to
            // other users of the same icon resource.
            mIcon.mutate().setColorFilter(isActive ? getPrimaryColor() : getDisabledTextColor(), PorterDuff.Mode.SRC_IN);
            btn.setImageDrawable(mIcon);
        }
        // Disabled arrows also stop taking clicks, on top of being greyed.
        btn.setClickable(isActive);
    }

    /**
     * Saves the editor text and reply target as the chat's draft, only when a user edit scheduled
     * it.
     */
    public void updateDraft() {
        if (!updateTaskWait) return;

        // Drops any other pending save, so calling this directly does not save twice.
        handler.removeCallbacksAndMessages(null);
        ChatDraft chatDraft = new ChatDraft(chatId);
        String newDraftText = editTextFormatWrapper.getText();
        // The reply id comes from the current reply selection when there is one; otherwise the
        // reply id already stored is kept.
        String newDraftReplyId = itemsHolder.isReplyMode() && itemsHolder.itemsInNotEmpty()
                ? itemsHolder.getItem().id
                : chatDraft.getReplyMsgId();
        // A chat without messages is kept locally until it gets created
        if (ChatManagerHelper.isChatEmpty(chatId)) {
            // Non-empty text creates local chat data holding the draft; empty text removes the
            // local chat instead.
            if (!newDraftText.isEmpty()) {
                ChatData chatData = new ChatDataCreator().create(chatId);
                if (chatData != null) {
                    // The draft is only stored locally here, not passed through the native layer.
                    chatDraft.updateWithoutJni(newDraftText, newDraftReplyId);
                    chatData.setDraft(chatDraft);
                    UnCreatedChatsStorage.Companion.getInstance().addChat(chatData);
                }
            } else {
                UnCreatedChatsStorage.Companion.getInstance().removeChat(chatId, true);
            }
        } else {
            // Chats with messages save the draft directly.
            chatDraft.updateDraft(newDraftText, newDraftReplyId);
        }
    }

    public void onDestroyView() {
        // A pending forward selection is kept when this view goes away; any other selection is
        // cleared.
        if (!ChatItemsHolder.getInstance().isForwardMode()) {
            ChatItemsHolder.getInstance().clear();
        }
        unregister();
    }

    public void closeAttachPanel() {
        attachPanel.setVisibility(GONE);
    }

    /**
     * Each mode shows exactly one of the base, read-only and search panels; Base also recomputes
     * the attach button, and Search also closes the attach panel.
     */
    public void setupViewMode(ViewMode mode) {
        AppLogger.i(TAG, "Setup view mode - " + mode.name());

        switch (mode) {
            case Base:
                readOnlyView.setVisibility(GONE);
                baseView.setVisibility(VISIBLE);
                msgNavView.setVisibility(GONE);
                setSendFileBtnVisible();
                break;
            case ReadOnly:
            // Loading shares the read-only panel and differs only in its hint text.
            case Loading:
                readOnlyView.setVisibility(VISIBLE);
                baseView.setVisibility(GONE);
                msgNavView.setVisibility(GONE);
                setTextByMode(mode);
                break;
            case Search:
                readOnlyView.setVisibility(GONE);
                msgNavView.setVisibility(VISIBLE);
                baseView.setVisibility(GONE);
                attachPanel.setVisibility(GONE);
                break;
        }
    }

    private void setTextByMode(ViewMode mode) {
        TextView readOnlyEditText = readOnlyView.findViewById(R.id.et_chat_read_only_view);
        if (mode.equals(ViewMode.ReadOnly)) {
            readOnlyEditText.setText(R.string.chat_et_read_only_hint_msg_txt);
        } else if (mode.equals(ViewMode.Loading)) {
            readOnlyEditText.setText(R.string.chat_et_loading_hint_msg_txt);
        }
    }

    public void showReplyView() {
        // Coming from edit mode, where the editor held the message being edited, that text is
        // cleared before the reply starts.
        if (tvItemActionTitle.getText().equals(mContext.getString(R.string.edit_msg))) {
            editTextFormatWrapper.clearText();
        }

        JniChatItem item = itemsHolder.getItem();
        chatItemActionContainer.setVisibility(VISIBLE);
        ivItemAction.setImageDrawable(VCEngine.appInfo().getGuiHelper().getDrawable(R.drawable.ic_reply_chat_msg, getPrimaryColor()));
        tvItemActionTitle.setText(LibUtils.getInstance().getDisplayName(item.peerId));
        String text = ChatUtils.makePreviewMsgTxtByChatItemType(item);
        // The subtitle keeps its old text when no preview can be built for the item type.
        if (text != null) {
            tvItemActionSubTitle.setText(text);
        }
        editTextFormatWrapper.showSoftKeyboard();
    }

    public void showForwardView() {
        List<JniChatItem> items = itemsHolder.getSelectedItems();
        chatItemActionContainer.setVisibility(VISIBLE);
        ivItemAction.setImageDrawable(VCEngine.appInfo().getGuiHelper().getDrawable(R.drawable.ic_forward_chat_msg, getPrimaryColor()));

        // Names are collected in a set, so many messages from one sender count as one name.
        Set<String> nameSet = new HashSet<>();
        for (JniChatItem item : items) {
            nameSet.add(LibUtils.getInstance().getDisplayName(item.peerId));
        }

        // HashSet order is unspecified, so which name comes first in the title is not fixed.
        String[] userNames = nameSet.toArray(new String[nameSet.size()]);
        String title = "";
        String subTittle = "";
        // One sender: title is the forwarded-from string and the name; one message shows its
        // preview, several show a count such as "3" and the forwarded-message string.
        if (userNames.length == 1) {
            JniChatItem item = items.get(0);
            title = mContext.getString(R.string.forwared_from).concat(" ").concat(userNames[0]);
            subTittle = items.size() == 1
                    ? ChatUtils.makePreviewMsgTxtByChatItemType(item)
                    : String.valueOf(items.size()).concat(" ").concat(mContext.getString(R.string.forwared_message_str));
        } else if (userNames.length == 2) {
            for (int i = 0; i < userNames.length; i++) {
                title = title.concat(userNames[i]);
                if (i < userNames.length - 1) {
                    title = title.concat(" " + getContext().getString(R.string.and_str) + " ");
                }
            }
            subTittle = String.valueOf(items.size()).concat(" ").concat(mContext.getString(R.string.forwared_message_str));
        } else if (userNames.length > 2) {
            title = "".concat(userNames[0]).concat(" " + getContext().getString(R.string.and_str) + " ").concat((userNames.length - 1) + " ").concat(getContext().getString(R.string.others_str));
            subTittle = String.valueOf(items.size()).concat(" ").concat(mContext.getString(R.string.forwared_message_str));

        }
        tvItemActionTitle.setText(title);
        tvItemActionSubTitle.setText(subTittle);
        editTextFormatWrapper.requestFocus();
        // Send becomes active right away, since forwarding needs no typed text.
        readyToSend(true);
    }

    public void showEditView() {
        editTextFormatWrapper.showSoftKeyboard();
        JniChatItem item = ChatItemsHolder.getInstance().getItem();
        chatItemActionContainer.setVisibility(VISIBLE);
        ivItemAction.setImageDrawable(VCEngine.appInfo().getGuiHelper().getDrawable(R.drawable.ic_edit_chat_msg, getPrimaryColor()));
        tvItemActionTitle.setText(mContext.getString(R.string.edit_msg));
        // The raw message text goes into the editor for changing, while the subtitle shows it
        // styled through the native formatter and HTML.
        editTextFormatWrapper.setText(item.text);
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(JniChatManager.GetInstance().StyledMsgText(item.text), Html.FROM_HTML_MODE_LEGACY));
        tvItemActionSubTitle.setText(text);
    }

    @Override
    public void setTheme() {
        // Reads the saved theme, which selects the attach button's icon colors below.
        final PreferencesManager preferencesManager = new PreferencesManager(VCEngine.appInfo().getAppCtx());
        ThemeChangeListener.super.setTheme();
        mView.setBackgroundColor(getBackgroundColor());
        attachPanel.setBackgroundColor(getBackgroundColor());
        EditText editText = mView.findViewById(R.id.et_chat_message);
        editText.setTextColor(getPrimaryTextColor());
        editText.setHintTextColor(getSecondaryTextColor());
        TextView readOnlyEditText = readOnlyView.findViewById(R.id.et_chat_read_only_view);
        readOnlyEditText.setTextColor(getPrimaryTextColor());
        readOnlyEditText.setHintTextColor(getSecondaryTextColor());
        tvMsgs.setTextColor(getSecondaryTextColor());
        tvItemActionSubTitle.setTextColor(getPrimaryTextColor());

        // Only a saved value equal to THEME_DARK picks the dark icon color; any other value picks
        // the light one.
        if (preferencesManager.getSavedTheme(true).equals("THEME_DARK")) {
            btnShowAttachPanel.setActiveColor(R.color.Icon_Dark);
            btnShowAttachPanel.setBaseColor(R.color.Icon_Dark);
        } else {
            btnShowAttachPanel.setActiveColor(R.color.Icon_Light);
            btnShowAttachPanel.setBaseColor(R.color.Icon_Light);
        }

        tvItemActionTitle.setTextColor(getPrimaryColor());
    }

    private void setLongListenerForDebug() {
        // Only bound in debug builds; returning false reports the long press as not consumed.
        btnSendMsg.setOnLongClickListener(v -> {
            sendSpamMsg(getSpamCount());
            return false;
        });
    }

    /**
     * Parses the editor text as a count; text that is not a number, or a negative number, gives
     * 25.
     */
    private int getSpamCount() {
        int spamCount = -1;
        try {
            spamCount = Integer.parseInt(editTextFormatWrapper.getText());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (spamCount < 0) {
            spamCount = 25;
        }
        return spamCount;
    }

    private void sendSpamMsg(int spamCount) {
        new Thread(() -> {
            // Starts at 1 and stops before spamCount, so a count of 25 sends 24 messages, "1" to
            // "24", 300 ms apart on a new thread.
            for (int i = 1; i < spamCount; i++) {
                sendTxtMsg(String.valueOf(i));
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Sticky, so a draft added before this bar registered is still applied; drafts for other chats
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventOnChatDraftAdded event) {
        if (chatId.equals(event.chatId)) {
            setDraft(new ChatDraft(chatId));
        }
    }

    /**
     * Besides the bar, the attach and send buttons are re-themed themselves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventThemeChange event) {
        setTheme();
        btnShowAttachPanel.setTheme();
        btnSendMsg.setTheme();
    }

    protected void register() {
        // Guarded, since EventBus does not allow the same subscriber to register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
