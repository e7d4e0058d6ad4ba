/*
 * A ViewPager adapter that shows one full-screen page for each entry in a copied list of media.
 * Photos become zoomable images loaded with Glide; videos become TCVideoPlayer views.
 * instantiateItem registers each page's player or zoom attacher by position, and destroyItem drops
 * it again, so only live pages can be reached. onPageSelected pauses the video on the page being
 * left, schedules a zoom reset for its image, and moves mPosition, which updateScreenValues and
 * getCurrentMediaEntry read. Image pages can be dragged up or down to dismiss the host dialog, and
 * the dialog background fades as the drag gets longer.
 */
package com.vc.gui.logic.adapters;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.prilavel.media.R;
import com.vc.data.chat.Files.TCFileEntry;
import com.vc.data.chat.Files.TCFolderEntry;
import com.vc.data.chat.Files.TCMediaEntry;
import com.vc.gui.views.TCVideoPlayer;
import com.vc.gui.views.zoom_image.ZoomImageAttacher;
import com.vc.gui.views.zoom_image.ZoomImageView;
import com.vc.model.VCEngine;

import java.util.ArrayList;

public class MediaPageAdapter extends PagerAdapter {

    /**
     * A snapshot taken in the constructor, so later changes to the folder are not seen. Each entry
     * is cast to TCMediaEntry.
     */
    private final ArrayList<TCFileEntry> tcMediaEntries;

    private final Context mContext;
    private DialogFragment dialogFragment;

    private final SparseArray<TCVideoPlayer> videoPlayers;

    private final SparseArray<ZoomImageAttacher> zoomImageAttachers;

    private final Lifecycle lifecycle;

    /**
     * The page that is shown now. It starts at the position passed to the constructor.
     */
    private int mPosition;

    /**
     * The last values passed to updateScreenValues, and zero until then. They are handed to each
     * video page as it becomes current.
     */
    private int windowHeight;
    private int windowWidth;
    private int navBarHeight;
    private View.OnClickListener selectedListener;

    /**
     * One set of drag fields is shared by all image pages. Each call to setSwipe overwrites
     * stopPosition and, once its posted task runs, initialY.
     */
    private float initialY = 0;
    private float dX = 0;
    private float stopPosition = 0;


    public MediaPageAdapter(Context ctx,
                            Lifecycle lifecycle,
                            TCFolderEntry folderEntry,
                            int mPosition,
                            DialogFragment dialogFragment) {
        mContext = ctx;
        this.lifecycle =lifecycle;

        tcMediaEntries = new ArrayList<>(folderEntry.entries);
        this.mPosition = mPosition;
        this.dialogFragment = dialogFragment;

        videoPlayers = new SparseArray<>();
        zoomImageAttachers = new SparseArray<>();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        String path =tcMediaEntries.get(position).path;
        // Every entry is cast to TCMediaEntry; its isPhoto flag decides whether the page is an
        // image or a video.
        if (((TCMediaEntry)tcMediaEntries.get(position)).isPhoto) {
            ZoomImageView imageView = new ZoomImageView(mContext);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(imageView);
            // With the application context, Glide ties the load to the application lifecycle
            // rather than to a screen.
            Glide.with(VCEngine.appInfo().getAppCtx())
                    .load(path)
                    .apply(new RequestOptions().centerInside())
                    .into(imageView);
            // The listener in place when the page is created is used; a later setSelectedListener
            // call affects only pages created after it.
            imageView.setOnClickListener(selectedListener);
            ZoomImageAttacher zoomImageAttacher = new ZoomImageAttacher(imageView);
            zoomImageAttacher.update(true);
            zoomImageAttachers.put(position, zoomImageAttacher);
            setSwipe(container, imageView, zoomImageAttacher);
            return imageView;
        } else {
            TCVideoPlayer videoPlayer= new TCVideoPlayer(mContext);
            videoPlayer.setVideoPath(tcMediaEntries.get(position).path);
            videoPlayer.setLifeCycle(lifecycle);
            container.addView(videoPlayer);
            videoPlayers.put(position, videoPlayer);
            return videoPlayer;
        }
    }




