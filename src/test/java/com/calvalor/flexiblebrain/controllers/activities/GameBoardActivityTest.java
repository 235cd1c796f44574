/*
 * Drives the game board at the Medium level through clicks and real waiting, and checks its clock,
 * scoring, question timing, navigation, ad area and button tinting. Each test opens a fresh board
 * and tears it down afterwards. The helpers put the shared shape state into a known question and
 * let time pass. Figures are read from the board's fields and compared with the text views that
 * show them.
 */
package com.calvalor.flexiblebrain.controllers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvalor.flexiblebrain.R;
import com.calvalor.flexiblebrain.controllers.activities.SplashScreenActivity.Level;
import com.calvalor.flexiblebrain.controllers.managers.ShapesManager;
import com.calvalor.flexiblebrain.others.enums.ShapeLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameBoardActivityTest {

	private ActivityController<GameBoardActivity> mController;
	private GameBoardActivity mBoard;

	@Before
	public void openBoard() {
		// The level is a static field that outlives a test, so it is set again before each board
		// is built.
		SplashScreenActivity.sLevel = Level.Medium;
		mController = Robolectric.buildActivity(GameBoardActivity.class).setup().windowFocusChanged(true);
		mBoard = mController.get();
	}

	@After
	public void closeBoard() {
		// Running the lifecycle through to destroy lets the board stop its timers, so they do not
		// run into the next test.
		mController.pause().stop().destroy();
	}

	/** Asks "is the letter a vowel?" about a shape shown the given time ago. */
	private static void askVowel(boolean isVowel, long shownAgoMs) {
		ShapesManager shapes = ShapesManager.getSharedInstance();
		// Left is the place that asks about vowels, as ShapesManagerTest shows, so mIsVowel alone
		// decides which answer is right.
		shapes.mShapeLocation = ShapeLocation.Left;
		shapes.mIsVowel = isVowel;
		// Backdating the show time sets how long the player took to answer; 0 makes the answer
		// count as too fast.
		shapes.mPrevTime = System.currentTimeMillis() - shownAgoMs;
	}

	private String text(int id) {
		return ((TextView) mBoard.findViewById(id)).getText().toString();
	}

	private static void waitMs(long ms) throws InterruptedException {
		// Real time passes so that time-based work can fall due, then the main looper runs what is
		// queued; a negative wait becomes zero.
		Thread.sleep(Math.max(0, ms));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void boardShowsTheDrawnQuestion() {
		View layout = mBoard.findViewById(R.id.game_board_layout);
		Bitmap shown = ((BitmapDrawable) layout.getBackground()).getBitmap();
		assertSame(ShapesManager.getSharedInstance().mBackgroundBitmap, shown);
		assertEquals(layout.getWidth(), shown.getWidth());
		int[] pixels = new int[shown.getWidth() * shown.getHeight()];
		shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
		int shape = 0;
		for (int pixel : pixels) {
			// Counts the pixels that differ from the plain fill colour; more than 1000 means a
			// shape was drawn over it.
			shape += pixel == Color.rgb(150, 223, 251) ? 0 : 1;
		}
		assertTrue(shape > 1000);
	}

	@Test
	public void rightAnswersOnEitherButtonAddASecondAndTheSamePoints() {
		// With the question shown 1000 ms before the click, a right answer earns between 341 and
		// 350 points; the No button in the second half earns the same range, so the button used
		// does not change the score.
		askVowel(true, 1000);
		mBoard.findViewById(R.id.game_board_yes).performClick();
		assertEquals("Correct", ShadowToast.getTextOfLatestToast());
		assertEquals(mBoard.mSeconds + "", text(R.id.game_board_counter));
		long yesPoints = mBoard.mPoints;
		assertTrue(yesPoints > 340 && yesPoints <= 350);

		int seconds = mBoard.mSeconds;
		askVowel(false, 1000);
		mBoard.findViewById(R.id.game_board_no).performClick();
		// Each right answer adds one second to the clock.
		assertEquals(seconds + 1, mBoard.mSeconds);
		assertTrue(mBoard.mPoints - yesPoints > 340 && mBoard.mPoints - yesPoints <= 350);
		assertEquals(mBoard.mPoints + "", text(R.id.game_board_points));
		assertEquals(2, mBoard.mCorrectQuestions);
	}

	@Test
	public void wrongOrTooFastAnswersCostASecondAndPointsNeverGoBelowZero() {
		int seconds = mBoard.mSeconds;
		askVowel(false, 1000);
		// Yes on a consonant is wrong, and the next Yes, though right, comes 0 ms after the
		// question was shown and is also counted wrong; each costs a second, so the clock ends two
		// lower.
		mBoard.findViewById(R.id.game_board_yes).performClick();
		askVowel(true, 0);
		mBoard.findViewById(R.id.game_board_yes).performClick();
		assertEquals("Wrong", ShadowToast.getTextOfLatestToast());
		assertEquals(seconds - 2, mBoard.mSeconds);
		assertEquals(2, mBoard.mWrongQuestions);
		// With no points earned, the total stays at 0 instead of going negative.
		assertEquals("0", text(R.id.game_board_points));
	}

	@Test
	public void clockCountsDownButNotInTrainingMode() throws Exception {
		int seconds = mBoard.mSeconds;
		waitMs(1100);
		assertTrue(mBoard.mSeconds < seconds);
		assertEquals(mBoard.mSeconds + "", text(R.id.game_board_counter));

		SplashScreenActivity.sLevel = Level.TrainingMode;
		GameBoardActivity training = Robolectric.buildActivity(GameBoardActivity.class).setup().windowFocusChanged(true).get();
		waitMs(1100);
		// In training mode the clock is still 20 after a second has passed.
		assertEquals(20, training.mSeconds);
		// closeBoard does not close this second board, so back stops its timers here.
		training.onBackPressed();
	}

	@Test
	public void atZeroTheResultOpensWithTheRoundsFigures() throws Exception {
		mBoard.mCorrectQuestions = 10;
		mBoard.mWrongQuestions = 4;
		mBoard.mTotalCorrectUserTime = 12000;
		mBoard.mTotalWrongUserTime = 5000;
		mBoard.mPoints = 600;
		// With one second left, the next tick reaches zero and ends the round.
		mBoard.mSeconds = 1;
		waitMs(1100);
		assertEquals(ResultActivity.class.getName(), shadowOf(mBoard).getNextStartedActivity().getComponent().getClassName());
		assertTrue(mBoard.isFinishing());
		assertEquals(10, ResultActivity.sCountCorrect);
		assertEquals(4, ResultActivity.sCountWrong);
		assertEquals(14, ResultActivity.sCountTotal);
		// The time totals are passed on unchanged; ResultActivityTest shows 12000 ms over 4 right
		// answers displayed as 3000 ms.
		assertEquals(12000, ResultActivity.sAvgCorrect);
		assertEquals(5000, ResultActivity.sAvgWrong);
		// The expected 100 equals 600 points divided by the gap of 6 between 10 right and 4 wrong
		// answers; the next test covers a gap of zero, where the total itself is expected.
		assertEquals(100, ResultActivity.sAvgTotal);
		assertEquals(600, ResultActivity.sPoints);
	}

	@Test
	public void asManyRightAsWrongAnswersGiveTheTotalAsPointsPerAnswer() throws Exception {
		mBoard.mCorrectQuestions = 5;
		mBoard.mWrongQuestions = 5;
		mBoard.mPoints = 600;
		mBoard.mSeconds = 1;
		waitMs(1100);
		assertEquals(600, ResultActivity.sAvgTotal);
	}

	@Test
	public void backStopsTheTimers() throws Exception {
		mBoard.onBackPressed();
		mBoard.mSeconds = 1;
		long shown = ShapesManager.getSharedInstance().mPrevTime;
		// 3600 ms is past both a clock tick and the 3.5-second question limit, so the unchanged
		// values show that both timers stopped.
		waitMs(3600);
		assertEquals(1, mBoard.mSeconds);
		assertEquals(shown, ShapesManager.getSharedInstance().mPrevTime);
		assertNull(shadowOf(mBoard).getNextStartedActivity());
	}

	@Test
	public void unansweredQuestionIsReplacedAfterThreeAndAHalfSeconds() throws Exception {
		long shown = ShapesManager.getSharedInstance().mPrevTime;
		// At 3.3 s after the question was shown it must still be the same question; by 3.8 s a new
		// one must have been shown, no earlier than 3.5 s after the first.
		waitMs(shown + 3300 - System.currentTimeMillis());
		assertEquals(shown, ShapesManager.getSharedInstance().mPrevTime);
		waitMs(shown + 3800 - System.currentTimeMillis());
		assertTrue(ShapesManager.getSharedInstance().mPrevTime >= shown + 3500);
	}

	@Test
	public void homeGoesBackToTheMenu() {
		mBoard.findViewById(R.id.game_board_home).performClick();
		assertEquals(SplashScreenActivity.class.getName(), shadowOf(mBoard).getNextStartedActivity().getComponent().getClassName());
		assertTrue(mBoard.isFinishing());
	}

	@Test
	public void bannerAdTakesTheFallbacksPlaceOnceLoaded() {
		// The ad is expected to load under the test, so its view is shown and the fallback banner
		// is hidden.
		assertEquals(View.VISIBLE, mBoard.findViewById(R.id.game_board_ad).getVisibility());
		assertEquals(View.GONE, mBoard.findViewById(R.id.game_board_footer_banner).getVisibility());
	}

	@Test
	public void pressingAButtonTintsIt() {
		View yes = mBoard.findViewById(R.id.game_board_yes);
		ImageView home = mBoard.findViewById(R.id.game_board_home);
		// A touch down tints each view, through the background of the Yes button and the image of
		// the home button; a cancel removes the tint again.
		yes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertNotNull(yes.getBackground().getColorFilter());
		assertNotNull(home.getDrawable().getColorFilter());
		yes.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
		assertNull(yes.getBackground().getColorFilter());
	}
}
