/*
 * Opens a ChatAttachmentFragment for one chat as a dialog and dismisses it again. An isShow flag
 * keeps repeated showAttachment calls from opening a second one. The controller registers itself
 * as the fragment's destroy listener, so either hideAttachment or the onDestroy callback clears
 * the flag.
 */
package com.vc.gui.logic

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.vc.events.CustomIntent
import com.vc.gui.fragments.ChatAttachmentFragment
import com.vc.interfaces.OnDestroyDialogListener

class AttachmentFragmentController(val chatId: String, private val fragmentManager: FragmentManager) :
        OnDestroyDialogListener {
    override fun onDestroy() {
        isShow = false
    }

    private val TAG = "ChatAttachmentFragment"
    private var isShow = false

    fun showAttachment() {
        if (!isShow) {
            val chatAttachmentFragment = ChatAttachmentFragment()
            chatAttachmentFragment.addOnDestroyListener(this)

            val bundle = Bundle()
            bundle.putString(CustomIntent.EXTRA_CHAT_ID, chatId)

            chatAttachmentFragment.arguments = bundle

            // hideAttachment finds the fragment again by this same TAG.
            chatAttachmentFragment.show(fragmentManager.beginTransaction(), TAG)
            isShow = true
        }
    }

    fun hideAttachment() {
        val bottomSheet = fragmentManager.findFragmentByTag(TAG)
        if (bottomSheet is ChatAttachmentFragment) {
            bottomSheet.dismiss()
        }
        // Cleared even when no fragment with TAG is found, so the next showAttachment always opens
        // a new one.
        isShow = false

    }

}
