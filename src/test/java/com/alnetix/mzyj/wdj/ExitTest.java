/*
 * Checks the exit paths of MainActivity: the dialog raised by BACK and MENU, the one raised by
 * onAskToExitGame, the channel type that destroys without asking, and exitApp. Each test builds a
 * fresh activity and signs out, so any login a dialog starts fails unless the test signs an
 * account in. Dialogs are read back as Robolectric's latest AlertDialog after the main looper is
 * idled. Buttons are clicked and the looper is idled again, so their handlers have run before the
 * checks. GameActivity.myGameScene shows whether the game scene is still registered or has been
 * cleared.
 */
package com.alnetix.mzyj.wdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.KeyEvent;

import com.meldelia.zhaoqin.GameActivity;
import com.meldelia.zhaoqin.Test;
import com.meldelia.zhaoqin.platform.GameManager;
import com.wandoujia.login.AccountHelper;
import com.wandoujia.paydef.User;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The exit dialogs behind BACK, MENU and onAskToExitGame, and the exit itself. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		AccountHelper.signIn(null);
	}

	/**
	 * Idles first so a dialog posted to the main looper exists, then fails the test if the latest
	 * dialog is not on screen.
	 */
	private AlertDialog latestShownDialog() {
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	/**
	 * Idles after the click so anything the button handler posts has run before the caller checks
	 * it.
	 */
	private void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	@org.junit.Test
	public void backKeyReachesTheRendererAndShowsTheCancelableExitDialog() {
		// BACK is consumed (onKeyDown returns true) and its key code is also forwarded to the
		// engine, seen as the first Cocos2dx log line.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("handleKeyDown " + KeyEvent.KEYCODE_BACK, ShadowLog.getLogsForTag("Cocos2dx").get(0).msg);
		AlertDialog dialog = latestShownDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals(activity.getText(R.string.SureToExitTitle), shadow.getTitle());
		assertEquals(activity.getText(R.string.SureToExitMsg), shadow.getMessage());
		assertEquals(activity.getText(R.string.Sure), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		assertTrue(shadow.isCancelable());
		// The negative button only dismisses the dialog and leaves the game scene registered. The
		// positive button of the MENU dialog below clears it.
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals(activity, GameActivity.myGameScene);

		activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		click(latestShownDialog(), AlertDialog.BUTTON_POSITIVE);
		assertNull(GameActivity.myGameScene);
	}

	@org.junit.Test
	public void askToExitShowsTheFixedDialogWhoseCancelReopensLogin() {
		AccountHelper.signIn(new User(5, "tok"));
		activity.onAskToExitGame();
		AlertDialog dialog = latestShownDialog();
		// Unlike the BACK dialog, this one cannot be cancelled, so the user has to pick a button.
		assertFalse(shadowOf(dialog).isCancelable());
		// Cancel is expected to start the login again; with user 5 and token tok signed in, those
		// values reach the engine.
		click(dialog, AlertDialog.BUTTON_NEGATIVE);
		assertEquals("returnChannelLogin 5 tok", ShadowLog.getLogsForTag("Cocos2dx").get(0).msg);
	}

	@org.junit.Test
	public void channelTypeFortyFiveDestroysInsteadOfAsking() {
		ChannelTest.RecordingPlatform platform = new ChannelTest.RecordingPlatform();
		// Type 45 makes onAskToExitGame call destroy on the platform instead of showing any
		// dialog, so no AlertDialog exists afterwards.
		platform.type = 45;
		GameManager.setPlatform(platform);
		activity.onAskToExitGame();
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(java.util.List.of("destroy"), platform.calls);
	}

	@org.junit.Test
	public void exitAppLogsOutCancelsTheDownloadNotificationAndDropsLaterCalls() throws Exception {
		// A download to a port nothing listens on still posts the one download notification, which
		// exitApp has to cancel.
		Test.updateApp(UpdateTest.unservedUrl());
		ShadowLooper.idleMainLooper();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());

		// With an account signed in, the toast after exit shows that logout ran:
		// AccountHelper.doLogout clears the account, so the next login fails.
		AccountHelper.signIn(new User(5, "tok"));
		Test.exitApp();
		ShadowLooper.idleMainLooper();
		assertNull(GameActivity.myGameScene);
		assertEquals(0, shadowOf(manager).size());

		GameManager.getPlatform().showLoginScene();
		assertEquals("登录失败，请稍后重试！", ShadowToast.getTextOfLatestToast());

		// Even with a new account signed in, a login bridge after exit sends nothing to the
		// engine.
		AccountHelper.signIn(new User(6, "again"));
		Test.gotoSDKLogIn();
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowLog.getLogsForTag("Cocos2dx").isEmpty());
	}
}
