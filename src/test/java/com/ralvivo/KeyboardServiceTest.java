/*
 * Drives KeyboardService through its view with simulated touches and checks the result either in
 * the editor or in calls recorded by two shadows. The shadows replace hiding, switching to the
 * next input method and showing the picker with entries in sCalls, so each can be asserted. Each
 * test starts from a freshly opened Start and an empty call list.
 */
package com.ralvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {KeyboardServiceTest.ShadowIme.class, KeyboardServiceTest.ShadowImm.class})
public class KeyboardServiceTest {

	/** Test-only shadows that record the calls Robolectric's host runs without a trace. */
	static final List<String> sCalls = new ArrayList<>();

	@Implements(InputMethodService.class)
	public static class ShadowIme extends ShadowService {
		@Implementation
		protected void requestHideSelf(int flags) {
			sCalls.add("hide");
		}

		@Implementation
		protected boolean switchToNextInputMethod(boolean onlyCurrentIme) {
			sCalls.add("switch");
			return true;
		}
	}

	@Implements(InputMethodManager.class)
	public static class ShadowImm extends ShadowInputMethodManager {
		@Implementation
		protected void showInputMethodPicker() {
			sCalls.add("picker");
		}
	}

	private final Start mStart = new Start();

	@Before
	public void open() {
		// sCalls is static and shared by every test, so it is emptied before each one.
		sCalls.clear();
		mStart.open();
	}

	private void longPress(int code) {
		Keyboard.Key key = mStart.key(code);
		mStart.touch(key, MotionEvent.ACTION_DOWN);
		// Holding the key for two seconds of looper time lets any long-press callback fire before
		// the release.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		mStart.touch(key, MotionEvent.ACTION_UP);
	}

	@Test
	public void typesOlChikiDigitsAndSpaceAndDeletes() {
		for (int code : new int[] {'ᱡ', 'ᱚ', '᱑', ' ', 'ᱟ', Keyboard.KEYCODE_DELETE}) {
			mStart.tap(code);
		}
		// Tapping the last letter and then delete removes that letter, leaving three characters
		// and the space.
		assertEquals("ᱡᱚ᱑ ", mStart.mEditor.getText().toString());
	}

	@Test
	public void cancelHidesTheKeyboard() {
		mStart.tap(Keyboard.KEYCODE_CANCEL);
		assertEquals(List.of("hide"), sCalls);
	}

	@Test
	public void longPressOnCancelOpensThePickerAndOnALetterDoesNot() {
		longPress('ᱡ');
		// A long press on a letter must record nothing, and a long press on cancel must open the
		// picker without hiding.
		assertEquals(List.of(), sCalls);
		longPress(Keyboard.KEYCODE_CANCEL);
		assertEquals(List.of("picker"), sCalls);
	}

	@Test
	public void languageSwitchKeySwitchesToTheNextInputMethod() {
		mStart.tap(LatinKeyboardView.KEYCODE_LANGUAGE_SWITCH);
		assertEquals(List.of("switch"), sCalls);
	}

	@Test
	public void subtypeChangeRedrawsTheKeys() {
		// Clears redraws from setup, so only the subtype change can set the flag.
		shadowOf(mStart.mView).clearWasInvalidated();
		InputMethodSubtype subtype = new InputMethodSubtype.InputMethodSubtypeBuilder().setSubtypeLocale("sat").build();
		// Goes through the IME interface, as the system would, which calls
		// onCurrentInputMethodSubtypeChanged.
		mStart.mService.onCreateInputMethodInterface().changeInputMethodSubtype(subtype);
		assertTrue(shadowOf(mStart.mView).wasInvalidated());
	}
}
