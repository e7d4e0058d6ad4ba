/*
 * A single keypad key built from an inflated layout with a title, two caption lines, a
 * hidden-symbols line and an optional underline. XML attributes set the title, hidden symbols,
 * digit, underline and caption size, and a digit overwrites the title with its own text. Each
 * caption setter re-runs checkSymbolsLineVisibility, so the caption area shows only when some
 * caption is non-empty, and non-empty hidden symbols replace the two normal captions. setTheme and
 * setClickColor recolor the texts, treating "#" and "*" titles apart from digit titles.
 */
package com.vc.gui.views.dialer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prilavel.media.R;
import com.vc.gui.logic.StateDrawablesHelper;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.utils.convertvalues.MeasurementsHelper;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class DialerKeyboardButton extends RelativeLayout implements ThemeChangeListener {

	private View container;
	private TextView mButtonTitle;
	private TextView mButtonSymbols;
	private TextView mLocalButtonSymbols;
	private TextView mHiddenSymbols;
	private View mSymbolsView;
	private View mSymbolsLine;
	// -1 means no digit; DialerKeyboard uses this value to index its caption arrays.
	private int mDigit = -1;

	public DialerKeyboardButton(Context context) {
		super(context);
		init(context, null);
	}

	public DialerKeyboardButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public DialerKeyboardButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without attaching and then added, so container is the inflated root itself
		// rather than this view.
		container = inflater.inflate(R.layout.dialer_keyboard_button, this, false);
		addView(container);

		setClickable(true);
		setLongClickable(true);
		setFocusable(true);

		int padding = MeasurementsHelper.dpToPx(2);
		setPadding(padding, padding, padding, padding);

		mButtonTitle = this.findViewById(R.id.buttonTitle);
		mButtonSymbols = this.findViewById(R.id.buttonSymbols);
		mLocalButtonSymbols = this.findViewById(R.id.localButtonSymbols);
		mHiddenSymbols = this.findViewById(R.id.hiddenSymbols);
		mSymbolsView = this.findViewById(R.id.symbolsView);
		mSymbolsLine = this.findViewById(R.id.symbolsLine);

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DialerKeyboardButton, 0, 0);

			String buttonTitle = typedArray.getString(R.styleable.DialerKeyboardButton_buttonTitle);
			String hiddenSymbols = typedArray.getString(R.styleable.DialerKeyboardButton_hiddenSymbols);

			if (hiddenSymbols != null) {
				mHiddenSymbols.setText(hiddenSymbols);
			}
			mButtonTitle.setText(buttonTitle);
			// A digit attribute overrides the title attribute; a title "X" with digit 5 ends up as
			// "5".
			mDigit = typedArray.getInteger(R.styleable.DialerKeyboardButton_buttonDigit, -1);
			if (mDigit != -1) {
				setDigit(mDigit);
			}
			boolean isUnderlineSymbols = typedArray.getBoolean(R.styleable.DialerKeyboardButton_underlineSymbols, false);
			mSymbolsLine.setVisibility(isUnderlineSymbols ? View.VISIBLE : View.GONE);

			// 0 means the attribute is absent and the layout's sizes are kept; the value is
			// already in pixels, hence COMPLEX_UNIT_PX.
			float symbolsTextSize = typedArray.getDimension(R.styleable.DialerKeyboardButton_symbolsTextSize, 0f);
			if (symbolsTextSize != 0f) {
				mButtonSymbols.setTextSize(TypedValue.COMPLEX_UNIT_PX, symbolsTextSize);
				mLocalButtonSymbols.setTextSize(TypedValue.COMPLEX_UNIT_PX, symbolsTextSize);
			}
			typedArray.recycle();
		}
		// Runs after the attributes are applied so XML-set captions decide visibility; setTheme
		// comes last because the final title decides how it is styled.
		checkSymbolsLineVisibility();
		setTheme();
	}

	public void setSymbolsColor(int color) {
		mButtonTitle.setTextColor(color);
		mButtonSymbols.setTextColor(color);
		mLocalButtonSymbols.setTextColor(color);
		mHiddenSymbols.setTextColor(color);
	}

	// false means pressed: captions and hidden symbols, plus a "#" or "*" title, switch to the
	// primary text color. true means released: captions go light gray and a "#" or "*" title goes
	// to the secondary color. Digit titles are left as they are in both cases.
	public void setClickColor(boolean isUnClick) {
		if (!isUnClick) {
			mButtonSymbols.setTextColor(getColorAttr(R.attr.primaryText));
			mHiddenSymbols.setTextColor(getColorAttr(R.attr.primaryText));
			if (!getButtonTitle().isEmpty() && (getButtonTitle().equals("#") ||
					getButtonTitle().equals("*"))) {
				mButtonTitle.setTextColor(getColorAttr(R.attr.primaryText));
			}
		} else {
			mButtonSymbols.setTextColor(getResources().getColor(R.color.TextLightGrayColor));
			mHiddenSymbols.setTextColor(getResources().getColor(R.color.TextLightGrayColor));
			if (!getButtonTitle().isEmpty() && (getButtonTitle().equals("#") ||
					getButtonTitle().equals("*"))) {
				mButtonTitle.setTextColor(getColorAttr(R.attr.secondaryText));
			}
		}
	}

	public String getButtonTitle() {
		return mButtonTitle.getText().toString();
	}

	public void setButtonTitle(String title) {
		mButtonTitle.setText(title);
	}

	public String getButtonSymbols() {
		return mButtonSymbols.getText().toString();
	}

	public void setButtonSymbols(String symbols) {
		mButtonSymbols.setText(symbols);
		checkSymbolsLineVisibility();

	}

	public String getLocalButtonSymbols() {
		return mLocalButtonSymbols.getText().toString();
	}

	public void setLocalButtonSymbols(String symbols) {
		mLocalButtonSymbols.setText(symbols);
		checkSymbolsLineVisibility();
	}

	// The first character of the title, or "" when it is empty; the title "5" gives "5".
	public String getButtonValue() {
		String title = getButtonTitle();
		if (title == null || title.equals("")) {
			return "";
		} else {
			return title.substring(0, 1);
		}
	}

	public String getHiddenSymbols() {
		return mHiddenSymbols.getText().toString();
	}

	public void setHiddenSymbols(String symbols) {
		mHiddenSymbols.setText(symbols);
		checkSymbolsLineVisibility();
	}

	public int getDigit() {
		return mDigit;
	}

	// The title becomes the decimal text of the digit, so 0 shows "0".
	public void setDigit(int digit) {
		mDigit = digit;
		mButtonTitle.setText(String.valueOf(digit));
	}

	// Hidden symbols "+" with caption "ABC" shows the symbols area and the "+" line and hides
	// "ABC". With all three captions empty, the whole symbols area is gone.
	private void checkSymbolsLineVisibility() {
		String buttonSymbols = getButtonSymbols();
		String localButtonSymbols = getLocalButtonSymbols();
		String hiddenSymbols = getHiddenSymbols();

		if ((buttonSymbols != null && !buttonSymbols.equals("")) ||
				(localButtonSymbols != null && !localButtonSymbols.equals("")) ||
				(hiddenSymbols != null && !hiddenSymbols.equals(""))) {
			mSymbolsView.setVisibility(VISIBLE);
		} else {
			mSymbolsView.setVisibility(GONE);
		}

		if (hiddenSymbols != null && !hiddenSymbols.equals("")) {
			mHiddenSymbols.setVisibility(View.VISIBLE);
			mButtonSymbols.setVisibility(View.GONE);
			mLocalButtonSymbols.setVisibility(View.GONE);
		} else {
			mHiddenSymbols.setVisibility(View.GONE);
		}
	}

	// A "#" or "*" title is centered in the button and loses its start alignment; any other
	// non-empty title, and an empty one, takes the primary color.
	@Override
	public void setTheme() {
		ThemeChangeListener.super.setTheme();
		mButtonSymbols.setTextColor(getColorAttr(R.attr.secondaryText));
		if (!getButtonTitle().isEmpty()) {
			if (getButtonTitle().equals("#") || getButtonTitle().equals("*")) {
				LayoutParams layoutParams = (LayoutParams) mButtonTitle.getLayoutParams();
				layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
				mButtonTitle.setLayoutParams(layoutParams);
				mButtonTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.TextColorSecondary));
			} else {
				mButtonTitle.setTextColor(getPrimaryColor());
			}
		} else {
			mButtonTitle.setTextColor(getPrimaryColor());
		}
		// Only a StateListDrawable background is recolored; the helper receives the background
		// color for both of its first two states.
		if (getBackground() instanceof StateListDrawable) {
			new StateDrawablesHelper((StateListDrawable) getBackground(),
					getBackgroundColor(),
					getBackgroundColor(),
					getDisabledLightColor()).applyColors();
		}
	}
}
