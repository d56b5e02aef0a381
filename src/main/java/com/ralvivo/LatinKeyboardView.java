/*
 * Draws an Ol Chiki keyboard that overlays a small light-gray Latin digit or letter near the
 * top-right corner of each recognised key, after the normal key drawing. A long press on the
 * cancel key becomes a custom options key code sent to the attached action listener. A subtype
 * change only forces every key to be redrawn. The view keeps no state of its own: the keyboard,
 * the listener and the key geometry all come from KeyboardView.
 */
package com.ralvivo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodSubtype;

import java.util.List;

public class LatinKeyboardView extends KeyboardView {

	/**
	 * Custom negative key code that onLongPress sends in place of the cancel key's own action.
	 * Negative values keep it apart from character codes, and -100 does not match any of the
	 * framework's built-in Keyboard codes such as KEYCODE_CANCEL.
	 */
	static final int KEYCODE_OPTIONS = -100;
	static final int KEYCODE_LANGUAGE_SWITCH = -101;

	/**
	 * Both constructors only forward to KeyboardView, so the view can be inflated from layout XML
	 * with or without a default style.
	 */
	public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Reads only the first entry of key.codes, so every key must define at least one code.
	 * Returning true consumes the long press, and the base class's popup handling never runs for
	 * the cancel key. The listener receives KEYCODE_OPTIONS with a null code array, so it must not
	 * read that array for this code.
	 */
	@Override
	protected boolean onLongPress(Keyboard.Key key) {
		if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
			getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
			return true;
		} else {
			return super.onLongPress(key);
		}
	}

	/**
	 * The subtype argument is never read. The method only invalidates every key so the next onDraw
	 * repaints the whole keyboard, including the hint overlay.
	 */
	void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
		invalidateAllKeys();
	}
	
	 @Override
	    public void onDraw(Canvas canvas) {
	        // The base drawing runs first so the hints land on top of the key faces rather than
	        // being painted over by them.
	        super.onDraw(canvas);
	        // A new Paint is built on every frame. With centre alignment, the x passed to drawText
	        // is the middle of the hint text, not its left edge.
	        final Paint paint = new Paint();
	        paint.setTextAlign(Align.CENTER);
	        // Paint text size is in pixels, so the hint does not scale with screen density.
	        paint.setTextSize(24);
	        paint.setColor(Color.LTGRAY);

	        // Draw the Latin hint in the top-right corner of each Ol Chiki key
	        final List<Keyboard.Key> keys = getKeyboard().getKeys();
	        // getKeyboard() must already be set when this runs. Key coordinates are relative to
	        // the keyboard, so the hints move with each key's x, y and width.
	        for (final Keyboard.Key key : keys) {
	            // Keys without a text label, such as icon-only keys, are skipped. The chain below
	            // stops at the first match, and a label missing from it gets no hint.
	            if (key.label != null) {
	                		if (key.label.equals("᱑")) {
	                			// Digit hints sit 25 pixels left of the key's right edge with the
	                			// baseline 30 pixels down. For a key at x=0, y=0, width=100, the
	                			// "1" is centred at x=75 with its baseline at y=30.
	                			canvas.drawText("1", key.x + key.width -25, key.y + 30, paint);
	                		} else if (key.label.equals("᱒")) {
	                			canvas.drawText("2", key.x + key.width -25, key.y + 30, paint);
	                		} else if (key.label.equals("᱓")) {
	                			canvas.drawText("3", key.x + key.width -25, key.y + 30, paint);
	                		} else if (key.label.equals("᱔")) {
	                			canvas.drawText("4", key.x + key.width -25, key.y + 30, paint);
	                		} else if (key.label.equals("᱕")) {
	                			canvas.drawText("5", key.x + key.width -25, key.y + 30, paint);
	                		} else if (key.label.equals("᱖")) {
	                			canvas.drawText("6", key.x + key.width -25, key.y + 30, paint);
	                		} else if (key.label.equals("᱗")) {
	                			canvas.drawText("7", key.x + key.width -25, key.y + 30, paint);
	                		} else if (key.label.equals("᱘")) {
	                			canvas.drawText("8", key.x + key.width -25, key.y + 30, paint);
	                		} else if (key.label.equals("᱙")) {
	                			canvas.drawText("9", key.x + key.width -25, key.y + 30, paint);
	                		} else if (key.label.equals("᱐")) {
	                			canvas.drawText("0", key.x + key.width -25, key.y + 30, paint);
	                		} else if (key.label.equals("ᱧ")) {
	                			// Letter hints use a tighter offset of 20 in from the right edge
	                			// and 25 down. For a key at x=200, y=80, width=90, the "q" is
	                			// centred at x=270 with its baseline at y=105.
	                			canvas.drawText("q", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱣ")) {
	                			canvas.drawText("w", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱮ")) {
	                			canvas.drawText("e", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱨ")) {
	                			canvas.drawText("r", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱛ")) {
	                			canvas.drawText("t", key.x + key.width -20, key.y + 25, paint);
	                		}  else if (key.label.equals("ᱴ")) {
	                			// Several different Ol Chiki labels share one Latin hint, as here
	                			// and for o, d, h and m. The mapping is many-to-one and cannot be
	                			// reversed from the hint alone.
	                			canvas.drawText("t", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱭ")) {
	                			canvas.drawText("y", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱩ")) {
	                			canvas.drawText("u", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱤ")) {
	                			canvas.drawText("i", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱚ")) {
	                			canvas.drawText("o", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱳ")) {
	                			canvas.drawText("o", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱯ")) {
	                			canvas.drawText("p", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱟ")) {
	                			canvas.drawText("a", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱥ")) {
	                			canvas.drawText("s", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱫ")) {
	                			canvas.drawText("d", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱰ")) {
	                			canvas.drawText("d", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱝ")) {
	                			canvas.drawText("f", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱜ")) {
	                			canvas.drawText("g", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱷ")) {
	                			canvas.drawText("h", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱦ")) {
	                			canvas.drawText("h", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱡ")) {
	                			canvas.drawText("j", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱠ")) {
	                			canvas.drawText("k", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱞ")) {
	                			canvas.drawText("l", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱲ")) {
	                			canvas.drawText("z", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱽ")) {
	                			canvas.drawText("x", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱪ")) {
	                			canvas.drawText("c", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱶ")) {
	                			canvas.drawText("v", key.x + key.width -20, key.y + 25, paint);
	                		}  else if (key.label.equals("ᱵ")) {
	                			canvas.drawText("b", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱱ")) {
	                			canvas.drawText("n", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱢ")) {
	                			canvas.drawText("m", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱬ")) {
	                			canvas.drawText("m", key.x + key.width -20, key.y + 25, paint);
	                		} else if (key.label.equals("ᱸ")) {
	                			// A label-to-hint pair needs its own branch here, and any pair not
	                			// listed stays bare.
	                			canvas.drawText(".", key.x + key.width -20, key.y + 25, paint);
	                		} 
	            }
	        }
	   }

}
