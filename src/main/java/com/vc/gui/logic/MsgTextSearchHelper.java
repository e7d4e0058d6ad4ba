/*
 * Debounces a chat text search: each runSearchTxt call replaces the pending search and runs it 350
 * ms later on the main thread, handing matching messages to the callback. Filtering keeps only
 * ITText items whose text contains the query, ignoring case. Only the latest request's query,
 * items and callback are kept.
 */
package com.vc.gui.logic;

import android.os.Handler;
import android.os.Looper;

import com.vc.jnilib.chat.JniChatItem;
import com.vc.jnilib.chat.JniChatTypes;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MsgTextSearchHelper
{
	private static final int SEARCH_DELAY = 350;
	private static MsgTextSearchHelper Instance;
	private final AtomicReference<String> mSearchTxt = new AtomicReference<>("");
	private final AtomicReference<List<JniChatItem>> mItems = new AtomicReference<>();
	/**
	 * One runnable instance, so removeCallbacks can find and drop the pending run.
	 */
	private final Runnable searchTxtRunnable = () -> searchTxtInItems();
	private final Handler handler;
	private SearchResultCallBack mCallback;

	private MsgTextSearchHelper()
	{
		handler = new Handler(Looper.getMainLooper());
	}

	public static MsgTextSearchHelper getInstance()
	{
		if (Instance == null) {
			Instance = new MsgTextSearchHelper();
		}
		return Instance;
	}

	public void runSearchTxt(String txt, ArrayList items, SearchResultCallBack callback)
	{
		// Cancels the pending search before storing new values; e.g. calls 100 ms apart keep
		// pushing the run back until 350 ms pass with no new call.
		removeCallbacksAndValues();
		mSearchTxt.set(txt);
		mItems.set(items);
		mCallback = callback;

		handler.postDelayed(searchTxtRunnable, SEARCH_DELAY);
	}

	public void stopSearch()
	{
		// Drops the pending run and the stored text, items and callback.
		removeCallbacksAndValues();
	}

	private void removeCallbacksAndValues()
	{
		handler.removeCallbacks(searchTxtRunnable);
		mSearchTxt.set("");
		mItems.set(null);
		mCallback = null;
	}

	private void searchTxtInItems()
	{
		ArrayList<JniChatItem> resultItems = new ArrayList<>();
		// Query and items are read when the run fires, so the latest call's values are used.
		String localTxt = mSearchTxt.get();

		for (JniChatItem item : mItems.get()) {
			if (item.type == JniChatTypes.ItemType.ITText && item.text.toLowerCase().contains(localTxt.toLowerCase())) {
				resultItems.add(item);
			}
		}

		// The result pairs the query with its matches.
		ChatTxtSearchResult result = new ChatTxtSearchResult(localTxt, resultItems);
		mCallback.success(result);
	}

	public interface SearchResultCallBack
	{
		void success(ChatTxtSearchResult result);
	}
}
