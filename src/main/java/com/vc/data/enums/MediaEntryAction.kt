/*
 * Names three actions on a media entry: Add, Change and Remove.
 */
package com.vc.data.enums

enum class MediaEntryAction {
    Add,
    Change,
    Remove,
}
