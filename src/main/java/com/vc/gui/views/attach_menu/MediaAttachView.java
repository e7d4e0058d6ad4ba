/*
 * Shows the device's media folders as a grid inside a chat attachment sheet, with a folder spinner
 * toolbar and a send panel handed to the host through getToolbar and getActionPanel. init inflates
 * the layout, builds the MediaAdapter and points it at the gallery folder, and choosing a spinner
 * entry swaps the adapter's folder by index into TCMediaFoldersHolder. visible registers this view
 * on the default EventBus and on the parent fragment's view lifecycle, and invisible or detaching
 * undoes both, so media update events reach the grid only while it is shown. The send button sends
 * the selected entries to the visible chat and dismisses the parent fragment.
 */
package com.vc.gui.views.attach_menu;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilavel.media.R;
import com.vc.data.chat.Files.TCFileEntry;
import com.vc.data.chat.Files.TCFolderEntry;
import com.vc.data.chat.Files.TCMediaFoldersHolder;
import com.vc.data.chat.VisibleChatsHolder;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventCameraPermissionGranted;
import com.vc.events.EventChangingCountSelected;
import com.vc.events.EventOnBackButtonPressed;
import com.vc.events.EventOnMediaEntriesUpdated;
import com.vc.events.EventOnMediaEntryUpdate;
import com.vc.gui.fragments.ChatAttachmentFragment;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.logic.adapters.FoldersSpinnerAdapter;
import com.vc.gui.logic.adapters.MediaAdapter;
import com.vc.gui.views.MediaSendPanel;
import com.vc.hwlib.video.VideoDeviceManager;
import com.vc.interfaces.ActionPanelHolder;
import com.vc.interfaces.ToolbarViewHolder;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.model.VCEngine;
import com.vc.utils.convertvalues.MeasurementsHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaAttachView extends FrameLayout implements ToolbarViewHolder, ActionPanelHolder, ThemeChangeListener, ViewVisibilityListener, LifecycleEventObserver {

    private MediaToolbar mToolbar;
    private MediaSendPanel mediaSendPanel;
    private RecyclerView folderRecycler;
    private MediaAdapter mediaAdapter;
    /**
     * Recomputed on every setTheme call from the saved theme preference.
     */
    boolean isDarkTheme = false;
    /**
     * A value in dp, converted with dpToPx when the toolbar sets its drop-down offset.
     */
    private final int SPINNER_VERTICAL_OFFSET = 50;
    private View emptyView;
    private View rootView;
    /**
     * Set through setParentFragment; the send click dismisses it without a null check, so it must
     * be set before the action panel's button is used.
     */
    private ChatAttachmentFragment parentFragment;

    public MediaAttachView(Context context) {
        super(context);
        init();
    }

    public MediaAttachView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaAttachView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private boolean hasStoragePermission() {
        // Both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO must be granted for this to return true.
        return ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(VCEngine.appInfo().getAppCtx(), Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED;
    }

    private void init() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.photo_attach_layout, this);
        emptyView = rootView.findViewById(R.id.photo_empty_view);
        folderRecycler = rootView.findViewById(R.id.rv_photo);
        mediaAdapter = new MediaAdapter();
        // Three columns in portrait and six otherwise; onConfigurationChanged keeps this mapping
        // after rotation.
        folderRecycler.setLayoutManager(new GridLayoutManager(VCEngine.appInfo().getAppCtx(), getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 6));
        folderRecycler.setAdapter(mediaAdapter);
        // With no item animator, the notifyItem calls made by media update events redraw cells
        // without animation.
        folderRecycler.setItemAnimator(null);

        // Without permission the empty view keeps whatever visibility the layout gives it.
        if (hasStoragePermission()) {
            emptyView.setVisibility(GONE);
        }
        // The adapter must exist before this call, because setTheme builds the toolbar lazily and
        // the toolbar's init reads the adapter's current folder.
        setTheme();
        updateUi();
    }

    public void updateUi() {
        TCFolderEntry folderEntry = TCMediaFoldersHolder.getInstance().getGalleryFolder();
        mediaAdapter.setFolder(folderEntry);
        getMediaToolbar().update();
        // Only switches to the empty view; returning to the grid happens in showMedia when
        // EventOnMediaEntriesUpdated arrives.
        if (folderEntry == null || folderEntry.isEmpty()) showEmptyView();
    }

    public TCFolderEntry getCurrentFolder() {
        return mediaAdapter.folderEntry;
    }

    public void updateSelectedEntriesView() {
        mediaAdapter.notifyDataChanged();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The cast relies on init having installed a GridLayoutManager.
        GridLayoutManager layoutManager = (GridLayoutManager) folderRecycler.getLayoutManager();
        if (layoutManager != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
                layoutManager.setSpanCount(6);
            else
                layoutManager.setSpanCount(3);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final int windowWidth = getWindowWidth();
        // The drop-down takes three quarters of the window width; for a 1080 px window it is 1080
        // - 270 = 810 px.
        getMediaToolbar().spinnerFolders.setDropDownWidth((windowWidth - windowWidth / 4));
    }

    private void setFolderByIndex(int index) {
        // The spinner position is used directly as the index, so the order of getFoldersNames must
        // match the order of this collection.
        TCFolderEntry folderEntry = TCMediaFoldersHolder.getInstance().getMediaFolderEntries().valueAt(index);
        mediaAdapter.setFolder(folderEntry);
    }

    private TCFolderEntry getFolderByIndex(int index) {
        return TCMediaFoldersHolder.getInstance().getMediaFolderEntries().valueAt(index);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void showMedia() {
        mediaAdapter.setFolder(TCMediaFoldersHolder.getInstance().getGalleryFolder());
        folderRecycler.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
    }

    private void showEmptyView() {
        folderRecycler.setVisibility(View.GONE);
        emptyView.setVisibility(VISIBLE);
        // Showing the empty view also calls StartCapture on the VideoDeviceManager instance,
        // passing this view.
        VideoDeviceManager.Instance().StartCapture(this);
    }

    private boolean isEmptyViewShown() {
        // Both checks are needed; only showEmptyView sets the grid to GONE and the empty view to
        // VISIBLE together.
        return folderRecycler.getVisibility() == View.GONE && emptyView.getVisibility() == View.VISIBLE;
    }

    private void showNoStoragePermissionMsg() {
    }

    private int getWindowWidth() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getDisplay is available here because the only caller is onAttachedToWindow.
        getRootView().getDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public View getToolbar() {
        // Created lazily and cached; after removeToolbar clears the cache, the next call builds a
        // new toolbar, which reloads folder names and reselects the current folder.
        if (mToolbar == null) {
            mToolbar = new MediaToolbar(getContext());
        }
        return mToolbar;
    }

    @Override
    public void removeToolbar() {
        mToolbar = null;
    }

    @Override
    public View getActionPanel() {
        // The panel and its click listener are built once and reused on later calls.
        if (mediaSendPanel == null) {
            mediaSendPanel = new MediaSendPanel(getContext());
            mediaSendPanel.setClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ArrayList<TCFileEntry> selected = mediaAdapter.getSelected();
                    String id = VisibleChatsHolder.getInstance().getVisibleChatId();
                    // Sends to whichever chat is visible at click time, passing the panel's
                    // comment text.
                    ChatManagerHelper.getMessageSender().sendFileMessages(id, "", selected, mediaSendPanel.getComment(), true);
                    // Selection is cleared before dismissing, so the grid starts with nothing
                    // selected the next time it is shown.
                    mediaAdapter.clearSelected();
                    parentFragment.dismiss();
                }
            });
        }
        mediaSendPanel.setFocusable(true);
        mediaSendPanel.setClickable(true);
        return mediaSendPanel;
    }

    public ArrayList<Integer> getSelectedIds() {
        return mediaAdapter.getSelectedIds();
    }

    public void closeAll() {
        if (parentFragment != null) {
            parentFragment.dismiss();
        }
    }

    public void setParentFragment(ChatAttachmentFragment parentFragment) {
        this.parentFragment = parentFragment;
    }

    @Override
    public void visible() {
        if (parentFragment != null) {
            // Observing the fragment's view lifecycle lets ON_START reach the adapter through
            // onStateChanged.
            parentFragment.getViewLifecycleOwner().getLifecycle().addObserver(this);
        }
        // The guard avoids a second register call, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (!hasStoragePermission()) {
            showNoStoragePermissionMsg();
        }

        // Posts the current selection count again so listeners match a selection kept from an
        // earlier showing.
        if (!mediaAdapter.getSelected().isEmpty()) {
            EventBus.getDefault().post(new EventChangingCountSelected(mediaAdapter.getSelected().size()));
        }
    }

    @Override
    public void invisible() {
        handleInvisibleState();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before calling super so no event arrives after the view leaves the window.
        handleInvisibleState();
        super.onDetachedFromWindow();
    }

    private void handleInvisibleState() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (parentFragment != null) {
            parentFragment.getViewLifecycleOwner().getLifecycle().removeObserver(this);
        }
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_START is passed to the adapter; other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_START) {
            mediaAdapter.lifeCycleOnStart(source);
        }
    }

    private class MediaToolbar extends FrameLayout {

        public Spinner spinnerFolders;
        private ImageView btnBack;
        private ArrayAdapter<String> adapter;
        // the first selection callback comes from the initial setup, not from the user
        private boolean creating = true;

        private MediaToolbar(Context context) {
            super(context);
            init();
        }

        public MediaToolbar(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public MediaToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            // In the layout editor nothing is inflated and every field stays null.
            if (isInEditMode()) return;
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.media_attach_toolbar_layout, this);
            spinnerFolders = (Spinner) view.findViewById(R.id.spinner_folders);
            spinnerFolders.setDropDownVerticalOffset(MeasurementsHelper.dpToPx(SPINNER_VERTICAL_OFFSET));

            btnBack = (ImageView) view.findViewById(R.id.iv_back);
            // The back button only posts an event; the subscribers of EventOnBackButtonPressed
            // decide what happens.
            btnBack.setOnClickListener(v -> EventBus.getDefault().post(new EventOnBackButtonPressed()));

            final ArrayList<String> foldersNames = TCMediaFoldersHolder.getInstance().getFoldersNames();
            spinnerFolders.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (creating) {
                        creating = false;
                        return;
                    }
                    final TCFolderEntry folderEntry = getCurrentFolder();
                    TCFolderEntry newFolderEntry = getFolderByIndex(position);
                    // Comparing bucket ids means picking the folder already shown does not reload
                    // the grid.
                    if (folderEntry.bucketId != newFolderEntry.bucketId)
                        setFolderByIndex(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            adapter = new FoldersSpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, foldersNames);
            adapter.setDropDownViewResource(R.layout.folders_spinner_dropdown_item);
            spinnerFolders.setAdapter(adapter);
            // This initial setSelection fires the first onItemSelected callback, which the
            // creating flag swallows.
            spinnerFolders.setSelection(TCMediaFoldersHolder.getInstance().getIndexOfId(getCurrentFolder().bucketId));
            // Refreshes the folder list on touch down, before the drop-down opens; returning false
            // lets the spinner still handle the touch.
            spinnerFolders.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    update();
                }
                return false;
            });
        }

        protected void update() {
            // The bucket id is read before the list is cleared so the same folder can be
            // reselected even if its position changed.
            int id = getCurrentFolder().bucketId;
            final ArrayList<String> foldersNames = TCMediaFoldersHolder.getInstance().getFoldersNames();
            adapter.clear();
            adapter.addAll(foldersNames);
            spinnerFolders.setSelection(TCMediaFoldersHolder.getInstance().getIndexOfId(id));
        }

        protected void setTheme() {
            spinnerFolders.setBackgroundColor(getBackgroundColor());
            Drawable backDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black);
            if (backDrawable != null)
                backDrawable.setColorFilter(new PorterDuffColorFilter(getIconColor(), PorterDuff.Mode.SRC_IN));
            btnBack.setImageDrawable(backDrawable);
        }
    }

    private MediaToolbar getMediaToolbar() {
        return ((MediaToolbar) getToolbar());
    }

    /**
     * Being sticky, the event is delivered on register even if it was posted while hidden;
     * removing it after handling stops it from being delivered again on the next visible call.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOnMediaEntriesUpdated event) {
        if (isEmptyViewShown())
            showMedia();
        mToolbar.update();
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventOnMediaEntryUpdate event) {
        // Events for other folders are ignored, and the event's index is passed straight to the
        // adapter, so it must be a position in the current folder.
        if (getCurrentFolder().bucketId == event.getFolderId()) {
            switch (event.getAction()) {
                case Add:
                    mediaAdapter.notifyItemInserted(event.getIndex());
                    break;
                case Change:
                    mediaAdapter.notifyItemChanged(event.getIndex());
                    break;
                case Remove:
                    mediaAdapter.notifyItemRemoved(event.getIndex());
                    break;
            }
        }
        EventBus.getDefault().removeStickyEvent(event);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCameraPermissionGranted event) {
        // Only the first grid cell is refreshed after camera permission is granted.
        mediaAdapter.notifyItemChanged(0);
    }

    @Override
    public void setTheme() {
        // Dark theme applies only when the saved theme string equals "THEME_DARK"; any other value
        // gives the light colors.
        isDarkTheme = new PreferencesManager(getContext()).getSavedTheme(true).equals("THEME_DARK");
        // In the light theme the grid background is TextWhiteColor rather than the theme's
        // background color.
        folderRecycler.setBackgroundColor(isDarkTheme ? getBackgroundColor() : ContextCompat.getColor(getContext(), R.color.TextWhiteColor));
        rootView.setBackgroundColor(getColorAttr(R.attr.backgroundChat));
        emptyView.setBackgroundColor(getColorAttr(R.attr.backgroundChat));
        getMediaToolbar().setTheme();
    }

    @Override
    public void changeThemeIfNeed() {
        setTheme();
    }
}
