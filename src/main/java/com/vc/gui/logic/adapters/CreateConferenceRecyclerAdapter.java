/*
 * A RecyclerView adapter that lists conference participants. The local user always comes first,
 * followed by the ids held in ParticipantsStorage, each wrapped in a ContactConferenceRow. The
 * conference topic is read and written through TopicSource, which goes straight to the engine's
 * conference manager, so the adapter keeps no copy of the topic. The click listener given to
 * setElementClickListener is handed to each view holder as it is created. It therefore reaches
 * only holders created after it is set.
 */
package com.vc.gui.logic.adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavel.media.R;
import com.vc.data.conference.ParticipantsStorage;
import com.vc.data.contacts.MyProfile;
import com.vc.gui.logic.listview.ContactConferenceRow;
import com.vc.gui.logic.listview.ContactConferenceViewHolder;
import com.vc.interfaces.ContactRow;
import com.vc.interfaces.StringHolder;
import com.vc.listeners.ContactElementClickListener;
import com.vc.model.VCEngine;

import java.util.ArrayList;
import java.util.List;

public class CreateConferenceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "CreateConferenceRecyclerAdapter";
    private final List<ContactRow> rows = new ArrayList<>();
    /**
     * Every topic read and write passes through this holder to the conference manager.
     */
    private final StringHolder mTopicSource = new TopicSource();
    ContactElementClickListener elementClickListener;
    private final Bundle mSavedState;

    public CreateConferenceRecyclerAdapter(final Bundle savedState) {
        mSavedState = savedState;
    }


    public void setTopic(String newTopic) {
        mTopicSource.set(newTopic);
    }

    /**
     * Both get and set go to VCEngine's conference manager on each call, so a value set here is
     * read back from there.
     */
    public class TopicSource implements StringHolder {
        @Override
        public void set(String value) {
            VCEngine.getManagers()
                    .getAppLogic()
                    .getConferenceManager()
                    .setConferenceTopic(value);
        }

        @Override
        public String get() {
            return VCEngine.getManagers()
                    .getAppLogic()
                    .getConferenceManager()
                    .getConferenceTopic();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // 11 is the view type of a conference participant row
        if (viewType == 11) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_conference,
                            parent,
                            false);
            vh = ContactConferenceViewHolder.newInstance(view, elementClickListener);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Both casts rely on every row being a ContactConferenceRow and every holder a
        // ContactConferenceViewHolder. That holds for rows built by updateContacts.
        ContactConferenceViewHolder holder = ((ContactConferenceViewHolder) viewHolder);
        ContactConferenceRow row = (ContactConferenceRow) getContact(position);
        holder.initView(row.getPeerId());
        holder.setTheme();
    }

    @Override
    public int getItemViewType(int position) {
        ContactRow row = getContact(position);
        return row.getViewType();
    }

    public ContactRow getContact(int position) {
        return rows.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * Rebuilds the whole list on each call, with no diffing, and rebinds every row. The row count
     * is the number of stored participants plus one, because the local user sits at position 0.
     * Duplicate ids from storage are kept as separate rows.
     */
    public void updateContacts() {
        List<String> list = ParticipantsStorage.INSTANCE.getParticipantsId();
        List<ContactRow> newList = new ArrayList<>();
        newList.add(new ContactConferenceRow(MyProfile.getMyId()));
        for (String cur : list) {
            newList.add(new ContactConferenceRow(cur));
        }

        rows.clear();
        rows.addAll(newList);

        notifyDataSetChanged();
    }

    public void setElementClickListener(ContactElementClickListener listener) {
        elementClickListener = listener;
    }

}
