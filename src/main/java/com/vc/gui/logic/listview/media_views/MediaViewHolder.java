/*
 * Displays one photo or video tile in a media list and reports clicks and selection state. The
 * constructor wires a whole-item click that posts a media-click event with the adapter position,
 * while setSelectedListener wires a separate clickable area for selection. bind loads a photo
 * directly from its URI through Glide, or, for a video, asks the thumbnail store for a bitmap and
 * fills in the duration label. setSelectedView and clearSelectedView switch the frame and numbered
 * badge between selected and plain styles, tinting them with the primary color.
 */
package com.vc.gui.logic.listview.media_views;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prilavel.media.R;
import com.vc.data.chat.Files.TCFileEntry;
import com.vc.data.chat.Files.TCMediaEntry;
import com.vc.events.EventMediaItemClick;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.gui.logic.adapters.MediaAdapter;
import com.vc.model.ThumbnailsStorage;
import com.vc.model.VCEngine;
import com.vc.utils.DrawableHelper;
import com.vc.utils.convertvalues.DateTimeHelper;

import org.greenrobot.eventbus.EventBus;

public class MediaViewHolder extends BaseHolder implements MediaAdapter.IBinding, ThemeChangeListener {

    private final ImageView folderPic;
    private final View slideBackground;
    private final View countBackground;
    private final View clickableArea;
    /**
     * Holds the entry last bound; the thumbnail callback compares against it to drop results meant
     * for an earlier entry.
     */
    private TCMediaEntry mediaEntry;
    private final TextView count;
    private final TextView tvVideoTime;

    public MediaViewHolder(@NonNull View itemView) {
        super(itemView);
        folderPic = itemView.findViewById(R.id.folderPic);
        slideBackground = itemView.findViewById(R.id.background_slides);
        countBackground = itemView.findViewById(R.id.background_count);
        clickableArea = itemView.findViewById(R.id.clickable_area);
        count = itemView.findViewById(R.id.slide_count);
        tvVideoTime = itemView.findViewById(R.id.tv_video_time);
        // The event carries false and the holder's current adapter position, read at click time so
        // it stays correct after items move.
        itemView.setOnClickListener(v -> EventBus.getDefault().post(new EventMediaItemClick(false, getAbsoluteAdapterPosition())));
    }

    @Override
    public void bind(TCFileEntry slideEntry) {
        // The cast throws if the adapter binds a file entry that is not a media entry.
        mediaEntry = (TCMediaEntry) slideEntry;
        // Clearing first stops a recycled holder from showing the previous item's picture while
        // the new one loads.
        folderPic.setImageDrawable(null);
        setVideoTimeVisible();
        if (mediaEntry.isPhoto) {
            setFromUri(mediaEntry.uri);
        } else {
            setVideoThumbnail();
            setVideoTime();
        }
    }

    public void setSelectedListener(MediaAdapter.ISelectedItemListener selectedItemListener) {
        // unBind removes this listener, so after a rebind it works only if this is called again.
        clickableArea.setOnClickListener(view -> selectedItemListener.onSelected(getAbsoluteAdapterPosition()));
    }

    private void setVideoThumbnail() {
        // The callback may arrive after the holder has been rebound to another entry; only a
        // matching id is drawn, so a late thumbnail for entry 5 is ignored once the holder shows
        // entry 8.
        ThumbnailsStorage.getInstance().getThumbnail(mediaEntry.id, mediaEntry.path, (id, bitmap) -> {
            if (id == mediaEntry.id) {
                setBitmap(bitmap);
            }
        });
    }

    private void setBitmap(Bitmap bitmap) {
        Glide.with(VCEngine.appInfo().getAppCtx())
                .load(bitmap)
                .apply(new RequestOptions().optionalFitCenter())
                .into(folderPic);
        folderPic.invalidate();
    }

    private void setFromUri(Uri uri) {
        Glide.with(VCEngine.appInfo().getAppCtx())
                .load(uri)
                .apply(new RequestOptions().optionalFitCenter())
                .into(folderPic);
        folderPic.invalidate();
    }

    public void setSelectedView(boolean isSelected, int number) {
        // The badge shows the selection order number, for example the third picked item shows 3;
        // frame and badge both get the primary color.
        if (isSelected) {
            slideBackground.setBackgroundResource(R.drawable.background_media_item_enable);
            DrawableHelper.INSTANCE.changeStrokeColor(slideBackground, getPrimaryColor());
            countBackground.setBackgroundResource(R.drawable.slide_number_enabled);
            DrawableHelper.INSTANCE.changeSolidColor(countBackground, getPrimaryColor());
            count.setText(String.valueOf(number));
        } else {
            clearSelectedView();
        }
    }

    public void clearSelectedView() {
        // Removes the frame entirely and restores the plain badge with no number.
        slideBackground.setBackground(null);
        countBackground.setBackgroundResource(R.drawable.slide_number);
        count.setText("");
    }

    private void setVideoTimeVisible() {
        tvVideoTime.setVisibility(mediaEntry.isPhoto ? View.GONE : View.VISIBLE);
    }

    private void setVideoTime() {
        // The entry's duration is turned into display text by DateTimeHelper.
        tvVideoTime.setText(DateTimeHelper.getDuration(mediaEntry.duration));
    }

    @Override
    public void unBind() {
        folderPic.setImageDrawable(null);
        clickableArea.setOnClickListener(null);
    }

    @Override
    public void setTheme() {
        // Uses the interface's default theme behaviour; nothing is added here.
        ThemeChangeListener.super.setTheme();
    }
}
