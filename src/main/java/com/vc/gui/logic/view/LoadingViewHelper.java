package com.vc.gui.logic.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilavel.media.R;
import com.vc.model.VCEngine;

/**
 * Tracks one loading view at a time; a second add replaces the stored references, so
 * removeLoadingView then handles only the latest views.
 */
public class LoadingViewHelper {
    private View mLoadingView;
    private View[] mHiddenViews;

    /**
     * Adds loading view in {@param container}, with hiding {@param hiddenViews} until {@link #removeLoadingView()} will not called
     * @param layout resource to inflate as loading layout and add on top {@param container}
     * @param loadingTitle optional loading text title
     * @param center the position of loading layout in parent
     * @param container the container to add a loading view layout
     * @param hiddenViews views that will be hidden for a time of showing loading
     */
    public void addLoadingView(int layout, String loadingTitle, boolean center, RelativeLayout container, View... hiddenViews) {
        mHiddenViews = hiddenViews;
        Context context = VCEngine.appInfo().getAppCtx();
        // Inflating without a parent drops the layout root's own layout params; the params built
        // below are used instead.
        mLoadingView = LayoutInflater.from(context).inflate(layout, null, false);
        for(View v : hiddenViews) {
            v.setVisibility(View.GONE);
        }
        // The layout must contain R.id.loading_title whenever a title is passed.
        if (loadingTitle != null) {
            TextView title = mLoadingView.findViewById(R.id.loading_title);
            title.setText(loadingTitle);
        }
        RelativeLayout.LayoutParams params;
        if (center) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        container.addView(mLoadingView, params);
    }

    /**
     * Same as the RelativeLayout variant, except centering is done through gravity in the
     * LinearLayout params.
     */
    public void addLoadingView(int layout, String loadingTitle, boolean center, LinearLayout container, View... hiddenViews) {
        mHiddenViews = hiddenViews;
        Context ctx = VCEngine.appInfo().getAppCtx();
        mLoadingView = LayoutInflater.from(ctx).inflate(layout, null, false);

        if (loadingTitle != null) {
            TextView title = mLoadingView.findViewById(R.id.loading_title);
            title.setText(loadingTitle);
        }

        for(View v : hiddenViews) {
            v.setVisibility(View.GONE);
        }

        LinearLayout.LayoutParams params;
        if (center) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        container.addView(mLoadingView, params);
    }

    /**
     * Hidden views become VISIBLE whatever their visibility was before adding; calling this
     * without a prior add does nothing.
     */
    public void removeLoadingView() {
        if (mHiddenViews != null) {
            for (View v: mHiddenViews) {
                v.setVisibility(View.VISIBLE);
            }
        }
        if (mLoadingView != null) {
            ViewGroup layout = (ViewGroup) mLoadingView.getParent();
            if (layout != null) {
                layout.removeView(mLoadingView);
            }
        }
    }
}
