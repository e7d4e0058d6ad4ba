/*
 * Builds a two-line contact or chat row by inflating a layout and keeping references to its title,
 * subtitle, header, date, missed-message count and icon, mute icon, avatar with a corner badge,
 * status indicator, call button, extra button and selection overlay. Callers fill and toggle these
 * parts through the public setters. Most colours are not set by those setters but by setTheme,
 * which runs after every measure pass and derives them from the isSelected and isDisabled flags, a
 * remembered missed-chat tint and theme attributes. Flag changes made through setIsDisabled
 * therefore show only on the next measure or an explicit updateUI call.
 */
package com.vc.gui.views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.prilavel.media.R;
import com.vc.app.App;
import com.vc.data.contacts.ContactInfo;
import com.vc.data.contacts.FullStatus;
import com.vc.data.contacts.abitems.ABPeerItem;
import com.vc.gui.logic.StateDrawablesHelper;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.model.VCEngine;

public class TCListItemTwoLine extends FrameLayout implements ThemeChangeListener {
    private TextView tvTitle;
    private TextView tvSubtitle;
    private TextView tvHeader;
    private TextView tvDate;
    private TextView tvMissedMsgCount;
    private ImageView ivMissedMsg;
    private ImageView ivMute;
    private ImageView btnAdditional;
    private ImageView ivSelected;
    private CallBtnView btnCall;
    /**
     * Flags read by setTheme: selection picks the darker row background unless the row is
     * disabled, and a disabled row greys both text lines.
     */
    boolean isSelected;
    boolean isDisabled;
    private StatusView statusView;
    /**
     * Explicit tint for the extra button; setTheme falls back to icon_color while it is 0.
     */
    private int colorFilter = 0;
    /**
     * Last tint computed by configureMissedChatColor, kept so that setTheme reapplies it after
     * each measure instead of the accent colour; 0 means none yet.
     */
    private int missedChatColor = 0;
    private AvatarView avatarView;
    private ImageView ivAvatarRightCorner;
    private View container;

    public TCListItemTwoLine(Context context) {
        super(context);
        init();
    }

