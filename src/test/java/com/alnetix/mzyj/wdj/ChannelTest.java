/*
 * Drives the bridge methods of Test against a real MainActivity under Robolectric and checks what
 * reaches the engine log, a toast, or a recording platform. Each test starts a fresh activity and
 * signs out through AccountHelper.signIn(null), so login fails unless the test signs an account
 * in. After each test the static paid flag of the billing class is reset. Checks idle the main
 * looper after bridge calls so that work posted to it has run. Tests that watch channel hooks swap
 * in RecordingPlatform through GameManager.setPlatform, which holds it in a static field.
 */
package com.alnetix.mzyj.wdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alnetix.mzyj.wdj.platform.WanDouJaiPlatform;
import com.meldelia.zhaoqin.Test;
import com.meldelia.zhaoqin.platform.GameManager;
import com.wandoujia.login.AccountHelper;
import com.wandoujia.paydef.User;
import com.wandoujia.paysdkimpl.WandouPayImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Login, pay and the channel hooks, from the bridge through MyHandler to the platform. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

	/** The channel with its hooks recorded; everything else as WanDouJaiPlatform does it. */
	static class RecordingPlatform extends WanDouJaiPlatform {
		/**
		 * Each hook appends its name and its arguments joined by spaces, so a test can compare the
		 * whole order of calls against one list.
		 */
		final List<String> calls = new ArrayList<>();
		/**
		 * Type the platform reports: 47 is the value MainActivityTest expects from the channel
		 * registered at start, and tests change it to choose a pay route or an exit path.
		 */
		int type = 47;

		@Override public int getPlatformType() { return type; }
		@Override public void setPayUrlAddress(String pUrl) { calls.add("setPayUrlAddress " + pUrl); }
		@Override public void loginGame(String serverId) { calls.add("loginGame " + serverId); }
		@Override public void enterChannelAccountCenter() { calls.add("enterChannelAccountCenter"); }
		@Override public void enterChannelCenter() { calls.add("enterChannelCenter"); }
		@Override public void enterChannelHomePage() { calls.add("enterChannelHomePage"); }
		@Override public void enterChannelBBSUrl() { calls.add("enterChannelBBSUrl"); }
		@Override public void upgradVersions() { calls.add("upgradVersions"); }
		@Override public void onRoleCreate(String roleName) { calls.add("onRoleCreate " + roleName); }
		@Override public void onRoleLevelUp(int level) { calls.add("onRoleLevelUp " + level); }
		@Override public void destroy() { calls.add("destroy"); }
		/**
		 * The four showPayScene overloads each record their own arguments, so the log tells which
		 * overload a pay bridge reached; "pay s1" came through the one that takes only a server
		 * id.
		 */
		@Override public void showPayScene(String serverIdString) { calls.add("pay " + serverIdString); }
		@Override public void showPayScene(String serverIdString, String channelId, int amountInt) {
			calls.add("pay " + serverIdString + " " + channelId + " " + amountInt);
		}
		@Override public void showPayScene(String serverIdString, String roleId, String roleName) {
			calls.add("pay " + serverIdString + " " + roleId + " " + roleName);
		}
		@Override public void showPayScene(String serverIdString, String roleId, String roleName,
				String channelId, int amountInt) {
			calls.add("pay " + serverIdString + " " + roleId + " " + roleName + " " + channelId + " " + amountInt);
		}
	}

	private MainActivity activity;

	@Before
	public void start() {
		// setup drives the activity through create, start and resume before any bridge is called.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no user signed in, AccountHelper.doLogin answers with onError until a test signs
		// someone in.
		AccountHelper.signIn(null);
	}

	@After
	public void unpaid() {
		// The paid flag is static, so it is cleared after each test; otherwise one test's payment
		// would carry into the next.
		WandouPayImpl.setPaid(false);
	}

	/**
	 * Collects only the message text logged under the Cocos2dx tag, where these tests read what
	 * was handed to the engine.
	 */
	private static List<String> engineLog() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dx")) {
			lines.add(item.msg);
		}
		return lines;
	}

	@org.junit.Test
	public void loginHandsTheEngineTheUidAndEncodedToken() {
		// The token holds a space and an ampersand so the expected line shows its form encoding:
		// "a b&c" becomes "a+b%26c".
		AccountHelper.signIn(new User(42, "a b&c"));
		Test.gotoSDKLogIn();
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("returnChannelLogin 42 a+b%26c"), engineLog());
	}

	@org.junit.Test
	public void loginWithoutAccountShowsTheFailureToast() {
		Test.gotoSDKLogIn();
		ShadowLooper.idleMainLooper();
		// doLogin fails here, which should surface as this toast with nothing sent to the engine.
		assertEquals("登录失败，请稍后重试！", ShadowToast.getTextOfLatestToast());
		assertTrue(engineLog().isEmpty());
	}

	@org.junit.Test
	public void switchAccountOpensTheLogin() {
		AccountHelper.signIn(new User(7, "t"));
		// Switching account is expected to run the same login, so user 7 and token t reach the
		// engine.
		Test.switchAccount();
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("returnChannelLogin 7 t"), engineLog());
	}

	@org.junit.Test
	public void payNewHandsTheOrderToBillingAndLogsTheUnpaidAnswer() {
		// The amount 6 is expected to appear as money=600 on the order. Billing is unpaid, so the
		// one DemoPay line is the onError text with the order's fields.
		Test.gotoSDKPayNew("s1", "u1", "r1", "hero", "ch", "P100", 6);
		ShadowLooper.idleMainLooper();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("DemoPay");
		assertEquals(1, logs.size());
		assertEquals("onError:WandouOrder{subject=" + activity.getString(R.string.app_name)
				+ ", description=仙钻, money=600, out_trade_no=P100}", logs.get(0).msg);

		// Once paid, the second order logs nothing new under DemoPay, so the count stays at one.
		WandouPayImpl.setPaid(true);
		Test.gotoSDKPayNew("s1", "u1", "r1", "hero", "ch", "P101", 6);
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowLog.getLogsForTag("DemoPay").size());
	}

	@org.junit.Test
	public void olderPayBridgesReachTheServerIdOverload() {
		RecordingPlatform platform = new RecordingPlatform();
		GameManager.setPlatform(platform);
		// With type 47, both older bridges land on the overload that takes only the server id,
		// whatever else they pass.
		Test.gotoSDKPay("s1", "r1", "hero", 6);
		Test.gotoSDKPay("s2", "r2", "user", "ch", 7);
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("pay s1", "pay s2"), platform.calls);
	}

	@org.junit.Test
	public void payRoutingFollowsTheChannelType() {
		RecordingPlatform platform = new RecordingPlatform();
		GameManager.setPlatform(platform);
		// Types 0 and 40 reach the overload with an int amount, carrying the role name hero in its
		// second slot. Type 41 reaches the role id and name overload. Each type is set before its
		// own call, and the looper is idled right after it.
		for (int type : new int[] {0, 40, 41}) {
			platform.type = type;
			Test.gotoSDKPay("s" + type, "r", "hero", 6);
			ShadowLooper.idleMainLooper();
		}
		platform.type = 42;
		Test.gotoSDKPay("s42", "r", "user", "ch", 6);
		ShadowLooper.idleMainLooper();
		assertEquals(List.of("pay s0 hero 6", "pay s40 hero 6", "pay s41 r hero", "pay s42 r user ch 6"),
				platform.calls);
	}

	@org.junit.Test
	public void channelHooksGetTheBridgeValues() {
		RecordingPlatform platform = new RecordingPlatform();
		GameManager.setPlatform(platform);
		Test.notifyLoginGame("s9");
		Test.gotoSDKAccountCenter();
		Test.enterChannelCenter();
		Test.enterChannelHomePage();
		Test.enterChannelBBSUrl();
		Test.upgradVersions();
		Test.notifyRoleCreate("hero");
		Test.notifyRoleLevelUp(12);
		ShadowLooper.idleMainLooper();
		// This call comes after the idle yet still ends the list, and getPlatformType reads the
		// changed type at once, so these two reach the platform without waiting on the looper.
		Test.setPayUrlAddress("http://pay.invalid/notify");
		platform.type = 48;
		assertEquals(48, Test.getPlatformType());
		assertEquals(List.of("loginGame s9", "enterChannelAccountCenter", "enterChannelCenter",
				"enterChannelHomePage", "enterChannelBBSUrl", "upgradVersions", "onRoleCreate hero",
				"onRoleLevelUp 12", "setPayUrlAddress http://pay.invalid/notify"), platform.calls);
	}
}