    // vertical swipe of the image: dismisses the dialog once dragged past stopPosition
    private void setSwipe(@NonNull ViewGroup container, View view, ZoomImageAttacher zoomImageAttacher) {

        // Posted so that getTop is read after the container has laid out its children.
        container.post(() -> {
            initialY = view.getTop();
        });

        // The threshold is the view's height plus a quarter of the screen height. The height is
        // read at once, so if the view has not been laid out, a 2000 px screen gives 0 + 500 =
        // 500.
        int dy = (mContext.getResources().getDisplayMetrics().heightPixels) / 4;
        this.stopPosition = view.getHeight() + dy;

        zoomImageAttacher.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {




                float rawY = event.getRawY();

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // With dX = top − downY, currentY equals top + (rawY − downY), so the view
                    // follows the finger. For example, top 0 with a press at 800 gives dX −800;
                    // moving to 1000 gives currentY 200.
                    dX = view.getTop() - rawY;
                }


                float currentY = dX + rawY;

                if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    view.setY(currentY);

                    int[] location = new int[2];
                    view.getLocationOnScreen(location);


                    changeDialogAlpha(currentY);
                }

                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // A release strictly inside (−stopPosition, stopPosition) puts the view back
                    // at initialY and recomputes the alpha for position 0. Any release outside
                    // that range dismisses the dialog, if one is set.
                    if (currentY > -stopPosition && currentY < stopPosition) {
                        changeDialogAlpha(0f);
                        view.setY(initialY);
                    } else {
                        if (dialogFragment != null) {
                            dialogFragment.dismiss();
                        }
                    }
                }




                // Every event that reaches this listener is consumed.
                return true;
            }
        });
    }


    // fades the dialog background in steps of 0.1 depending on the drag distance
    private void changeDialogAlpha(Float value) {
        // Distance from initialY divided by stopPosition, rounded to tenths. For example, with
        // stopPosition 500 and a drag of 230: 0.46 rounds to 0.5, so alpha = (1 − 0.5) × 255 =
        // 127. Past the threshold the result turns negative and is clamped to 0.
        value = Math.abs(initialY-value);
        double celValue = Math.round((value /stopPosition)*10.0);
        celValue/=10;
        int alpha = Math.max((int) ((1.0 - celValue) * 255), 0);
        int color = ColorUtils.setAlphaComponent(VCEngine.appInfo().getAppCtx().getResources().getColor(R.color.media_background_color), alpha);
        // The dialog may be gone, or cleared by deleteDialogFragment; in that case nothing is
        // repainted.
        if (dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().getWindow() != null) {
            dialogFragment.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(color));
        }
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Dropping the references keeps onPageSelected and updateScreenValues from touching
        // destroyed pages.
        videoPlayers.remove(position);
        zoomImageAttachers.remove(position);
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return tcMediaEntries.size();
    }

    public void updateScreenValues(int heightPixels, int widthPixels, int navBarHeight) {
        this.windowHeight = heightPixels;
        this.windowWidth = widthPixels;
        this.navBarHeight = navBarHeight;

        // Only the current page's player is resized now; other players get these values when their
        // page is selected.
        if (videoPlayers.get(mPosition) != null) {
            videoPlayers.get(mPosition).updateVideoScreen(windowHeight, windowWidth, navBarHeight);
        }
    }

    public void onPageSelected(int position) {
        if (mPosition != position) {
            View view = videoPlayers.get(mPosition);
            // findViewWithTag searches the view and its descendants, so the player is used only if
            // it or a child carries the tag "TCVideoPlayer".
            if (view != null && view.findViewWithTag("TCVideoPlayer") != null) {
                TCVideoPlayer videoPlayer = (TCVideoPlayer) view.findViewWithTag("TCVideoPlayer");
                videoPlayer.onPause();
                videoPlayer.removeLifeCycle(lifecycle);
            }
            if(videoPlayers.get(position) != null &&
                    videoPlayers.get(position).findViewWithTag("TCVideoPlayer") != null) {
                ((TCVideoPlayer) videoPlayers.get(position).findViewWithTag("TCVideoPlayer")).updateVideoScreen(windowHeight, windowWidth, navBarHeight);
            }
            ZoomImageAttacher zoomImageAttacher = zoomImageAttachers.get(mPosition);
            if (zoomImageAttacher != null) {
                // A one-shot 300 ms timer with no tick work. When it finishes, the image on the
                // page that was left is zoomed back to scale 1 around the centre of its display
                // rect, with animation.
                new CountDownTimer(300, 300) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        RectF scaleBounds = zoomImageAttacher.getDisplayRect();
                        if (scaleBounds != null) {
                            zoomImageAttacher.setScale(1, scaleBounds.centerX(), scaleBounds.centerY(), true);
                        }
                    }
                }.start();
            }
        }

        // Updated even when the position is the same, so the next selection compares against this
        // page.
        mPosition = position;
    }


    public TCMediaEntry getCurrentMediaEntry() {
        return (TCMediaEntry) tcMediaEntries.get(mPosition);
    }

    public void deleteDialogFragment() {
        // After this call, drag releases and alpha changes no longer touch any dialog.
        dialogFragment = null;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setSelectedListener(View.OnClickListener selectedListener) {
        this.selectedListener = selectedListener;
    }
}
