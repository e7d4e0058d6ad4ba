/*
 * Enumerates five display modes, from Loading through ReadOnly, Base, Search and Selected.
 */
package com.vc.gui.fragments

enum class ViewMode {
    Loading,
    ReadOnly,
    Base,
    Search,
    Selected
}
