/*
 * Checks the head picture flow. pickLocalPic starts a gallery pick, and the result is fed back to
 * the activity. The chosen file is then scaled to a 90 by 90 PNG named after the player id under
 * playerHead in the external cache, and that path is sent to the engine. Gallery is registered
 * under the media authority and answers every query with one row holding Gallery.path. A test
 * therefore chooses the file the activity reads by setting that static field before delivering the
 * result.
 */
package com.alnetix.mzyj.wdj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.meldelia.zhaoqin.Test;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The head picture picked from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class HeadPictureTest {

	/** The host's gallery: answers each query with the one picture file it was given. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so a test can set it before the provider is queried; a null value yields a row
		 * with no path.
		 */
		static String path;

		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Each row holds one value, so the cursor fits only a one-column projection;
			// MatrixCursor rejects a row whose length differs from its columns.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] {path});
			return cursor;
		}
		@Override public String getType(Uri uri) { return "image/png"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private MainActivity activity;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Registering under the media authority sends the activity's queries on MediaStore content
		// URIs to Gallery.
		Robolectric.buildContentProvider(Gallery.class).create("media");
	}

	@org.junit.Test
	public void pickedPictureBecomesA90PixelHeadForTheEngine() throws Exception {
		File picture = new File(activity.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// The source is 360 by 180, twice as wide as high, so a 90 by 90 result shows that
			// each side is scaled to 90 on its own.
			Bitmap.createBitmap(360, 180, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = picture.getAbsolutePath();

		Test.pickLocalPic(42);
		ShadowLooper.idleMainLooper();
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// Request code 9 is the code the activity is expected to use for the gallery pick.
		assertEquals(9, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

		receive(pick);

		// The expected file name is "head" plus the player id, 42 here, with a png extension.
		String head = activity.getExternalCacheDir().getAbsolutePath() + "/playerHead/head42.png";
		Bitmap saved = BitmapFactory.decodeFile(head);
		assertEquals(90, saved.getWidth());
		assertEquals(90, saved.getHeight());
		assertEquals("updateHead " + head, ShadowLog.getLogsForTag("Cocos2dx").get(0).msg);
		// getHeadPath is expected to return the folder with a trailing slash. checkFileExist
		// returns the full path of a saved head, or null for a head not saved.
		assertEquals(new File(head).getParent() + "/", Test.getHeadPath());
		assertEquals(head, Test.checkFileExist("head42.png"));
		assertNull(Test.checkFileExist("head43.png"));
	}

	@org.junit.Test
	public void pictureWithoutDotIsUsedAndOneWithoutPathOrImageIsSkipped() throws Exception {
		// Outside the app's folders, whose names hold the package's dots, so the path has none.
		File picture = folder.newFile("photo");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = picture.getAbsolutePath();
		// A picture path with no dot in it is still read and saved as player 7's head.
		pick(7);
		String head = activity.getExternalCacheDir().getAbsolutePath() + "/playerHead/head7.png";
		assertEquals(90, BitmapFactory.decodeFile(head).getWidth());

		// A row with no path and then a text file both fail for player 8.
		Gallery.path = null;
		pick(8);
		File text = new File(activity.getCacheDir(), "notes.txt");
		try (FileOutputStream out = new FileOutputStream(text)) {
			out.write("no picture".getBytes("UTF-8"));
		}
		Gallery.path = text.getAbsolutePath();
		// As on a device, a file that is no image decodes to null.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		pick(8);
		// Neither failed pick leaves a head8 file behind.
		assertFalse(new File(activity.getExternalCacheDir(), "playerHead/head8.png").exists());
		// The single Cocos2dx line is the update for player 7, so the failed picks reached the
		// engine with nothing.
		assertEquals(1, ShadowLog.getLogsForTag("Cocos2dx").size());
	}

	/**
	 * Starts the pick and answers it at once, for tests that do not inspect the pick intent.
	 */
	private void pick(int playerId) {
		Test.pickLocalPic(playerId);
		ShadowLooper.idleMainLooper();
		receive(shadowOf(activity).getNextStartedActivityForResult());
	}

	private void receive(ShadowActivity.IntentForResult pick) {
		// Answers with RESULT_OK and an item URI under the external images URI, so the activity's
		// query is answered by Gallery.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")));
	}
}
