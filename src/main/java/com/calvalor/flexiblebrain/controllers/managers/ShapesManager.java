/*
 * Draws a random shape with a letter and number onto a shared bitmap for a yes/no rule game, and
 * records which rules that shape satisfies. initialize must run first to size the shape and create
 * the bitmap and paint. Each drawShape then picks a location, a polygon type, a position and a
 * colour, paints the shape, and paints the text on top. Every random pick stores a flag (vowel,
 * square, even, green) in a public field, and isYes reads the flag that matches the chosen
 * location. The location pick sets mIsAllYes, which the later picks read to force all four flags
 * true, so the order of those calls in drawShape matters.
 */
package com.calvalor.flexiblebrain.controllers.managers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.calvalor.flexiblebrain.controllers.activities.SplashScreenActivity;
import com.calvalor.flexiblebrain.others.enums.PolygonType;
import com.calvalor.flexiblebrain.others.enums.ShapeLocation;

import java.util.ArrayList;
import java.util.Locale;

public class ShapesManager {

    /**
     * Gap between a side-placed shape and the bitmap edge, as a fraction of mLength.
     */
    private static final float OFFSET_PERCENT = 0.20f;
    /**
     * Width of the random corner jitter, as a fraction of mLength.
     */
    private static final float NOISE_PERCENT = 0.25f;

    /**
     * Index 1 is the only green entry. getRandomShapeColorIndex picks 1, 2 or 3 and never 0.
     */
    private static final int[] COLORS = new int[]{Color.WHITE, Color.GREEN, Color.CYAN, Color.YELLOW};

    private static ShapesManager sInstance;

    public Bitmap mBackgroundBitmap;
    /**
     * True only when a centre location was chosen and a coin flip came up true. It forces every
     * later pick to satisfy its rule.
     */
    public boolean mIsAllYes;
    public int mColorIndex;
    public ShapeLocation mShapeLocation;
    public boolean mIsSquareType;
    public boolean mIsVowel;
    /**
     * Time of the latest drawShape call, recorded before any drawing.
     */
    public long mPrevTime;
    public boolean mIsGreenColor;
    public boolean mIsEvenNumber;
    public SplashScreenActivity.Level mLevel = SplashScreenActivity.Level.Easy;


    private Paint mPaint;
    private Path mPath;
    private Point mShapePosition;
    /**
     * Shape size in pixels; it stays 200 until initialize replaces it.
     */
    private float mLength = 200;
    /**
     * Creation time, mixed into every value from getRandomNumber.
     */
    long mStartTime = System.currentTimeMillis();

    private ShapesManager() {
    }


    public static ShapesManager getSharedInstance() {
        if (sInstance == null) {
            sInstance = new ShapesManager();
        }

        return sInstance;
    }

