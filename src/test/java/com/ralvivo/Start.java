/*
 * Sets up a service bound to an editor inside an activity and offers helpers that tap keys by
 * touching their centers. open must run before key, touch or tap, since they use the fields it
 * fills. Run as a test, it types the characters of the keys system property, prints the editor
 * text and saves a rendering of the keyboard as a PNG.
 */
package com.ralvivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The host's part: binds the service, starts input on an editor and taps the keys of -Dkeys. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	KeyboardService mService;
	EditText mEditor;
	LatinKeyboardView mView;

	void open() {
		mService = Robolectric.buildService(KeyboardService.class).create().get();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		mEditor = new EditText(activity);
		EditorInfo info = new EditorInfo();
		// Starting input on the editor's connection is what lets getCurrentInputConnection commit
		// into mEditor.
		mService.onCreateInputMethodInterface().startInput(mEditor.onCreateInputConnection(info), info);
		mView = (LatinKeyboardView) mService.onCreateInputView();
		activity.setContentView(mView);
		mService.onStartInputView(info, false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	Keyboard.Key key(int code) {
		for (Keyboard.Key key : mView.getKeyboard().getKeys()) {
			// Only the first code of each key is compared; with no match an
			// IllegalArgumentException names the code.
			if (key.codes[0] == code) {
				return key;
			}
		}
		throw new IllegalArgumentException("no key for " + code);
	}

	void touch(Keyboard.Key key, int action) {
		long now = SystemClock.uptimeMillis();
		// Key coordinates are relative to the keyboard, so the view padding is added; a key at x
		// 10 with width 40 and left padding 5 is touched at x 35.
		mView.onTouchEvent(MotionEvent.obtain(now, now, action, mView.getPaddingLeft() + key.x + key.width / 2,
				mView.getPaddingTop() + key.y + key.height / 2, 0));
	}

	void tap(int code) {
		Keyboard.Key key = key(code);
		touch(key, MotionEvent.ACTION_DOWN);
		touch(key, MotionEvent.ACTION_UP);
		// Runs messages the view posted during the tap, up to 100 ms of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "xxhdpi")
	public void start() throws Exception {
		open();
		System.getProperty("keys", "").chars().forEach(this::tap);
		System.out.println(mEditor.getText());
		Bitmap bitmap = Bitmap.createBitmap(mView.getWidth(), mView.getHeight(), Bitmap.Config.ARGB_8888);
		mView.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/keyboard.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
