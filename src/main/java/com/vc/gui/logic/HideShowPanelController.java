/*
 * Slides a conference toolbar and footer, plus optional role, translator and extra bottom views,
 * out of view and back, and auto-hides them five seconds after hidePanels is called. showPanels
 * animates them in and reports START_STATE, then VISIBLE_STATE after the 300 ms animation; the
 * hide runnable animates them out and reports GONE_STATE, and runAnimation reports END_STATE 300
 * ms after every animation, in or out. All timing runs on one main-looper handler, so
 * cancelHidePanelsTask drops pending hides and pending state reports together. While
 * setBlocked(true) holds, neither show nor hide runs.
 */
package com.vc.gui.logic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.vc.data.enums.GroupConferenceSubType;
import com.vc.events.EventDotsChangeVisibility;
import com.vc.events.EventPositionIconReaction;
import com.vc.interfaces.IConferenceFooterView;
import com.vc.model.VCEngine;
import com.vc.utils.LibUtils;
import com.vc.utils.ViewUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

public class HideShowPanelController
{
	/**
	 * Values sent to the observer: START_STATE when a show begins, GONE_STATE when a hide begins,
	 * END_STATE and, after a show, VISIBLE_STATE 300 ms later.
	 */
	public static final int VISIBLE_STATE = 1;
	public static final int END_STATE = 2;
	public static final int START_STATE = 3;
	public static final int GONE_STATE = 0;
	/**
	 * Length in ms of every slide animation and the cap for a HideShowObject's duration.
	 */
	public static final int DURATION = 300;

	private Context context;

	/**
	 * A show posts false then true with the same 300 ms delay; they run in posting order, so this
	 * ends true after a show and false after a hide.
	 */
	public boolean isAlreadyShow = true;
	public interface OnPanelsVisibilityObserver
	{
		void onPanelsVisibilityHasChanged(int state);
	}

	private final ArrayList<HideShowObject> bottomViews = new ArrayList<>();
	public static class HideShowObject
	{
		View view;
		int duration;
		/**
		 * Durations above DURATION are capped to it; e.g. 500 becomes 300 and 200 stays 200.
		 */
		public HideShowObject(View view, int duration){
			if (duration > DURATION) {
				this.duration = DURATION;
			}else {
				this.duration = duration;
			}
			this.view = view;
		}

	}

