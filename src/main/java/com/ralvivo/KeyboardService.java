/*
 * Acts as an input method whose key view is a LatinKeyboardView showing the qwerty layout, with
 * this service as its key listener. Key presses arrive in onKey: delete removes one character
 * before the cursor, cancel hides the keyboard, two view-specific codes open the input method
 * picker or move to the next input method, and any other code is committed as one character.
 * Subtype changes are passed on to the view, so onCreateInputView must have run first.
 */
package com.ralvivo;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

public class KeyboardService extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

	private LatinKeyboardView mInputView;

	@Override
	public View onCreateInputView() {
		mInputView = (LatinKeyboardView) getLayoutInflater().inflate(R.layout.input, null);
		mInputView.setKeyboard(new LatinKeyboard(this, R.xml.qwerty));
		mInputView.setOnKeyboardActionListener(this);
		return mInputView;
	}

	@Override
	public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
		mInputView.setSubtypeOnSpaceKey(subtype);
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		if (primaryCode == Keyboard.KEYCODE_DELETE) {
			getCurrentInputConnection().deleteSurroundingText(1, 0);
		} else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
			requestHideSelf(0);
		} else if (primaryCode == LatinKeyboardView.KEYCODE_OPTIONS) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker();
		} else if (primaryCode == LatinKeyboardView.KEYCODE_LANGUAGE_SWITCH) {
			switchToNextInputMethod(false);
		} else {
			// The cursor lands just after the committed character.
			getCurrentInputConnection().commitText(String.valueOf((char) primaryCode), 1);
		}
	}

	@Override
	public void onText(CharSequence text) {
		getCurrentInputConnection().commitText(text, 1);
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
