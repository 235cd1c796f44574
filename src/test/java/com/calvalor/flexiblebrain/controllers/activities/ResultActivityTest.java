/*
 * Checks the result screen: what it shows for a round, when it saves a score and marks it as a new
 * high score, the rating text for each range of points, the way out through the ad screen, and the
 * order and limit of the saved scores. show sets the round's figures statically and builds the
 * activity, which reads them when it is created. Saved scores are checked by loading them again
 * from storage.
 */
package com.calvalor.flexiblebrain.controllers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.calvalor.flexiblebrain.R;
import com.calvalor.flexiblebrain.controllers.activities.SplashScreenActivity.Level;
import com.calvalor.flexiblebrain.controllers.managers.ScoresManager;
import com.calvalor.flexiblebrain.models.Score;
import com.google.android.gms.ads.AdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	@Before
	public void mediumLevel() {
		// The level is static and shared between tests, and results are saved under it, here to
		// the Medium list.
		SplashScreenActivity.sLevel = Level.Medium;
	}

	private static ResultActivity show(int points) {
		// The arguments are 4 right, 2 wrong and 6 answers, 12000 and 5000 ms of total right and
		// wrong time, a 2000 ms average, then the points.
		ResultActivity.setResults(4, 2, 6, 12000, 5000, 2000, points);
		return Robolectric.buildActivity(ResultActivity.class).setup().windowFocusChanged(true).get();
	}

	private static String text(ResultActivity result, int id) {
		return ((TextView) result.findViewById(id)).getText().toString();
	}

	private static List<Score> savedMediumScores() {
		ScoresManager.getInstance().loadScores();
		return ScoresManager.getInstance().getmMediumScores();
	}

	@Test
	public void resultShowsTheRoundAndSavesItAsANewHighScore() {
		ResultActivity result = show(50000);
		assertEquals("Correct answers : 4", text(result, R.id.scores_count_correct));
		assertEquals("Wrong answers : 2", text(result, R.id.scores_count_wrong));
		assertEquals("Answers : 6", text(result, R.id.scores_count_total));
		// The shown averages divide the totals by the counts: 12000 / 4 = 3000 and 5000 / 2 =
		// 2500, while the overall average of 2000 is shown as given.
		assertEquals("Average correct time : 3000 ms", text(result, R.id.scores_avg_correct_time));
		assertEquals("Average wrong time : 2500 ms", text(result, R.id.scores_avg_wrong_time));
		assertEquals("Average time : 2000 ms", text(result, R.id.scores_avg_total_time));
		assertEquals("Total : 50000", text(result, R.id.scores_result));
		// 50000 falls in the second tier, which covers 40001 to 80000.
		assertEquals(result.getString(R.string.scores_rate2), text(result, R.id.scores_summary));
		assertEquals(View.VISIBLE, result.findViewById(R.id.result_new_high_score).getVisibility());
		assertEquals(50000, savedMediumScores().get(0).getTotalScores());
		assertEquals(Level.Medium, savedMediumScores().get(0).getLevel());
	}

	@Test
	public void restartAndHomeGoThroughTheAdScreen() {
		String[] next = {GameBoardActivity.class.getName(), SplashScreenActivity.class.getName()};
		int[] buttons = {R.id.scores_restart_button, R.id.scores_home_button};
		for (int i = 0; i < buttons.length; i++) {
			ResultActivity result = show(100);
			result.findViewById(buttons[i]).performClick();
			assertTrue(result.isFinishing());
			// Robolectric records started activities through a shared instrumentation, so the
			// result's shadow also sees what the ad screen starts after it closes.
			Intent ad = shadowOf(result).getNextStartedActivity();
			assertEquals(MyAdActivity.class.getName(), ad.getComponent().getClassName());
			// Leaving the result asks the ad screen not to fetch a new ad.
			assertFalse(ad.getBooleanExtra("GET_NEW_ADD", true));
			MyAdActivity adScreen = Robolectric.buildActivity(MyAdActivity.class, ad).setup().get();
			adScreen.findViewById(R.id.ad_close_button).performClick();
			assertEquals(next[i], shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void anAdRequestFailingAfterAnEarlyRestartOpensNoSecondGame() {
		ResultActivity result = show(100);
		// Marks the ad as not loaded, so the ad screen passes straight on to the game.
		ReflectionHelpers.setStaticField(MyAdActivity.class, "sIsLoaded", false);
		result.findViewById(R.id.scores_restart_button).performClick();
		Robolectric.buildActivity(MyAdActivity.class, shadowOf(result).getNextStartedActivity()).setup();
		assertEquals(GameBoardActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
		// Takes the listener of the pending ad request and makes the request fail; this late event
		// must not start the game a second time.
		AdListener request = ReflectionHelpers.getField(MyAdActivity.sAdView, "mAdListener");
		request.onAdFailedToLoad(0);
		assertNull(shadowOf(result).getNextStartedActivity());
	}

	@Test
	public void newHighScoreOnlyWhenFirstAndNothingSavedForZeroPoints() {
		show(300);
		// 200 is saved below 300, so it is not first and is not a new high score; 0 is not saved
		// at all, which leaves two scores.
		assertEquals(View.GONE, show(200).findViewById(R.id.result_new_high_score).getVisibility());
		assertEquals(View.GONE, show(0).findViewById(R.id.result_new_high_score).getVisibility());
		assertEquals(2, savedMediumScores().size());
	}

	@Test
	public void rateTiersChangeJustAboveEachBound() {
		// Each bound stays in the lower tier, and one point more reaches the next tier.
		int[] points = {40000, 40001, 80000, 80001, 160000, 160001, 320000, 320001};
		int[] tiers = {R.string.scores_rate1, R.string.scores_rate2, R.string.scores_rate2, R.string.scores_rate3,
				R.string.scores_rate3, R.string.scores_rate4, R.string.scores_rate4, R.string.scores_rate5};
		for (int i = 0; i < points.length; i++) {
			ResultActivity result = show(points[i]);
			assertEquals(result.getString(tiers[i]), text(result, R.id.scores_summary));
		}
	}

	@Test
	public void scoresKeepDescendingOrderWithTiesFirstAndAtMostFifty() {
		ScoresManager scores = ScoresManager.getInstance();
		int[] totals = {70, 50, 90, 70};
		boolean[] first = {true, false, true, false};
		for (int i = 0; i < totals.length; i++) {
			Score score = new Score();
			score.setName("score " + i);
			score.setLevel(Level.Easy);
			score.setTotalScores(totals[i]);
			// addToScores returns true only when the score goes in first: 70 into an empty list,
			// then 90 above it.
			assertEquals(first[i], scores.addToScores(score));
		}
		scores.loadScores();
		List<Score> easy = scores.getmEasyScores();
		assertEquals(90, easy.get(0).getTotalScores());
		// The later 70 is placed before the earlier 70.
		assertEquals("score 3", easy.get(1).getName());
		assertEquals("score 0", easy.get(2).getName());
		assertEquals(50, easy.get(3).getTotalScores());

		// Adds scores until the list would pass 50 entries; these scores set no level, and the
		// easy list is expected to hold them and stop at 50.
		for (int i = easy.size(); i <= 50; i++) {
			Score score = new Score();
			score.setName("");
			score.setTotalScores(10);
			scores.addToScores(score);
		}
		scores.loadScores();
		assertEquals(50, scores.getmEasyScores().size());
	}
}