	private static final int HIDE_PANELS_DELAY = 5000;
	private final OnPanelsVisibilityObserver mOnPanelsVisibilityObserver;
	private final IConferenceFooterView mFooter;
	private final View mToolbar;
	private final AtomicBoolean mHidePanels  = new AtomicBoolean();
	/**
	 * Set when an animation starts, not when it finishes.
	 */
	private final AtomicBoolean mPanelsVisible = new AtomicBoolean(false);
	private final AtomicBoolean mPromptIsVisible = new AtomicBoolean();
	private boolean isBlocked = false;
	private final Handler mHidePanelsHandler = new Handler(Looper.getMainLooper());
	private final Runnable mHidePanelRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// A blocked controller or a missing footer or toolbar makes the hide a no-op, leaving
			// the panels where they are.
			if (!isBlocked && mFooter != null && mToolbar != null) {
				runAnimation(true);
				mPanelsVisible.set(false);
				mOnPanelsVisibilityObserver.onPanelsVisibilityHasChanged(GONE_STATE);
			}
		}
	};
	private HideShowObject roleview;
	private HideShowObject translatorNotFromDesktop;

	public HideShowPanelController(Context context, IConferenceFooterView footer, View toolbar, OnPanelsVisibilityObserver onPanelsVisibilityObserver)
	{
		this.mFooter = footer;
		this.context = context;
		this.mToolbar = toolbar;
		this.mOnPanelsVisibilityObserver = onPanelsVisibilityObserver;
		footer.setVisibility(View.GONE);
		toolbar.setVisibility(View.GONE);

		footer.getView().setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View view, boolean b)
			{
				// Focus on the footer restarts the five-second countdown: pending tasks are
				// cancelled and a new hide is scheduled.
				if (isBlocked) {
					return;
				}
				if (b) {
					cancelHidePanelsTask();
					hidePanels();
				}
			}
		});
	}

	public void hidePanels()
	{
		// Does not cancel an earlier pending hide, so two calls queue two hide runs.
		mHidePanelsHandler.postDelayed(mHidePanelRunnable, HIDE_PANELS_DELAY);
	}

	public void showPanels()
	{
		if (!isBlocked && mFooter != null && mToolbar != null) {

			// Cancelling first keeps a pending hide from sliding the panels out during or after
			// this show.
			cancelHidePanelsTask();
			runAnimation(false);
			mPanelsVisible.set(true);
			mOnPanelsVisibilityObserver.onPanelsVisibilityHasChanged(START_STATE);

			// Showing schedules no auto-hide of its own; a caller must call hidePanels for that.
			mHidePanelsHandler.postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					mOnPanelsVisibilityObserver.onPanelsVisibilityHasChanged(VISIBLE_STATE);
					isAlreadyShow = true;
				}
			}, DURATION);
		}
	}

	public boolean panelsAreVisible()
	{
		return mPanelsVisible.get();
	}

	public void cancelHidePanelsTask()
	{
		ViewUtils.cancelSlideAnimations();
		// A null token removes every pending runnable here, including the hide and any END_STATE
		// or VISIBLE_STATE report not yet delivered.
		mHidePanelsHandler.removeCallbacksAndMessages(null);
	}

	private void runAnimation(boolean hide)
	{
		mHidePanels.set(hide);

		mHidePanelsHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mOnPanelsVisibilityObserver.onPanelsVisibilityHasChanged(END_STATE);

				isAlreadyShow = false;
			}
		}, DURATION);

		EventBus.getDefault().post(new EventDotsChangeVisibility(hide));

		final AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator animatorToolbar =
				ObjectAnimator.ofFloat(mToolbar, "translationY", new float[]{hide ? -mToolbar.getHeight() : 0});
		animatorToolbar.setDuration(DURATION);
		animatorToolbar.setInterpolator(new LinearInterpolator());
		animatorSet.playTogether(animatorToolbar);

		// In role conferences without the autoselector, the role and translator views slide down
		// by their own height plus the footer's, and the footer by the summed panel height;
		// otherwise the footer moves by its own height.
		if (LibUtils.getInstance().getConferenceSubType() == GroupConferenceSubType.GCST_ROLE && !VCEngine.getManagers().getAppLogic().getConferenceManager().isAutoselector()) {
			if (roleview != null) {
				// E.g. a 120 px role view above a 200 px footer moves 320 px down.
				int height = roleview.view.getHeight() + ((View) mFooter).getHeight();
				ObjectAnimator animatorChat = ObjectAnimator.ofFloat(roleview.view, "translationY", new float[]{hide ? height : 0});
				animatorChat.setInterpolator(new LinearInterpolator());
				animatorChat.setDuration(DURATION);
				animatorSet.playTogether(animatorChat);
			}

			if (translatorNotFromDesktop != null) {
				int height = translatorNotFromDesktop.view.getHeight() + ((View) mFooter).getHeight();
				ObjectAnimator animatorChat = ObjectAnimator.ofFloat(translatorNotFromDesktop.view, "translationY", new float[]{hide ? height: 0});
				animatorChat.setInterpolator(new LinearInterpolator());
				animatorChat.setDuration(DURATION);
				animatorSet.playTogether(animatorChat);
			}

			ObjectAnimator animatorFooter =
					ObjectAnimator.ofFloat((View) mFooter, "translationY", new float[]{hide ? getPanelsHeight(): 0});
			animatorFooter.setDuration(DURATION);
			animatorFooter.setInterpolator(new LinearInterpolator());
			animatorSet.playTogether(animatorFooter);
		} else {
			ObjectAnimator animatorFooter =
					ObjectAnimator.ofFloat((View) mFooter, "translationY", new float[]{hide ? ((View) mFooter).getHeight() : 0});
			animatorFooter.setDuration(DURATION);
			animatorFooter.setInterpolator(new LinearInterpolator());
			animatorSet.playTogether(animatorFooter);
		}

		if (!bottomViews.isEmpty()) {
			for (int i = 0; i < bottomViews.size();i++) {
				if (bottomViews.get(i) != null) {
					ObjectAnimator chatAniumator =
							ObjectAnimator.ofFloat(bottomViews.get(i).view, "translationY", new float[]{hide ? getPanelsHeight() - getNavigatorBarHeight() : 0});
					chatAniumator.setDuration(DURATION);
					animatorSet.playTogether(chatAniumator);
				}
			}
		}
		animatorSet.start();
	}

	/**
	 * Footer height plus role and translator heights when set, e.g. 200 + 120 + 80 = 400 px.
	 */
	int getPanelsHeight() {
		int height = ((View) mFooter).getHeight();

		if (roleview != null) {
			height += this.roleview.view.getHeight();
		}

		if (translatorNotFromDesktop != null) {
			height += this.translatorNotFromDesktop.view.getHeight();
		}
		return height;
	}

	private int getNavigatorBarHeight() {
		int result = 0;
		Resources resources = context.getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		// Returns 0 in landscape or when the platform defines no navigation_bar_height dimension.
		if (resourceId > 0 && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			result = resources.getDimensionPixelSize(resourceId);
		}
		return result;
	}

	public void hidePanelsImmadiatelly()
	{
		cancelHidePanelsTask();
		// Posted instead of run directly, so the hide runs on the main thread.
		mHidePanelsHandler.post(mHidePanelRunnable);
	}

	public void addView(HideShowObject view) {
		// The event is posted even when the view is already listed.
		notDefaultPositionIconReaction(true);
		// contains uses equals, which HideShowObject does not override, so only the same instance
		// counts as a duplicate.
		if (!bottomViews.contains(view)) {
			bottomViews.add(view);
		}
	}

	/**
	 * Removes all added bottom views at once and reports the reaction icon back at its default
	 * position.
	 */
	public void removeView() {
		bottomViews.clear();
		notDefaultPositionIconReaction(false);
	}

	private void notDefaultPositionIconReaction(boolean notDefaultPosition) {
		EventBus.getDefault().post(new EventPositionIconReaction(notDefaultPosition));
	}

	public void setBlocked(boolean value) {
		// While blocked, showPanels, the hide runnable and footer focus handling do nothing;
		// queued hides stay queued and are skipped when they fire.
		isBlocked = value;
	}

	public void setRoleView(HideShowObject roleview) {
	    this.roleview = roleview;
	}

	public void setTranslatorNotFromDesktop(HideShowObject view) {
	    this.translatorNotFromDesktop = view;
	}

}
