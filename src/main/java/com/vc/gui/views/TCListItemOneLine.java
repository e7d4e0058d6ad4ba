/*
 * Builds a single-line list row by inflating a layout into itself and keeping references to its
 * title, checkbox, icons, action button and call button. When constructed with XML attributes, it
 * also reads icon and button images, the title text, an icon tint and a menu-item font choice from
 * styled attributes. Callers then show, hide or wire up the optional parts through the public
 * setters. Text, icon and background colours stored through setTextColor, setIconColor and
 * configureBackground are applied only in setTheme, which runs after every measure pass, so a
 * stored value of 0 means the theme attribute is used instead.
 */
package com.vc.gui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.CompoundButtonCompat;

import com.prilavel.media.R;
import com.vc.data.enums.CallTypePolicy;
import com.vc.data.preference.PreferencesManager;
import com.vc.gui.logic.StateDrawablesHelper;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.model.VCEngine;

public class TCListItemOneLine extends RelativeLayout implements ThemeChangeListener {
    private TextView mLine1;
    private String mLine1Text;
    private ImageView mButton1;
    private ImageView mIcon1;
    private ImageView mIcon2;
    private CheckBox mCheckbox;
    /**
     * Written by setSelected alongside the checkbox state; setTheme does not read it.
     */
    boolean isSelected;
    private CallBtnView callBtnView;
    /**
     * Explicit background, icon tint and title colour; each stays 0 until set, and setTheme treats
     * 0 as unset and falls back to a theme attribute.
     */
    private int backgroundColor = 0;
    private int iconColor;
    private int textColor;
    private View mContactInfo;
    private View mContainer;

    public TCListItemOneLine(Context context) {
        super(context);
        init();
    }

