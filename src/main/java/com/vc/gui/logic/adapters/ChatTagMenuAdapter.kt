/*
 * Backs a chat tag popup that lists users as pairs and narrows them to those matching typed text.
 * Pairs whose first value is DIVIDER_VALUE are drawn as header rows labelled by their second
 * value; all other pairs are user rows. updateList filters the full list, stores the search text
 * and rebinds. onBindViewHolder then uses that stored text in highlightString to colour the match.
 * Tapping a user row passes the pair to the UserClickListener in reversed order, second value
 * first.
 */
package com.vc.gui.logic.adapters

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.prilavel.media.R
import com.vc.gui.logic.ThemeChangeListener
import com.vc.gui.logic.UserClickListener
import com.vc.gui.views.AvatarView
import com.vc.model.VCEngine
import com.vc.utils.LibUtils

@SuppressLint("NotifyDataSetChanged")
class ChatTagMenuAdapter(
    private var users: List<Pair<String, String>>,
    private val userClickListener: UserClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ThemeChangeListener {

    /**
     * Starts as the full list, so every pair is shown until updateList is first called.
     */
    private var filtredList = users
    /**
     * Last search text from updateList, read by highlightString while binding rows.
     */
    private var substring = ""

    /**
     * Any view type other than the two constants throws, so getItemViewType must only return
     * ITEM_TYPE or DIVIDER_TYPE.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_TYPE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.chat_tag_user_item, parent, false)
                ItemViewHolder(view)
            }

            DIVIDER_TYPE -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.chat_tag_user_item_divider, parent, false)
                DividerViewHolder(view)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM_TYPE -> with(holder as ItemViewHolder) {
                this.chatTagUserItemAvatar.setRoundedBitmapById(filtredList[position].second)
                // When the second value contains both the server address and '@', the "@<server>"
                // part is removed and '@' is put in front. For example, "ann@host" with
                // serverAddress "host" becomes "@ann"; otherwise the value is shown unchanged.
                val user =
                    if (filtredList[position].second.contains(LibUtils.getInstance().serverAddress) && filtredList[position].second.contains(
                            "@"
                        )
                    ) {
                        "@${filtredList[position].second.replace("@${LibUtils.getInstance().serverAddress}", "")}"
                    } else {
                        filtredList[position].second
                    }
                // Row text is "<first> <user>", and the first value's length tells highlightString
                // where the second part starts. For "Ann @ann", the styled part runs from index 4
                // to 8.
                this.chatTagUserItemUserDisplayName.setText(
                    highlightString(
                        "${filtredList[position].first} $user",
                        filtredList[position].first.length
                    ), TextView.BufferType.SPANNABLE
                )

                // The handler reads filtredList[position] when the row is tapped, not when it is
                // bound.
                holder.itemView.setOnClickListener {
                    val pair = Pair(
                        filtredList[position].first,
                        filtredList[position].second
                    )
                    // Arguments go in reversed order: the second value comes first and the first
                    // value comes second.
                    userClickListener.onUserClick(
                        pair.second,
                        pair.first
                    )
                }
            }

            DIVIDER_TYPE -> with(holder as DividerViewHolder) {
                this.chatTagUserDividerUserDisplayName.text = filtredList[position].second
            }
        }
    }

    override fun getItemCount(): Int {
        return filtredList.size
    }

    /**
     * A pair counts as a divider only when its first value equals DIVIDER_VALUE exactly.
     */
    override fun getItemViewType(position: Int): Int {
        return if (filtredList[position].first == DIVIDER_VALUE) {
            DIVIDER_TYPE
        } else {
            ITEM_TYPE
        }
    }

    /**
     * Keeps pairs whose first or second value contains the search text, ignoring case, and drops
     * duplicate pairs while keeping the first occurrence. An empty search text matches every pair.
     * Divider pairs are filtered like any other pair. Returns the new row count.
     */
    fun updateList(substring: String): Int {
        val list = ArrayList<Pair<String, String>>()
        users.forEach {
            if (it.first.lowercase().contains(substring.lowercase())
                || it.second.lowercase().contains(substring.lowercase())
            ) {
                list.add(it)
            }
        }
        filtredList = list.distinct().toMutableList()
        // Stored before notifyDataSetChanged so rows rebound after the change highlight the new
        // text.
        this.substring = substring
        notifyDataSetChanged()
        return filtredList.size
    }

    /**
     * Styles the part after the first value and the separating space with chatTagIDStyle and the
     * secondary text colour. It then colours the first case-insensitive occurrence of the search
     * text with the Primary colour.
     */
    private fun highlightString(string: String, nameLength: Int): SpannableString {
        val spannableString = SpannableString(string)
        val nameStyle =
            TextAppearanceSpan(VCEngine.appInfo().appCtx, R.style.chatTagIDStyle)
        spannableString.setSpan(
            nameStyle,
            nameLength + 1,
            string.length,
            0
        )
        val foregroundSpan = ForegroundColorSpan(secondaryTextColor)
        spannableString.setSpan(
            foregroundSpan,
            nameLength + 1,
            string.length,
            0
        )

        // Only the first match is coloured. With an empty search text, indexOf returns 0 and the
        // span is zero-length.
        val startPos = string.lowercase().indexOf(substring.lowercase())
        if (startPos != -1) {
            spannableString.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        VCEngine.appInfo().appCtx,
                        R.color.Primary
                    )
                ),
                startPos,
                startPos + substring.length,
                0
            )
        }

        return spannableString
    }

    /**
     * Sets the theme and colours once, when the holder is created, not on each bind.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ThemeChangeListener {
        private val chatTagUserItemLayout: ConstraintLayout =
            itemView.findViewById(R.id.chat_tag_user_item_layout)
        val chatTagUserItemUserDisplayName: TextView =
            itemView.findViewById(R.id.chat_tag_user_item_user_display_name)
        val chatTagUserItemAvatar: AvatarView =
            itemView.findViewById(R.id.chat_tag_user_item_user_avatar)

        init {
            setTheme()
            chatTagUserItemLayout.setBackgroundColor(getColorAttr(R.attr.background_1))
            chatTagUserItemUserDisplayName.setTextColor(getColorAttr(R.attr.primaryText))
        }
    }

    /**
     * Same theming as ItemViewHolder, except the label uses the secondary text colour.
     */
    class DividerViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        ThemeChangeListener {

        private val chatTagUserItemLayout: ConstraintLayout =
            itemView.findViewById(R.id.chat_tag_user_divider_layout)
        val chatTagUserDividerUserDisplayName: TextView =
            itemView.findViewById(R.id.chat_tag_user_divider_user_display_name)

        init {
            setTheme()
            chatTagUserItemLayout.setBackgroundColor(getColorAttr(R.attr.background_1))
            chatTagUserDividerUserDisplayName.setTextColor(getColorAttr(R.attr.secondaryText))
        }
    }

    companion object {
        /**
         * These values are passed to RecyclerView as view types and are checked in
         * onCreateViewHolder.
         */
        const val ITEM_TYPE = 0
        const val DIVIDER_TYPE = 1
        const val DIVIDER_VALUE = "DIVIDER"
    }
}
