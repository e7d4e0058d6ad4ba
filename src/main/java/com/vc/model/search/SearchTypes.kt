/*
 * Fixed set of search categories, one constant per kind of search.
 */
package com.vc.model.search

enum class SearchTypes {
	CHATS,
	CALLS,
	CONTACTS,
	ADD_CONTACTS,
	FORWARD
}
