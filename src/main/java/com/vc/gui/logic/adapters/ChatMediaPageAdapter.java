/*
 * Shows chat media items one per page in a pager, as either a zoomable image or a video player.
 * Each file loads asynchronously through FileManager. Pages built in instantiateItem are kept in
 * two sparse arrays keyed by position. When the page changes, onPageSelected uses them to pause
 * the video being left, re-fit the video being entered to the stored window size and reset the
 * zoom of the image being left. mPosition holds the current page and must be kept in step through
 * onPageSelected, because imageIsCurrent, the peer and time getters and updateScreenValues all
 * read it. The preview toolbar in the window's root view is toggled by tapping an image and is
 * forced visible when a video page is built.
 */
package com.vc.gui.logic.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import com.prilavel.media.R;
import com.vc.gui.logic.ImageSwipeController;
import com.vc.gui.views.TCVideoPlayer;
import com.vc.gui.views.zoom_image.ZoomImageAttacher;
import com.vc.gui.views.zoom_image.ZoomImageView;
import com.vc.jnilib.chat.ChatManagerHelper;
import com.vc.jnilib.chat.JniChatItem;
import com.vc.jnilib.chat.JniChatTypes;
import com.vc.utils.FileManager;

import java.util.ArrayList;

public class ChatMediaPageAdapter extends PagerAdapter {

    private final Context mContext;
    private int mPosition;
    /**
     * Indexed directly by pager position; getCount returns its size.
     */
    private final ArrayList<JniChatItem> mediaChatItems;
    /**
     * The window height, width and nav bar height below are zero until updateScreenValues is first
     * called. Every video player created afterwards receives them.
     */
    private int windowHeight;
    private int windowWidth;
    private int navBarHeight;
    private final SparseArray<TCVideoPlayer> videoPlayers;
    private final SparseArray<ZoomImageAttacher> zoomImageAttachers;
    private static final String NAV_HOST_FRAGMENT = "androidx.navigation.fragment.NavHostFragment";
    private final Lifecycle lifecycle;
    private float initialY = 0.0f;
    private float dX = 0.0f;
    private float stopPosition = 0.0f;

