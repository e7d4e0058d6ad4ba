package com.vc.events

import com.vc.data.contacts.abitems.AddressBookItem

/** The address book items (peers or groups) for the contact list were built. */
data class EventContactsLoaded(val items: List<AddressBookItem>)
