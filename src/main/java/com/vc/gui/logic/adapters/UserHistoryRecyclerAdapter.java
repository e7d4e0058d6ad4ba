/*
 * Lists CallInfo rows in ProfileCallViewHolder items. The adapter keeps the caller's list itself
 * and not a copy, and setCalls empties and refills that same list. count starts at 10 and grows by
 * 10 on each setCalls, position records the list size after the refill, and both are only passed
 * back through their getters.
 */
package com.vc.gui.logic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavel.media.R;
import com.vc.events.CallInfo;
import com.vc.gui.logic.listview.ProfileCallViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserHistoryRecyclerAdapter extends RecyclerView.Adapter<ProfileCallViewHolder> {

    private int count = 10;
    private int position;
    private final Context mContext;

    ArrayList<CallInfo> calls;

    public UserHistoryRecyclerAdapter(Context context, ArrayList<CallInfo> calls) {
        this.mContext = context;
        this.calls = calls;
    }

    @NonNull
    @Override
    public ProfileCallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProfileCallViewHolder(LayoutInflater.from(mContext).inflate(R.layout.profile_user_call_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileCallViewHolder holder, int position) {
        holder.setCallInfo(calls.get(position));
    }

    @Override
    public int getItemCount() {
        return calls.size();
    }

    public void setCalls(List<CallInfo> calls) {
        this.calls.clear();
        // The list is shared with the constructor's caller, so that caller also sees the new
        // contents.
        this.calls.addAll(calls);
        this.position = this.calls.size();
        // For example, after two setCalls calls count is 30, whatever number of calls arrived.
        this.count +=10;
        notifyDataSetChanged();
    }

    public int getCount() {
        return count;
    }

    public int getPosition() {
        return position;
    }
}
