/*
 * A horizontal row of contact action buttons. When a child view is clicked, its tag is mapped to a
 * ContactButton and passed to one listener. Buttons come either from the inflated layout's
 * container, whose children get the shared click listener at construction, or from subclasses
 * through addContactButton. A tag may hold a ContactButton or its constant name as a String;
 * anything else maps to UNKNOWN, and clicks that map to UNKNOWN are dropped.
 */
package com.vc.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilavel.media.R;

public class ContactMenu extends LinearLayout {

    /**
     * Используется для указания, какие кнопки
     * отображать в меню
     */
    public enum ContactButton {
        /**
         * UNKNOWN is the result for tags that match nothing and is never reported to the listener;
         * toInt exposes the numeric value.
         */
        UNKNOWN(-1), CALL(0), CHAT(1), PROFILE(2), ADD(3);

        private final int mValue;
        ContactButton(int value) { mValue = value; }
        public int toInt() { return mValue; }
    }

    public interface ContactMenuListener {
        void onContactButtonClick(ContactButton button);
    }

    private ViewGroup mButtonsContainer;
    private ContactMenuListener mMenuListener;

    public ContactMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    public ContactMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ContactMenu(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.contact_menu, this);
        setOrientation(HORIZONTAL);
        mButtonsContainer = findViewById(R.id.buttonsContainer);
        initButtons();
    }

    private void initButtons() {
        // Wires only the container's direct children at this moment; views nested deeper get no
        // listener.
        for (int i = 0; i < mButtonsContainer.getChildCount(); ++i) {
            View v = mButtonsContainer.getChildAt(i);
            if (v != null) v.setOnClickListener(mButtonClickListener);
        }
    }

    private final OnClickListener mButtonClickListener = new OnClickListener() {
        @Override public void onClick(View v) {
            ContactButton btn = getContactButtonFromTag(v.getTag());
            if (btn != ContactButton.UNKNOWN) fireMenuListener(btn);
        }
    };

    /**
     * A ContactButton tag is returned as is, and a String such as "CHAT" goes through valueOf. A
     * non-matching String or another type throws, and the exception is caught; for example "chat"
     * gives UNKNOWN because valueOf is case-sensitive.
     */
    private ContactButton getContactButtonFromTag(Object tag) {
        ContactButton button = ContactButton.UNKNOWN;
        if (tag != null) {
            try {
                if (tag instanceof ContactButton) button = (ContactButton) tag;
                else button = ContactButton.valueOf((String) tag);
            } catch (Exception ignored) {
            }
        }
        return button;
    }

    /**
     * Добавляет кнопку
     * @param button Кнопка {@link ContactButton}
     * @param iconRes идентификатор иконки для кнопки
     * @return Возвращает созданное представление кнопки
     */
    protected View addContactButton(ContactButton button, int iconRes) {
        ImageView btn = new ImageView(getContext());
        btn.setTag(button);
        btn.setOnClickListener(mButtonClickListener);
        btn.setImageResource(iconRes);
        btn.setScaleType(ImageView.ScaleType.CENTER);
        // The button wraps the icon's width, fills the container's height and is appended after
        // the existing children.
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mButtonsContainer.addView(btn, buttonParams);
        return btn;
    }

    /**
     * Returns the first child whose tag maps to the requested button, or null. Asking for UNKNOWN
     * can match an untagged child, since a null tag maps to UNKNOWN.
     */
    private View getContactButtonView(ContactButton button) {
        for (int i = 0; i < mButtonsContainer.getChildCount(); ++i) {
            View child = mButtonsContainer.getChildAt(i);
            if (child != null) {
                ContactButton btn = getContactButtonFromTag(child.getTag());
                if (btn.equals(button)) return child;
            }
        }
        return null;
    }

    /**
     * Does nothing when no child matches; GONE removes the hidden button's space from the row.
     */
    public void setContactButtonVisibility(ContactButton button, boolean visible) {
        View v = getContactButtonView(button);
        if (v != null) v.setVisibility(visible ? VISIBLE : GONE);
    }

    private void fireMenuListener(ContactButton btn) {
        if (mMenuListener != null) mMenuListener.onContactButtonClick(btn);
    }

    /**
     * Only one listener is kept; setting null stops click delivery.
     */
    public void setMenuListener(ContactMenuListener menuListener) {
        mMenuListener = menuListener;
    }
}
