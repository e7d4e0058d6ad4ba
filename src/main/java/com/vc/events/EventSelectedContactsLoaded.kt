/*
 * Data class around an AddressBookItem list, so two events are equal when their lists are equal.
 */
package com.vc.events

import com.vc.data.contacts.abitems.AddressBookItem

data class EventSelectedContactsLoaded(val items: List<AddressBookItem>)