    public ChatMediaPageAdapter(Context context, Lifecycle lifecycle, ArrayList<JniChatItem> mediaChatItems, int position) {
        this.mContext = context;
        this.lifecycle = lifecycle;
        this.mediaChatItems = mediaChatItems;
        this.mPosition = position;
        videoPlayers = new SparseArray<>();
        zoomImageAttachers = new SparseArray<>();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {

        final JniChatItem jniChatItem = mediaChatItems.get(position);
        // Only items of type ITImage get the zoom view; every other type goes to the video player
        // branch.
        final boolean isImage = ChatManagerHelper.considerAsType(jniChatItem) == JniChatTypes.ItemType.ITImage;
        final View rootView = container.getRootView();
        // The toolbar is looked up from the window's root view rather than the page, so all pages
        // share the one toolbar.
        final Toolbar toolbar = rootView.findViewById(R.id.preview_toolbar);

        if (isImage) {
            final ZoomImageView zoomImageView = new ZoomImageView(mContext);
            zoomImageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(zoomImageView);
            // The bitmap is set only when the callback delivers a non-null file; until then the
            // zoom view stays empty.
            FileManager.getINSTANCE().getFile(jniChatItem, localFileWrapper -> {
                if (localFileWrapper.getFile() != null) {
                    zoomImageView.setImageBitmap(BitmapFactory.decodeFile(localFileWrapper.getFile().getPath()));
                }
            });
            ZoomImageAttacher zoomImageAttacher = new ZoomImageAttacher(zoomImageView);
            zoomImageAttacher.update(true);
            // Tapping an image toggles the toolbar. A visible toolbar slides up by 170 px and is
            // then gone; otherwise it is shown and slides back to 0.
            zoomImageAttacher.setOnClickListener(v -> {
                if (toolbar.getVisibility() == View.VISIBLE) {
                    hideToolbar(toolbar, -170);
                } else {
                    showToolbar(toolbar);
                }
            });
            // Kept by position so that onPageSelected can reset the zoom once this page is left.
            zoomImageAttachers.put(position, zoomImageAttacher);

            new ImageSwipeController(mContext, (ViewGroup) zoomImageView.getRootView(), zoomImageView, zoomImageAttacher);
            return zoomImageView;
        } else {
            final TCVideoPlayer videoPlayer = new TCVideoPlayer(mContext);
            videoPlayer.setLifeCycle(lifecycle);
            // Uses the last values stored by updateScreenValues, which are zeros if it has not run
            // yet.
            videoPlayer.updateVideoScreen(windowHeight, windowWidth, navBarHeight);
            container.addView(videoPlayer);
            FileManager.getINSTANCE().getFile(jniChatItem, localFileWrapper -> {
                if (localFileWrapper.getFile() != null) {
                    videoPlayer.setVideoPath(localFileWrapper.getFile().getPath());
                }
            });
            videoPlayers.put(position, videoPlayer);
            // Building a video page brings back a toolbar that an image tap had hidden.
            if (toolbar.getVisibility() == View.GONE) {
                showToolbar(toolbar);
            }
            return videoPlayer;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Dropping these entries limits both arrays to pages the pager still holds, so later
        // lookups find null for destroyed pages and skip them.
        videoPlayers.remove(position);
        zoomImageAttachers.remove(position);
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mediaChatItems.size();
    }

    /**
     * Stores the sizes for players built later. It re-fits only the player on the current page,
     * and only if that page is a video.
     */
    public void updateScreenValues(int windowHeight, int windowWidth, int navBarHeight) {
        this.windowHeight = windowHeight;
        this.windowWidth = windowWidth;
        this.navBarHeight = navBarHeight;
        if (videoPlayers.get(mPosition) != null) {
            videoPlayers.get(mPosition).updateVideoScreen(this.windowHeight, this.windowWidth, navBarHeight);
        }
    }

    /**
     * Call this on every page change. When i equals mPosition, only the final assignment takes
     * effect.
     */
    public void onPageSelected(int i) {
        if (mPosition != i) {
            final View page = videoPlayers.get(mPosition);
            if (page != null) {
                // findViewWithTag also checks the player view itself. A match is paused and
                // detached from the lifecycle so that it stops when it is no longer shown.
                View view = page.findViewWithTag("TCVideoPlayer");
                if (view != null) {
                    TCVideoPlayer videoPlayer = (TCVideoPlayer) view;
                    videoPlayer.onPause();
                    videoPlayer.removeLifeCycle(lifecycle);
                }
            }
            if (videoPlayers.get(i) != null) {
                View next = videoPlayers.get(i).findViewWithTag("TCVideoPlayer");
                if (next != null) {
                    TCVideoPlayer videoPlayer = (TCVideoPlayer) next;
                    videoPlayer.updateVideoScreen(windowHeight, windowWidth, navBarHeight);
                }
            }
            ZoomImageAttacher zoomImageAttacher = zoomImageAttachers.get(mPosition);
            if (zoomImageAttacher != null) {
                // reset the zoom of the page being left once the swipe has settled
                new CountDownTimer(300, 300) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        // The display rect can be null, and then the zoom is left as it is.
                        // Otherwise the scale returns to 1 around the centre of the rect.
                        RectF rect = zoomImageAttacher.getDisplayRect();
                        if (rect != null) {
                            zoomImageAttacher.setScale(1f,
                                    rect.centerX(),
                                    rect.centerY(),
                                    true);
                        }
                    }
                }.start();
            }
        }
        // Updated last so that the code above still refers to the page being left.
        mPosition = i;
    }

    public boolean imageIsCurrent() {
        // Reads the item at mPosition, so it reflects the constructor's position until
        // onPageSelected is first called.
        return ChatManagerHelper.considerAsType(mediaChatItems.get(mPosition)) == JniChatTypes.ItemType.ITImage;
    }

    public String getPeerIdForCurrentItem() {
        return getCurrentItem().peerId;
    }

    public long getTimeForCurrentItem() {
        return getCurrentItem().time;
    }

    private JniChatItem getCurrentItem() {
        return mediaChatItems.get(mPosition);
    }

    /**
     * The visibility becomes GONE only when the 600 ms slide ends, so during the slide the tap
     * handler still sees the toolbar as VISIBLE.
     */
    private void hideToolbar(final View toolbar, final int translY) {
        toolbar.animate()
                .translationY(translY)
                .setDuration(600)
                .withEndAction(() -> toolbar.setVisibility(View.GONE)).start();
    }

    /**
     * Visibility is set before the animation starts so that the slide back to 0 can be seen.
     */
    private void showToolbar(final View toolbar) {
        toolbar.setVisibility(View.VISIBLE);
        toolbar.animate()
                .translationY(0)
                .setDuration(600).start();
    }

    public int getPosition() {
        return mPosition;
    }
}
