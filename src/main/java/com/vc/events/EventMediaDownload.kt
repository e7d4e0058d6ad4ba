/*
 * Pairs a MultiSelectSwitch preference with a flag saying whether it is enabled.
 */
package com.vc.events

import com.vc.gui.views.preference.MultiSelectSwitch

class EventMediaDownload(val preference: MultiSelectSwitch, val isEnable: Boolean)
