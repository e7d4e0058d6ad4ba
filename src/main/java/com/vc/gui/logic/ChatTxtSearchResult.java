/*
 * Holds one chat text search: the searched text and the chat items it matched. The item list is
 * never null, since a null list given to the constructor is replaced by an empty one.
 */
package com.vc.gui.logic;

import com.vc.jnilib.chat.JniChatItem;

import java.util.ArrayList;

public class ChatTxtSearchResult {

    private final ArrayList<JniChatItem> items;

    private String searchTxt;

    public ChatTxtSearchResult(String arg_searchTxt, ArrayList<JniChatItem> arg_items) {
        searchTxt = arg_searchTxt;
        // A non-null list is kept as it is, not copied, so the caller and this object share it.
        items = makeNonNull(arg_items);
    }

    public ChatTxtSearchResult() {
        searchTxt = "";
        items = new ArrayList<JniChatItem>();
    }

    private ArrayList<JniChatItem> makeNonNull(ArrayList<JniChatItem> items) {
        return items == null ? new ArrayList<JniChatItem>() : items;
    }

    /**
     * Returns the held list itself, so changes by the caller show up here.
     */
    public ArrayList<JniChatItem> getItems() {
        return makeNonNull(items);
    }

    public void clear() {
        searchTxt = "";
        items.clear();
    }

    /**
     * Replaces the contents of the held list in place, so earlier getItems results see the new
     * items.
     */
    public void setItems(ArrayList<JniChatItem> chatItems) {
        items.clear();
        items.addAll(chatItems);
    }

    public String getSearchTxt() {
        return searchTxt;
    }

    public void setSearchTxt(String searchTxt) {
        this.searchTxt = searchTxt;
    }
}
