/*
 * Routes hardware and remote-control keys for one EditText: a clear key deletes characters,
 * back-type keys close the soft keyboard, select keys open it, arrows go to an optional navigation
 * listener, and in Android TV mode any key still unhandled goes to a RemoteControllerKeyboard. A
 * global layout listener on the parent view keeps isKeyboardShowing current, and the key listener
 * reads that flag to choose between closing the keyboard and letting the key fall through. Both
 * listeners are attached in the constructor, and the navigation listener can be set at any time
 * afterwards.
 */
package com.vc.gui.logic;

import android.graphics.Rect;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.vc.model.VCEngine;
import com.vc.utils.ConfigurationHelper;
import com.vc.utils.log.AppLogger;
import com.vc.utils.remote_controller_utils.RemoteControllerKeyboard;

public class EditTextKeyListenWrapper
{
	private final static String TAG = "EditTextKeyListenWrapper";

	private final InputMethodManager imm;
	private final View parentView;
	private final EditText editText;
	/**
	 * Action of the previous clear-key event, or -1. A repeated ACTION_DOWN from a held key, with
	 * no UP in between, finds this equal to DOWN and clears the whole text; a normal press deletes
	 * one character on UP.
	 */
	private int lastKeyEventAction = -1;
	private OnKeyNavigationListener keyNavigationListener;
	private RemoteControllerKeyboard controller;
	/**
	 * Written only by the layout listener and read by the key listener to decide whether back-type
	 * keys close the keyboard.
	 */
	private boolean isKeyboardShowing = false;

	public EditTextKeyListenWrapper(EditText editText, InputMethodManager imm, View parentView)
	{
		this.editText = editText;
		this.parentView = parentView;
		this.imm = imm;

		controller = new RemoteControllerKeyboard(editText);

		setOnKeyListener();
		setKeyboardListener();
	}

	private void setKeyboardListener() {
		if (parentView != null) {
			parentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
				Rect editTextRect = new Rect();
				parentView.getWindowVisibleDisplayFrame(editTextRect);
				int screenHeight = parentView.getRootView().getHeight();
				// keypadHeight is the part of the root below the visible frame; e.g. root 1920 and
				// frame bottom 1100 give 820, above 288 (15%), so the keyboard counts as shown.
				int keypadHeight = screenHeight - editTextRect.bottom;
				if (keypadHeight > screenHeight * 0.15) {
					// Клавиатура открыта
					if (!isKeyboardShowing) {
						isKeyboardShowing = true;
					}
				} else {
					// Клавиатура закрыта
					if (isKeyboardShowing) {
						isKeyboardShowing = false;
					}
				}
			});
		}
	}

	private void setOnKeyListener()
	{
		editText.setOnKeyListener((v, keyCode, event) -> {

			AppLogger.i(TAG, "KeyEvent - " + (event.getAction() == KeyEvent.ACTION_DOWN ? "ACTION_DOWN" : "ACTION_UP") + ", code " + keyCode);

			// Clear keys are consumed even on an empty field, so they never reach navigation or
			// the TV keyboard helper.
			if (event.getKeyCode() == KeyEvent.KEYCODE_ENDCALL || event.getKeyCode() == KeyEvent.KEYCODE_F7) {
				if (editText.getText().length() > 0) {
					final Editable editable = editText.getText();
					switch (event.getAction()) {
						case KeyEvent.ACTION_DOWN:
							if (lastKeyEventAction == event.getAction()) {
								//delete all symbols
								editable.clear();
								lastKeyEventAction = -1;
							}
							break;
						case KeyEvent.ACTION_UP:
							//delete last symbol
							editable.delete(editable.length() - 1, editable.length());

							lastKeyEventAction = event.getAction();
							break;
					}
					// Writing the Editable back and moving the selection to its end keeps the
					// caret after the last remaining character.
					editText.setText(editable);
					editText.setSelection(editable.length());
				}
				// Set after the switch, so a clear-all DOWN leaves this at DOWN again and further
				// held repeats keep clearing.
				lastKeyEventAction = event.getAction();
				return true;
			}

			// These keys close the keyboard only while it is shown and the input method accepts
			// text; otherwise they fall through, and a BACK DOWN can still reach onClickBack
			// below.
			if (event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE || event.getKeyCode() == KeyEvent.KEYCODE_BACK || event.getKeyCode() == KeyEvent.KEYCODE_B) {
				if (isKeyboardShowing) {
					if (imm != null && imm.isAcceptingText()) {
						hideKb();
						return true;
					}
				}
			}

			// A opens the keyboard only while it is hidden, but DPAD_CENTER and ENTER do so every
			// time; the event is not consumed here and continues to navigation and TV handling.
			if ((!isKeyboardShowing && event.getKeyCode() == KeyEvent.KEYCODE_A) || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					VCEngine.getHandler().postDelayed(new Runnable() {
						@Override
						public void run() {
							openKb();
						}
					}, 50);
				}
			}

			// Only DOWN events reach the listener, and its return value is returned as the
			// consumed flag, so keys it handles skip the TV helper.
			if (keyNavigationListener != null && event.getAction() == KeyEvent.ACTION_DOWN)
			{

				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return keyNavigationListener.onClickBack();
				}

				switch (keyCode)
				{

					case KeyEvent.KEYCODE_DPAD_UP:
						return keyNavigationListener.onClickUp();

					case KeyEvent.KEYCODE_DPAD_DOWN:
						return keyNavigationListener.onClickDown();

					case KeyEvent.KEYCODE_DPAD_LEFT:
						return keyNavigationListener.onClickLeft();

					case KeyEvent.KEYCODE_DPAD_RIGHT:
						return keyNavigationListener.onClickRigth();
				}
			}
			// In Android TV mode the remaining keys go to the controller, whose result decides
			// whether the event is consumed.
			if (ConfigurationHelper.isAndroidTvMode()) {
				return controller.setKeyboardHelper(event);
			}
			return false;
		});
	}

	public void hideKb()
	{
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public void openKb()
	{
		imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

	public void setKeyNavigationListener(OnKeyNavigationListener keyNavigationListener)
	{
		this.keyNavigationListener = keyNavigationListener;
	}

	/**
	 * Callbacks for arrow and back keys on ACTION_DOWN; each returns whether the key was consumed.
	 */
	public interface OnKeyNavigationListener
	{
		boolean onClickUp();

		boolean onClickDown();

		boolean onClickLeft();

		boolean onClickRigth();

		boolean onClickBack();
	}
}
