/*
 * Callback for a click on a user, given id and display name.
 */
package com.vc.gui.logic

interface UserClickListener {

    fun onUserClick(userId: String, displayName: String)
}
