/*
 * Shows the currently selected conference members as a grid of contact chips. onSelected replaces
 * the whole backing list from a list of peer ids, building one ABPeerItem per id, and then redraws
 * every row. Each bound row takes the item at its position and reapplies the theme.
 */
package com.vc.gui.logic.adapters.diff_util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prilavel.media.R;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.gui.logic.listview.GridContactViewHolder;

import java.util.LinkedList;
import java.util.List;

public class AddConferenceMembersGridAdapter extends RecyclerView.Adapter<GridContactViewHolder> {

    private static final String TAG = AddConferenceMembersGridAdapter.class.getSimpleName();

    /**
     * Rows are read by position, so the order here is the order of the ids last passed to
     * onSelected.
     */
    private List<ABPeerItem> selected = new LinkedList<>();

    @Override
    public GridContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_grid, parent, false);
        return new GridContactViewHolder(v);
    }

    @Override
    public void onBindViewHolder(GridContactViewHolder holder, int position) {
        holder.bind(selected.get(position));
        holder.setTheme();
    }

    @Override
    public int getItemCount() {
        return selected.size();
    }

    // EVENTS

    public void onSelected(List<String> selectedPeersId) {
        // Clearing first means an empty id list leaves an empty grid. A duplicate id yields a
        // duplicate chip.
        selected.clear();

        if(selectedPeersId.isEmpty()) {
            notifyDataSetChanged();
            return;
        }

        for(String id : selectedPeersId)
            selected.add(ABPeerItem.CREATOR.createAbPeerItem(id));

        notifyDataSetChanged();
    }

    /**
     * Linear scan where the first match wins. Returns -1 when no item carries that contact id.
     */
    private int getPeerPosition(String peerId) {
        for(int i = 0, size = selected.size(); i < size; i++) {
            if(selected.get(i).getContactInfo().GetId().equals(peerId))
                return i;
        }
        return -1;
    }
}
