/*
 * Shows a list of user actions in a RecyclerView. The list is handed in through updateUserActions,
 * each row is inflated into a UserActionViewHolder, and bind fills the row's text, colour and icon
 * from a UserActionModel. Tapping a row passes that action's name to the listener given at
 * construction.
 */
package ru.elmenia.medcabinet.user.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import ru.elmenia.common.models.UserActionModel
import ru.elmenia.common.utils.extension.android.makeVisibleOrGone
import ru.elmenia.medcabinet.R
import ru.elmenia.medcabinet.databinding.ListUserActionBinding

class UserActionsAdapter(private val onUserActionClickListener: OnUserActionClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Unset until updateUserActions runs, so getItemCount and onBindViewHolder throw if the
     * RecyclerView asks for items before that.
     */
    private lateinit var userActions: List<UserActionModel>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without the parent, so the root gets no layout params from it; the holder's
        // init block sets them instead.
        val binding = ListUserActionBinding.inflate(LayoutInflater.from(parent.context))
        return UserActionViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as UserActionViewHolder).bind(userActions[position], onUserActionClickListener)
    }

    override fun getItemCount(): Int {
        return userActions.size
    }

    /**
     * Only replaces the reference; nothing here tells the RecyclerView that the data changed.
     */
    fun updateUserActions(userActions: List<UserActionModel>) {
        this.userActions = userActions
    }

    class UserActionViewHolder constructor(
        private val binding: ListUserActionBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(
            userAction: UserActionModel,
            onUserActionClickListener: OnUserActionClickListener,
        ) {
            binding.itemText.text = userAction.actionName
            binding.itemText.setTextColor(
                ResourcesCompat.getColor(
                    itemView.resources,
                    userAction.colorText,
                    null
                )
            )
            // With no logo the placeholder drawable is still set, but the next line hides the
            // view, so the placeholder never shows.
            binding.itemLogo.setBackgroundResource(
                userAction.actionLogo ?: R.drawable.ic_profile_registration
            )
            binding.itemLogo.makeVisibleOrGone(userAction.actionLogo != null)
            binding.root.setOnClickListener {
                onUserActionClickListener.onUserActionClick(userAction.actionName)
            }
        }

        /**
         * Rows take the full parent width and are as tall as their content.
         */
        init {
            binding.root.layoutParams = ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    interface OnUserActionClickListener {
        fun onUserActionClick(actionName: String)
    }
}
