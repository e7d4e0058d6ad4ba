/*
 * Shows a folder's media entries in a RecyclerView grid and tracks which ones the user has picked.
 * When the gallery folder is set, a TCEmptyEntry placeholder is put at index 0, and that entry
 * becomes the camera item. Taps on media items reach selectedItemListener, which toggles the entry
 * in an ordered id list and in an id-to-entry map, posts the new count on EventBus and renumbers
 * the visible items. A tap on the camera item reaches onClick, which posts either a take-picture
 * or a permission-request event. lifeCycleOnStart must run before the camera holder is created, so
 * that the holder gets a lifecycle owner.
 */
package com.vc.gui.logic.adapters;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavel.media.R;
import com.vc.data.chat.Files.TCEmptyEntry;
import com.vc.data.chat.Files.TCFileEntry;
import com.vc.data.chat.Files.TCFolderEntry;
import com.vc.data.chat.Files.TCMediaEntry;
import com.vc.data.chat.Files.TCMediaFoldersHolder;
import com.vc.events.EventChangingCountSelected;
import com.vc.events.EventOnTakePictureRequest;
import com.vc.events.EventRequestCameraPermission;
import com.vc.gui.logic.listview.media_views.BaseHolder;
import com.vc.gui.logic.listview.media_views.CameraViewHolder;
import com.vc.gui.logic.listview.media_views.MediaViewHolder;
import com.vc.model.VCEngine;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class MediaAdapter extends RecyclerView.Adapter<BaseHolder>implements View.OnClickListener {

    /**
     * The ordinals of these values serve as view types. PHOTO and VIDEO both inflate the same
     * media layout, and only CAMERA gets its own layout.
     */
    public enum MEDIA_TYPE {
        PHOTO,
        VIDEO,
        CAMERA
    }

    private LifecycleOwner lifecycleOwner;
    /**
     * Stored in onAttachedToRecyclerView. It is used to reach bound holders when a selection
     * changes, and to scroll to the top when the folder changes.
     */
    private RecyclerView recyclerView;

    public interface IBinding {
        void bind(TCFileEntry mediaEntry);
        void unBind();
    }

    /**
     * Bucket 0 with an empty name marks the state where no folder is loaded yet. notifyDataChanged
     * checks for exactly this pair.
     */
    public TCFolderEntry folderEntry = new TCFolderEntry(0,"");
    /**
     * Maps each id to its entry, which getSelected uses. selectedIds keeps the order of the taps,
     * so an item's index in that list plus one is the number shown on it.
     */
    private final HashMap<Integer, TCFileEntry> selectedEntries = new HashMap<>();

    private final ArrayList<Integer> selectedIds = new ArrayList<>();
    /**
     * Gets an adapter position and reads the entry from the current folder. For example, if the
     * selection is [7,3,9] and the user taps 3, the list becomes [7,9]. Item 3 is unmarked, then 7
     * is redrawn with 1 and 9 with 2.
     */
    private final ISelectedItemListener selectedItemListener = position -> {
        final TCFileEntry entry = folderEntry.entries.get(position);
        if(selectedIds.contains(entry.id)){
            removeFromSelected(entry);
            updateSelectedView(entry.id,false);
        }
        else {
            addToSelected(entry);
        }
        EventBus.getDefault().post(new EventChangingCountSelected(selectedIds.size()));

        // refresh selection numbers of all still selected items
        for(Integer id:selectedIds){
            updateSelectedView(id,true);
        }
    };


    private void removeFromSelected(TCFileEntry entry){
        // Integer.valueOf makes this call remove(Object) rather than remove(int index). Without
        // it, id 3 would remove the fourth element of the list.
        selectedIds.remove(Integer.valueOf(entry.id));
        selectedEntries.remove(entry.id);
    }

    private void addToSelected(TCFileEntry entry){
        selectedIds.add(Integer.valueOf(entry.id));
        selectedEntries.put(entry.id,entry);
    }

    /**
     * Only holders that are bound right now are updated; items off screen pick up their state
     * later in onBindViewHolder. findViewHolderForAdapterPosition returns null for positions that
     * are not bound, and the instanceof check rejects null.
     */
    private void updateSelectedView(int id, boolean isSelected){
        if(recyclerView == null)return;
        int index = folderEntry.getIndexById(id);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(index);
        if(holder instanceof MediaViewHolder){
            MediaViewHolder mediaHolder = (MediaViewHolder) holder;
            // When the id has been removed, indexOf returns -1, so the number passed here is 0.
            mediaHolder.setSelectedView(isSelected,    selectedIds.indexOf(id) + 1);
        }
    }

    /**
     * A null folder is ignored. The placeholder is added to the passed folder itself, and only
     * when that folder is non-empty and does not already start with one. The list scrolls to the
     * top only when the bucket changes, so refreshing the same folder keeps the scroll position.
     * The selection is left as it is.
     */
    public void setFolder(TCFolderEntry folderEntry){
        if(folderEntry == null) {
            return;
        }
        // the gallery folder starts with a placeholder entry for the camera item
        if(folderEntry.bucketId == TCMediaFoldersHolder.GALLERY_ID 
                && !folderEntry.isEmpty()
                && !(folderEntry.entries.get(0) instanceof TCEmptyEntry)) {
            folderEntry.addMediaByIndex(0, TCEmptyEntry.create());
        }

        if(this.folderEntry.bucketId != folderEntry.bucketId){
            recyclerView.scrollToPosition(0);
        }
        this.folderEntry = folderEntry;

        notifyDataSetChanged();
    }

    /**
     * Returns -1 when there is no RecyclerView or no layout manager; otherwise the layout manager
     * is cast to GridLayoutManager.
     */
    private int getFirstVisiblePosition(){
        if(recyclerView != null && recyclerView.getLayoutManager()!=null)
            return ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        else return -1;
    }

    private int getLastVisiblePosition(){
        if(recyclerView != null && recyclerView.getLayoutManager()!=null)
            return ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        else return -1;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The camera holder gets this adapter as its click listener, so taps on it arrive in
        // onClick.
        if (viewType == MEDIA_TYPE.CAMERA.ordinal()) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.camera_item, parent, false);
            return new CameraViewHolder(v, this, lifecycleOwner);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_media_item, parent, false);
            return new MediaViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // Every holder must implement IBinding. Holders are reused, so the selection mark and its
        // number are set again from selectedIds on every bind.
        final TCFileEntry entry = folderEntry.entries.get(position);
        ((IBinding) holder).bind(entry);
        if(holder instanceof MediaViewHolder){
            MediaViewHolder mediaHolder = (MediaViewHolder) holder;
            mediaHolder.setSelectedListener(selectedItemListener);
            mediaHolder.setSelectedView(selectedIds.contains(entry.id),selectedIds.indexOf(entry.id)+1);
        }
    }

    @Override
    public void onViewRecycled(@NonNull BaseHolder holder) {
        // Unbinding, dropping the listener and clearing the mark keep a recycled holder from
        // carrying the previous entry's state or callback.
        if (holder instanceof IBinding) {
            ((IBinding) holder).unBind();
        }
        if(holder instanceof MediaViewHolder){
            final MediaViewHolder mediaHolder = (MediaViewHolder) holder;
            mediaHolder.setSelectedListener(null);
            mediaHolder.clearSelectedView();
        }
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int position) {
        final TCFileEntry entry = folderEntry.entries.get(position);
        if (entry instanceof TCEmptyEntry) {
            return MEDIA_TYPE.CAMERA.ordinal();
        }
        // Any entry that is not a TCEmptyEntry is assumed to be a TCMediaEntry.
        return ((TCMediaEntry) entry).isPhoto?  MEDIA_TYPE.PHOTO.ordinal() : MEDIA_TYPE.VIDEO.ordinal();
    }



    public void notifyDataChanged(){
        // With the empty marker folder still in place, the gallery folder is loaded through
        // setFolder, which also adds the camera item. Otherwise the current folder is only
        // redrawn.
        if(folderEntry.bucketId == 0 && folderEntry.bucketName.isEmpty()){
            setFolder(TCMediaFoldersHolder.getInstance().getGalleryFolder());
        }
        else {
            super.notifyDataSetChanged();
        }
    }

    public interface ISelectedItemListener{
        void onSelected(int mediaPosition);
    }

    public ArrayList<TCFileEntry> getSelected (){
        // A new list built from the map's values. HashMap gives no ordering, so this list does not
        // follow the order of the taps; use getSelectedIds for that order.
        return new ArrayList<>(selectedEntries.values());
    }


    public void viewInvisibility(){
        clearSelected();
    }


    /**
     * The adapter is not notified here, so items already on screen keep their marks until they are
     * bound again.
     */
    public void clearSelected() {
        selectedEntries.clear();
        selectedIds.clear();
    }

    @Override
    public int getItemCount() {
        return folderEntry.entries.size();
    }

    @Override
    public void onClick(View v) {
        // Checks the camera permission against the application context taken from VCEngine.
        if (ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            EventBus.getDefault().post(new EventOnTakePictureRequest());
        } else {
            EventBus.getDefault().post(new EventRequestCameraPermission());
        }
    }

    public ArrayList<Integer> getSelectedIds(){
        // Returns the live list, not a copy, so any change the caller makes alters the selection.
        return selectedIds;
    }


    public void lifeCycleOnStart(LifecycleOwner lifecycleOwner) {
        // Read when a camera holder is created. If this has not been called yet, that holder gets
        // null.
        this.lifecycleOwner = lifecycleOwner;
    }
}
