package com.vc.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import java.util.HashSet;
import java.util.Set;

/** Small view helpers: backgrounds, the window's root view, and the SDK's slide animations. */
public final class ViewUtils {

    private static final long HEIGHT_ANIMATION_MS = 250;
    private static final long REACTION_RISE_MS = 10000;

    /** Slide animations started here and still running; touched on the main thread only. */
    private static final Set<Animator> sRunningAnimations = new HashSet<>();

    private ViewUtils() {
    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }

    /** The topmost view above the given one (for a popup, its window's decor view). */
    public static View getDecorView(View view) {
        View top = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            top = (View) parent;
            parent = parent.getParent();
        }
        return top;
    }

    /** Animates the view's height from its current height to the given one. */
    public static void heightAnimationUpDown(final View view, int targetHeight) {
        final ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), targetHeight);
        animator.setDuration(HEIGHT_ANIMATION_MS);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = (int) a.getAnimatedValue();
            view.setLayoutParams(lp);
        });
        start(animator);
    }

    /** A reaction rises from where it was added up the parent and fades out on the way. */
    public static void reactionAnim(final View view) {
        final float rise = view.getParent() instanceof View ? ((View) view.getParent()).getHeight() : view.getHeight() * 4f;
        final ObjectAnimator up = ObjectAnimator.ofFloat(view, "translationY", 0f, -rise);
        final ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        final AnimatorSet set = new AnimatorSet();
        set.playTogether(up, fade);
        set.setDuration(REACTION_RISE_MS);
        set.setInterpolator(new AccelerateInterpolator(0.5f));
        start(set);
    }

    /** Cancels every slide animation started here that is still running. */
    public static void cancelSlideAnimations() {
        for (Animator animator : new HashSet<>(sRunningAnimations)) {
            animator.cancel();
        }
        sRunningAnimations.clear();
    }

    private static void start(Animator animator) {
        sRunningAnimations.add(animator);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                sRunningAnimations.remove(a);
            }
        });
        animator.start();
    }
}
