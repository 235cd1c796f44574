/*
 * Checks the shared shape manager: which answer is right for each place a shape can be shown, and
 * at which places each level draws shapes. The tests set fields of the shared instance directly,
 * so that state carries over between tests.
 */
package com.calvalor.flexiblebrain.controllers.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvalor.flexiblebrain.controllers.activities.SplashScreenActivity;
import com.calvalor.flexiblebrain.controllers.activities.SplashScreenActivity.Level;
import com.calvalor.flexiblebrain.others.enums.ShapeLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ShapesManagerTest {

	private final ShapesManager mShapes = ShapesManager.getSharedInstance();

	@Test
	public void eachLocationAsksItsOwnQuestionAndTheCentreAllFour() {
		ShapeLocation[] asks = {ShapeLocation.Left, ShapeLocation.Top, ShapeLocation.Right, ShapeLocation.Bottom};
		for (int truth = 0; truth < asks.length; truth++) {
			// Exactly one property is true in each pass: vowel, square, even number and green in
			// turn.
			mShapes.mIsVowel = truth == 0;
			mShapes.mIsSquareType = truth == 1;
			mShapes.mIsEvenNumber = truth == 2;
			mShapes.mIsGreenColor = truth == 3;
			for (int asked = 0; asked < asks.length; asked++) {
				mShapes.mShapeLocation = asks[asked];
				// Left asks about the vowel, Top the square, Right the even number and Bottom the
				// green colour, in the order of asks.
				assertEquals(truth == asked, mShapes.isYes());
			}
			mShapes.mShapeLocation = ShapeLocation.Center;
			// The centre is right only when all four properties hold.
			assertFalse(mShapes.isYes());
		}
		mShapes.mIsVowel = mShapes.mIsSquareType = mShapes.mIsEvenNumber = mShapes.mIsGreenColor = true;
		assertTrue(mShapes.isYes());
	}

	@Test
	public void eachLevelGivesItsLocationsAndAnAllYesCentreHasAllFour() {
		// Gives the drawing area its size before any shape is drawn.
		mShapes.initialize(330, 400);
		for (Level level : Level.values()) {
			SplashScreenActivity.sLevel = level;
			Set<ShapeLocation> seen = EnumSet.noneOf(ShapeLocation.class);
			int allYes = 0;
			// 300 draws per level make it very likely that each allowed place appears at least
			// once.
			for (int i = 0; i < 300; i++) {
				mShapes.drawShape();
				seen.add(mShapes.mShapeLocation);
				if (mShapes.mIsAllYes) {
					allYes++;
					assertEquals(ShapeLocation.Center, mShapes.mShapeLocation);
					assertTrue(mShapes.mIsVowel && mShapes.mIsSquareType && mShapes.mIsEvenNumber && mShapes.mIsGreenColor);
				}
			}
			// Easy uses Left and Right; Medium adds Top, Hard adds Bottom, and Very hard and
			// training mode add the centre.
			Set<ShapeLocation> expected = EnumSet.of(ShapeLocation.Left, ShapeLocation.Right);
			if (level != Level.Easy) expected.add(ShapeLocation.Top);
			if (level != Level.Easy && level != Level.Medium) expected.add(ShapeLocation.Bottom);
			if (level == Level.VeryHard || level == Level.TrainingMode) expected.add(ShapeLocation.Center);
			assertEquals(level.toString(), expected, seen);
			assertEquals(expected.contains(ShapeLocation.Center), allYes > 0);
		}
		// Restores the level that the other tests expect, since it is static.
		SplashScreenActivity.sLevel = Level.Medium;
	}
}
