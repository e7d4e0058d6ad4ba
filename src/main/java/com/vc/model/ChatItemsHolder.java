/*
 * Keeps one process-wide selection of chat messages, plus the action mode they are selected for.
 * Screens add or remove items, switch to reply, forward or edit mode, then read the sorted list or
 * copy it to the clipboard. Changes made through addItem, removeItem and clear report the new
 * count to a single listener. The instance is created lazily on first access and lives for the
 * process.
 */
package com.vc.model;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;

import com.vc.data.contacts.ContactInfo;
import com.vc.jnilib.chat.JniChatItem;
import com.vc.utils.convertvalues.DateTimeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatItemsHolder {

	private static ChatItemsHolder Instance;
	private final List<JniChatItem> selectedItems;
	private String forwardFromChat = "";
	private ItemsCountChangeListener listener;
	private Mode currentMode = Mode.NORMAL;

	private enum Mode {
		NORMAL, REPLY, FORWARD, EDIT
	}

	private ChatItemsHolder() {
		selectedItems = new ArrayList<>();
	}

	public static ChatItemsHolder getInstance() {
		if (Instance == null) {
			Instance = new ChatItemsHolder();
		}
		return Instance;
	}

	public void addItem(JniChatItem jniChatItem) {
		// Duplicates are detected with contains, which compares by equals, and are skipped without
		// notifying the listener.
		if (!selectedItems.contains(jniChatItem)) {
			selectedItems.add(jniChatItem);
			notifyListener();
		}
	}

	public void addItems(ArrayList<JniChatItem> items) {
		for (JniChatItem item : items) {
			addItem(item);
		}
	}

	public void removeItem(JniChatItem jniChatItem) {
		// The listener is told the count even when the item was not in the list.
		selectedItems.remove(jniChatItem);
		notifyListener();
	}

	public JniChatItem getItem() {
		// Precondition: at least one item is selected, otherwise get(0) throws.
		return selectedItems.get(0);
	}

	public boolean itemsInNotEmpty() {
		return !selectedItems.isEmpty();
	}

	public List<JniChatItem> getSelectedItems() {
		// Sorts in place by the items' natural order and returns the live list, not a copy.
		Collections.sort(selectedItems);
		return selectedItems;
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onSelectedCountChange(selectedItems.size());
		}
	}

	public void clear() {
		selectedItems.clear();
		forwardFromChat = "";
		currentMode = Mode.NORMAL;
		notifyListener();
	}

	public void setForwardMode(String forwardFromChat) {
		this.forwardFromChat = forwardFromChat;
		currentMode = Mode.FORWARD;
	}

	public void setReplyMode(){
		currentMode = Mode.REPLY;
	}

	public void setEditMode() {
		currentMode = Mode.EDIT;
	}

	/**
	 * Replaces the whole selection with one item without notifying the listener.
	 */
	public void holdReply(JniChatItem item) {
		selectedItems.clear();
		currentMode = Mode.REPLY;
		selectedItems.add(item);
	}

	public void copyMessagesTxt() {
		Collections.sort(selectedItems);
		StringBuilder builder = new StringBuilder();
		// With several items, each one gets a name and date header and is separated from the next
		// by a blank line. A single item is copied as plain message text with no header. An empty
		// selection reaches get(0) in the single-item branch.
		if (selectedItems.size() > 1) {
			for (int i = 0; i < selectedItems.size(); i++) {
				builder.append(makeCopyTxt(selectedItems.get(i)));
				if (i != selectedItems.size() - 1) {
					builder.append("\n\n");
				}
			}
		} else {
			builder.append(Html.fromHtml(selectedItems.get(0).text, Html.FROM_HTML_MODE_LEGACY));
		}
		String text = builder.toString();
		ClipboardManager clipboard = (ClipboardManager) VCEngine.appInfo().getAppCtx().getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(ChatItemsHolder.class.getSimpleName(), text);
		clipboard.setPrimaryClip(clip);
		// After copying, the selection, the forward chat id and the mode are all reset, and the
		// listener receives 0.
		clear();
	}

	private String makeCopyTxt(JniChatItem item) {
		StringBuilder builder = new StringBuilder();
		ContactInfo info = VCEngine.getManagers().getData().getContactsManager().GetContact(item.peerId);
		// The name is left out when the contact is unknown or has an empty display name, so the
		// line then starts with " [".
		if (info != null && !info.GetDisplayName().isEmpty()) {
			builder.append(info.GetDisplayName());
		}
		builder.append(" [").append(DateTimeHelper.getYearMonthDayHourMinStr(item.time)).append("]\n");
		// Example output: "Ann [<date>]\n" followed by the message text with HTML markup removed.
		builder.append(Html.fromHtml(item.text).toString());

		return builder.toString();
	}

	public boolean isForwardMode() {
		return currentMode == Mode.FORWARD;
	}

	public boolean isReplyMode() {
		return currentMode == Mode.REPLY;
	}

	public boolean isEditMode() {
		return currentMode == Mode.EDIT;
	}

	public boolean isNormalMode() {
		return currentMode == Mode.NORMAL;
	}

	public String getForwaredFromChatId() {
		return forwardFromChat;
	}

	public void setListener(ItemsCountChangeListener listener) {
		this.listener = listener;
	}

	public interface ItemsCountChangeListener {
		void onSelectedCountChange(int size);
	}
}
