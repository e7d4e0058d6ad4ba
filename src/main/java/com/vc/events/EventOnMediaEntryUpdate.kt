/*
 * Carries a folder id, an index and the MediaEntryAction applied there.
 */
package com.vc.events

import com.vc.data.enums.MediaEntryAction

class EventOnMediaEntryUpdate(val folderId: Int, val index: Int, val action: MediaEntryAction)
