/*
 * Checks the web bridges of MainActivity. showWebView places the notice page in a WebView with id
 * 1000 at the given size, and a second call reuses that view for a new URL. removeWebView hides it
 * and gives focus back to the engine view with id 8192. showBrowser, showUpdateWebView and
 * goToSetting each start an activity, which the test reads back in order from the shadow's list of
 * started activities.
 */
package com.alnetix.mzyj.wdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;

import com.meldelia.zhaoqin.Test;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The notice web view, the browser, the update page and the settings. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@org.junit.Test
	public void noticePageIsShownReusedAndRemoved() {
		Test.showWebView("http://notice.invalid/a.html", 300, 200);
		ShadowLooper.idleMainLooper();
		// The handler exposes the WebView it created, so the test can check that the same object
		// is used later.
		WebView webView = activity.getHandler().webView;
		assertSame(webView, activity.findViewById(1000));
		assertEquals(300, webView.getLayoutParams().width);
		assertEquals(200, webView.getLayoutParams().height);
		assertEquals("http://notice.invalid/a.html", shadowOf(webView).getLastLoadedUrl());

		Test.showWebView("http://notice.invalid/b.html", 300, 200);
		ShadowLooper.idleMainLooper();
		// Still the same object: the second URL loads into the existing view rather than a new
		// one.
		assertSame(webView, activity.getHandler().webView);
		assertEquals("http://notice.invalid/b.html", shadowOf(webView).getLastLoadedUrl());

		Test.removeWebView();
		ShadowLooper.idleMainLooper();
		// The view is hidden with GONE rather than detached, and focus returns to the engine view.
		assertEquals(View.GONE, webView.getVisibility());
		assertTrue(activity.findViewById(8192).isFocused());
	}

	@org.junit.Test
	public void browserUpdatePageAndSettingsStartTheirIntents() {
		ShadowActivity shadow = shadowOf(activity);
		Test.showBrowser("http://www.invalid/game");
		ShadowLooper.idleMainLooper();
		Intent browser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://www.invalid/game"), browser.getData());

		Test.showUpdateWebView("http://www.invalid/update");
		ShadowLooper.idleMainLooper();
		Intent update = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals(Uri.parse("http://www.invalid/update"), update.getData());

		Test.goToSetting();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadow.getNextStartedActivity().getAction());
	}
}
