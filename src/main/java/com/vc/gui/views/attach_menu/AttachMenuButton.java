/*
 * A single attach-menu entry whose String tag is matched against the gallery, file and contact
 * titles to choose its AttachType, which then selects its normal and pressed icons and its title.
 * Clicks on the root or the title are forwarded, with that type, to the BtnClickListener installed
 * by the owning menu. setActive switches the icon, the bold or normal typeface and the text color.
 * It also sets the activated state, which picks the translucent primary-color background from the
 * StateListDrawable built during setup.
 */
package com.vc.gui.views.attach_menu;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.data.enums.AttachType;
import com.vc.data.preference.PreferencesManager;
import com.vc.gui.logic.ThemeChangeListener;

public class AttachMenuButton extends FrameLayout implements View.OnClickListener, ThemeChangeListener {

	/**
	 * Alpha out of 255, roughly 25% opacity, for the selected background.
	 */
	private final int BACKGROUND_ALPHA = 64;
    Context context;

	private BtnClickListener clickListener;
	/**
	 * Package-private so AttachMenu can read it as its map key.
	 */
	AttachType type;
	AppCompatImageView imageView;
	TextView tvTitle;
	Drawable icon;
	Drawable pressedIcon;
	Drawable selectedViewBg;
	String titleTxt = "";
	/**
	 * Mirrors the last setActive call and decides which icon setIcon shows.
	 */
	boolean pressed = false;
	View selectedView;

	public AttachMenuButton(Context context) {
		super(context);

		// The editor preview skips init, so all views and drawables stay null there.
		if(isInEditMode()) return;

		init();
	}

	public AttachMenuButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		if(isInEditMode()) return;

        init();
	}

	public AttachMenuButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if(isInEditMode()) return;

        init();
	}

	private void init(){
		context = getContext();
		// Order matters: context must be set before defineType calls getString, type before
		// setupValues switches on it, and the views before setTitleText and setIcon use them.
		defineType();
		setupViews();
		setupValues();
		setTitleText();
		setIcon();
	}

	private void setupViews(){
		View root = LayoutInflater.from(getContext()).inflate(R.layout.attach_menu_button_layout, this);
		selectedView = root.findViewById(R.id.attach_menu_btn_selected_view);
		selectedView.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_attach_menu_item_selected_view));
		changeSelectorColor(selectedView,getPrimaryColor(), getBackgroundColor());
		imageView = root.findViewById(R.id.attach_menu_btn_iv);
		tvTitle = root.findViewById(R.id.attach_menu_btn_tv_title);
		root.setOnClickListener(this);
		tvTitle.setOnClickListener(this);
	}

	private void changeSelectorColor(View view, int selectedColor, int backgroundColor) {
		StateListDrawable sld = new StateListDrawable();

		GradientDrawable sl = new GradientDrawable();
		sl.setColor(selectedColor);
		// withAlpha keeps the RGB and replaces the alpha, e.g. an opaque 0xFF2196F3 becomes
		// 0x402196F3.
		sl.setColor((sl.getColor().withAlpha(BACKGROUND_ALPHA)));
		float cornerRadius = getResources().getDimension(R.dimen.attach_menu_item_selected_view_bg_corners_radius);
		sl.setCornerRadius(cornerRadius);

		GradientDrawable background = new GradientDrawable();
		background.setColor(backgroundColor);
		background.setCornerRadius(cornerRadius);

		// A StateListDrawable uses the first matching state, so the activated entry wins and the
		// non-activated one covers every other case.
		sld.addState(new int[]{android.R.attr.state_activated}, sl);
		sld.addState(new int[]{-android.R.attr.state_activated}, background);

		view.setBackground(sld);
	}

	private void defineType(){
		// The tag must be a String equal to the text of one of the title resources; any tag that
		// matches none of the first three falls through to LOCATION.
		String tag = (String) getTag();

		if(tag.equals(context.getString(R.string.gallery_str)))
			type = AttachType.PHOTO;
		else if(tag.equals(context.getString(R.string.file_str)))
			type = AttachType.FILE;
		else if(tag.equals(context.getString(R.string.contact_str)))
			type = AttachType.CONTACT;
		else
			type = AttachType.LOCATION;
	}

	private void setupValues() {
		switch (type){
			case PHOTO: {
				icon = ContextCompat.getDrawable(context, R.drawable.gallery);
				pressedIcon = ContextCompat.getDrawable(context, R.drawable.gallery_pressed);
				titleTxt = context.getString(R.string.gallery_str);
				break;
			}
			case FILE: {
				icon = ContextCompat.getDrawable(context, R.drawable.file);
				pressedIcon = ContextCompat.getDrawable(context, R.drawable.file_pressed);
				titleTxt = context.getString(R.string.file_str);
				break;
			}
			case CONTACT: {
				icon = ContextCompat.getDrawable(context, R.drawable.contact);
				pressedIcon = ContextCompat.getDrawable(context, R.drawable.contact_pressed);
				titleTxt = context.getString(R.string.contact_str);
				break;
			}
			case LOCATION: {
				icon = ContextCompat.getDrawable(context, R.drawable.location);
				pressedIcon = ContextCompat.getDrawable(context, R.drawable.location_pressed);
				titleTxt = context.getString(R.string.location_str);
				break;
			}
		}
	}

	private void setTitleText(){
		tvTitle.setText(titleTxt);
		// Titles start in the disabled color until setActive(true) is called.
		tvTitle.setTextColor(getDisabledTextColor());
	}

	public void setIcon(){
		imageView.setImageDrawable(pressed ? pressedIcon : icon);
	}

	@Override
	public void onClick(View v) {
		// The listener must be set through setClickListener before the first click; AttachMenu
		// does this while collecting its buttons.
		clickListener.onClick(type);
	}

	private void setTextStyle() {
		tvTitle.setTypeface(Typeface.defaultFromStyle(pressed ? Typeface.BOLD : Typeface.NORMAL));
	}

	private void setTextColor(boolean isActive) {
		tvTitle.setTextColor(isActive? getPrimaryTextColor() : getDisabledTextColor()) ;
	}

	public void setActive(boolean active){
		pressed = active;

		setIcon();
		setTextStyle();
		setTextColor(active);
		setBackground();
		// The activated state switches the selector background built in changeSelectorColor.
		setActivated(active);
	}

	private void setBackground(){
		new PreferencesManager(getContext());
	}

	@Override
	public void setTheme(){
		ThemeChangeListener.super.setTheme();
		new PreferencesManager(getContext());
	}

	public void setClickListener(BtnClickListener listener){
		clickListener = listener;
	}

	public interface BtnClickListener{
		void onClick(AttachType type);
	}
}
