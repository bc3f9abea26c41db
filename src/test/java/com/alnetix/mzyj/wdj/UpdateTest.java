/*
 * Checks updateApp end to end against a local HTTP server. A progress dialog and a notification
 * with percent text open, and the file lands as Zhaoqin.apk in external storage. At 100 the dialog
 * closes, and the notification's tap intent installs the package. A failed download closes the
 * dialog with an error text. The download runs off the main thread, so tests poll with idleUntil.
 * A second updateApp after a finished download is expected to open the file straight away.
 */
package com.alnetix.mzyj.wdj;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldelia.zhaoqin.R;
import com.meldelia.zhaoqin.Test;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The update download: notification, progress dialog and installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private MainActivity activity;
	private NotificationManager manager;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * Polls up to 1000 times, 10 ms apart (about ten seconds). It idles the main looper each time
	 * so messages from the download thread are handled, then asserts that the condition held.
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}

	/** The notification's view as it would be shown. */
	private View notificationView() {
		// Notification id 0 is the one the download posts.
		Notification notification = shadowOf(manager).getNotification(0);
		// Inflates the RemoteViews into a throwaway parent so its text and progress bar can be
		// read as ordinary views.
		return notification.contentView.apply(activity, new FrameLayout(activity));
	}

	private String notificationText() {
		return ((TextView) notificationView().findViewById(R.id.text)).getText().toString();
	}

	/** A loopback address that nothing listens on. */
	static String unservedUrl() throws Exception {
		// Port 0 gets a free port from the system; once the socket closes nothing listens there,
		// so a connection to it is refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/update.apk";
		}
	}

	@org.junit.Test
	public void downloadFollowsThePercentAndEndsWithTheInstaller() throws Exception {
		// 200,000 random bytes from a fixed seed: the same every run, and large enough for many
		// progress steps.
		byte[] apk = new byte[200_000];
		new Random(1).nextBytes(apk);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/update.apk", exchange -> {
			// Declaring the length gives the client a content length to compute the percent
			// against.
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream out = exchange.getResponseBody()) {
				// Twenty chunks of 10,000 bytes, each flushed, so the client reads the body in
				// parts and sees the percent rise step by step.
				for (int i = 0; i < apk.length; i += 10_000) {
					out.write(apk, i, 10_000);
					out.flush();
				}
			}
		});
		server.start();
		try {
			Test.updateApp("http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk");
			ShadowLooper.idleMainLooper();
			ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals(activity.getText(R.string.UpdateTitle), shadowOf(dialog).getTitle());
			// Right after the start, before any bytes arrive, the text shows 0%.
			assertEquals(activity.getText(R.string.UpdateText) + "0%", notificationText());

			// Waits on the dialog's progress rather than a fixed delay, because the download runs
			// on another thread.
			idleUntil(() -> dialog.getProgress() >= 100);
			assertFalse(dialog.isShowing());
			File file = new File(Environment.getExternalStorageDirectory(), "Zhaoqin.apk");
			// The saved file must match the served bytes exactly.
			assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
			View view = notificationView();
			assertEquals(activity.getText(R.string.UpdateText) + "100%\n" + activity.getText(R.string.UpdateTextEnd),
					((TextView) view.findViewById(R.id.text)).getText().toString());
			assertEquals(100, ((ProgressBar) view.findViewById(R.id.progress_horizontal)).getProgress());
			// contentIntent is a PendingIntent; its saved intent views the file with the
			// package-archive type, which opens the installer.
			Intent install = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
			assertEquals(Uri.fromFile(file), install.getData());
			assertEquals("application/vnd.android.package-archive", install.getType());

			// A second call is expected to start ACTION_VIEW on the downloaded file at once.
			Test.updateApp("http://127.0.0.1:" + server.getAddress().getPort() + "/update.apk");
			ShadowLooper.idleMainLooper();
			Intent started = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, started.getAction());
			assertEquals(Uri.fromFile(file), started.getData());
		} finally {
			server.stop(0);
		}
	}

	@org.junit.Test
	public void failedDownloadShowsTheErrorAndClosesTheDialog() throws Exception {
		Test.updateApp(unservedUrl());
		ShadowLooper.idleMainLooper();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The failure is reported from another thread, so the test waits until the dialog closes.
		idleUntil(() -> !dialog.isShowing());
		// After closing, the dialog still holds its message: the error and the network hint on two
		// lines. The notification shows the error alone.
		assertEquals(activity.getText(R.string.DownLoadError) + "\n" + activity.getText(R.string.PleaseCheckNet),
				shadowOf(dialog).getMessage().toString());
		assertEquals(activity.getText(R.string.DownLoadError).toString(), notificationText());
	}
}
