/*
 * A horizontal pager. Children are measured to the view's size and laid side by side, and the view
 * scrolls so that one child fills it at a time. Touch handling drags the scroll offset directly.
 * On release it picks a page from the fling velocity: it wraps from the first page to the last
 * (and back) with a slide animation, or snaps to the nearest page. mScrollX mirrors the scroll
 * position and is refreshed after each touch event and each Scroller step. mCurrentScreen is the
 * page index used by measuring, snapping and removal, and page changes go to the shared listener
 * list.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

import com.prilavel.media.R;
import com.vc.data.PageListenersList;
import com.vc.utils.log.AppLogger;

public class DragableSpace extends ViewGroup {

	private static final String TAG = DragableSpace.class.getSimpleName();
	private final boolean PRINT_LOG = false;
	/**
	 * Time of the last page change triggered by a flick, in milliseconds; isScrollLocked measures
	 * the lock window from it.
	 */
	private long lastChengedScreenTime = 0L;

	/**
	 * Milliseconds after a page change during which move events are swallowed.
	 */
	private static final int SCROLL_LOCK_TIME = 500;
	/**
	 * Used as the velocity unit passed to computeCurrentVelocity (pixels per second) and as the
	 * fling threshold.
	 */
	private static final int SNAP_VELOCITY = 1000;
	/**
	 * Multiplier on the platform touch slop; a scaled slop of 8 px becomes a 16 px drag threshold.
	 */
	private static final int SLOP_FACTOR = 2;

	private VelocityTracker mVelocityTracker;

	private final Animation moveLeftAnimation;
	private final Animation moveRightAnimation;
	/**
	 * Horizontal scroll offset in pixels, kept in step with getScrollX so that drag clamping and
	 * snapping start from the current position.
	 */
	private int mScrollX = 0;
	private int mCurrentScreen = 0;
	private float mLastMotionX;
	private final Scroller mScroller;
	private final static int TOUCH_STATE_REST = 0;
	private final static int TOUCH_STATE_SCROLLING = 1;
	private int mTouchState = TOUCH_STATE_REST;
	private int mTouchSlop = 0;
	private final PageListenersList pageListenersList = new PageListenersList();

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (PRINT_LOG) AppLogger.e(TAG, "DragableSpace onInterceptTouchEvent");
		final int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            requestFocus();
		} else if (action == MotionEvent.ACTION_MOVE && (mTouchState != TOUCH_STATE_REST || isScrollLocked())) {
             return true;
        }

		final float x = ev.getX();
		switch (action) {
        case MotionEvent.ACTION_MOVE:
             // Only a horizontal move beyond the doubled slop turns the gesture into a page drag;
             // smaller moves stay with the child.
             final int xDiff = (int) Math.abs(x - mLastMotionX);
             if (xDiff > mTouchSlop) {
                 mTouchState = TOUCH_STATE_SCROLLING;
            }
             break;
        case MotionEvent.ACTION_DOWN:
             mLastMotionX = x;
             // A touch landing while a snap is still animating counts as a drag at once, so the
             // page can be caught mid-motion.
             mTouchState = (mScroller.isFinished() ? TOUCH_STATE_REST : TOUCH_STATE_SCROLLING);
             break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
             mTouchState = TOUCH_STATE_REST;
             return false;
        }
		
		return mTouchState != TOUCH_STATE_REST;
	}

	/**
	 * True within 500 ms of a page change; a move 300 ms after the change is locked, one at 600 ms
	 * is not.
	 */
	private boolean isScrollLocked(){
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastChengedScreenTime < SCROLL_LOCK_TIME){
			return true;
		}

		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (PRINT_LOG) AppLogger.e(TAG, "DragableSpace onTouchEvent");
		final int action = event.getAction();

		if (action == MotionEvent.ACTION_MOVE && isScrollLocked()){
			return true;
		}
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // The tracker is created lazily and fed every event, so the release velocity covers the
        // whole gesture; it is recycled on ACTION_UP.
        mVelocityTracker.addMovement(event);

		final float x = event.getX();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Touching during an animation stops it where it is, leaving the page partly scrolled
			// until release snaps it.
			if (!mScroller.isFinished()){
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive delta means the finger moved left, so the content scrolls right.
			int deltaX = (int) (mLastMotionX - x);

			mLastMotionX = x;
			if (deltaX < 0) {
				if (mScrollX > 0) {
					// Clamps at the left edge: with mScrollX 10 and delta -30 the offset is -10,
					// ending at 0.
					int offset = Math.max(-mScrollX, deltaX);
					scrollBy(offset, 0);
				}
			} else if (deltaX > 0) {
				View lastChild = getChildAt(getChildCount() - 1);
				// Pixels left before the last child's right edge meets the view's right edge;
				// dragging stops at that bound.
				int availableSpace = lastChild.getRight() - mScrollX - getWidth();
				
				if (availableSpace > 0) {
					int offset = Math.min(availableSpace, deltaX);
					scrollBy(offset, 0);
				}
			}
			break;

		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = mVelocityTracker;
            velocityTracker.computeCurrentVelocity(SNAP_VELOCITY);
            int velocityX = (int) velocityTracker.getXVelocity();

            // With zero or one child no snap is started, so a drag leaves the offset where it was.
            if (getChildCount() == 0 || getChildCount() == 1){
            	//do not scroll
			}else if (velocityX > SNAP_VELOCITY && mCurrentScreen > 0) {
				if (PRINT_LOG) AppLogger.e(TAG, "snap left mCurrentScreen=" + mCurrentScreen);
				lastChengedScreenTime = System.currentTimeMillis();
               snapToScreen(mCurrentScreen - 1);
            } else if (velocityX < -SNAP_VELOCITY && mCurrentScreen < (getChildCount() - 1)) {
				if (PRINT_LOG) AppLogger.e(TAG, "snap right mCurrentScreen=" + mCurrentScreen);
				lastChengedScreenTime = System.currentTimeMillis();
               snapToScreen(mCurrentScreen + 1);
            } else if (velocityX > SNAP_VELOCITY && mCurrentScreen == 0 && getChildCount() > 0){
				if (PRINT_LOG) AppLogger.e(TAG, "snap left mCurrentScreen=" + mCurrentScreen + " to=" + (getChildCount() - 1));
				lastChengedScreenTime = System.currentTimeMillis();
            	snapToScreenReverse(getChildCount() - 1);
            } else if (velocityX < -SNAP_VELOCITY && getChildCount() > 0 && mCurrentScreen == (getChildCount() - 1)){
				if (PRINT_LOG) AppLogger.e(TAG, "snap right mCurrentScreen=" + mCurrentScreen + " to=" + 0);
				lastChengedScreenTime = System.currentTimeMillis();
            	snapToScreenReverse(0);
			}else {
				if (PRINT_LOG) AppLogger.e(TAG, "no detect swipe");
				snapToDestination();
               }
            
			if (mVelocityTracker != null) {
				mVelocityTracker.recycle();
				mVelocityTracker = null;
			}
			mTouchState = TOUCH_STATE_REST;
			mScrollX = getScrollX();
			return false;
		case MotionEvent.ACTION_CANCEL:
			mTouchState = TOUCH_STATE_REST;
			break;
		}
		
		mScrollX = getScrollX();
		return true;
	}

	private void snapToDestination() {
		final int screenWidth = getWidth();
		// Rounds the offset to the nearest page: with width 1000 and mScrollX 1600, (1600 + 500) /
		// 1000 gives page 2.
		final int whichScreen = (mScrollX + (screenWidth / 2)) / screenWidth;
		
		snapToScreen(whichScreen);
	}

	public void snapToScreen(int whichScreen) {
		if (PRINT_LOG) AppLogger.e(TAG, "snapToScreen whichScreen=" + whichScreen);
		int oldScreenNumber = mCurrentScreen;
		mCurrentScreen = whichScreen;
		final int newX = whichScreen * getWidth();
		final int delta = newX - mScrollX;
		
		AppLogger.e("snapToScreen", "mScrollX=" + mScrollX + " delta=" + delta);
		
		// The duration is twice the distance in milliseconds, so a 400 px snap takes 800 ms;
		// computeScroll drives the motion after invalidate.
		mScroller.startScroll(mScrollX, 0, delta, 0, Math.abs(delta) * 2);
		invalidate();
		// Listeners hear only real page changes, not snaps back to the same page.
		if (oldScreenNumber != mCurrentScreen) {
			pageListenersList.reportPageNumberIfNeed(mCurrentScreen);
		}
	}

	public void snapToScreenReverse(final int whichScreen) {

		// A target of page 0 plays the right-side animation on the outgoing page; any other target
		// plays the left-side one.
		if (whichScreen == 0) {
			View currentView = getCurrentView();
			runMoveRihtAnimation(currentView);
		} else {
			View currentView = getCurrentView();
			runMoveLeftAnimation(currentView);
		}

		// The page switch waits 500 ms so the animation can play. The lock timestamp is renewed
		// when it runs, which blocks drags for another SCROLL_LOCK_TIME.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				lastChengedScreenTime = System.currentTimeMillis();
				final int oldScreenNumber = mCurrentScreen;
				mCurrentScreen = whichScreen;
				final int newX = whichScreen * getWidth();
				final int delta = newX - mScrollX;

				AppLogger.e("snapToScreenReverse", "mScrollX=" + mScrollX + " delta=" + delta);

				mScroller.startScroll(delta, 0, mScrollX, 0, 0);
				invalidate();
				if (oldScreenNumber != mCurrentScreen) {
					pageListenersList.reportPageNumberIfNeed(mCurrentScreen);
				}
			}
		}, 500);
	}

	private void runMoveRihtAnimation(View view) {
		moveRightAnimation.reset();
		view.clearAnimation();
		view.startAnimation(moveRightAnimation);
	}

	private void runMoveLeftAnimation(View view) {
		moveLeftAnimation.reset();
		view.clearAnimation();
		view.startAnimation(moveLeftAnimation);
	}

	/**
	 * Jumps to a page without telling listeners; the zero-distance, 10 ms scroll sets the position
	 * to the page start on the next computeScroll.
	 */
	public void setToScreen(int whichScreen) {
		mCurrentScreen = whichScreen;
		final int newX = whichScreen * getWidth();
		mScroller.startScroll(newX, 0, 0, 0, 10);
		invalidate();
	}

	public DragableSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context); 
		ViewConfiguration config = ViewConfiguration.get(getContext());
        mTouchSlop = config.getScaledTouchSlop() * SLOP_FACTOR;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));

        moveLeftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pull_out_from_left);
		moveRightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pull_out_from_right);
	}
	
	public DragableSpace(Context context){
		super(context);
		mScroller = new Scroller(context);
        ViewConfiguration config = ViewConfiguration.get(getContext());
        mTouchSlop = config.getScaledTouchSlop() * SLOP_FACTOR;
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT));

        moveLeftAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pull_out_from_left);
		moveRightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.pull_out_from_right);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places visible children left to right in one row, each at its measured size; GONE
		// children take no space, so later pages shift left.
		int childLeft = 0;
		final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft+childWidth, child.getMeasuredHeight());
                childLeft += childWidth;
            }
        }
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Both dimensions must be exact, such as a fixed size or match_parent inside a sized
        // parent; any other mode throws.
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("error mode.");
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("error mode.");
        }
        
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Each child gets the parent's own specs, so every page is exactly the view's size.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		// Re-aligns the offset to the current page after every measure, for example when the width
		// changes.
		scrollTo(mCurrentScreen * width, 0);
	}

	@Override
	public void computeScroll() {
		// Called while drawing. As long as the Scroller runs, each frame copies its position into
		// the view and into mScrollX, then requests another frame.
		if (mScroller.computeScrollOffset()) {
			mScrollX = mScroller.getCurrX();
            scrollTo(mScrollX, 0);
			postInvalidate();
		}
	}
	
	public View getCurrentView(){
		return getChildAt(mCurrentScreen);
	}

	/**
	 * Never removes the only page. If the removed page was the last, the index steps back: with
	 * three pages on page 2, removal leaves two pages and shows page 1. Otherwise the next page
	 * slides into the same index. Listeners are then given the page number.
	 */
	public void removeCurrentView(){
		if (getChildCount() > 1) {
			removeViewAt(mCurrentScreen);

			//prevent jumping at last screen :) 
			if (mCurrentScreen == getChildCount()){
				setToScreen(mCurrentScreen - 1);
			}else{
				setToScreen(mCurrentScreen);
			}
			pageListenersList.reportPageNumberIfNeed(mCurrentScreen);
		}
	}

	public int getCurrentScreenNumber() {
		return mCurrentScreen;
	}
	
	public PageListenersList getPageListenersList() {
		return pageListenersList;
	}

}
