/*
 * Starts contact, chat and call-history lookups for a search string and turns the result arrays
 * into address-book items marked as search results. search() moves the handler into the
 * in-progress state; only searchFinished() moves it back, so the caller must call it when results
 * are done or isInProgress() stays true. The create methods each skip null entries and pass every
 * item through setSearchPeerOptions. isNeedPseudoContact decides whether a typed identifier should
 * get an extra entry that no result already covers.
 */
package com.vc.model.search;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.data.chat.ChatData;
import com.vc.data.chat.ChatDataCreator;
import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.MyProfile;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.data.contacts.abitems.ABTitle;
import com.vc.data.contacts.abitems.AddressBookItem;
import com.vc.interfaces.IContactsManager;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.JniChatManager;
import com.vc.jnilib.chat.JniSomeChat;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.jnilib.data.CallInfoJni;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.contacts.ContactNormalizer;
import com.vc.utils.log.TraceHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchHandler
{
	private static final boolean PRINT_LOG = true;

	private enum SearchState
	{
		IDLE, IN_PROGRESS
	}

	/**
	 * Shared between search(), isInProgress() and searchFinished(); nothing else changes it.
	 */
	private SearchState mState = SearchState.IDLE;

	public boolean search(String query, int typeIndex)
	{
		TraceHelper.printTraceMethodName(PRINT_LOG, query);
		// An empty or null query returns false and leaves the state unchanged.
		if (TextUtils.isEmpty(query))
			return false;

		query = ContactNormalizer.mapSearchInputIfNeed(query);

		// Set before the lookups so isInProgress() is already true while they run.
		mState = SearchState.IN_PROGRESS;
		// typeIndex is a position in SearchTypes.getEntries(), not an id. Chat, forward and call
		// searches also query users, except in Android TV mode.
		switch (SearchTypes.getEntries().get(typeIndex)) {
			case  CHATS, FORWARD:
				getJniChatManager().FindChat(query);
				if (!ConfigurationHelper.isAndroidTvMode())
					getContactsManager().FindUser(query);
				break;
			case  CALLS:
				getJniManager().FindLastCalls(query);
				if (!ConfigurationHelper.isAndroidTvMode())
					getContactsManager().FindUser(query);
				break;
			case  CONTACTS, ADD_CONTACTS:
				getContactsManager().FindUser(query);
				break;
		}

		return true;
	}

	public ArrayList<ABPeerItem> createSearchContactsABPeerItems(ContactInfo[] contactInfos, String query)
	{
		ArrayList<ABPeerItem> peerItems = new ArrayList<>();
		for (ContactInfo contactInfo : contactInfos) {
			if (contactInfo == null)
				continue;
			ABPeerItem abPeerItem = ABPeerItem.CREATOR.createAbPeerItem(contactInfo);
			setSearchPeerOptions(abPeerItem, query);
			peerItems.add(abPeerItem);
		}
		return peerItems;
	}

	public ArrayList<ABPeerItem> createSearchChatsABPeerItems(JniSomeChat[] jniChats, String query)
	{
		ArrayList<ABPeerItem> peerItems = new ArrayList<>();

		// The favourites entry goes first so it stays at the top of the chat results.
		if (ChatManagerHelper.isNewChatApi()) {
			ABPeerItem favoritesItem = createFavouriteChatIfNeed(query);
			if (favoritesItem != null)
				peerItems.add(favoritesItem);
		}

		for (JniSomeChat jniChat : jniChats) {
			// Chats with an empty id are dropped along with null entries.
			if (jniChat == null || jniChat.chatId.isEmpty())
				continue;
			ChatData chat = (new ChatDataCreator()).create(jniChat);
			ABPeerItem abPeerItem = ABPeerItem.CREATOR.createAbPeerItem(chat);
			setSearchPeerOptions(abPeerItem, query);
			peerItems.add(abPeerItem);
		}
		return peerItems;
	}

	public ABPeerItem createFavouriteChatIfNeed(String query)
	{
		String actionBarTitleString = ContextCompat.getString(VCEngine.appInfo().getAppCtx(), R.string.favourites).toLowerCase();
		// The match is a case-insensitive substring test against the localized favourites title,
		// so a partial query such as the first letters of that title is enough.
		if (actionBarTitleString.contains(query.toLowerCase())) {
			JniChatManager jniChatManager = getJniChatManager();
			String chatId = jniChatManager.PeerIdChat(MyProfile.getMyId());
			JniSomeChat favoriteChat = null;
			if (jniChatManager.IsChatExist(chatId))
				favoriteChat = jniChatManager.GetChat(chatId);

			ABPeerItem chat = null;
			// With no stored favourites chat, a pseudo chat is offered only for queries of two or
			// more characters. A one-letter match returns null unless the real chat already
			// exists.
			if (favoriteChat == null && query.length() >= 2)
				chat = ABPeerItem.CREATOR.createAbPeerItem((new ChatDataCreator()).createPseudoFavouriteChat());
			else if (favoriteChat != null)
				chat = ABPeerItem.CREATOR.createAbPeerItem((new ChatDataCreator()).create(favoriteChat));
			if (chat != null) {
				setSearchPeerOptions(chat, query);
				return chat;
			}
		}
		return null;
	}

	public ArrayList<ABPeerItem> createSearchCallsABPeerItems(CallInfoJni[] callHistory, String query)
	{
		ArrayList<ABPeerItem> peerItems = new ArrayList<>();
		for (CallInfoJni jniCallInfo : callHistory) {
			if (jniCallInfo == null)
				continue;
			ABPeerItem abPeerItem = ABPeerItem.CREATOR.createAbPeerItem(jniCallInfo);
			setSearchPeerOptions(abPeerItem, query);
			peerItems.add(abPeerItem);
		}
		return peerItems;
	}

	static private void setSearchPeerOptions(ABPeerItem peerItem, String query)
	{
		// Every search item gets the NONE title order, the SEARCH item type and the query as its
		// found-by text.
		peerItem.setTitleOrderValue(ABTitle.TitleType.NONE.getOrderValue());
		peerItem.setItemType(AddressBookItem.ItemType.SEARCH);
		peerItem.setFoundByText(query);
	}

	public boolean isNeedPseudoContact(List<ABPeerItem> items, String userId)
	{
		// The result is true only if no item id equals userId ignoring case, userId has a
		// recognized prefix or an inner '@', is longer than one character and has no space. For
		// example, "+123" gives true, "a@b" gives true, "ab@" gives false and "+" gives false. The
		// && binds tighter than ||, so the '@' test is one alternative.
		return items.stream().map(ABPeerItem::getItemId).noneMatch(userId::equalsIgnoreCase) &&
			  (userId.startsWith("+") ||
					userId.startsWith("#") ||
					userId.startsWith("\\c\\") ||
					userId.contains("@") && !userId.endsWith("@")) && (userId.length() > 1 && !userId.contains(" "));
	}

	public boolean isInProgress()
	{
		return !(mState == SearchState.IDLE);
	}

	public void searchFinished()
	{
		mState = SearchState.IDLE;
	}

	private IContactsManager getContactsManager()
	{
		return VCEngine.getManagers().getData().getContactsManager();
	}

	private JniMethodConvention getJniManager()
	{
		return VCEngine.getManagers().getAppLogic().getJniManager();
	}

	private JniChatManager getJniChatManager()
	{
		return JniChatManager.GetInstance();
	}
}
