/*
 * Runs TraversalAllFilesFromDir over a temporary folder and records, through a Robolectric shadow
 * of Test, what it passes to the native safeFileInfo. Only the diy_ file is expected. Id 12 and
 * time 1400 come from the name diy_12_1400.png, and the name is passed without its extension. The
 * head file and the subfolder are skipped.
 */
package com.meldelia.zhaoqin;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The saved diy pictures handed to the engine. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TraversalTest.Engine.class)
public class TraversalTest {

	/** Records what the native engine's safeFileInfo is given. */
	@Implements(Test.class)
	public static class Engine {
		/**
		 * Static, so it is cleared before each run.
		 */
		static final List<String> files = new ArrayList<>();

		@Implementation
		protected static void safeFileInfo(int id, String name, String timeStamp) {
			files.add(id + " " + name + " " + timeStamp);
		}
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@org.junit.Test
	public void eachDiyPictureIsReadIntoIdNameAndTime() throws Exception {
		Files.write(new File(folder.getRoot(), "diy_12_1400.png").toPath(), new byte[] {1});
		Files.write(new File(folder.getRoot(), "head12.png").toPath(), new byte[] {1});
		folder.newFolder("diy_folder");
		Engine.files.clear();

		Test.TraversalAllFilesFromDir(folder.getRoot().getAbsolutePath());
		assertEquals(List.of("12 diy_12_1400 1400"), Engine.files);
	}
}
