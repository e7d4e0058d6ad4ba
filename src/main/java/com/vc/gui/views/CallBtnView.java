/*
 * A call button that inflates its own layout. It keeps references to a count label, a circle image
 * and an icon, and tints the icon with the theme's primary colour whenever the theme is applied,
 * including once during construction.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;

public class CallBtnView extends RelativeLayout implements ThemeChangeListener {

    private TextView tvCallCount;
    private ImageView circle;
    private ImageView icon;

    public CallBtnView(Context context) {
        super(context);
        init();
    }

    public CallBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // Inflated unattached, then added filling this view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.call_btn_view, this, false);
        tvCallCount = view.findViewById(R.id.callCount);
        circle = view.findViewById(R.id.circle);
        icon = view.findViewById(R.id.call_btn);
        this.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setTheme();
    }

    /**
     * Takes a drawable resource id. The colour filter set on the ImageView in setTheme stays on
     * the view, so it also applies to the new image.
     */
    public void setIconImage(int image) {
        icon.setImageResource(image);
    }

    @Override
    public void setTheme() {
        // Runs the interface's default handling before applying this view's own icon tint.
        ThemeChangeListener.super.setTheme();
        icon.setColorFilter(getPrimaryColor());
    }

    public ImageView getCircle() {
        return circle;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getTvCallCount() {
        return tvCallCount;
    }
}
