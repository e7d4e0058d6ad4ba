/*
 * Wraps a list of selected string ids, keeping their order and any duplicates.
 */
package com.vc.events

class EventOnUsersSelected (val selectedIds: List<String>)
