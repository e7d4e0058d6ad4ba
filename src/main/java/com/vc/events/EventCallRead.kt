/*
 * Holds one ABPeerItem in a var, so the item can be reassigned after construction.
 */
package com.vc.events

import com.vc.data.contacts.abitems.ABPeerItem

class EventCallRead (var item: ABPeerItem)
