/*
 * Starts MainActivity under Robolectric and checks what setup must leave in place: the channel
 * registered with platform type 47, the keep-screen-on window flag set, and the engine view with
 * id 8192 showing.
 */
package com.alnetix.mzyj.wdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManager;

import com.meldelia.zhaoqin.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@org.junit.Test
	public void startRegistersTheChannelAndShowsTheEngineView() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(47, Test.getPlatformType());
		// Masks the flag out of the window flags; a nonzero result means it is set.
		assertNotEquals(0, activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		View engine = activity.findViewById(8192);
		assertTrue(engine.isShown());
	}
}
