/*
 * Public, mutable carrier for one batch of search results, together with the search type, the
 * title type and the text that produced them.
 */
package com.vc.events;

import com.vc.data.contacts.abitems.ABPeerItem;

import java.util.ArrayList;

public class EventAddSearchResults {
	
	public ArrayList<ABPeerItem> results;
	public int searchType;
	public int titleType;
	public String searchText;

	public EventAddSearchResults(ArrayList<ABPeerItem> results,int searchType, int titleType, String searchText) {
		super();
		this.results = results;
		this.searchType = searchType;
		this.titleType = titleType;
		this.searchText = searchText;
	}
	
}
