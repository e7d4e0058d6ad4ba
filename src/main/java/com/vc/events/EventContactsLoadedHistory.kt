package com.vc.events

import com.vc.data.contacts.abitems.ABPeerItem

/** The recent calls for the contact list were built. */
data class EventContactsLoadedHistory(val calls: List<ABPeerItem>)
