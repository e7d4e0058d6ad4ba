/*
 * A settings row with a trailing text button whose label, click handler and enabled state can be
 * set before or after the row is bound. Each setter stores its value and, if views already exist,
 * applies it at once. onBindViewHolder reapplies the stored values to the freshly bound views,
 * then sets the summary length, the Android TV colors and finally the theme colors. setTheme and
 * setTvModeAppearance use the views found during binding, so a bind must have happened first.
 */
package com.vc.gui.views.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;

public class ButtonPreference extends Preference implements ThemeChangeListener {

    private LinearLayout mMainContainer;
    private View mView;

    private TextView mTitle;
    /**
     * Read only during binding, so it takes effect on the next bind after
     * setMediumTitleAppearance.
     */
    private boolean mMediumTitleAppearance;
    private TextView button;
    private String buttonText;
    private View.OnClickListener buttonOnClickListener;

    /**
     * Enabled by default. It is kept so that a rebind hides or shows the button as last set.
     */
    private boolean mIsEnabled = true;

    public ButtonPreference(Context context) {
        super(context);
        init();
    }

    public ButtonPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.dialogPreferenceStyle);
        init();
    }

    public ButtonPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The button comes from this widget layout. Its fields stay empty until a bind or a setter
        // fills them.
        setWidgetLayoutResource(R.layout.button_preference);
        button = null;
        buttonText = null;
        buttonOnClickListener = null;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        mView = holder.itemView;

        // The TV background is set before setTheme runs; setTheme skips TV mode, so this
        // background is not overwritten.
        if (ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx()))
            mView.setBackground(getContext().getDrawable(R.drawable.background_tv_preference));

        button = (TextView) mView.findViewById(R.id.preference_button);
        mMainContainer =  (LinearLayout) mView.findViewById(R.id.mainButtonPrefContainer);

        mTitle = mView.findViewById(android.R.id.title);
        if (mMediumTitleAppearance) {
            mTitle.setTextAppearance(android.R.style.TextAppearance_Medium);
            mTitle.setTextColor(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.MainMenuColor));
        }

        // The stored text is reapplied because the row view may be a fresh one; null shows as
        // empty.
        button.setText(buttonText == null ? "" : buttonText);
        if (buttonOnClickListener != null) {
            // The click handler goes on the whole row, not on the button view.
            mView.setOnClickListener(buttonOnClickListener);
        }

        // When disabled, the button is hidden and the row is not clickable. Otherwise the
        // button is shown again.
        if (!mIsEnabled) {
            button.setVisibility(View.GONE);
            mView.setClickable(false);
        } else {
            button.setVisibility(View.VISIBLE);
        }

        TextView summaryPref = mView.findViewById(android.R.id.summary);
        // The summary can wrap to 14 lines on Android TV and to 8 elsewhere.
        summaryPref.setMaxLines(ConfigurationHelper.isAndroidTvMode(App.appInfo().getAppCtx()) ? 14 : 8);
        LinearLayout widgetFrame = mView.findViewById(android.R.id.widget_frame);
        // The widget frame is forced visible so the button area is shown.
        widgetFrame.setVisibility(View.VISIBLE);
        Context context = VCEngine.appInfo().getAppCtx();
        if (ConfigurationHelper.isAndroidTvMode(context))
            setTvModeAppearance(context);

        setTheme();
    }

    /**
     * Resolved from the resource id right away. If the row is not yet bound, the text is applied
     * at the next bind.
     */
    public void setButtonText(int stringID) {
        buttonText = getContext().getResources().getString(stringID);
        if (button != null) {
            button.setText(buttonText);
        }
    }

    /**
     * Applies at once only when bound; the flag is still stored for the next bind. Enabling here
     * also makes the row clickable again.
     */
    public void setPreferenceEnabled(boolean isEnabled) {
        mIsEnabled = isEnabled;

        if (button != null) {
            if (isEnabled) {
                button.setVisibility(View.VISIBLE);
                mView.setClickable(true);
            } else {
                button.setVisibility(View.GONE);
                mView.setClickable(false);
            }
        }
    }

    /**
     * The listener is stored for later binds; if already bound it is also set on the row
     * directly.
     */
    public void setButtonOnClickListener(View.OnClickListener onClickListener) {
        this.buttonOnClickListener = onClickListener;
        if (mView != null) {
            mView.setOnClickListener(onClickListener);
        }
    }

    private void setTvModeAppearance(Context context) {
        mTitle.setTextColor(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.tv_main_text_color));
        button.setTextColor(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.tv_main_text_color));
    }

    @Override
    public void setTheme() {
        ThemeChangeListener.super.setTheme();
        // Outside TV mode, the title and button take the theme's primary text color and the row
        // gets the theme's selectable item background. In TV mode the colors set during binding
        // stay.
        if (!ConfigurationHelper.isAndroidTvMode(VCEngine.appInfo().getAppCtx())) {
            mTitle.setTextColor(getColorAttr(R.attr.primaryText));
            button.setTextColor(getColorAttr(R.attr.primaryText));
            TypedValue outValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            mView.setBackgroundResource(outValue.resourceId);
        }
    }

    public void setMediumTitleAppearance(boolean mediumTitleAppearance) {
        mMediumTitleAppearance = mediumTitleAppearance;
    }
}
