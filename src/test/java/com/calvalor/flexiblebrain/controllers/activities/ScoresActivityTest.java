/*
 * Checks the scores table: each level's scores fill a column with the best first, empty columns
 * show a marker, and leaving the table from the menu shows the ad. row reads the cells of one
 * table row, and save stores a score directly through the scores manager.
 */
package com.calvalor.flexiblebrain.controllers.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvalor.flexiblebrain.R;
import com.calvalor.flexiblebrain.Start;
import com.calvalor.flexiblebrain.controllers.activities.SplashScreenActivity.Level;
import com.calvalor.flexiblebrain.controllers.managers.ScoresManager;
import com.calvalor.flexiblebrain.models.Score;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScoresActivityTest {

	private static String[] row(ScoresActivity scores, int index) {
		ViewGroup container = scores.findViewById(R.id.scores_container);
		// Rows sit at odd child positions, so row n is child 1 + 2n; one row gives three children
		// in all, and two rows give five.
		ViewGroup row = (ViewGroup) container.getChildAt(1 + 2 * index);
		String[] cells = new String[row.getChildCount()];
		for (int i = 0; i < cells.length; i++) {
			cells[i] = ((TextView) row.getChildAt(i)).getText().toString();
		}
		return cells;
	}

	private static void save(Level level, int total) {
		Score score = new Score();
		score.setName("");
		score.setLevel(level);
		score.setTotalScores(total);
		ScoresManager.getInstance().addToScores(score);
	}

	@Test
	public void scoresFromTheMenuThenBackShowTheAdAndOpenNoBoard() throws Exception {
		SplashScreenActivity menu = (SplashScreenActivity) Start.launch().get();
		menu.findViewById(R.id.splash_screen_scores).performClick();
		ActivityController<ScoresActivity> scores = Robolectric.buildActivity(ScoresActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup();
		// Leaving the scores screen starts the ad screen without asking for a new ad, and closing
		// the ad opens nothing more.
		scores.pause().stop();
		Intent ad = shadowOf(menu).getNextStartedActivity();
		assertEquals(MyAdActivity.class.getName(), ad.getComponent().getClassName());
		assertFalse(ad.getBooleanExtra("GET_NEW_ADD", true));
		MyAdActivity adScreen = Robolectric.buildActivity(MyAdActivity.class, ad).setup().get();
		adScreen.findViewById(R.id.ad_close_button).performClick();
		assertTrue(adScreen.isFinishing());
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void withoutScoresEachColumnShowsTheEmptyMarker() {
		ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class).setup().get();
		// An empty column shows "-" in the first row only.
		assertArrayEquals(new String[] {"-", "-", "-", "-"}, row(scores, 0));
		assertEquals(3, ((ViewGroup) scores.findViewById(R.id.scores_container)).getChildCount());
	}

	@Test
	public void columnsOfUnequalLengthShowBestFirst() {
		save(Level.Easy, 100);
		save(Level.Easy, 300);
		save(Level.Hard, 200);
		ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class).setup().get();
		// Columns go Easy, Medium, Hard, then a fourth; Easy lists 300 above 100, and once a
		// column runs out, its later cells are blank rather than "-".
		assertArrayEquals(new String[] {"300", "-", "200", "-"}, row(scores, 0));
		assertArrayEquals(new String[] {"100", "", "", ""}, row(scores, 1));
		assertEquals(5, ((ViewGroup) scores.findViewById(R.id.scores_container)).getChildCount());
	}
}
