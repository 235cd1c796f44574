/*
 * Exercises the menu screen that the launcher opens: its button sizes, the level context menu,
 * what each button starts, the rate prompt and the tracker events. Each test launches the app
 * through Start.launch, so MyApp and the menu run as they would on a device. press clicks a button
 * and returns the intent it started, or null. Intents are taken from Robolectric's record rather
 * than carried out, so a test builds the next activity from the intent itself when it needs it.
 */
package com.calvalor.flexiblebrain.controllers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calvalor.flexiblebrain.MyApp;
import com.calvalor.flexiblebrain.R;
import com.calvalor.flexiblebrain.Start;
import com.calvalor.flexiblebrain.controllers.activities.SplashScreenActivity.Level;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	/**
	 * The store page link, which is also expected inside the share text and from the rate prompt.
	 */
	private static final String DETAILS = "market://details?id=com.calvalor.flexiblebrain";

	private ActivityController<? extends Activity> mController;
	private SplashScreenActivity mMenu;

	@Before
	public void startFromLauncher() throws Exception {
		// Set before launching, because the level is static and the label of the start event
		// includes it.
		SplashScreenActivity.sLevel = Level.Medium;
		mController = Start.launch();
		mMenu = (SplashScreenActivity) mController.get();
	}

	private Intent press(int id) {
		mMenu.findViewById(id).performClick();
		return shadowOf(mMenu).getNextStartedActivity();
	}

	private static String lastTrackerLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EasyTracker");
		// The latest line logged under the tracker's tag, which holds the last event sent.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void startShowsEightWordedButtonsSizedOnFirstFocus() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
		// Buttons are 40% of the screen width wide and 30% of that high: on a 480-pixel screen,
		// 192 by 57, since each product is truncated.
		int width = (int) (mMenu.getResources().getDisplayMetrics().widthPixels * .4f);
		int[] ids = {R.id.splash_screen_start, R.id.splash_screen_level, R.id.splash_screen_guid,
				R.id.splash_screen_scores, R.id.splash_screen_leaderboard, R.id.splash_screen_like,
				R.id.splash_screen_share, R.id.splash_screen_try_also};
		for (int id : ids) {
			TextView button = mMenu.findViewById(id);
			assertFalse(button.getText().toString().isEmpty());
			assertEquals(width, button.getWidth());
			assertEquals((int) (width * .3f), button.getHeight());
		}
	}

	@Test
	public void levelMenuFollowsLevelOrderAndChoosingSetsTheLevel() {
		String[] titles = {"Training mode", "Easy", "Medium", "Hard", "Very hard"};
		// Choosing levels in this order moves the check mark each time and ends back on Medium.
		for (Level chosen : new Level[] {Level.VeryHard, Level.TrainingMode, Level.Hard, Level.Easy, Level.Medium}) {
			// A long click opens the level context menu, shown as a dialog whose list holds the
			// menu items.
			mMenu.findViewById(R.id.splash_screen_level).performLongClick();
			AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
			ListAdapter items = menu.getListView().getAdapter();
			for (int i = 0; i < titles.length; i++) {
				MenuItem item = (MenuItem) items.getItem(i);
				assertEquals(titles[i], item.getTitle());
				// Only the item at the current level's ordinal is checked, since the titles follow
				// the order of Level.
				assertEquals(Level.values()[i] == SplashScreenActivity.sLevel, item.isChecked());
			}
			shadowOf(menu).clickOnItem(chosen.ordinal());
			assertEquals(chosen, SplashScreenActivity.sLevel);
		}
		// An item whose id is not a level is not handled and leaves the level as it was.
		assertFalse(mMenu.onContextItemSelected(new RoboMenuItem(R.id.splash_screen_level)));
		assertEquals(Level.Medium, SplashScreenActivity.sLevel);
	}

	@Test
	public void firstStartOpensTheGuideThenStartGoesThroughTheAdToTheBoard() {
		// On the first start of a game, the guide opens instead of the board.
		assertEquals(GuideActivity.class.getName(), press(R.id.splash_screen_start).getComponent().getClassName());

		Intent ad = press(R.id.splash_screen_start);
		assertEquals(MyAdActivity.class.getName(), ad.getComponent().getClassName());
		// Starting a game asks the ad screen for a new ad, unlike leaving the result or scores
		// screens.
		assertTrue(ad.getBooleanExtra("GET_NEW_ADD", false));
		MyAdActivity adScreen = Robolectric.buildActivity(MyAdActivity.class, ad).setup().get();
		assertEquals(2, ((ViewGroup) adScreen.findViewById(R.id.myAdLayout)).getChildCount());
		// Nothing more starts until the ad is closed; closing finishes the ad screen and opens the
		// board.
		assertNull(shadowOf(mMenu).getNextStartedActivity());
		adScreen.findViewById(R.id.ad_close_button).performClick();
		assertTrue(adScreen.isFinishing());
		assertEquals(GameBoardActivity.class.getName(), shadowOf(mMenu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void withoutALoadedAdTheAdScreenClosesAndTheBoardOpens() {
		press(R.id.splash_screen_start);
		// The ad is created again just before the second press, and the test expects it not to be
		// loaded yet, so only create runs: the screen finishes at once and opens the board.
		MyAdActivity.createAdMob(mMenu);
		MyAdActivity adScreen = Robolectric.buildActivity(MyAdActivity.class, press(R.id.splash_screen_start)).create().get();
		assertTrue(adScreen.isFinishing());
		assertEquals(GameBoardActivity.class.getName(), shadowOf(mMenu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guideShowsTheRules() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, press(R.id.splash_screen_guid)).setup().get();
		ViewGroup content = guide.findViewById(android.R.id.content);
		// The guide's text is the first child of the first view in the content frame.
		TextView rules = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertTrue(rules.getText().toString().contains("Left: is the letter a vowel?"));
	}

	@Test
	public void leaderboardIsComingSoon() {
		// Leaderboard starts no activity and only shows a toast.
		assertNull(press(R.id.splash_screen_leaderboard));
		assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rateMeOpensTheStorePage() {
		Intent rate = press(R.id.splash_screen_like);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(DETAILS, rate.getDataString());
	}

	@Test
	public void withoutAStoreAppRateMeOpensTheWebPage() {
		Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.calvalor.flexiblebrain");
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		// Registers an activity only for the web page and makes unresolved intents fail, so the
		// store intent cannot start and the menu falls back to the web address.
		shadowOf(mMenu.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
		shadowOf(mMenu.getApplication()).checkActivities(true);
		assertEquals(web, press(R.id.splash_screen_like).getData());
	}

	@Test
	public void shareSendsTheTextAndTheStoreLink() {
		Intent share = press(R.id.splash_screen_share);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(mMenu.getString(R.string.share_text) + " " + DETAILS, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void tryAlsoSearchesTheDevelopersApps() {
		Intent search = press(R.id.splash_screen_try_also);
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		assertEquals("market://search?q=pub:CalvaLor", search.getDataString());
	}

	@Test
	public void ratePromptAsksOnceTheMinimumsAreMet() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("rate_me_maybe", Context.MODE_PRIVATE).edit()
				.putLong("counting_since", System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L).commit();
		Start.launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		SplashScreenActivity third = (SplashScreenActivity) Start.launch().get();
		// The prompt is shown on the third launch, with later, no and rate buttons.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(third.getString(R.string.rate_title), shadowOf(prompt).getTitle());
		assertEquals(third.getString(R.string.rate_message), shadowOf(prompt).getMessage());
		assertEquals(third.getString(R.string.rate_later), prompt.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
		assertEquals(third.getString(R.string.rate_no), prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Running the main looper carries out the click, which opens the store page.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DETAILS, shadowOf(third).getNextStartedActivity().getDataString());
	}

	@Test
	public void pressesSendTheirEventsAndTheMenuReportsStartAndStop() {
		String[] labels = {"start_Medium", "guide", "scores", "leaderboard", "rate_me", "share", "try_also"};
		int[] ids = {R.id.splash_screen_start, R.id.splash_screen_guid, R.id.splash_screen_scores,
				R.id.splash_screen_leaderboard, R.id.splash_screen_like, R.id.splash_screen_share,
				R.id.splash_screen_try_also};
		for (int i = 0; i < ids.length; i++) {
			press(ids[i]);
			// Each press sends an event whose label names the button; the start label also carries
			// the level.
			assertTrue(lastTrackerLog().contains("label=" + labels[i] + ","));
		}
		assertEquals("activityStart SplashScreenActivity", ShadowLog.getLogsForTag("EasyTracker").get(0).msg);
		// Stopping the menu sends its stop event after the start event sent at launch.
		mController.pause().stop();
		assertEquals("activityStop SplashScreenActivity", lastTrackerLog());
	}
}
