/*
 * Keeps a descending score list for each of four levels and persists it through
 * UserPreferencesUtils, with one stored entry per list position. A lazily created single instance
 * holds the lists. loadScores rebuilds them from storage, addToScores inserts a score in rank
 * order and then saves all four lists, and getMaxSize reloads before measuring. Reading and
 * writing share the key scheme from getKey, so an entry written at index i is read back at the
 * same list position.
 */
package com.calvalor.flexiblebrain.controllers.managers;

import com.calvalor.flexiblebrain.controllers.activities.SplashScreenActivity;
import com.calvalor.flexiblebrain.models.Score;
import com.dranedex.lib.utils.UserPreferencesUtils;

import java.util.ArrayList;

public class ScoresManager {

    private static final String SCORE = "Score";
    private static ScoresManager sInstance;
    /**
     * Set only by the private addToScores and read by the public one, which clears it before each
     * insert.
     */
    private boolean isHighScore = false;
    private ArrayList<Score> mEasyScores = new ArrayList<>();
    private ArrayList<Score> mMediumScores = new ArrayList<>();
    private ArrayList<Score> mHardScores = new ArrayList<>();
    private ArrayList<Score> mVeryHardScores = new ArrayList<>();

    private ScoresManager() {

    }

    public static ScoresManager getInstance() {
        if (sInstance == null) {
            sInstance = new ScoresManager();
        }

        return sInstance;
    }

    /**
     * Replaces all four in-memory lists with freshly read ones, discarding any changes that were
     * not saved.
     */
    public void loadScores() {
        mEasyScores = loadScores(SplashScreenActivity.Level.Easy);
        mMediumScores = loadScores(SplashScreenActivity.Level.Medium);
        mHardScores = loadScores(SplashScreenActivity.Level.Hard);
        mVeryHardScores = loadScores(SplashScreenActivity.Level.VeryHard);
    }

    private ArrayList<Score> loadScores(SplashScreenActivity.Level level) {
        // Reads consecutive entries until the sentinel default is returned for a missing key
        final Score tempScore = new Score();
        String tempName = "TEMP";
        tempScore.setName(tempName);
        ArrayList<Score> scores = new ArrayList<Score>();
        int currentIndex = 0;
        Score currentScore = UserPreferencesUtils.readObject(getKey(level, currentIndex++), tempScore);
        // A stored score whose name is exactly TEMP also ends the scan at that index. Reading also
        // stops at the first missing index, even if later keys exist.
        while (!currentScore.getName().equals(tempName)) {
            scores.add(currentScore);
            currentScore = UserPreferencesUtils.readObject(getKey(level, currentIndex++), tempScore);
        }
        return scores;
    }

    public void saveScores() {
        saveScores(mEasyScores);
        saveScores(mMediumScores);
        saveScores(mHardScores);
        saveScores(mVeryHardScores);
    }

    /**
     * Each key uses the entry's own level and its position in the list. At most the first 50
     * entries (indices 0 to 49) are written.
     */
    private void saveScores(ArrayList<Score> scores) {
        for (int i = 0; i < scores.size() && i < 50; i++) {
            UserPreferencesUtils.writeObject(getKey(scores.get(i).getLevel(), i), scores.get(i));
        }
    }

    /**
     * For index 3 the key is "Score_", then the level's toString, then "_3".
     */
    private String getKey(SplashScreenActivity.Level level, int index) {
        return SCORE + "_" + level.toString() + "_" + index;
    }

    /**
     * Returns true only when the new score lands at the top of its level's list. Any level other
     * than Easy, Medium or Hard goes to the very-hard list.
     */
    public boolean addToScores(Score newScore) {
        loadScores(newScore.getLevel());
        isHighScore = false;
        if (newScore.getLevel() == SplashScreenActivity.Level.Easy) {
            mEasyScores = addToScores(mEasyScores, newScore);
        } else if (newScore.getLevel() == SplashScreenActivity.Level.Medium) {
            mMediumScores = addToScores(mMediumScores, newScore);
        } else if (newScore.getLevel() == SplashScreenActivity.Level.Hard) {
            mHardScores = addToScores(mHardScores, newScore);
        } else {
            mVeryHardScores = addToScores(mVeryHardScores, newScore);
        }

        // All four lists are written, not just the one that changed.
        saveScores();
        return isHighScore;
    }

    /**
     * Inserts before the first entry whose total is less than or equal to the new one, which keeps
     * the list descending and puts a new score ahead of equal totals. With totals 90, 70, 50 and a
     * new 70, insertIndex is 1. A new 95, or an empty list, gives index 0 and marks a high score.
     */
    private ArrayList<Score> addToScores(ArrayList<Score> scores, Score newScore) {
        int insertIndex = scores.size();
        for (int i = 0; i < scores.size(); i++) {
            if (scores.get(i).getTotalScores() <= newScore.getTotalScores()) {
                insertIndex = i;
                break;
            }
        }
        scores.add(insertIndex, newScore);
        if (insertIndex == 0) {
            isHighScore = true;
        }
        return scores;
    }

    /**
     * The getters return the stored list itself, so changes made by a caller alter the manager's
     * state until the next load.
     */
    public ArrayList<Score> getmEasyScores() {
        return mEasyScores;
    }

    public void setmEasyScores(ArrayList<Score> mEasyScores) {
        this.mEasyScores = mEasyScores;
    }

    public ArrayList<Score> getmMediumScores() {
        return mMediumScores;
    }

    public void setmMediumScores(ArrayList<Score> mMediumScores) {
        this.mMediumScores = mMediumScores;
    }

    public ArrayList<Score> getmHardScores() {
        return mHardScores;
    }

    public void setmHardScores(ArrayList<Score> mHardScores) {
        this.mHardScores = mHardScores;
    }

    public ArrayList<Score> getmVeryHardScores() {
        return mVeryHardScores;
    }

    public void setmVeryHardScores(ArrayList<Score> mVeryHardScores) {
        this.mVeryHardScores = mVeryHardScores;
    }

    /**
     * Reloads every level from storage first, so unsaved in-memory changes are overwritten.
     * Returns the length of the longest list.
     */
    public int getMaxSize() {
        this.loadScores();
        return Math.max(
                Math.max(
                        Math.max(this.mEasyScores.size(), this.mMediumScores.size())
                        , this.mHardScores.size())
                , this.mVeryHardScores.size());
    }
}