    public void initialize(int width, int height) {
        // The cast truncates, so a width of 1000 gives 303.
        mLength = (int) (width / 3.3);
        mBackgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public void drawShape() {
        mPrevTime = System.currentTimeMillis();
        ShapeLocation shapeLocation = getRandomShapeLocation();
        // Java evaluates these arguments left to right. The polygon type, then the position, then
        // the colour are therefore chosen after the location has set mIsAllYes.
        this.drawPolygon(this.getRandomShapePolygonType(), this.getShapePosition(shapeLocation), this.getRandomShapeColorIndex());
        // Runs after drawPolygon because it centres the text on the mShapePosition stored there.
        this.drawNumberAndLetter();
    }

    /**
     * Before any drawShape, mShapeLocation is null and the result is false. A centre shape needs
     * all four flags true.
     */
    public boolean isYes() {
        boolean isYes = false;
        if (mShapeLocation == ShapeLocation.Left) {
            isYes = mIsVowel;
        } else if (mShapeLocation == ShapeLocation.Top) {
            isYes = mIsSquareType;
        } else if (mShapeLocation == ShapeLocation.Right) {
            isYes = mIsEvenNumber;
        } else if (mShapeLocation == ShapeLocation.Bottom) {
            isYes = mIsGreenColor;
        } else if (mShapeLocation == ShapeLocation.Center) {
            if (mIsVowel && mIsSquareType && mIsEvenNumber && mIsGreenColor) {
                isYes = true;
            } else {
                isYes = false;
            }
        }

        return isYes;
    }

    /**
     * Reads the static SplashScreenActivity.sLevel, not mLevel. Each harder level widens the range
     * by one: Easy allows only Left and Right, Medium adds Top, Hard adds Bottom, and any other
     * level adds Center.
     */
    private ShapeLocation getRandomShapeLocation() {
        int number;
        if (SplashScreenActivity.sLevel == SplashScreenActivity.Level.Easy) {
            number = getRandomNumber(0, 1);
        } else if (SplashScreenActivity.sLevel == SplashScreenActivity.Level.Medium) {
            number = getRandomNumber(0, 2);
        } else if (SplashScreenActivity.sLevel == SplashScreenActivity.Level.Hard) {
            number = getRandomNumber(0, 3);
        } else {
            number = getRandomNumber(0, 4);
        }

        ShapeLocation shapeLocation;
        if (number == 0) {
            mIsAllYes = false;
            shapeLocation = ShapeLocation.Left;
        } else if (number == 1) {
            mIsAllYes = false;
            shapeLocation = ShapeLocation.Right;
        } else if (number == 2) {
            mIsAllYes = false;
            shapeLocation = ShapeLocation.Top;
        } else if (number == 3) {
            mIsAllYes = false;
            shapeLocation = ShapeLocation.Bottom;
        } else {
            // Only the centre location can set all-yes, and then only on a coin flip.
            mIsAllYes = getRandomBoolean();
            shapeLocation = ShapeLocation.Center;
        }
        return shapeLocation;
    }

    private Point getShapePosition(ShapeLocation shapeLocation) {
        // With mLength 200 the margin is 40. A Left shape's centre then sits at x = 40 + 100 =
        // 140, and a Right shape's at the bitmap width minus 140.
        float width = mLength * OFFSET_PERCENT;
        // Recorded here so that isYes can use it after the draw.
        mShapeLocation = shapeLocation;

        if (shapeLocation == ShapeLocation.Left) {
            return new Point((int) (width + mLength / 2), mBackgroundBitmap.getHeight() / 2);
        } else if (shapeLocation == ShapeLocation.Top) {
            return new Point(mBackgroundBitmap.getWidth() / 2, (int) (width + mLength / 2));
        } else if (shapeLocation == ShapeLocation.Right) {
            return new Point((int) (-width + mBackgroundBitmap.getWidth() - (mLength / 2)), mBackgroundBitmap.getHeight() / 2);
        } else if (shapeLocation == ShapeLocation.Bottom) {
            return new Point(mBackgroundBitmap.getWidth() / 2, (int) (-width + mBackgroundBitmap.getHeight() - (mLength / 2)));
        } else {
            return new Point(mBackgroundBitmap.getWidth() / 2, mBackgroundBitmap.getHeight() / 2);
        }
    }

    private int getRandomShapeColorIndex() {
        mIsGreenColor = this.getRandomBoolean();
        // The all-yes case overrides the coin flip, so a Center shape satisfies the colour rule.
        if (mIsAllYes) {
            mIsGreenColor = true;
        }


        int colorIndex;
        if (mIsGreenColor) {
            colorIndex = 1;
        } else {
            if (getRandomBoolean()) {
                colorIndex = 2;
            } else {
                colorIndex = 3;
            }
        }
        return colorIndex;
    }

    private void drawPolygon(PolygonType polygonType, Point shapePosition, int colorIndex) {
        Canvas canvas = new Canvas(mBackgroundBitmap);
        // Fills the whole bitmap with a light-blue background, so each call replaces the previous
        // shape.
        canvas.drawColor(Color.rgb(150, 223, 251));

        mShapePosition = shapePosition;
        mColorIndex = colorIndex;

        // The fill is drawn first, then a black outline that reuses the path from the fill pass,
        // so the outline follows the same jittered corners.
        this.drawPolygon(polygonType, shapePosition, colorIndex, false, false);
        this.drawPolygon(polygonType, shapePosition, colorIndex, true, true);
    }

    private PolygonType getRandomShapePolygonType() {
        mIsSquareType = this.getRandomBoolean();
        if (mIsAllYes) {
            mIsSquareType = true;
        }

        PolygonType polygonType;
        if (mIsSquareType) {
            polygonType = PolygonType.Square;
        } else {
            if (getRandomBoolean()) {
                polygonType = PolygonType.Circle;
            } else {
                polygonType = PolygonType.Five;
            }
        }
        return polygonType;
    }

    /**
     * onlyBorder chooses stroke or fill. usePreviousPath keeps the mPath from the last call
     * instead of building a new random one. Circles ignore both the path and the jitter.
     */
    private void drawPolygon(PolygonType polygonType, Point shapePosition, int colorIndex, boolean onlyBorder, boolean usePreviousPath) {
        Canvas canvas = new Canvas(mBackgroundBitmap);
        if (onlyBorder) {
            mPaint.setStyle(Paint.Style.STROKE);
            // These paint settings persist: the black colour set here is still active when
            // drawNumberAndLetter draws the text.
            mPaint.setStrokeWidth(5);
            mPaint.setColor(Color.BLACK);
        } else {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLORS[colorIndex]);
        }
        if (polygonType == PolygonType.Circle) {
            canvas.drawCircle(shapePosition.x, shapePosition.y, mLength / 2, mPaint);
        } else if (polygonType == PolygonType.Square) {
            if (!usePreviousPath) {
                mPath = new Path();
                // The first corner and the closing point get no jitter. Each of the other three
                // corners is shifted by independent noise in x and y.
                mPath.moveTo(shapePosition.x - (mLength / 2), shapePosition.y - (mLength / 2));
                mPath.lineTo(shapePosition.x + (mLength / 2)+getRandomNoise(), shapePosition.y - (mLength / 2)+getRandomNoise());
                mPath.lineTo(shapePosition.x + (mLength / 2)+getRandomNoise(), shapePosition.y + (mLength / 2)+getRandomNoise());
                mPath.lineTo(shapePosition.x - (mLength / 2)+getRandomNoise(), shapePosition.y + (mLength / 2)+getRandomNoise());
                mPath.lineTo(shapePosition.x - (mLength / 2), shapePosition.y - (mLength / 2));
            }
            canvas.drawPath(mPath, mPaint);
        } else if (polygonType == PolygonType.Five) {
            if (!usePreviousPath) {
                mPath = new Path();
                // Five-sided outline: the top vertex is fixed, the side vertices sit 7% of mLength
                // above centre, and the bottom two are mLength/3.3 to each side. Every vertex
                // except the top gets noise.
                mPath.moveTo(shapePosition.x, shapePosition.y - (mLength / 2));
                mPath.lineTo(shapePosition.x + (mLength / 2)+getRandomNoise(), (int) (shapePosition.y - (mLength * 0.07))+getRandomNoise());
                mPath.lineTo(shapePosition.x + (int) (mLength / 3.3)+getRandomNoise(), shapePosition.y + (mLength / 2)+getRandomNoise());
                mPath.lineTo(shapePosition.x - (int) (mLength / 3.3)+getRandomNoise(), shapePosition.y + (mLength / 2)+getRandomNoise());
                mPath.lineTo(shapePosition.x - (mLength / 2)+getRandomNoise(), (int) (shapePosition.y - (mLength * 0.07))+getRandomNoise());
                mPath.lineTo(shapePosition.x, shapePosition.y - (mLength / 2));
            }
            canvas.drawPath(mPath, mPaint);
        }
    }

