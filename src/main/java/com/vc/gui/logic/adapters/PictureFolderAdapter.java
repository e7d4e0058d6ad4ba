/*
 * Shows image paths in a grid with Glide and lets the user pick some of them as slides. A tap on
 * an item toggles its path in an ordered selection list, posts EventSelectedSlidesChanged and
 * redraws everything, and each selected item shows its position in that list. setContent replaces
 * the paths and setSelected replaces the selection. Selection is matched by string equality, so
 * equal paths share their state.
 */
package com.vc.gui.logic.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prilavel.media.R;
import com.vc.events.EventSelectedSlidesChanged;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NotifyDataSetChanged")
public class PictureFolderAdapter extends RecyclerView.Adapter<PictureFolderAdapter.FolderHolder> {



    /**
     * Kept in the order of selection, and getSelected hands out this live list.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private final ArrayList<String> folders = new ArrayList<>();

    private final Context folderContx;


    @NonNull
    @Override
    public FolderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_slide_item, parent, false);

        return new FolderHolder(view);
    }


    public boolean isEmpty(){
        return folders.isEmpty();
    }
    public PictureFolderAdapter(ArrayList<String> newFolderModels, Context ctx) {
        // The paths are copied into the adapter's own list.
        folders.addAll(newFolderModels);
        folderContx = ctx;

    }


    public PictureFolderAdapter(Context ctx) {
        folderContx = ctx;
    }

    public void setContent(ArrayList<String> data){
        folders.clear();
        folders.addAll(data);
        notifyDataSetChanged();
    }

    public void setSelected(ArrayList<String> selected){
        this.selected.clear();
        // Paths that are not among the folders are kept as they are; they just never appear on
        // screen.
        this.selected.addAll(selected);
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull FolderHolder holder, int position) {
        Glide.with(folderContx)
                .load(folders.get(position))
                .apply(new RequestOptions().centerCrop())
                .into(holder.folderPic);

        // Records which path this reused holder shows now, so the click handler toggles the right
        // one.
        holder.peer = folders.get(position);

        if (selected.contains(folders.get(position))) {
            holder.slideBackground.setBackgroundResource(R.drawable.background_slides_enable);
            holder.countBackground.setBackgroundResource(R.drawable.slide_number_enabled);
            // For example, with the selection [b, a], item a shows 2 and item b shows 1.
            int index = selected.indexOf(folders.get(position))+1;
            holder.count.setText(String.valueOf(index));
        } else {
            holder.slideBackground.setBackgroundResource(R.drawable.background_slides);
            holder.countBackground.setBackgroundResource(R.drawable.slide_number);
            holder.count.setText("");
        }
    }

    @Override
    public int getItemCount() {

        return folders.size();
    }

    public void changeSelected(String photo) {

    }


    public class FolderHolder extends RecyclerView.ViewHolder {
        String peer = "";
        ImageView folderPic;
        TextView count;
        View slideBackground;
        View countBackground;

        public FolderHolder(View itemView) {
            super(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is set once per holder and reads peer at the moment of the tap.
                    // The whole list is redrawn because removing one path shifts the numbers of
                    // every later selection.
                    if(selected.contains(peer)) {
                      selected.remove(peer);
                    } else {
                        selected.add(peer);
                    }
                    EventBus.getDefault().post(new EventSelectedSlidesChanged());
                    notifyDataSetChanged();

                }
            });
            folderPic = itemView.findViewById(R.id.folderPic);

            slideBackground = itemView.findViewById(R.id.background_slides);
            countBackground = itemView.findViewById(R.id.background_count);
            count = itemView.findViewById(R.id.slide_count);

        }


    }

    public ArrayList<String> getSelected() {
        // Returns the live list, not a copy, so changes made by the caller alter what is shown as
        // selected.
        return selected;
    }
}
