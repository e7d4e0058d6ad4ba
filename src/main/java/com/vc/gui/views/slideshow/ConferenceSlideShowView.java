/*
 * Displays a conference slideshow: a large image of the current slide with a position counter and
 * name, control buttons, and a horizontal strip of thumbnails. Button presses are posted to the
 * EventBus as EventSlideShowButtonPressed with the STOP, NEXT, PREV or ADD code, and next and
 * previous also move the highlighted thumbnail locally. currentSlidePosition is shared between the
 * view and its adapter. Selecting, next or previous updates it, refreshes the old and new
 * thumbnails, starts a SendTask and updates the main image. initRecycler must run before next or
 * previous is pressed, since their handlers use the adapter; a vertical swipe grows or shrinks the
 * view.
 */
package com.vc.gui.views.slideshow;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.prilavel.media.R;
import com.vc.events.EventSlideShowButtonPressed;
import com.vc.jnilib.convention.JniMethodConvention;
import com.vc.model.VCEngine;
import com.vc.tasks.SendTask;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConferenceSlideShowView extends FrameLayout {

    // list stuff
    public static final int SELECT_ITEM = -1;

    // button const
    public static final int STOP = 0;
    /**
     * These button codes also serve as modes for changeSelectedItem, alongside SELECT_ITEM.
     */
    public static final int NEXT = 1;
    public static final int PREV = 2;
    public static final int ADD = 3;

    /**
     * Records whether a swipe has already grown the view by 195 pixels, so a second swipe in the
     * same direction does nothing.
     */
    private boolean isExpanded = false;
    private TextView slideshowCountTxt;
    private TextView slideshowNameTxt;
    private ImageView currentSlide;
    private View nextButton;
    private View prevButton;
    private View stopButton;
    private ImageView addButton;
    private RecyclerView slidesRecyclerView;
    /**
     * Zero-based index of the shown slide. It stays -1 until setCurrentSlide or a selection sets
     * it, so at first no thumbnail is highlighted.
     */
    private int currentSlidePosition = -1;
    private String slideShowName;

    private SlideAdapter adapter;

    public ConferenceSlideShowView(@NonNull Context context) {
        super(context);
        init();
    }

    public ConferenceSlideShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout and returns this view, so the swipe
        // listener set later covers the whole slideshow view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.conference_slideshow_view, this);
        currentSlide = view.findViewById(R.id.current_slide);
        nextButton = view.findViewById(R.id.btn_next_slide);
        prevButton = view.findViewById(R.id.btn_prev_slide);
        stopButton = view.findViewById(R.id.btn_stop);
        addButton = view.findViewById(R.id.btn_add);
        slidesRecyclerView = view.findViewById(R.id.slidesRecyclerView);

        stopButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new EventSlideShowButtonPressed(STOP));
        });


        nextButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new EventSlideShowButtonPressed(NEXT));
            // The event is posted even at the last slide; only the local move is skipped. The move
            // goes through the adapter's most recently bound holder, which works because
            // changeSelectedItem acts on the shared position.
            if (currentSlidePosition != adapter.getItemCount() - 1) {
                adapter.holder.changeSelectedItem(NEXT);
                // Keeps the newly highlighted thumbnail scrolled into view.
                slidesRecyclerView.scrollToPosition(currentSlidePosition);
            }
        });
        prevButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new EventSlideShowButtonPressed(PREV));
            if (currentSlidePosition > 0) {
                adapter.holder.changeSelectedItem(PREV);
                slidesRecyclerView.scrollToPosition(currentSlidePosition);
            }
        });
        addButton.setOnClickListener(v -> {
            EventBus.getDefault().post(new EventSlideShowButtonPressed(ADD));
        });

        slideshowNameTxt = view.findViewById(R.id.slideshow_name_txt);
        slideshowCountTxt = view.findViewById(R.id.slideshow_slide_position);

        onSwipe(view);
    }

    /**
     * Sets the shared position but does not notify the adapter, so thumbnail highlights catch up
     * only after refreshRecycler or a later rebind.
     */
    public void setCurrentSlide(String url, int slidePosition, int slidesCount) {
        Glide.with(getContext())
                .load(url)
                .apply(new RequestOptions().centerCrop())
                .into(currentSlide);

        currentSlidePosition = slidePosition;
        // The counter is one-based: the int addition runs before the string join, so position 2 of
        // 5 shows "3/5".
        slideshowCountTxt.setText(currentSlidePosition + 1 + "/" + slidesCount);
    }

    public void setSlideshowName(String name) {
        this.slideShowName = name;
        slideshowNameTxt.setText(name);
    }

    protected JniMethodConvention getJniManager() {
        return VCEngine.getManagers().getAppLogic().getJniManager();
    }


    private void onSwipe(View v) {
        v.setOnTouchListener(new OnTouchListener() {

            // The vertical threshold is 150 pixels; y1 is kept from the down event until the up
            // event.
            final int MIN_DISTANCE = 150;
            float y1, y2;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                        y1 = event.getY();
                        // Returning true for the down event is what lets this listener receive the
                        // matching up event.
                        return true;
                    case MotionEvent.ACTION_UP:
                        y2 = event.getY();
                        float deltaY = y2 - y1;
                        // Down at y 400 and up at y 200 gives -200, past the threshold. The finger
                        // moved up, so the view grows by 195 if it is not already expanded. A
                        // downward swipe shrinks it only when it is expanded.
                        if (Math.abs(deltaY) > MIN_DISTANCE) {
                            if (y2 > y1) {
                                if (isExpanded) {
                                    ResizeAnimation a = new ResizeAnimation(v, v.getWidth(), v.getHeight(), v.getWidth(), v.getHeight() - 195);
                                    v.startAnimation(a);
                                    isExpanded = !isExpanded;
                                }
                            } else {
                                if (!isExpanded) {
                                    ResizeAnimation a = new ResizeAnimation(v, v.getWidth(), v.getHeight(), v.getWidth(), v.getHeight() + 195);
                                    v.startAnimation(a);
                                    isExpanded = !isExpanded;
                                }
                            }
                        }
                        return true;
                }
                return false;
            }
        });
    }


    public void initRecycler(List<String> slides) {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext(),
                RecyclerView.HORIZONTAL, false);
        slidesRecyclerView.setLayoutManager(manager);
        // The adapter keeps a reference to the given list; after the list changes, refreshRecycler
        // redraws the strip.
        adapter = new SlideAdapter(slides);
        slidesRecyclerView.addItemDecoration(new ItemDecorator(5));
        slidesRecyclerView.setAdapter(adapter);
    }

    public void refreshRecycler() {
        adapter.notifyDataSetChanged();
    }

    public int getCurrentSlidePosition() {
        return currentSlidePosition;
    }

    public String getSlideshowName() {
        return slideShowName;
    }

    private class SlideAdapter extends RecyclerView.Adapter<SlideAdapter.ViewHolder> {

        private final List<String> slides;
        /**
         * The holder bound most recently; the next and previous buttons call changeSelectedItem
         * through it.
         */
        private ViewHolder holder;

        public SlideAdapter(List<String> slides) {
            this.slides = slides;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.slides_list_item, null));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            this.holder = holder;
            holder.bind(position);
            holder.itemView.setOnClickListener(v -> holder.changeSelectedItem(SELECT_ITEM));
            // The background is set in both branches because holders are reused; only the current
            // slide gets the highlight drawable.
            if (currentSlidePosition == position) {
                holder.itemView.setBackground(getContext().getDrawable(R.drawable.background_slides_enable));
            } else {
                holder.itemView.setBackgroundColor(getContext().getColor(R.color.full_transparent));
            }
        }

        @Override
        public int getItemCount() {
            return slides.size();
        }

        public SlideAdapter.ViewHolder getHolder() {
            return holder;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final ImageView slideImg;

            ViewHolder(View itemView) {
                super(itemView);
                slideImg = itemView.findViewById(R.id.slide);
            }

            public void bind(int position) {
                RequestOptions options = new RequestOptions()
                        .transforms(new CenterCrop(), new RoundedCorners(5));
                Glide.with(getContext())
                        .load(slides.get(position))
                        .apply(options)
                        .into(slideImg);
            }

            public void changeSelectedItem(int mode) {
                // Does nothing when this holder has no adapter position, leaving the shared
                // position unchanged.
                if (getBindingAdapterPosition() == -1) {
                    return;
                }

                int oldSlidePosition = currentSlidePosition;

                switch (mode) {
                    case NEXT:
                        currentSlidePosition++;
                        break;
                    case PREV:
                        currentSlidePosition--;
                        break;
                    case SELECT_ITEM:
                        // An item click selects this holder's own position.
                        currentSlidePosition = getBindingAdapterPosition();
                }

                // Both the new and old items are refreshed so the highlight moves from one to the
                // other.
                notifyItemChanged(currentSlidePosition);
                notifyItemChanged(oldSlidePosition);
                // SendTask gets the slide URL, slideshow name, new index and count; the main image
                // and counter are then updated to match.
                new SendTask().start(slides.get(currentSlidePosition), slideShowName, currentSlidePosition, slides.size());
                setCurrentSlide(slides.get(currentSlidePosition), currentSlidePosition, slides.size());
            }
        }
    }

    /**
     * Gives every item the same margin on all four sides, in pixels, so with 5 adjacent thumbnails
     * sit 10 pixels apart.
     */
    public static class ItemDecorator extends RecyclerView.ItemDecoration {
        private final int margin;

        public ItemDecorator(int margin) {
            this.margin = margin;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            outRect.left = margin;
            outRect.top = margin;
            outRect.right = margin;
            outRect.bottom = margin;
        }
    }

}
