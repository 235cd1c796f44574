/*
 * Checks the helper library: typed preferences and stored objects, writing and reading files and
 * assets, and the URLs of the remote data files and of video preview images. Each part is called
 * directly, with no activity involved.
 */
package com.dranedex.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.calvalor.flexiblebrain.controllers.activities.SplashScreenActivity.Level;
import com.calvalor.flexiblebrain.models.Score;
import com.dranedex.lib.managers.StorageManager;
import com.dranedex.lib.utils.IOUtils;
import com.dranedex.lib.utils.UserPreferencesUtils;
import com.dranedex.lib.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	private static final String BASE = "http://data-host.example/apps/data/flexible_brain/";

	@Test
	public void preferencesKeepEachTypeAndAMissingObjectGivesTheDefault() {
		UserPreferencesUtils.writeString("name", "Ada");
		UserPreferencesUtils.writeBoolean("sound", true);
		UserPreferencesUtils.writeInteger("plays", 7);
		Score score = new Score();
		score.setLevel(Level.Hard);
		score.setTotalScores(420);
		UserPreferencesUtils.writeObject("score", score);

		assertEquals("Ada", UserPreferencesUtils.readString("name", ""));
		assertTrue(UserPreferencesUtils.readBoolean("sound", false));
		assertEquals(7, UserPreferencesUtils.readInteger("plays", 0));
		// The object is stored and read back as a Score that keeps its level and total.
		Score read = UserPreferencesUtils.readObject("score", new Score());
		assertEquals(Level.Hard, read.getLevel());
		assertEquals(420, read.getTotalScores());
		Score missing = new Score();
		// For a missing key the default instance itself is returned, not a copy of it.
		assertSame(missing, UserPreferencesUtils.readObject("no such key", missing));
	}

	@Test
	public void filesAreWrittenAndReadBackAndMissingOnesGiveNull() {
		String folder = StorageManager.getInstance().getApplicationFilesFolderPath();
		// No error is expected when the base folder path is read, and the folder must already
		// exist.
		assertFalse(StorageManager.getInstance().errorWhenReadingBasePath());
		assertTrue(new File(folder).isDirectory());
		// A file that does not exist reads as null.
		assertNull(IOUtils.readFile(folder + "data.dat"));
		byte[] data = "brain".getBytes(StandardCharsets.UTF_8);
		assertTrue(IOUtils.writeFile(folder + "data.dat", data));
		assertArrayEquals(data, IOUtils.readFile(folder + "data.dat"));

		// Reads from the app's assets; a missing asset also gives null.
		assertEquals("An asset that the tests read.\n", new String(IOUtils.readAssetFile("sample.txt"), StandardCharsets.UTF_8));
		assertNull(IOUtils.readAssetFile("missing.txt"));
	}

	@Test
	public void dataUrlsAndVideoImageUrls() {
		StorageManager storage = StorageManager.getInstance();
		// true gives the URL of each data file, false the URL of its version file, whose name adds
		// "_version".
		assertEquals(BASE + "content.dat", storage.getContentXmlFileUrl(true));
		assertEquals(BASE + "content_version.dat", storage.getContentXmlFileUrl(false));
		assertEquals(BASE + "configs.dat", storage.getConfigsXmlFileUrl(true));
		assertEquals(BASE + "configs_version.dat", storage.getConfigsXmlFileUrl(false));
		assertEquals(BASE + "apps_list.dat", storage.getAppsListXmlFileURL(true));
		assertEquals(BASE + "apps_list_version.dat", storage.getAppsListXmlFileURL(false));

		// The boolean picks preview image 1 when true and image 0 when false; each id is expected
		// in the URL in the form the assertion shows.
		assertEquals("http://img.youtube.com/vi/ab12/1.jpg", Utils.getYoutubeVideoImageFileUrl("ab\u0661\u0662", true));
		assertEquals("http://img.youtube.com/vi/x9/0.jpg", Utils.getYoutubeVideoImageFileUrl("x\u0669", false));
	}
}
