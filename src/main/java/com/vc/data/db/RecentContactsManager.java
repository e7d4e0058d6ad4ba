/*
 * Builds lists of recent peers by merging native call history from the JNI manager's
 * LastCallsGetList with chat data from ChatManagerHelper, then turning both into ABPeerItem
 * entries. For ordinary recents, calls are first collapsed to one per peer, then a call and a chat
 * with the same peer are reduced to whichever is newer, and the remaining chats and calls are
 * sorted newest first. In video-call mode only chats the user can write to are kept, and no calls
 * are added. The search methods read up to 10000 calls and match by substring. Every method is
 * static and no state is kept between calls.
 */
package com.vc.data.db;

import com.vc.data.chat.ChatData;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.data.contacts.abitems.AddressBookItem;
import com.vc.events.CallInfo;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.data.CallInfoJni;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class RecentContactsManager
{
	public static final int STANDART_LIMIT_VALUE_CHATS = 1000;
	public static final int STANDART_LARGE_LIMIT_VALUE_CALLS = 1000;
	/**
	 * Number of chats fetched by searchInHistory before filtering.
	 */
	private static final int SEARCH_PAGE_LIMIT = 1000;
	/**
	 * Multiplier from a page count to a call count, e.g. chatLimit 5 requests 50 calls.
	 */
	private static final int CHAT_PAGE_CHATS_COUNTS = 10;

	/**
	 * Read-type argument passed to LastCallsGetList; every query in this class uses READ_TYPE_ALL.
	 */
	public static int READ_TYPE_ALL = 0;
	public static int READ_TYPE_UNREAD = 2;


	/**
	 * Only the initial capacity of the result lists; they grow past 24 entries when more peers are
	 * found.
	 */
	public static final int RECENT_CONTACTS_CAPACITY = 24;


	/**
	 * Gets list of calls for the given login id
	 *
	 * @param loginId Login id
	 * @param count Number of records returned in call list
	 * @return List of calls
	 */
	public static List<CallInfo> getUserCalls(String loginId, int count)
	{
		// count is used as the initial capacity, so a negative count makes the ArrayList
		// constructor throw IllegalArgumentException.
		List<CallInfo> outList = new ArrayList<>(count);
		CallInfoJni[] nativeList = VCEngine.getManagers().getAppLogic().getJniManager().LastCallsGetList(loginId, READ_TYPE_ALL, count);

		// A null native array gives an empty list rather than null.
		if (nativeList != null)
		{
			for (CallInfoJni tmpCallInfoJni : nativeList)
			{
				outList.add(new CallInfo(tmpCallInfoJni));
			}
		}
		return outList;
	}

	/**
	 * Gets list of the most recently called or written contacts
	 *
	 * @param chatLimit max chats in output
	 * @return peers sorted as composite by last message date or last call date
	 */
	public static List<ABPeerItem> getRecent(int chatLimit, boolean isVideoCall)
	{
		List<ABPeerItem> collectedPeers = new ArrayList<>(RECENT_CONTACTS_CAPACITY);

		ArrayList<ChatData> chatsDataList = ChatManagerHelper.getChatsDataList(chatLimit, 0);

		if (isVideoCall)
		{
			removeWhoCantWrite(chatsDataList);
		}
		else
		{
			CallInfoJni[] jCallList = VCEngine.getManagers().getAppLogic().getJniManager().LastCallsGetList(READ_TYPE_ALL, chatLimit * CHAT_PAGE_CHATS_COUNTS);
			// The native array is copied into an ArrayList because the dedup steps remove
			// elements, which a fixed-size Arrays.asList view would reject with
			// UnsupportedOperationException; a null array becomes an empty list.
			ArrayList<CallInfoJni> nativeFullList = new ArrayList<>(Arrays.asList(jCallList != null ? jCallList : new CallInfoJni[]{}));

			// Calls are collapsed to one per peer first, so removeDuplicates compares each chat
			// against a single newest call.
			removeCallDuplicates(nativeFullList);
			removeDuplicates(nativeFullList, chatsDataList);

			convertCallInfoToPeers(nativeFullList, collectedPeers);
		}
		convertChatDataListToPeers(chatsDataList, collectedPeers);

		// The lambda parameters are swapped so the sort is descending: with last dates 100 and
		// 200, the 200 entry comes first.
		collectedPeers.sort((o2, o1) -> Long.compare(o1.getLastDate(), o2.getLastDate()));

		return collectedPeers;
	}

	/**
	 * Filters in place through a temporary list so the caller's list reference holds the result;
	 * the second argument to canWriteToChat is true for non-P2P chats.
	 */
	private static void removeWhoCantWrite(ArrayList<ChatData> chatsDataList)
	{
		ArrayList<ChatData> writableChats = new ArrayList<>(chatsDataList.size());
		for (ChatData chatData : chatsDataList)
		{
			if (ChatManagerHelper.canWriteToChat(chatData.chatId, !chatData.isP2P()))
			{
				writableChats.add(chatData);
			}
		}
		chatsDataList.clear();
		chatsDataList.addAll(writableChats);
	}

	private static void convertCallInfoToPeers(List<CallInfoJni> callList, List<ABPeerItem> collectedPeers)
	{
		for (CallInfoJni call : callList)
		{
			// Calls whose conference call id and conference id are both empty are skipped and
			// produce no peer.
			if (!call.getM_conferenceCallId().isEmpty() || !call.getM_conferenceId().isEmpty())
			{
				ABPeerItem peer = convertCallToPeer(call);
				if (peer != null)
				{
					collectedPeers.add(peer);
				}
			}
		}
	}

	// Returns null for a multi call without a conference call id
	private static ABPeerItem convertCallToPeer(CallInfoJni call)
	{
		if (!call.isMulti() || (call.getM_conferenceCallId() != null && !call.getM_conferenceCallId().isEmpty()))
		{
			ABPeerItem peer = ABPeerItem.CREATOR.createAbPeerItem(call);
			peer.setRecent(true);
			return peer;
		}
		return null;
	}

	/**
	 * Appends one peer per chat, in chat order, to the caller's list, extending it rather than
	 * replacing it.
	 */
	public static void convertChatDataListToPeers(List<ChatData> chatsDataList, List<ABPeerItem> collectedPeers)
	{
		ArrayList<String> chatsToUpdateLastMessage = new ArrayList<>();
		for (ChatData chatData : chatsDataList)
		{
			ABPeerItem peer = ABPeerItem.CREATOR.createAbPeerItem(chatData);
			collectedPeers.add(peer);
			String peerId = peer.getNormalizedPeerId();
			boolean isInAddressBook = VCEngine.getManagers().getData().getContactsManager().IsInAB(peerId);

			if (!isInAddressBook && peer.getItemType() == AddressBookItem.ItemType.CHAT)
			{
				chatsToUpdateLastMessage.add(peerId);
			}
		}
	}

	/**
	 * @param limit Number of pages; limit * CHAT_PAGE_CHATS_COUNTS calls are requested
	 */
	public static List<ABPeerItem> getCalls(int limit, boolean isVideoCall)
	{
		ArrayList<ABPeerItem> collectedPeers = new ArrayList<>(RECENT_CONTACTS_CAPACITY);
		CallInfoJni[] jCallList = VCEngine.getManagers().getAppLogic().getJniManager().LastCallsGetList(READ_TYPE_ALL, limit * CHAT_PAGE_CHATS_COUNTS);
		ArrayList<CallInfoJni> nativeFullList = new ArrayList<>(Arrays.asList(jCallList != null ? jCallList : new CallInfoJni[]{}));

		// Ignored calls and repeat calls to the same peer are removed only in video mode;
		// otherwise each call that converts adds its own peer.
		if (isVideoCall)
		{
			removeCallDuplicates(nativeFullList);
		}
		convertCallInfoToPeers(nativeFullList, collectedPeers); //collect all calls to peers

		return collectedPeers;
	}

	// Drops ignored calls and keeps only the call with the latest end time per peer
	public static void removeCallDuplicates(List<CallInfoJni> nativeFullList)
	{
		// Works on a snapshot so removals from nativeFullList do not shift the indices being
		// iterated. Each pair is compared once because j starts at i and skips i == j. The call
		// with the larger end time wins, and on a tie the earlier-indexed call is removed.
		// Example: the same peer at index 0 with end 50 and at index 1 with end 80 leaves only the
		// index 1 call.
		List<CallInfoJni> localCopyCallList = new ArrayList<>(nativeFullList);
		for (int i = 0; i < localCopyCallList.size(); i++)
		{
			CallInfoJni call = localCopyCallList.get(i);
			if (call.shouldIgnore())
			{
				nativeFullList.remove(call);
				continue;
			}
			for (int j = i; j < localCopyCallList.size(); j++)
			{
				if (i != j)
				{
					CallInfoJni callOtherItem = localCopyCallList.get(j);
					if (callOtherItem.shouldIgnore())
					{
						nativeFullList.remove(callOtherItem);
						continue;
					}

					// In Android TV mode no per-peer collapsing happens; only ignored calls are
					// dropped.
					if (!ConfigurationHelper.isAndroidTvMode())
					{
						// Two P2P calls match on peer id; any other pair matches on the full id.
						boolean isTheSamePeerId = call.isP2P() && callOtherItem.isP2P() ? call.getPeerId().equals(callOtherItem.getPeerId()) : call.getIdFull().equals(callOtherItem.getIdFull());
						if (isTheSamePeerId)
						{
							if (call.getM_endTime() > callOtherItem.getM_endTime())
							{
								nativeFullList.remove(callOtherItem);
							}
							else
							{
								nativeFullList.remove(call);
							}
						}
					}
				}
			}
		}
	}

	// For a call and a chat with the same peer, keeps only the more recent one
	private static void removeDuplicates(List<CallInfoJni> nativeFullList, List<ChatData> chatsDataList)
	{
		// Both lists are snapshotted so removal does not disturb iteration. Example: a call ending
		// at 300 and a chat whose last message time is 200 drops the chat; with equal values the
		// call is dropped.
		List<CallInfoJni> localCopyCallList = new ArrayList<>(nativeFullList);
		List<ChatData> localCopyChatsList = new ArrayList<>(chatsDataList);

		for (CallInfoJni call : localCopyCallList)
		{
			for (ChatData chat : localCopyChatsList)
			{
				// A P2P call and a P2P chat match on peer id; otherwise the call's full id is
				// compared with the chat id.
				boolean isTheSamePeerId = call.isP2P() && chat.isP2P() ? call.getPeerId().equals(chat.peerId) : call.getIdFull().equals(chat.chatId);
				if (isTheSamePeerId)
				{
					if (call.getM_endTime() > chat.lastMessage.time)
					{
						chatsDataList.remove(chat);
					}
					else
					{
						nativeFullList.remove(call);
					}
					// Stops at the first matching chat, so each call is compared with at most one
					// chat.
					break;
				}
			}
		}
	}

	public static List<ABPeerItem> searchInCallHistory(String searchStr)
	{
		List<ABPeerItem> outList = new ArrayList<>();
		CallInfoJni[] jCallList = VCEngine.getManagers().getAppLogic().getJniManager().LastCallsGetList(READ_TYPE_ALL, 10000);
		ArrayList<CallInfoJni> nativeFullList = new ArrayList<>(Arrays.asList(jCallList != null ? jCallList : new CallInfoJni[]{}));

		for (CallInfoJni call : nativeFullList)
		{
			// Multi calls match on the conference call id, others on the peer id; contains is
			// case-sensitive and an empty search string matches every call.
			boolean isTheSamePeerId = call.isMulti() ? call.getM_conferenceCallId().contains(searchStr) : call.getPeerId().contains(searchStr);
			if (isTheSamePeerId)
			{
				ABPeerItem peer = convertCallToPeer(call);
				if (peer != null)
				{
					outList.add(peer);
				}
			}
		}
		return outList;
	}

	public static List<ABPeerItem> searchInHistory(String searchStr)
	{
		List<ABPeerItem> outList = new ArrayList<>();
		ArrayList<ChatData> chatsDataList = ChatManagerHelper.getChatsDataList(SEARCH_PAGE_LIMIT, 0);

		CallInfoJni[] jCallList = VCEngine.getManagers().getAppLogic().getJniManager().LastCallsGetList(READ_TYPE_ALL, 10000);
		ArrayList<CallInfoJni> nativeFullList = new ArrayList<>(Arrays.asList(jCallList != null ? jCallList : new CallInfoJni[]{}));

		// Calls are collapsed per peer before being compared with chats, the same order getRecent
		// uses.
		removeCallDuplicates(nativeFullList);
		removeDuplicates(nativeFullList, chatsDataList);

		// Chats are added before calls and the result is not sorted by date.
		for (ChatData chat : chatsDataList)
		{
			outList.add(ABPeerItem.CREATOR.createAbPeerItem(chat));
		}

		for (CallInfoJni callInfoJni : nativeFullList)
		{
			ABPeerItem peer = convertCallToPeer(callInfoJni);
			if (peer != null)
			{
				outList.add(peer);
			}
		}

		// The filter runs after conversion so chats and calls are matched on the same field, the
		// item id.
		return outList.stream().filter(e -> e.getItemId().contains(searchStr)).collect(Collectors.toList());
	}
}
