/*
 * A CoordinatorLayout that shows a mention picker while the user types an "@" tag in chat input.
 * initChatTagMenu must run first: it finds the RecyclerView and builds one list of pairs, in which
 * group participants and all contacts are each preceded by a "DIVIDER" header pair. Each text
 * change is then passed to updateTagChatMenuState, which shows the list filtered by the word after
 * the last "@" or hides it.
 */
package com.vc.gui.views

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.prilavel.media.R
import com.vc.data.contacts.ContactInfo
import com.vc.gui.logic.UserClickListener
import com.vc.gui.logic.adapters.ChatTagMenuAdapter
import com.vc.model.VCEngine

class ChatTagMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CoordinatorLayout(context, attrs) {

    private lateinit var layout: ChatTagMenu
    private lateinit var rv: RecyclerView
    private lateinit var adapter: ChatTagMenuAdapter

    fun initChatTagMenu(
        participants: ArrayList<Pair<String, String>>,
        isGroup: Boolean,
        userClickListener: UserClickListener
    ) {
        rv = findViewById(R.id.chat_tag_user_menu_recycler_view)
        layout = findViewById(R.id.chat_tag_menu)
        adapter = ChatTagMenuAdapter(fillAdapterArray(participants, isGroup), userClickListener)
        rv.adapter = adapter
    }

    fun updateTagChatMenuState(s: CharSequence?) {
        val searchStr = s.toString()
        // Matches when the text ends in "@" plus word characters and that "@" is at the start or
        // after whitespace; "hi @an" matches with filter "an", while "mail@x" and "@an b" do not,
        // and null input becomes "null", which hides the list.
        if (searchStr.matches(Regex("((.|\\n)*\\s+|^)@\\w*$"))) {
            rv.visibility = VISIBLE
            adapter.updateList(
                searchStr.substring(
                    searchStr.lastIndexOf('@') + 1
                )
            )
        } else rv.visibility = GONE
    }

    private fun fillAdapterArray(
        participants: ArrayList<Pair<String, String>>,
        isGroup: Boolean
    ): ArrayList<Pair<String, String>> {
        val contacts = ArrayList<Pair<String, String>>()
        // Participants are listed only for groups, so a one-to-one chat gets just the contacts
        // section.
        if (isGroup) {
            contacts.add(
                Pair(
                    "DIVIDER",
                    resources.getString(R.string.mention_chat_members)
                )
            )
            for (participant in participants) {
                contacts.add(participant)
            }
        }
        val allContacts: Array<ContactInfo>? = VCEngine.getManagers().data.contactsManager.GetAllContacts()
        // A null array leaves out the contacts section; an empty array still adds its header.
        if (allContacts != null) {
            contacts.add(
                Pair(
                    "DIVIDER",
                    resources.getString(R.string.mention_chat_contacts)
                )
            )
            for (contact in allContacts) {
                contacts.add(
                    Pair(
                        contact.GetDisplayName(),
                        contact.GetId()
                    )
                )
            }
        }
        return contacts
    }
}
