/*
 * Holds two flags: whether the call is incoming and whether to stop it.
 */
package com.vc.events.call

class EventForceCallServices(val incomingCall: Boolean, val stopCall: Boolean)