    /**
     * The layout is inflated without attaching and then added, so every view lookup goes through
     * container.
     */
    public void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        container = layoutInflater.inflate(R.layout.tc_list_item_two_line, this, false);
        addView(container);
        tvTitle = container.findViewById(R.id.tv_title);
        tvSubtitle = container.findViewById(R.id.tv_subtitle);
        tvHeader = container.findViewById(R.id.tv_header);
        tvDate = container.findViewById(R.id.tv_date);
        tvMissedMsgCount = container.findViewById(R.id.tv_missed_msg_count);
        avatarView = container.findViewById(R.id.iv_avatar);
        statusView = container.findViewById(R.id.iv_status);
        btnAdditional = container.findViewById(R.id.btn_additional);
        statusView = container.findViewById(R.id.iv_status);
        btnCall = container.findViewById(R.id.call_btn);
        ivMissedMsg = container.findViewById(R.id.iv_missed_msg);
        ivSelected = container.findViewById(R.id.selectedView);
        ivAvatarRightCorner = container.findViewById(R.id.iv_avatar_right_corner);
        ivMute = container.findViewById(R.id.iv_mute);
    }

    public void showRightCornerImage(@DrawableRes int rightImage) {
        ivAvatarRightCorner.setVisibility(VISIBLE);
        ivAvatarRightCorner.setImageResource(rightImage);
    }

    public void hideRightCornerImage() {
        ivAvatarRightCorner.setVisibility(GONE);
    }

    public void setTextFirstLine(CharSequence text) {
        tvTitle.setText(text);
    }

    public void setTextFirstLine(SpannableStringBuilder spannableStringBuilder) {
        tvTitle.setText(spannableStringBuilder);
    }

    public void setTextSecondLine(CharSequence text) {
        tvSubtitle.setText(text);
    }

    /**
     * Places the drawable on the start side, which follows layout direction, sized to its
     * intrinsic bounds.
     */
    public void setSecondLineCompoundDrawable(Drawable drawable) {
        tvSubtitle.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Setting absolute drawables replaces relative ones too, so this also removes the start
     * drawable set above.
     */
    public void clearSecondLineCompoundDrawables() {
        tvSubtitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public void setTextSecondLine(SpannableStringBuilder spannableStringBuilder) {
        tvSubtitle.setText(spannableStringBuilder);
    }

    public void setTextAdditionalLine(String text) {
        tvDate.setVisibility(VISIBLE);
        tvDate.setText(text);
    }

    public void setTextSecondAdditionalLine(String text) {
        tvMissedMsgCount.setVisibility(VISIBLE);
        tvMissedMsgCount.setText(text);
    }

    public void setAvatar(ContactInfo contactInfo) {
        avatarView.setVisibility(VISIBLE);
        avatarView.setImageBitmap(contactInfo.GetRoundedBitmap());
    }

    /**
     * A null icon leaves the missed-message image untouched, with whatever drawable and visibility
     * it already had, while the text is always shown.
     */
    public void configureSecondAdditionalLine(CharSequence text, Drawable icon) {
        if (icon != null) {
            ivMissedMsg.setVisibility(VISIBLE);
            ivMissedMsg.setImageDrawable(icon);
        }
        tvMissedMsgCount.setVisibility(VISIBLE);
        tvMissedMsgCount.setText(text);
    }

    public void updateMuteIcon(boolean isShown) {
        ivMute.setVisibility(isShown ? VISIBLE : GONE);
    }

    /**
     * Clears content but leaves visibility as it is; after this, configureMissedChatColor returns
     * early until a new icon is set.
     */
    public void clearSecondAdditionalLine() {
        ivMissedMsg.setImageDrawable(null);
        tvMissedMsgCount.setText("");
    }

    public void setClickListener(OnClickListener clickListener) {
        this.setOnClickListener(clickListener);
    }

    @Override
    public void setSelected(boolean isSelected) {
        // Only the overlay visibility changes here; the background switch for a selected row
        // happens in setTheme.
        this.isSelected = isSelected;
        if (isSelected) {
            ivSelected.setVisibility(VISIBLE);
        } else {
            ivSelected.setVisibility(GONE);
        }
    }

    /**
     * Tints the call badge circle grey when disabled and orange-red otherwise; this colour is not
     * stored, so setTheme does not touch it.
     */
    public void configureMissedCallColor(boolean isDisabled) {
        int textColor = ContextCompat.getColor(VCEngine.appInfo().getAppCtx(),
                isDisabled ? R.color.chat_notification_disable : R.color.OrangeRed);
        DrawableCompat.setTint(btnCall.getCircle().getDrawable(), textColor);
    }

    /**
     * Without an icon it returns before missedChatColor changes. Otherwise mutate() gives the
     * drawable its own state so the tint does not spread to other users of the same resource, and
     * the colour is recorded for setTheme and applied at once as an SRC_IN filter.
     */
    public void configureMissedChatColor(boolean isDisabled) {
        if (ivMissedMsg.getDrawable() == null) {
            return;
        }
        Drawable wrapped = ivMissedMsg.getDrawable();
        wrapped.mutate();
        int textColor = ContextCompat.getColor(VCEngine.appInfo().getAppCtx(),
                isDisabled ? R.color.chat_notification_disable : R.color.missed_chat_color);
        DrawableCompat.setTint(wrapped, textColor);
        missedChatColor = textColor;
        ivMissedMsg.setColorFilter(textColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * The badge shows only for a positive count, e.g. 2 displays "2" and 0 hides circle and
     * number. The icon comes from isVideoCall rather than stored preferences.
     */
    public void configureCallBtn(int callCount, OnClickListener listener, boolean isVideoCall, OnCallButtonLongListener onCallButtonLongListener, ABPeerItem abPeerItem) {
        btnCall.setVisibility(View.VISIBLE);
        btnCall.setIconImage(isVideoCall ? R.drawable.ic_camera_icon : R.drawable.ic_call_ab);
        if (callCount > 0) {
            btnCall.getCircle().setVisibility(View.VISIBLE);
            btnCall.getTvCallCount().setVisibility(View.VISIBLE);
            btnCall.getTvCallCount().setText(String.valueOf(callCount));
        } else {
            btnCall.getCircle().setVisibility(View.GONE);
            btnCall.getTvCallCount().setVisibility(View.GONE);
        }
        btnCall.setOnClickListener(listener);
        // A long-press handler is attached only when both the listener and the peer item exist;
        // otherwise any earlier handler is removed so it cannot fire with another peer's data.
        // Returning true consumes the long press.
        if (onCallButtonLongListener != null && abPeerItem != null) {
            btnCall.setOnLongClickListener(v -> {
                onCallButtonLongListener.onCallButtonLongClick(abPeerItem, isVideoCall, btnCall);
                return true;
            });
        } else {
            btnCall.setOnLongClickListener(null);
        }
    }

    public void hideCallBtn() {
        btnCall.setVisibility(View.GONE);
    }

    public void configureFirstButton(@DrawableRes int drawableResId, OnClickListener listener) {
        btnAdditional.setVisibility(View.VISIBLE);
        btnAdditional.setImageResource(drawableResId);
        btnAdditional.setOnClickListener(listener);
    }

    public void showTitle(String title) {
        tvHeader.setText(title);
        tvHeader.setVisibility(VISIBLE);
    }

    public void hideTitle() {
        tvHeader.setVisibility(GONE);
    }

    public void hideFirstButton() {
        btnAdditional.setVisibility(View.GONE);
    }

    public void showFirstButton() {
        btnAdditional.setVisibility(View.VISIBLE);
    }

    public void hideStatus() {
        statusView.setVisibility(View.GONE);
    }

    public void setStatus(FullStatus.CombinedStatus status, boolean common) {
        statusView.setStatus(status, common);
    }

    public void setFirstLineTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setSecondLineTextColor(int color) {
        tvSubtitle.setTextColor(color);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updateUI();
    }

    public void updateUI() {
        setTheme();
    }

    @Override
    public void setTheme() {
        // Original theme means no custom primary colour and a theme other than THEME_DARK; it only
        // decides the overlay colour of a disabled row.
        final boolean isThemeOriginal = (!App.getThemeHelper().isPrimaryColorSet() && !App.getThemeHelper().getTheme().equals("THEME_DARK"));
        // A tint remembered by configureMissedChatColor takes precedence over the accent_2
        // attribute.
        ivMissedMsg.setColorFilter(missedChatColor != 0 ? missedChatColor : getColorAttr(R.attr.accent_2, true), PorterDuff.Mode.SRC_IN);
        // Disabled rows grey both lines and recolour the overlay; enabled rows reset the lines to
        // primary and secondary text, so colours set by setFirstLineTextColor or
        // setSecondLineTextColor last only until the next measure.
        if (isDisabled) {
            tvTitle.setTextColor(getColorAttr(R.attr.disabledText));
            tvSubtitle.setTextColor(getColorAttr(R.attr.disabledText));
            if (isThemeOriginal) {
                ivSelected.setBackgroundColor(getContext().getColor(R.color.SelectedUserAvatarBackgroundDisabledLightTheme));
            } else {
                ivSelected.setBackgroundColor(getContext().getColor(R.color.SelectedUserAvatarBackgroundDisabled));
            }
        } else {
            tvTitle.setTextColor(getColorAttr(R.attr.primaryText));
            tvSubtitle.setTextColor(getColorAttr(R.attr.secondaryText));
        }

        tvDate.setTextColor(getColorAttr(R.attr.secondaryText));
        if (colorFilter != 0) {
            btnAdditional.setColorFilter(colorFilter, PorterDuff.Mode.SRC_IN);
        } else {
            btnAdditional.setColorFilter(getColorAttr(R.attr.icon_color), PorterDuff.Mode.SRC_IN);
        }

        // A selected, enabled row uses the secondary dark colour twice in place of the background
        // colour; a selected disabled row keeps the normal background. The cast requires the
        // container's background from the inflated layout to be a StateListDrawable.
        if (isSelected && !isDisabled) {
            StateDrawablesHelper stateDrawablesHelper
                    = new StateDrawablesHelper((StateListDrawable) container.getBackground(), getSecondaryDarkColor(), getSecondaryDarkColor(), getDisabledLightColor());
            stateDrawablesHelper.applyColors();
        } else {
            StateDrawablesHelper stateDrawablesHelper
                    = new StateDrawablesHelper((StateListDrawable) container.getBackground(), getBackgroundColor(), getBackgroundColor(), getDisabledLightColor());
            stateDrawablesHelper.applyColors();
        }
        tvHeader.setTextColor(getSecondaryTextColor());
    }

    public AvatarView getAvatarView() {
        return avatarView;
    }

    /**
     * Only stores the flag; text colours, the overlay colour and the background follow on the next
     * setTheme run, while the call and chat badges need configureMissedCallColor and
     * configureMissedChatColor.
     */
    public void setIsDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    /**
     * Receives the peer item and call type captured when configureCallBtn ran, plus the call
     * button view.
     */
    public interface OnCallButtonLongListener {
        void onCallButtonLongClick(ABPeerItem peerData, boolean isVideoCall, View view);
    }
}