    public TCListItemOneLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TCListItemOneLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Path for the code-only constructor: with no attributes, no icons, button image, title text
     * or icon tint are set here, and the regular font is applied. The layout is inflated without
     * attaching and then added, so mContainer is the single child and every lookup goes through
     * it.
     */
    public void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mContainer = layoutInflater.inflate(R.layout.tc_list_item_one_line, this, false);
        addView(mContainer);
        mContainer.setBackground(getContext().getDrawable(R.drawable.rippled_state_list_background));
        mLine1 = mContainer.findViewById(R.id.tv_line_1);
        mCheckbox = mContainer.findViewById(R.id.checkbox);
        mContactInfo = mContainer.findViewById(R.id.contactInfo);
        mButton1 = mContainer.findViewById(R.id.button_1);
        callBtnView = mContainer.findViewById(R.id.call_btn);
        mIcon1 = mContainer.findViewById(R.id.icon_1);
        mIcon2 = mContainer.findViewById(R.id.icon_2);
        mLine1.setTypeface(Typeface.create(getContext().getString(R.string.font_fontFamily), Typeface.NORMAL));
    }

    /**
     * Attribute path shared by the XML constructors; it repeats the inflation and lookups of
     * init() and then applies three styled-attribute sets, recycling each before obtaining the
     * next.
     */
    public void init(AttributeSet attrs) {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        mContainer = layoutInflater.inflate(R.layout.tc_list_item_one_line, this, false);
        addView(mContainer);
        mContainer.setBackground(getContext().getDrawable(R.drawable.rippled_state_list_background));
        mLine1 = mContainer.findViewById(R.id.tv_line_1);
        mCheckbox = mContainer.findViewById(R.id.checkbox);
        mContactInfo = mContainer.findViewById(R.id.contactInfo);
        mButton1 = mContainer.findViewById(R.id.button_1);
        callBtnView = mContainer.findViewById(R.id.call_btn);
        mIcon1 = mContainer.findViewById(R.id.icon_1);
        mIcon2 = mContainer.findViewById(R.id.icon_2);

        TypedArray optionsArray = getContext().obtainStyledAttributes(attrs, R.styleable.TCListItemOneLine);
        int icon1 = optionsArray.getResourceId(R.styleable.TCListItemOneLine_icon_1_src, 0);
        int icon2 = optionsArray.getResourceId(R.styleable.TCListItemOneLine_icon_2_src, 0);
        boolean isMenuItem = optionsArray.getBoolean(R.styleable.TCListItemOneLine_is_menu_item, false);
        // An absent icon attribute yields resource id 0, which leaves the image view without a
        // drawable.
        mIcon1.setImageResource(icon1);
        mIcon2.setImageResource(icon2);
        optionsArray.recycle();

        TypedArray optionsArray1 = getContext().obtainStyledAttributes(attrs, R.styleable.ListItem);
        int button1_src = optionsArray1.getResourceId(R.styleable.ListItem_button_1_src, 0);
        String textString1 = optionsArray1.getString(R.styleable.ListItem_text_line_1);
        mLine1.setText(textString1);
        mButton1.setImageResource(button1_src);
        optionsArray1.recycle();

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ThemedView);
        // The attribute holds a reference to a theme colour attribute, resolved here once; if it
        // is absent, iconColor stays 0 and setTheme uses icon_color.
        int iconColorAttrId = typedArray.getResourceId(R.styleable.ThemedView_colorFilterAttr, 0);
        if (iconColorAttrId != 0) {
            iconColor = getColorAttr(iconColorAttrId);
        }
        typedArray.recycle();
        // Menu items get the medium font family, other rows the regular one.
        if (isMenuItem) {
            mLine1.setTypeface(Typeface.create(getContext().getString(R.string.font_fontFamily_medium), Typeface.NORMAL));
        } else {
            mLine1.setTypeface(Typeface.create(getContext().getString(R.string.font_fontFamily), Typeface.NORMAL));
        }
    }

    public void setContactInfoBackground(Drawable drawable) {
        mContactInfo.setBackground(drawable);
    }

    public void setContainerPadding(int padding) {
        mContainer.setPadding(padding, padding, padding, padding);
    }

    public void showFirstIcon(@DrawableRes int drawableId) {
        mIcon1.setVisibility(VISIBLE);
        mIcon1.setImageResource(drawableId);
    }

    /**
     * Overrides the View method without calling super, so only the checkbox reflects selection;
     * setChecked also notifies any listener from setCheckboxCheckListener when the state changes.
     */
    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        mCheckbox.setChecked(isSelected);
    }

    public void setCheckboxCheckListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mCheckbox.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * The title is anchored to the checkbox end instead of the parent start so the two do not
     * overlap; the cast requires the title to sit directly in a ConstraintLayout.
     */
    public void showCheckBox() {
        mCheckbox.setVisibility(VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLine1.getLayoutParams();
        layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.startToEnd = mCheckbox.getId();
        mLine1.setLayoutParams(layoutParams);
    }

    /**
     * Re-anchors the title to the parent start after the checkbox collapses.
     */
    public void hideCheckBox() {
        mCheckbox.setVisibility(GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLine1.getLayoutParams();
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        mLine1.setLayoutParams(layoutParams);
    }

    /**
     * Besides blocking toggles, this swaps the checkbox tint between the disabledIcon and
     * primaryText theme colours.
     */
    public void setIsDisabled(boolean isDisabled) {
        mCheckbox.setEnabled(!isDisabled);
        if (isDisabled) {
            CompoundButtonCompat.setButtonTintList(mCheckbox, ColorStateList.valueOf(getColorAttr(R.attr.disabledIcon)));
        } else {
            CompoundButtonCompat.setButtonTintList(mCheckbox, ColorStateList.valueOf(getColorAttr(R.attr.primaryText)));
        }
    }

    public void hideFirstIcon() {
        mIcon1.setVisibility(GONE);
    }

    public void showSecondIcon(@DrawableRes int drawableId) {
        mIcon2.setVisibility(VISIBLE);
        mIcon2.setImageResource(drawableId);
    }

    public void hideSecondIcon() {
        mIcon2.setVisibility(GONE);
    }

    public void setTextFirstLine(CharSequence text) {
        mLine1.setText(text);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.setOnClickListener(clickListener);
    }

    /**
     * The icon follows the stored preferred call type: exactly the video policy string shows the
     * camera icon, and any other value shows the phone icon. The count badge appears only for a
     * positive count, e.g. 3 shows the circle with "3", while 0 or a negative count hides both
     * circle and number.
     */
    public void configureCallBtn(int callCount, OnClickListener listener) {
        callBtnView.setVisibility(View.VISIBLE);
        String preferredCallType = new PreferencesManager(VCEngine.appInfo().getAppCtx()).getPreferredCallType();
        callBtnView.setIconImage(preferredCallType.equals(CallTypePolicy.VIDEO.toString()) ? R.drawable.ic_camera_icon : R.drawable.ic_call_ab);
        if (callCount > 0) {
            callBtnView.getCircle().setVisibility(View.VISIBLE);
            callBtnView.getTvCallCount().setVisibility(View.VISIBLE);
            callBtnView.getTvCallCount().setText(String.valueOf(callCount));
        } else {
            callBtnView.getCircle().setVisibility(View.GONE);
            callBtnView.getTvCallCount().setVisibility(View.GONE);
        }
        callBtnView.setOnClickListener(listener);
    }

    public void hideCallBtn() {
        callBtnView.setVisibility(View.GONE);
    }

    public void configureFirstButton(@DrawableRes int drawableRes, OnClickListener listener) {
        mButton1.setVisibility(View.VISIBLE);
        mButton1.setImageResource(drawableRes);
        mButton1.setOnClickListener(listener);
    }

    public void hideFirstButton() {
        mButton1.setVisibility(View.GONE);
    }

    public void setFirstLineTextColor(int color) {
        mLine1.setTextColor(color);
    }


    /**
     * Colours are reapplied after every measure pass, so a colour set directly with
     * setFirstLineTextColor is replaced by setTheme's choice on the next layout.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateUI();
    }

    public void updateUI() {
        setTheme();
    }

    /**
     * Each colour prefers the stored explicit value and otherwise the theme attribute; since 0
     * means unset, fully transparent black cannot be chosen explicitly.
     */
    @Override
    public void setTheme() {
        if (textColor != 0) {
            mLine1.setTextColor(textColor);
        } else {
            mLine1.setTextColor(getColorAttr(R.attr.primaryText));
        }
        if (iconColor != 0) {
            mIcon1.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            mIcon2.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            mButton1.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
        } else {
            mIcon1.setColorFilter(getColorAttr(R.attr.icon_color), PorterDuff.Mode.SRC_IN);
            mIcon2.setColorFilter(getColorAttr(R.attr.icon_color), PorterDuff.Mode.SRC_IN);
            mButton1.setColorFilter(getColorAttr(R.attr.icon_color), PorterDuff.Mode.SRC_IN);
        }
        // The container background is cast to StateListDrawable, which holds because init sets the
        // rippled state-list drawable; the chosen colour is passed twice, with the disabled light
        // colour last.
        if (backgroundColor != 0) {
            StateDrawablesHelper stateDrawablesHelper
                    = new StateDrawablesHelper((StateListDrawable) mContainer.getBackground(), backgroundColor, backgroundColor, getDisabledLightColor());
            stateDrawablesHelper.applyColors();
        } else {
            StateDrawablesHelper stateDrawablesHelper
                    = new StateDrawablesHelper((StateListDrawable) mContainer.getBackground(), getBackgroundColor(), getBackgroundColor(), getDisabledLightColor());
            stateDrawablesHelper.applyColors();
        }

    }

    /**
     * Only stores the colour; like setIconColor and setTextColor, it takes effect when setTheme
     * next runs, for example on the following measure.
     */
    public void configureBackground(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public CheckBox getCheckbox() {
        return mCheckbox;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
