/*
 * Builds a header bar from an inflated layout that holds a back arrow and a title. Tapping the
 * arrow posts a back-pressed event on the default EventBus instead of acting directly. Both views
 * are tinted once, at construction, from the saved theme.
 */
package com.vc.gui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.data.preference.PreferencesManager;
import com.vc.events.EventOnBackButtonPressed;

import org.greenrobot.eventbus.EventBus;

public class SimpleToolbar extends FrameLayout {

    /**
     * Assigned in init, which every constructor runs, so both are set before setTitle can be
     * called.
     */
    private ImageView ivBack;
    private TextView tvTitle;

    public SimpleToolbar(@NonNull Context context) {
        super(context);
        init();
    }

    public SimpleToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating with this as the root attaches the layout's views as children of this
        // FrameLayout, so the lookups below search those new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.simple_toolbar_layout, this);
        ivBack = view.findViewById(R.id.iv_back);
        // Subscribers to the event decide what back means; the toolbar holds no reference to any
        // screen.
        ivBack.setOnClickListener(v -> EventBus.getDefault().post(new EventOnBackButtonPressed()));
        tvTitle = view.findViewById(R.id.tv_title);
        // Must come after both lookups, since setTheme writes to ivBack and tvTitle.
        setTheme();
    }

    public void setTitle(String value) {
        tvTitle.setText(value);
    }

    private void setTheme() {
        String selectedTheme = new PreferencesManager(getContext()).getSavedTheme(true);
        // Only the exact string "THEME_DARK" selects white; any other saved value gives black.
        boolean isDark = selectedTheme.equals("THEME_DARK");
        Drawable iconSet = ContextCompat.getDrawable(getContext(), R.drawable.ic_arrow_back_black);
        int color;
        if (isDark)
            color = ContextCompat.getColor(getContext(), R.color.TextWhiteColor);
        else
            color = ContextCompat.getColor(getContext(), R.color.TextBlackColor);
        // If the drawable can't be loaded, the filter is skipped and a null image is set, leaving
        // the arrow empty.
        if (iconSet != null) {
            // SRC_IN keeps the arrow's shape and fills it with the text color, so the icon and the
            // title always match.
            iconSet.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
        ivBack.setImageDrawable(iconSet);
        tvTitle.setTextColor(color);
    }
}
