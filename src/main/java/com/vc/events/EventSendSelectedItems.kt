/*
 * Holds current and previously selected id sets, a search flag and a history flag that defaults to
 * false.
 */
package com.vc.events

class EventSendSelectedItems(val fromSearch: Boolean, val selectedIds: Set<String>,
                            val wasSelectedIds: Set<String>, val showHistoryChecked: Boolean = false)
