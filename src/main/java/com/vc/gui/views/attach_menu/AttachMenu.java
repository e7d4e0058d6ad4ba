/*
 * Hosts a row of attach-type buttons inflated from a layout and keeps exactly one of them marked
 * active. During construction it gathers every AttachMenuButton child of the buttons container
 * into a map keyed by type, registers itself as their click listener, activates the PHOTO button
 * and styles the scroll indicator. A click on a different button moves the active flag from the
 * old button to the new one and posts an EventChangeAttachView carrying the new type.
 */
package com.vc.gui.views.attach_menu;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.prilavel.media.R;
import com.vc.data.enums.AttachType;
import com.vc.events.AsyncEvent;
import com.vc.events.EventChangeAttachView;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.utils.convertvalues.MeasurementsHelper;

import java.util.HashMap;
import java.util.Objects;

public class AttachMenu extends FrameLayout implements AttachMenuButton.BtnClickListener,
        ThemeChangeListener {

    private View rootView;
    /**
     * The layout must contain a button of this type, otherwise requireNonNull in
     * setDefaultActiveMenuButton throws during construction.
     */
    private final AttachType DEFAULT_ATTACH_MENU_TYPE = AttachType.PHOTO;
    /**
     * Keyed by each button's type; if two buttons share a type, the later child replaces the
     * earlier one.
     */
    private final HashMap<AttachType, AttachMenuButton> attachMenuButtonMap = new HashMap<>();
    /**
     * Set to the default in init and changed only by onClick, so it always names a button in the
     * map.
     */
    private AttachType activeType;

    public AttachMenu(Context context) {
        super(context);

        init();
    }

    public AttachMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public AttachMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init(){
        // In the layout editor preview nothing is inflated, so rootView and the map stay empty.
        if(isInEditMode()) return;

        rootView = LayoutInflater.from(getContext()).inflate(R.layout.attach_menu_layout, this);
        LinearLayoutCompat buttonLayout = rootView.findViewById(R.id.buttons_container);
        setupMenuButtons(buttonLayout);
        // Must follow setupMenuButtons, because it reads the map that call fills.
        setDefaultActiveMenuButton();
        setTheme();
    }

    private void setupMenuButtons(LinearLayoutCompat buttonsLayout){
        for (int i = 0; i <= buttonsLayout.getChildCount(); i++) {
            View child = buttonsLayout.getChildAt(i);
            if(child instanceof AttachMenuButton){
                AttachMenuButton menuButton = (AttachMenuButton) child;
                menuButton.setClickListener(this);
                attachMenuButtonMap.put(menuButton.type, menuButton);
            }
        }
    }

    private void setDefaultActiveMenuButton(){
        Objects.requireNonNull(attachMenuButtonMap.get(DEFAULT_ATTACH_MENU_TYPE)).setActive(true);
        activeType = DEFAULT_ATTACH_MENU_TYPE;
    }

    @Override
    public void onClick(AttachType type) {
        // Ignoring repeat clicks on the active button avoids posting a duplicate change event.
        if(type == activeType) return;

        // The old button is looked up before activeType is reassigned; each lookup throws if the
        // type has no button in the map.
        Objects.requireNonNull(attachMenuButtonMap.get(activeType)).setActive(false);
        activeType = type;
        Objects.requireNonNull(attachMenuButtonMap.get(activeType)).setActive(true);

        AsyncEvent.Post(new EventChangeAttachView(activeType));
    }

    @Override
    public void setTheme() {
        ThemeChangeListener.super.setTheme();

        // Builds a 40 x 4 dp bar with 1 dp corners; the eight radii are x/y pairs for the four
        // corners, and the null inset makes the shape a solid rectangle.
        int bgCornerSize = MeasurementsHelper.dpToPx(1);
        int height = MeasurementsHelper.dpToPx(4);
        int width = MeasurementsHelper.dpToPx(40);
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(
                new float[] { bgCornerSize, bgCornerSize, bgCornerSize, bgCornerSize, bgCornerSize,
                        bgCornerSize, bgCornerSize, bgCornerSize },
                null, null));
        shapeDrawable.setIntrinsicHeight(height);
        shapeDrawable.setIntrinsicWidth(width);
        shapeDrawable.getPaint().setColor(getColorAttr(R.attr.secondaryText));
        rootView.findViewById(R.id.scroll_indicator).setBackground(shapeDrawable);
    }
}