    private int getRandomNoise() {
        // The modulo keeps the first term in [0, 0.25·mLength), and subtracting half of that
        // centres it. With mLength 200 the int cast, which truncates toward zero, gives a value
        // from -25 to 24.
        return (int) (((Math.random() * mLength) % (mLength * NOISE_PERCENT)) - ((mLength * NOISE_PERCENT) / 2));
    }

    private void drawNumberAndLetter() {
        // The letter is picked before the number; both pickers read mIsAllYes.
        String keyLetter = getRandomLetter();
        String keyNumber = getRandomNumber();

        Canvas canvas = new Canvas(mBackgroundBitmap);

        // With mLength 200 the text size is about 57 px, and the baseline sits about 15 px below
        // the shape centre.
        mPaint.setTextSize(mLength / 3.5f);
        mPaint.setStyle(Paint.Style.FILL);

        // Measuring the combined string, such as "A42", lets the text be centred horizontally on
        // the shape.
        float measureText = mPaint.measureText(keyLetter + keyNumber);

        canvas.drawText(keyLetter + keyNumber,
                (int) (mShapePosition.x - ((measureText / 2f))),
                (int) (mShapePosition.y + mLength / 13),
                mPaint
        );
    }

    private String getRandomNumber() {
        mIsEvenNumber = getRandomBoolean();
        if (mIsAllYes) {
            mIsEvenNumber = true;
        }

        int index;
        // Draws again from 0 to 99 until the parity matches the flag; 0 counts as even.
        do {
            index = getRandomNumber(0, 99);
        }
        while ((index % 2 == 0 && !mIsEvenNumber) || (index % 2 != 0 && mIsEvenNumber));

        return String.valueOf(index);
    }

    private String getRandomLetter() {
        mIsVowel = getRandomBoolean();
        if (mIsAllYes) {
            mIsVowel = true;
        }
        ArrayList<String> vowels = new ArrayList<>();
        vowels.add("a");
        vowels.add("o");
        vowels.add("i");
        vowels.add("u");
        vowels.add("e");

        String letter;

        if (mIsVowel) {
            // The vowel branch yields A, O, I, U or E.
            int index = getRandomNumber(0, 4);
            letter = vowels.get(index).toUpperCase(Locale.ENGLISH);
        } else {
            int index;
            do {
                // Offsets 0 to 24 from 'b' cover b to z. The loop retries when the letter is e, i,
                // o or u, and 'a' can never come from this branch.
                index = getRandomNumber(0, 24);
            }
            while (vowels.contains(String.valueOf((char) ('b' + index))));

            letter = String.valueOf((char) ('b' + index)).toUpperCase(Locale.ENGLISH);
        }
        return letter;
    }

    private boolean getRandomBoolean() {
        // True when the 0-to-1 draw yields 0.
        return getRandomNumber(0, 1) == 0;
    }

    /**
     * Adds the milliseconds elapsed since mStartTime to a scaled random value, casts the whole sum
     * to int, then takes it modulo the range size. Example: max 4, random 0.5 and 1003 ms elapsed
     * give (int)(2.5 + 1003) = 1005, and 1005 % 5 = 0, plus min 0, yields 0. Every call here
     * passes min 0, so results stay within 0..max.
     */
    private int getRandomNumber(int min, int max) {
        return (int) (Math.random() * (max + 1) + System.currentTimeMillis() - mStartTime) % (max - min + 1) + min;
    }
}
