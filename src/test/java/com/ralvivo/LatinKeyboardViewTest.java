/*
 * Draws the opened keyboard onto a recording canvas and checks that each of the first 42 keys gets
 * one text hint near its top-right corner.
 */
package com.ralvivo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.inputmethodservice.Keyboard;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas.TextHistoryEvent;

@RunWith(RobolectricTestRunner.class)
public class LatinKeyboardViewTest {

	@Test
	public void drawsOneLatinHintAtTheTopRightOfEachOlChikiKey() {
		Start start = new Start();
		start.open();
		Canvas canvas = new Canvas();
		start.mView.draw(canvas);
		List<Keyboard.Key> keys = start.mView.getKeyboard().getKeys();
		assertEquals(42, shadowOf(canvas).getTextHistoryCount());
		for (int i = 0; i < 42; i++) {
			Keyboard.Key key = keys.get(i);
			TextHistoryEvent hint = shadowOf(canvas).getDrawnTextEvent(i);
			// Keys 0 to 9 are inset 25 from the right and 30 down, the rest 20 and 25; a first-row
			// key at x 0, y 0 with width 100 gets its hint at x 75, y 30.
			assertEquals(key.x + key.width - (i < 10 ? 25 : 20), hint.x, 0);
			assertEquals(key.y + (i < 10 ? 30 : 25), hint.y, 0);
		}
		assertEquals("1", shadowOf(canvas).getDrawnTextEvent(0).text);
		assertEquals("q", shadowOf(canvas).getDrawnTextEvent(10).text);
	}
}
