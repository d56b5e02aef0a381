/*
 * Loads a keyboard layout from an XML resource, adding no behavior.
 */
package com.ralvivo;

import android.content.Context;
import android.inputmethodservice.Keyboard;

class LatinKeyboard extends Keyboard {

	LatinKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
	}
}
