/*
 * Animates two groups of three arrow images. Each group takes its alphas from a fixed three-step
 * ladder. A worker thread rotates the index arrays every 400 ms, so the brightest arrow steps
 * along each group, and the two groups step in opposite directions. Each step is posted through
 * App's handler so that swapIndexes and setOpacity run there and not on the worker. Separately,
 * the update…Visibility methods hide single arrows by comparing a screen x coordinate with each
 * arrow's on-screen left edge, and the show…Arrows methods make a whole group visible again.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilavel.media.R;
import com.vc.app.App;

public class CallArrowsView extends RelativeLayout {

    private LinearLayout arrowsContainer;

    private ImageView arrowReject0;
    private ImageView arrowReject1;
    private ImageView arrowReject2;

    private ImageView arrowAccept0;
    private ImageView arrowAccept1;
    private ImageView arrowAccept2;

    /**
     * Maps children 3–5 of arrowsContainer to positions in alphas; it starts at {2, 1, 0}, so
     * child 3 is brightest. swapIndexes rotates it left.
     */
    private final int[] indexesLeftArrows = new int[] { 2, 1, 0 };
    /**
     * Maps children 0–2 of arrowsContainer to positions in alphas; it starts at {0, 1, 2}, so
     * child 2 is brightest. swapIndexes rotates it right.
     */
    private final int[] indexesRightArrows = new int[] { 0, 1, 2 };

    /**
     * The alpha ladder, indexed through the two arrays above: faint, half and full.
     */
    private final float[] alphas = new float[] { 0.2f, 0.5f, 1.0f };

    /**
     * Read by the worker loop and written by start and stop.
     */
    private boolean isAnimationRunning;

    /**
     * Identifies the current worker; a loop whose thread is no longer this reference exits at its
     * next check.
     */
    private volatile Thread animationThread;


    public CallArrowsView(Context context) {
        super(context);
        init();
    }

    public CallArrowsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CallArrowsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Centres the inflated container in this RelativeLayout. The -1 passed to addRule is the
        // value RelativeLayout uses for a true rule.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);

        // Inflated without attaching, so that it can be added below with the centring params
        // instead of the layout's own.
        arrowsContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_call_arrows, this, false);
        arrowReject0 = arrowsContainer.findViewById(R.id.arrow1);
        arrowReject1 = arrowsContainer.findViewById(R.id.arrow2);
        arrowReject2 = arrowsContainer.findViewById(R.id.arrow3);

        arrowAccept0 = arrowsContainer.findViewById(R.id.arrow4);
        arrowAccept1 = arrowsContainer.findViewById(R.id.arrow5);
        arrowAccept2 = arrowsContainer.findViewById(R.id.arrow6);
        // Runs before addView because it only reads arrowsContainer's own children.
        setOpacity();
        addView(arrowsContainer, params);
    }

    /**
     * Hides each accept arrow whose on-screen left x is at or right of the given x. For example,
     * with the value 300 and arrow x positions 250, 320 and 390, arrow 0 stays visible and arrows
     * 1 and 2 become invisible. The argument must be in screen coordinates, and only index 0 (x)
     * of each location is used.
     */
    public void updateAcceptArrowsVisibility(int rejectAnswerRight) {
        int myArrowsLeft[] = new int[2];
        int myArrowsCenter[] = new int[2];
        int myArrowsRight[] = new int[2];
        arrowAccept0.getLocationOnScreen(myArrowsLeft);
        arrowAccept1.getLocationOnScreen(myArrowsCenter);
        arrowAccept2.getLocationOnScreen(myArrowsRight);
        if (rejectAnswerRight <= myArrowsLeft[0]) {
            arrowAccept0.setVisibility(View.INVISIBLE);
        } else {
            arrowAccept0.setVisibility(View.VISIBLE);
        }
        if (rejectAnswerRight <= myArrowsCenter[0]) {
            arrowAccept1.setVisibility(View.INVISIBLE);
        } else {
            arrowAccept1.setVisibility(View.VISIBLE);
        }
        if (rejectAnswerRight <= myArrowsRight[0]) {
            arrowAccept2.setVisibility(View.INVISIBLE);
        } else {
            arrowAccept2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of the accept check: it hides each reject arrow whose on-screen left x is at or left
     * of the given x. For example, with the value 100 and arrows at 40, 80 and 120, arrows 0 and 1
     * become invisible and arrow 2 stays visible.
     */
    public void updateRejectArrowsVisibility(int rejectAnswerLeft) {
        int myArrowsLeft[] = new int[2];
        int myArrowsCenter[] = new int[2];
        int myArrowsRight[] = new int[2];
        arrowReject0.getLocationOnScreen(myArrowsLeft);
        arrowReject1.getLocationOnScreen(myArrowsCenter);
        arrowReject2.getLocationOnScreen(myArrowsRight);
        if (rejectAnswerLeft >= myArrowsLeft[0]) {
            arrowReject0.setVisibility(View.INVISIBLE);
        } else {
            arrowReject0.setVisibility(View.VISIBLE);
        }
        if (rejectAnswerLeft >= myArrowsCenter[0]) {
            arrowReject1.setVisibility(View.INVISIBLE);
        } else {
            arrowReject1.setVisibility(View.VISIBLE);
        }
        if (rejectAnswerLeft >= myArrowsRight[0]) {
            arrowReject2.setVisibility(View.INVISIBLE);
        } else {
            arrowReject2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Addresses children by position 0–5 rather than through the arrow fields, so the layout must
     * hold six ImageView children in that order, or the casts fail.
     */
    public void setOpacity() {
        for (int i = 0; i < indexesRightArrows.length; i++) {
            View v = arrowsContainer.getChildAt(i);
            ((ImageView) v).setAlpha(alphas[indexesRightArrows[i]]);
        }
        for (int i = 0; i < indexesLeftArrows.length; i++) {
            View v = arrowsContainer.getChildAt(i + 3);
            ((ImageView) v).setAlpha(alphas[indexesLeftArrows[i]]);
        }
    }

    public void showRejectArrows() {
        arrowReject0.setVisibility(View.VISIBLE);
        arrowReject1.setVisibility(View.VISIBLE);
        arrowReject2.setVisibility(View.VISIBLE);
    }

    public void showAcceptArrows() {
        arrowAccept0.setVisibility(View.VISIBLE);
        arrowAccept1.setVisibility(View.VISIBLE);
        arrowAccept2.setVisibility(View.VISIBLE);
    }

    /**
     * One step of the animation. The right array rotates right ({0,1,2} → {2,0,1}), so the
     * brightest of children 0–2 moves 2 → 0 → 1. The left array rotates left ({2,1,0} → {1,0,2}),
     * so the brightest of children 3–5 moves 3 → 5 → 4.
     */
    public void swapIndexes() {
        int iTmp = indexesRightArrows[indexesRightArrows.length - 1];
        for (int i = indexesRightArrows.length - 1; i > 0; i--) {
            indexesRightArrows[i] = indexesRightArrows[i - 1];
        }
        indexesRightArrows[0] = iTmp;
        int k = indexesLeftArrows[0];
        for (int i = 0; i < indexesLeftArrows.length - 1; i++) {
            indexesLeftArrows[i] = indexesLeftArrows[i + 1];
        }
        indexesLeftArrows[indexesLeftArrows.length - 1] = k;
    }

    /**
     * Each call starts a new worker and replaces animationThread, so an older loop stops after its
     * current sleep. An interrupt is printed and does not end the loop. stop only clears the flag,
     * so one step already past the check can still be posted after it.
     */
    public void start() {
        isAnimationRunning = true;
        Thread thread = new Thread() {
            @Override
            public void run() {
                while (isAnimationRunning && animationThread == this) {
                    try {
                        sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The rotation and alpha changes are posted rather than run here, so they
                    // execute on the handler's thread.
                    App.getHandler().post(() -> {
                        swapIndexes();
                        setOpacity();
                    });
                }


            }
        };
        animationThread = thread;
        thread.start();
    }

    public void stop() {
        isAnimationRunning = false;
    }
}
