/*
 * Holds the views of one chat row, which carries both an incoming and an outgoing bubble, plus the
 * text and author id of the message last bound to it. Each view is tagged with the holder, so a
 * listener can reach the message from whichever view it receives.
 */
package ru.elmenia.common;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ru.elmenia.medcabinet.R;

class ChatMsgsViewHolder extends RecyclerView.ViewHolder {

    public long id_2;
    public String msg = "";
    public String mMsgAuthorId = "";
    public TextView tvMsgIncoming;
    public TextView tvMsgOutgoing;
    public TextView tvMsgIncomingAuthor;
    public View messageIn;
    public View messageOut;

    private ChatMsgsViewHolder(View itemView) {
        super(itemView);
        initUI(itemView);
    }

    /**
     * Wraps the inflated chat row. The constructor stays private, so holders are built only
     * through this method.
     */
    public static ChatMsgsViewHolder newInstance(View parent) {
        return new ChatMsgsViewHolder(parent);
    }

    private void initUI(View itemView) {
        this.tvMsgIncoming = itemView.findViewById(R.id.tv_chat_msg_incoming);
        this.tvMsgOutgoing = itemView.findViewById(R.id.tv_chat_msg_outgoing);
        this.tvMsgIncomingAuthor = itemView.findViewById(R.id.tv_chat_msg_incoming_author);
        this.messageIn = itemView.findViewById(R.id.messageIn);
        this.messageOut = itemView.findViewById(R.id.messageOut);
        this.tvMsgIncoming.setTag(this);
        this.tvMsgOutgoing.setTag(this);
        this.tvMsgIncomingAuthor.setTag(this);
        itemView.setTag(this);
    }

}
