/*
 * Wraps a read-only list of ABPeerItem results loaded for a chat.
 */
package com.vc.events

import com.vc.data.contacts.abitems.ABPeerItem

class EventPeersForChatLoaded(val result: List<ABPeerItem>)
