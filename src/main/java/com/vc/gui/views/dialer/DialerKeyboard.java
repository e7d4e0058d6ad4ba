/*
 * A dialer keypad grid that inflates its buttons from a layout, fills their letter captions from
 * hyphen-separated string resources, and reports presses to one KeyboardListener. In TV mode each
 * DialerKeyboardButton child gets click and long-click listeners that share a 200 ms debounce
 * through lastFireTime. Otherwise a touch listener keeps a down time and a timer per pressed view
 * to tell a short tap from a long press. Both paths end in fireButtonClick, which passes the title
 * for a click and the hidden symbols for a long press. onMeasure gives children equal cells, and
 * onLayout places them row by row with the configured gaps.
 */
package com.vc.gui.views.dialer;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.prilavel.media.R;
import com.vc.gui.logic.ThemeChangeListener;
import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;

import java.util.HashMap;
import java.util.Map;

public class DialerKeyboard extends GridLayout implements ThemeChangeListener {

	private static final String TAG = "DialerKeyboard";

	/**
	 * Gaps in pixels read from XML attributes; they stay 0 when the view is created from code
	 * without attributes.
	 */
	private int mRowSpace;
	private int mColumnSpace;
	private Context context;
	private KeyboardListener mKeyboardListener;
	/**
	 * Touch-path state keyed by the pressed view, so buttons held at the same time don't share a
	 * timer; entries are added on ACTION_DOWN and removed on UP or CANCEL.
	 */
	private final Map<View, CountDownTimer> longClickTimers = new HashMap<>();
	private final Map<View, Long> downTimes = new HashMap<>();
	/**
	 * Time of the last accepted TV click or long click; any new event within firesIgnoredTime of
	 * it is dropped.
	 */
	private long lastFireTime = 0;
	private final long firesIgnoredTime = 200; // Being ignored (in ms)
	private Vibrator vibrator;

	public DialerKeyboard(Context context) {
		super(context);
		init(context, null);
	}

