package com.vc.gui.activities.call

/** The slide show of the current call stopped. */
class EventSlideShowStop
