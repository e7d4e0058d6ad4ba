/*
 * Shows an attachment page that lists recently found files, lets the user select or unselect rows
 * by tapping, and sends the selection to the visible chat. Data arrives over the event bus:
 * visible() registers and asks MediaContentObserver for recent files, and the
 * EventOnFileEntriesLoaded handler replaces the list and switches between the list and the empty
 * view. Each selection change posts EventChangingCountSelected with the new count. The lazily
 * built FileSendPanel sends a copy of the selection and dismisses the parent fragment.
 * setParentFragment must be called before any button is clicked, because every click handler calls
 * parentFragment.dismiss().
 */
package com.vc.gui.views.attach_menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prilavel.media.R;
import com.vc.data.chat.Files.FileType;
import com.vc.data.chat.Files.MediaContentObserver;
import com.vc.data.chat.Files.TCFileEntry;
import com.vc.data.chat.VisibleChatsHolder;
import com.vc.events.EventChangingCountSelected;
import com.vc.events.EventFileSelected;
import com.vc.events.EventOnFileEntriesLoaded;
import com.vc.events.EventRequestSelectFile;
import com.vc.gui.fragments.ChatAttachmentFragment;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.logic.view.BitmapCreator;
import com.vc.gui.views.SimpleToolbar;
import com.vc.interfaces.ActionPanelHolder;
import com.vc.interfaces.ToolbarViewHolder;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.model.ThumbnailsStorage;
import com.vc.model.VCEngine;
import com.vc.utils.ChatUtils;
import com.vc.utils.convertvalues.MeasurementsHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FileAttachView extends FrameLayout implements ThemeChangeListener, ToolbarViewHolder, ActionPanelHolder, ViewVisibilityListener {
	private View emptyView;
	private RecyclerView rvFiles;
	private TextView tvSelectFiles;
	private TextView tvSelectGallery;
	private TextView tvRecentlyUploaded;
	private TextView tvRecentlyEmpty;
	private ChatAttachmentFragment parentFragment;

	private FileAdapter fileAdapter;
	/**
	 * Replaced as a whole on each load event; the adapter reads it by position, so it must match
	 * what was last announced to the adapter.
	 */
	private ArrayList<TCFileEntry> tcFileEntries = new ArrayList<>();
	/**
	 * Matched with contains and remove, so TCFileEntry.equals decides membership; it is not
	 * cleared when a new list loads, only after sending.
	 */
	private final ArrayList<TCFileEntry> selectedEntries = new ArrayList<>();

	private FileSendPanel fileSendPanel;
	private SimpleToolbar mToolbar;
	/**
	 * Stays empty until setParentFragment copies the fragment's chat id; the two picker buttons
	 * post this value.
	 */
	private String chatId = "";

	public FileAttachView(Context context) {
		super(context);
		init();
	}

	public FileAttachView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init();
	}

	public FileAttachView(Context context, AttributeSet attributeSet, int defStyleAttr) {
		super(context, attributeSet, defStyleAttr);
		init();
	}

	private void init() {
		View main = LayoutInflater.from(getContext()).inflate(R.layout.file_attach_view_layout, this);
		tvSelectFiles = main.findViewById(R.id.tv_select_from_files);
		tvSelectGallery = main.findViewById(R.id.tv_select_from_gallary);
		tvRecentlyUploaded = main.findViewById(R.id.tv_recently_uploaded);
		tvRecentlyEmpty = main.findViewById(R.id.tv_recently_empty);

		// The boolean is false for the file picker and true for the gallery picker below.
		main.findViewById(R.id.btn_select_from_files).setOnClickListener(view -> {
			EventBus.getDefault().post(new EventRequestSelectFile(chatId, false));
			parentFragment.dismiss();
		});

		main.findViewById(R.id.btn_select_from_gallery).setOnClickListener(view -> {
			EventBus.getDefault().post(new EventRequestSelectFile(chatId, true));
			parentFragment.dismiss();
		});

		emptyView = main.findViewById(R.id.recently_empty_view);
		rvFiles = main.findViewById(R.id.rv_recently);
		rvFiles.setLayoutManager(new LinearLayoutManager(getContext()));
		fileAdapter = new FileAdapter();
		rvFiles.setAdapter(fileAdapter);
		setTheme();
	}

	public void setParentFragment(ChatAttachmentFragment parentFragment) {
		this.parentFragment = parentFragment;
		chatId = parentFragment.getChatId();
	}

	/**
	 * Appends the entry as given, with no check against entries already selected and no row
	 * refresh, then posts the new count.
	 */
	@Subscribe
	public void onEventMainThread(EventFileSelected event) {
		selectedEntries.add(event.tcFileEntry);
		EventBus.getDefault().post(new EventChangingCountSelected(selectedEntries.size()));
	}

	/**
	 * pos is an adapter position taken at click time; the row is redrawn so bind shows the marker.
	 */
	private void addSelectedEntry(int pos) {
		selectedEntries.add(tcFileEntries.get(pos));
		notifyChanged(pos);
	}

	private void removeSelectedEntry(int pos) {
		// Removes the first entry equal to the one at pos.
		selectedEntries.remove(tcFileEntries.get(pos));
		notifyChanged(pos);
	}

	/**
	 * Redraws only that row, so bind re-evaluates its selected marker, then posts the count;
	 * selecting a third file while two are selected posts 3.
	 */
	private void notifyChanged(int pos) {
		fileAdapter.notifyItemChanged(pos);
		EventBus.getDefault().post(new EventChangingCountSelected(selectedEntries.size()));
	}

	@Subscribe
	public void onEventMainThread(EventOnFileEntriesLoaded event) {
		// Copies the event's list, so later changes to that list do not reach the adapter.
		tcFileEntries = new ArrayList<>(event.tcFileEntries);
		if (!tcFileEntries.isEmpty()) {
			emptyView.setVisibility(GONE);
			rvFiles.setVisibility(VISIBLE);
			fileAdapter.notifyDataSetChanged();
		} else {
			// On an empty result the adapter is not notified; only the visibility flips.
			rvFiles.setVisibility(GONE);
			emptyView.setVisibility(VISIBLE);
		}
	}

	@Override
	public View getToolbar() {
		// Built once and cached until removeToolbar clears it, after which the next call builds a
		// fresh toolbar.
		if (mToolbar == null) {
			mToolbar = new SimpleToolbar(getContext());
			mToolbar.setTitle(getResources().getString(R.string.file_str));
		}
		return mToolbar;
	}

	@Override
	public View getActionPanel() {
		if (fileSendPanel == null) {
			fileSendPanel = new FileSendPanel(getContext());
			// The copy is taken before clear(), so the list passed to the sender is not emptied;
			// the chat id comes from VisibleChatsHolder, not from the chatId field.
			fileSendPanel.setClickListener(view -> {
				ArrayList<TCFileEntry> entries = new ArrayList<>(selectedEntries);
				String chatId = VisibleChatsHolder.getInstance().getVisibleChatId();
				ChatManagerHelper.getMessageSender().sendFileMessages(chatId, "", entries, "", false);
				selectedEntries.clear();
				parentFragment.dismiss();
			});
		}
		return fileSendPanel;
	}

	/**
	 * Called from init only after every text view is found; calling it earlier would hit null
	 * views.
	 */
	@Override
	public void setTheme() {
		tvSelectFiles.setTextColor(getColorAttr(R.attr.primaryText));
		tvSelectGallery.setTextColor(getColorAttr(R.attr.primaryText));
		tvRecentlyUploaded.setTextColor(getColorAttr(R.attr.secondaryText));
		tvRecentlyEmpty.setTextColor(getColorAttr(R.attr.secondaryText));
	}

	@Override
	public void changeThemeIfNeed() {
		// Runs the interface's default handling first, then reapplies this view's text colors.
		ThemeChangeListener.super.changeThemeIfNeed();
		setTheme();
	}

	@Override
	public void visible() {
		// Registers before asking for recent files, so the loaded event finds this view
		// subscribed.
		registerEvent();
		MediaContentObserver.getInstance().getRecentFiles();
	}

	@Override
	public void invisible() {
		fileAdapter.notifyDataSetChanged();
		unregisterEvents();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters here too, so a view removed while still visible stops receiving events.
		unregisterEvents();
		super.onDetachedFromWindow();
	}

	private void registerEvent() {
		// The guard avoids EventBus throwing on a second register when visible() runs twice.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	private void unregisterEvents() {
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
	}

	/**
	 * Returns the live list, not a copy, so changes by the caller change the selection.
	 */
	public ArrayList<TCFileEntry> getSelected() {
		return selectedEntries;
	}

	@Override
	public void removeToolbar() {
		mToolbar = null;
	}

	private class FileViewHolder extends RecyclerView.ViewHolder {
		private final ImageView ivFile;
		private final ImageView ivSelected;
		private final TextView tvName;
		private final TextView tvInfo;
		/**
		 * Records which entry this holder currently shows, so a late thumbnail for a recycled row
		 * can be ignored.
		 */
		private TCFileEntry boundEntry;

		public FileViewHolder(View itemView) {
			super(itemView);
			ivFile = itemView.findViewById(R.id.iv_file_preview);
			ivSelected = itemView.findViewById(R.id.selected_view);
			tvName = itemView.findViewById(R.id.tv_name);
			tvInfo = itemView.findViewById(R.id.tv_info);

			// Colors are set once per holder, so existing rows keep them until recreated.
			tvName.setTextColor(getPrimaryTextColor());
			tvInfo.setTextColor(getColorAttr(R.attr.secondaryText));
		}

		public void bind(TCFileEntry tcFileEntry) {
			boundEntry = tcFileEntry;
			// The listener is replaced on each bind, and the position is read at click time
			// because the row may have moved since binding.
			itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = getAbsoluteAdapterPosition();
					if (pos == RecyclerView.NO_POSITION)
						return;
					if (selectedEntries.contains(tcFileEntry))
						removeSelectedEntry(pos);
					else
						addSelectedEntry(pos);
				}
			});

			tvName.setText(tcFileEntry.name);
			StringBuilder info = new StringBuilder();
			// Produces text such as the formatted size, a comma, then the modification time.
			info.append(ChatUtils.bytesToStr(tcFileEntry.size))
					.append(", ")
					.append(ChatUtils.makeLastModificationFileTimeStr(tcFileEntry.date));
			String infoResult = info.toString();
			tvInfo.setText(infoResult);

			String extension = FileType.getExtension(tcFileEntry.path);
			FileType.Type fileType = FileType.determineTypeByExtension(extension);
			// The preview is chosen by the extension of the path, not by any stored type.
			switch (fileType) {
				case Video ->
						ThumbnailsStorage.getInstance().getThumbnail(tcFileEntry.id, tcFileEntry.path, (thumbId, bitmap) -> {
							// Both checks are needed: the id confirms the thumbnail's file, and
							// boundEntry confirms the holder has not been rebound to another file
							// meanwhile.
							if (thumbId == tcFileEntry.id && boundEntry == tcFileEntry)
								setBitmap(bitmap);
						});
				case Photo -> setFromPath(tcFileEntry.path);
				case Documents, Audio, OTHER ->
						ivFile.setImageBitmap(BitmapCreator.createFilePreviewBitmap(extension));
			}

			if (selectedEntries.contains(tcFileEntry))
				showSelected();
			else
				hideSelected();
		}

		private void showSelected() {
			ivSelected.setVisibility(VISIBLE);
			itemView.setBackgroundColor(getContext().getColor(R.color.bg_file_item_list_selected_color));
		}

		private void hideSelected() {
			ivSelected.setVisibility(GONE);
			itemView.setBackgroundColor(getContext().getColor(R.color.full_transparent));
		}

		private void setBitmap(Bitmap bitmap) {
			// Loads through the application context, so the request follows the application
			// lifecycle rather than an activity's.
			Glide.with(VCEngine.appInfo().getAppCtx())
					.load(bitmap)
					.apply(new RequestOptions().centerCrop())
					.into(ivFile);
		}

		private void setFromPath(String path) {
			Glide.with(VCEngine.appInfo().getAppCtx())
					.load(path)
					.apply(new RequestOptions().centerCrop())
					.into(ivFile);
		}
	}

	private class FileAdapter extends RecyclerView.Adapter<FileViewHolder> {
		@Override
		public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated without a parent, so default layout params are set here for the margin code
			// at bind.
			View view = View.inflate(getContext(), R.layout.attach_file_list_item_layout, null);
			view.setLayoutParams(rvFiles.getLayoutManager().generateDefaultLayoutParams());
			return new FileViewHolder(view);
		}

		//TODO замерить время обновления отображения ячеек
		@Override
		public void onBindViewHolder(FileViewHolder holder, int position) {
			holder.bind(tcFileEntries.get(position));
			// The last row gets a bottom margin of 8dp plus the send panel height so it can scroll
			// clear of the panel; other rows are reset to zero because a recycled view may still
			// carry that margin.
			if (position == tcFileEntries.size() - 1) {
				final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
				if (layoutParams != null) {
					final int sendButtonBottomMargin = MeasurementsHelper.dpToPx(8) + MeasurementsHelper
						.dimenToPx(VCEngine.appInfo().getAppCtx(), R.dimen.send_attach_panel_height);
					layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, sendButtonBottomMargin);
					holder.itemView.setLayoutParams(layoutParams);
				}
			} else {
				final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
				if (layoutParams != null) {
					layoutParams.setMargins(0, 0, 0, 0);
					holder.itemView.setLayoutParams(layoutParams);
				}
			}
		}

		@Override
		public int getItemCount() {
			return tcFileEntries.size();
		}
	}
}