	public DialerKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public DialerKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * The layout must be inflated before initChildButtons runs, because that method walks the
	 * inflated children.
	 */
	protected void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.dialer_keyboard, this);
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DialerKeyboard, 0, 0);
			mRowSpace = typedArray.getDimensionPixelSize(R.styleable.DialerKeyboard_rowSpace, 0);
			mColumnSpace = typedArray.getDimensionPixelSize(R.styleable.DialerKeyboard_columnSpace, 0);
			typedArray.recycle();
		}
		this.context = context;
		initChildButtons();
	}

	/**
	 * Upper-cases the string and splits it on "-", so index n holds the caption for digit n; for
	 * example "-ABC-DEF" gives ["", "ABC", "DEF"]. A missing resource yields null.
	 */
	protected String[] getCustomSymbols(int xmlItem) {
		try {
			String customAlphabet = getResources().getString(xmlItem).toUpperCase();
			return customAlphabet.split("-");
		} catch (Resources.NotFoundException e) {
			return null;
		}
	}

	protected void initChildButtons() {
		final boolean isAndroidTv = ConfigurationHelper.isAndroidTvMode();

		String[] alphabet = getCustomSymbols(R.string.dialer_alphabet);
		String[] alphabetLocal = getCustomSymbols(R.string.dialer_alphabet_local);

		final int cnt = getChildCount();
		for (int i = 0; i < cnt; i++) {
			View view = getChildAt(i);
			if (view instanceof DialerKeyboardButton) {
				if (isAndroidTv) {
					view.setOnClickListener(mOnButtonClickListener);
					view.setOnLongClickListener(mOnButtonLongClickListener);
				} else {
					view.setOnTouchListener(mOnButtonTouchListener);
				}
				DialerKeyboardButton keyboardButton = ((DialerKeyboardButton) view);
				if (ConfigurationHelper.isAndroidTvMode(context)) {
					keyboardButton.setFocusable(true);
					keyboardButton.setClickable(true);
					keyboardButton.setBackground(ContextCompat.getDrawable(VCEngine.appInfo().getAppCtx(), R.drawable.tv_dialer_button_background));
					keyboardButton.setSymbolsColor(ContextCompat.getColor(VCEngine.appInfo().getAppCtx(), R.color.tv_main_text_color));
				}
				// Only buttons with a digit get captions, and a digit past the end of an array
				// leaves that caption unchanged; for example digit 9 with a 10-entry array takes
				// entry 9.
				int digit = keyboardButton.getDigit();
				if (digit != -1) {
					if (digit < alphabet.length)
						keyboardButton.setButtonSymbols(alphabet[digit]);
					if (digit < alphabetLocal.length)
						keyboardButton.setLocalButtonSymbols(alphabetLocal[digit]);
				}
			}
		}
	}

	private final OnTouchListener mOnButtonTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			DialerKeyboardButton button = (DialerKeyboardButton) v;
			int timeoutForLongClick = ViewConfiguration.getLongPressTimeout();

			// Returning true claims the gesture, so the later UP and CANCEL events reach this
			// listener.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				button.setClickColor(false);
				// One-shot timer of the system long-press timeout. If no ACTION_UP or ACTION_CANCEL cancels it
				// first, it fires the long click with the hidden symbols and vibrates for 100 ms.
				CountDownTimer longClickTimer = new CountDownTimer(timeoutForLongClick, timeoutForLongClick) {
					@Override
					public void onTick(long millisUntilFinished) {
					}

					@Override
					public void onFinish() {
						fireButtonClick(button.getHiddenSymbols(), true);
						if (vibrator == null)
							vibrator = (Vibrator) VCEngine.appInfo().getAppCtx().getSystemService(android.content.Context.VIBRATOR_SERVICE);
						vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
					}
				}.start();
				longClickTimers.put(v, longClickTimer);

				downTimes.put(v, System.currentTimeMillis());
				return true;
			}

			// If the press was shorter than the long-press timeout, a plain click with the title
			// fires and the pending timer is cancelled; otherwise the release fires nothing and
			// leaves the long click to the timer. With a 500 ms timeout, a 300 ms press clicks and
			// a 600 ms press does not.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				button.setClickColor(true);
				Long downTime = downTimes.remove(v);
				CountDownTimer timer = longClickTimers.remove(v);
				if (downTime != null && (System.currentTimeMillis() - downTime) < timeoutForLongClick) {
					fireButtonClick(button.getButtonTitle(), false);
					timer.cancel();
				}
				return true;
			}
			// A cancelled gesture clears the stored state and stops the timer without firing
			// anything.
			if (event.getAction() == MotionEvent.ACTION_CANCEL) {
				button.setClickColor(true);
				downTimes.remove(v);
				CountDownTimer timer = longClickTimers.remove(v);
				if (timer != null)
					timer.cancel();
				return true;
			}
			// Other actions, such as moves, are not consumed.
			return false;
		}
	};

	/**
	 * TV click path. A click at t=1000 is accepted, one at t=1150 is dropped (150 < 200), and one
	 * at t=1200 is accepted.
	 */
	private final OnClickListener mOnButtonClickListener = v -> {
		long currTime = System.currentTimeMillis();
		if (currTime - lastFireTime < firesIgnoredTime) {
			return;
		}

		lastFireTime = currTime;

		DialerKeyboardButton button = (DialerKeyboardButton) v;
		fireButtonClick(button.getButtonTitle(), false);

	};

	/**
	 * Shares lastFireTime with clicks, so a click within 200 ms of a long click is dropped, and
	 * the reverse too; returning false when debounced reports the long press as unhandled.
	 */
	private final OnLongClickListener mOnButtonLongClickListener = v -> {
		long currTime = System.currentTimeMillis();
		if (currTime - lastFireTime < firesIgnoredTime) {
			return false;
		}

		lastFireTime = currTime;

		DialerKeyboardButton button = (DialerKeyboardButton) v;
		fireButtonClick(button.getHiddenSymbols(), true);
		return true;
	};

	/**
	 * With no listener set, presses are discarded.
	 */
	private void fireButtonClick(String title, boolean isLongClick) {
		if (mKeyboardListener != null) {
			if (isLongClick) {
				mKeyboardListener.onDialerButtonLongClick(title);
			} else {
				mKeyboardListener.onDialerButtonClick(title);
			}
		}
	}

	/**
	 * startl and startt track the right and bottom edges of the current cell, and each child is
	 * laid out back from them using its own measured size. The first row starts at the top
	 * padding, and later rows add mRowSpace. With padding 0, width 100 and gap 10, the left edges
	 * are 0, 110 and 220.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		final int cnt = getChildCount();

		int startl;
		int startt;

		final int paddingLeft = getPaddingLeft();
		startl = 0;
		startt = getPaddingTop();

		int r = 0, curr = 0;
		for (int i = 0; i < cnt; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				r = i / getColumnCount();
				curr = i % getColumnCount();
				int cw = child.getMeasuredWidth();
				int ch = child.getMeasuredHeight();

				if (curr == 0) {
					startl = paddingLeft + cw;
					if (r == 0) {
						startt += ch;
					} else {
						startt += (mRowSpace + ch);
					}
				} else {
					startl += (mColumnSpace + cw);
				}
				child.layout(startl - cw, startt - ch, startl, startt);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Splits the space left after padding and gaps evenly, rounding to nearest; for width 320,
		// three columns and gap 10 this gives (320-20)/3 = 100.
		int cw = (int) (((float) (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - mColumnSpace * (getColumnCount() - 1))) / getColumnCount() + 0.5f);
		int ch = (int) (((float) (getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - mRowSpace * (getRowCount() - 1))) / getRowCount() + 0.5f);

		int r = 0, curr = 0;

		final int cnt = getChildCount();

		for (int i = 0; i < cnt; i++) {
			r = i / getColumnCount();
			curr = i % getColumnCount();
			int cwSpec = MeasureSpec.makeMeasureSpec(cw, MeasureSpec.EXACTLY);
			int chSpec = MeasureSpec.makeMeasureSpec(ch, MeasureSpec.EXACTLY);
			// The last column takes up the rounding difference so the cells exactly fill the
			// width; for width 321, cw is 100, the total is 320, so the last column gets 101. The
			// last row does the same for height.
			if (curr == (getColumnCount() - 1)) {
				int totalWidth = (curr + 1) * cw + curr * mColumnSpace;
				int availWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
				int delta = Math.abs(totalWidth - availWidth);
				if (totalWidth > availWidth) {
					cwSpec = MeasureSpec.makeMeasureSpec(cw - delta, MeasureSpec.EXACTLY);
				} else if (totalWidth < availWidth) {
					cwSpec = MeasureSpec.makeMeasureSpec(cw + delta, MeasureSpec.EXACTLY);
				}
			}
			if (r == getRowCount() - 1) {
				int totalHeight = (r + 1) * ch + r * mRowSpace;
				int availHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
				int delta = Math.abs(totalHeight - availHeight);
				if (totalHeight > availHeight) {
					chSpec = MeasureSpec.makeMeasureSpec(ch - delta, MeasureSpec.EXACTLY);
				} else if (totalHeight < availHeight) {
					chSpec = MeasureSpec.makeMeasureSpec(ch + delta, MeasureSpec.EXACTLY);
				}
			}
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				child.measure(cwSpec, chSpec);
			}
		}
	}

	/**
	 * Applies the default theme handling, then forwards it to every button child.
	 */
	@Override
	public void setTheme() {
		ThemeChangeListener.super.setTheme();
		final int childAmount = getChildCount();
		for (int i = 0; i < childAmount; i++) {
			View button = getChildAt(i);
			if (button instanceof DialerKeyboardButton) {
				((DialerKeyboardButton) button).setTheme();
			}
		}
	}

	public void setKeyboardListener(KeyboardListener delegate) {
		mKeyboardListener = delegate;
	}

	/**
	 * A click delivers the button title, and a long press delivers its hidden symbols.
	 */
	public interface KeyboardListener {
		void onDialerButtonClick(String symbols);

		void onDialerButtonLongClick(String symbols);
	}
}
