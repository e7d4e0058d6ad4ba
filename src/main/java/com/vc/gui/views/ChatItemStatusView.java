/*
 * Shows a chat message status icon. setItemStatus picks a drawable and a tint colour for the
 * status and builds the image through the app's GUI helper. While JniChatManager reports an old
 * chat, every status is drawn as read. The constructors set no image, so nothing shows until
 * setItemStatus is called.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.jnilib.chat.JniChatManager;
import com.vc.model.VCEngine;

public class ChatItemStatusView extends AppCompatImageView implements ThemeChangeListener {

    public ChatItemStatusView(Context context) {
        super(context);
    }

    public ChatItemStatusView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public ChatItemStatusView(Context context, AttributeSet attr, int style) {
        super(context, attr, style);
    }

    public void setItemStatus(Status status) {
        int result = -1;
        int color = -1;
        // In an old chat the passed status is overridden, so Waiting or Delivered still shows the
        // read icon.
        if (JniChatManager.getChatState() == JniChatManager.ChatState.OLD_CHAT) {
            status = Status.Readed;
        }
        switch (status) {
        case Waiting:
            result = R.drawable.ic_waiting_chat;
            // Waiting is the only status drawn in the fourth accent colour; both other statuses
            // use the primary colour.
            color = getFourthAccentColor();
            break;
        case Readed:
            result = R.drawable.ic_msg_read;
            color = getPrimaryColor();
            break;
        case Delivered:
            result = R.drawable.ic_msg_send;
            color = getPrimaryColor();
            break;
        }
        this.setImageDrawable(VCEngine.appInfo().getGuiHelper().getDrawable(result,color));
    }

    public enum Status {
        Waiting,
        Delivered,
        Readed
    }
}
