/*
 * Feeds Alipay result strings to PayHandler.handleMessage with what 1 and checks the single line
 * it sends to the engine. It also checks the paying progress dialog. resultFor clears the log
 * first, so each call's line is read on its own.
 */
package com.alnetix.mzyj.wdj.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Message;

import com.alnetix.mzyj.wdj.MainActivity;
import com.alnetix.mzyj.wdj.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The Alipay result handed on to the engine. */
@RunWith(RobolectricTestRunner.class)
public class PayHandlerTest {
	private MainActivity activity;
	private PayHandler handler;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		handler = new PayHandler();
	}

	private String resultFor(String result) {
		ShadowLog.reset();
		// Message.obtain sets the handler as target, what to 1 and the result string as obj;
		// handleMessage is called directly, not through the looper.
		handler.handleMessage(Message.obtain(handler, 1, result));
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Cocos2dx");
		assertEquals(1, logs.size());
		return logs.get(0).msg;
	}

	@org.junit.Test
	public void resultStatusPicksTheTextAndOnly9000Succeeds() {
		List<String> results = new ArrayList<>();
		// Only status 9000 gives true with its text. 6001 gives false with its text, an unknown
		// status gives false with empty text, and a string with no status gives false with the
		// string itself.
		results.add(resultFor("resultStatus={9000};memo={};result={ok}"));
		results.add(resultFor("resultStatus={6001};memo={cancel};result={}"));
		results.add(resultFor("resultStatus={1234};memo={};result={}"));
		results.add(resultFor("no status here"));
		assertEquals(List.of("updatePayResult true " + activity.getString(R.string.alypay_result_9000),
				"updatePayResult false " + activity.getString(R.string.alypay_result_6001),
				"updatePayResult false ",
				"updatePayResult false no status here"), results);
	}

	@org.junit.Test
	public void progressShowsOnceAndCloses() {
		handler.showProgress();
		// A second showProgress while one dialog is open adds no new dialog.
		handler.showProgress();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getText(R.string.paying), shadowOf(dialog).getMessage());
		handler.closeProgress();
		assertFalse(dialog.isShowing());
	}
}
