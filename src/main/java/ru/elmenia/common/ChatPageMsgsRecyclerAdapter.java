/*
 * Shows a chat in a RecyclerView, keeping the messages in an in-memory list that addNewMessage
 * appends to. Every row inflates one layout that holds both bubbles. Binding shows the outgoing or
 * the incoming bubble according to the message's direction, and shows the author name only for
 * incoming messages.
 */
package ru.elmenia.common;

import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.elmenia.extended.ChatModel;
import ru.elmenia.medcabinet.R;

public class ChatPageMsgsRecyclerAdapter extends RecyclerView.Adapter<ChatMsgsViewHolder> {
    public static final String TAG = ChatPageMsgsRecyclerAdapter.class.getSimpleName();

    private ArrayList<ChatModel> messeges = new ArrayList<ChatModel>();

    /**
     * Appends to the end and notifies only that one slot, so existing rows are not rebound. With
     * three messages, the new one lands at index 3.
     */
    public void addNewMessage(String text, String fromId, String fromName, String time, boolean isOutgoing) {
        ChatModel chatModel = new ChatModel(text, fromId, fromName, time, isOutgoing);
        this.messeges.add(chatModel);
        notifyItemInserted(this.messeges.size() - 1);

    }

    @Override
    public ChatMsgsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes = R.layout.chat_row;
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View parentView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return ChatMsgsViewHolder.newInstance(parentView);
    }

    @Override
    public void onBindViewHolder(ChatMsgsViewHolder holder, int position) {
        Log.i(TAG, "Start work with cursor");

        String text = messeges.get(position).getText();
        boolean isOutgoing = messeges.get(position).getIsOutgoing();
        String fromId = messeges.get(position).getFromId();
        String fromName = messeges.get(position).getFromName();

        // Stored on the holder so that listeners reading a view's tag can get the text and author
        // of this row.
        holder.msg = text;
        holder.mMsgAuthorId = fromId;

        // Both branches set the visibility of every bubble view, because a recycled holder may
        // still show the other direction from its last binding.
        if (isOutgoing) {
            holder.tvMsgOutgoing.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvMsgOutgoing.setText(text);
            // Setting a movement method makes the TextView focusable, so focus is turned off again
            // afterwards.
            holder.tvMsgOutgoing.setFocusable(false);
            holder.tvMsgOutgoing.setVisibility(View.VISIBLE);
            holder.messageOut.setVisibility(View.VISIBLE);
            holder.messageIn.setVisibility(View.GONE);
            holder.tvMsgIncoming.setVisibility(View.GONE);
            holder.tvMsgIncomingAuthor.setVisibility(View.GONE);
        } else {
            holder.tvMsgIncoming.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvMsgIncoming.setText(text);
            holder.tvMsgIncoming.setFocusable(false);
            holder.tvMsgIncoming.setVisibility(View.VISIBLE);
            holder.tvMsgOutgoing.setVisibility(View.GONE);
            holder.tvMsgIncomingAuthor.setText(fromName);
            holder.tvMsgIncomingAuthor.setVisibility(View.VISIBLE);
            holder.messageOut.setVisibility(View.GONE);
            holder.messageIn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return messeges.size();
    }

    public ArrayList<ChatModel> getMesseges() {
        return messeges;
    }

    /**
     * Swaps the backing list reference without notifying the adapter. getMesseges likewise hands
     * out the live list rather than a copy.
     */
    public void setMesseges(ArrayList<ChatModel> messeges) {
        this.messeges = messeges;
    }

}
