/*
 * A ConstraintLayout that shows a brief banner at the bottom of a chat, with an icon and a text
 * chosen by ChatBottomNotificationType. On first use, show looks up the child image and text
 * views. It ignores calls while the banner is visible. Otherwise it fades the banner in, schedules
 * a fade-out after a fixed delay and then fills the icon and text for the given type.
 */
package com.vc.gui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.prilavel.media.R
import com.vc.model.VCEngine

class ChatBottomNotification @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    // Child views are looked up lazily on the first show rather than in the constructor.
    private var initialized = false
    private var ivBottomNotification: ImageView? = null
    private var tvBottomNotification: TextView? = null

    fun show(type: ChatBottomNotificationType) {
        if (!initialized) {
            initializeViews()
        }
        // A request made while a banner is visible is dropped rather than queued, so the current
        // banner keeps its full time on screen.
        if (visibility == VISIBLE) return
        // The fade-in starts before the content is set, but both happen in the same call, so the
        // new icon and text are in place before the first animated frame.
        startHideNotificationTask()
        when (type) {
            ChatBottomNotificationType.FORWARD_TO_FAV_CHAT -> setupUiAsForwardToFavChatType()
            ChatBottomNotificationType.MESSAGE_WAS_DELETED -> setupUiAsMessageWasDeletedType()
            ChatBottomNotificationType.CHAT_WAS_MUTED -> setupUiAsChatWasMutedType()
            ChatBottomNotificationType.CHAT_WAS_UNMUTED -> setupUiAsChatWasUnMutedType()
            ChatBottomNotificationType.MESSAGE_IS_UNAVAILABLE -> setupUiAsMessageIsUnavailable()
        }
    }

    private fun setupUiAsForwardToFavChatType() {
        setDrawable(R.drawable.ic_favourites)
        setText(R.string.forwarded_to_fav_chat)
    }

    private fun setupUiAsMessageWasDeletedType() {
        setDrawable(R.drawable.ic_delete_outline)
        setText(R.string.current_message_was_deleted)
    }

    private fun setupUiAsChatWasMutedType() {
        setDrawable(R.drawable.ic_mute)
        setText(R.string.chat_notifications_are_disabled)
    }

    private fun setupUiAsChatWasUnMutedType() {
        setDrawable(R.drawable.ic_menu_unmute)
        setText(R.string.chat_notifications_are_enabled)
    }

    private fun setupUiAsMessageIsUnavailable() {
        setDrawable(R.drawable.ic_info)
        setText(R.string.current_message_is_unavailable)
    }

    private fun setText(stringId: Int) {
        // If the text view was not found, the text is skipped without error.
        tvBottomNotification?.let { it.text = context.getString(stringId) }
    }

    private fun setDrawable(drawableId: Int) {
        // Loaded through the application context and tinted white whatever its original colour.
        var drawable =
            ContextCompat.getDrawable(
                VCEngine.appInfo().appCtx, drawableId
            )
        drawable?.let { DrawableCompat.setTint(it, Color.WHITE) }
        ivBottomNotification?.let { it.setImageDrawable(drawable) }
    }

    private fun initializeViews() {
        ivBottomNotification = findViewById(R.id.iv_bottom_notification)
        tvBottomNotification = findViewById(R.id.tv_bottom_notification)
        initialized = true
    }

    private fun startHideNotificationTask() {
        // The banner is made visible at alpha 0 so the fade-in runs from 0 to 1 over 300 ms.
        visibility = VISIBLE
        alpha = 0f
        animate()
            .alpha(1.0f)
            .setDuration(BOTTOM_NOTIFICATION_ANIMATION_DURATION)
            .start()
        // Timeline: fade-in runs 0 to 300 ms, fade-out starts at 3000 ms and ends about 3300 ms
        // with the view GONE, after which show accepts a new banner.
        handler.postDelayed(
            {
                animate()
                    .alpha(0.0f)
                    .setDuration(BOTTOM_NOTIFICATION_ANIMATION_DURATION)
                    .withEndAction { visibility = GONE }
                    .start()
            },
            BOTTOM_NOTIFICATION_SHOWING_TIME
        )
    }

    companion object {
        private const val BOTTOM_NOTIFICATION_ANIMATION_DURATION = 300L
        private const val BOTTOM_NOTIFICATION_SHOWING_TIME = 3000L
        const val BOTTOM_NOTIFICATION_TYPE = "BOTTOM_NOTIFICATION_TYPE"
    }
}
