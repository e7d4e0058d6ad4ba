package com.vc.gui.activities.call

/** The proximity sensor blocked (block = true) or released the call screen. */
class EventProximityBlockStateChange(@JvmField val block: Boolean)
