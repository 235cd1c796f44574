/*
 * Mutable record of one game's results: the chosen level, answer counts, average answer times,
 * total score and player name. It computes nothing; each setter stores its argument as given and
 * each getter returns the stored value, so whoever fills it must keep the numbers consistent.
 * Level starts at Easy, the counters and times at zero, and the name at null until set.
 */
package com.calvalor.flexiblebrain.models;

import com.calvalor.flexiblebrain.controllers.activities.SplashScreenActivity;

public class Score {

    // Our Level for this game.
    SplashScreenActivity.Level level = SplashScreenActivity.Level.Easy;

    //Number of correct answers in our game.
    int countCorrectAnswers;

    //Number of wrong answers in our game.
    int countWrongAnswers;

    //All answers
    int countAnswers;

    //Average time for answer correct answers.
    int averageTimeForCorrectAnswers;

    //Average time for answer wrong answers.
    int averageTimeForWrongAnswers;

    //Average time for answers.
    int averageTimeForAnswers;

    //Total scores in our game.
    int totalScores;

    //Name of player.
    String name;

    public SplashScreenActivity.Level getLevel() {
        return level;
    }

    public void setLevel(SplashScreenActivity.Level level) {
        this.level = level;
    }

    public int getCountCorrectAnswers() {
        return countCorrectAnswers;
    }

    public void setCountCorrectAnswers(int countCorrectAnswers) {
        this.countCorrectAnswers = countCorrectAnswers;
    }

    public int getCountWrongAnswers() {
        return countWrongAnswers;
    }

    public void setCountWrongAnswers(int countWrongAnswers) {
        this.countWrongAnswers = countWrongAnswers;
    }

    public int getCountAnswers() {
        return countAnswers;
    }

    /**
     * countAnswers is stored on its own; nothing here derives it from or checks it against the
     * correct and wrong counts, so 3 correct and 2 wrong can sit beside any total.
     */
    public void setCountAnswers(int countAnswers) {
        this.countAnswers = countAnswers;
    }

    public int getAverageTimeForCorrectAnswers() {
        return averageTimeForCorrectAnswers;
    }

    public void setAverageTimeForCorrectAnswers(int averageTimeForCorrectAnswers) {
        this.averageTimeForCorrectAnswers = averageTimeForCorrectAnswers;
    }

    public int getAverageTimeForWrongAnswers() {
        return averageTimeForWrongAnswers;
    }

    public void setAverageTimeForWrongAnswers(int averageTimeForWrongAnswers) {
        this.averageTimeForWrongAnswers = averageTimeForWrongAnswers;
    }

    public int getAverageTimeForAnswers() {
        return averageTimeForAnswers;
    }

    /**
     * The three averages are independent ints; no code here computes them, and their unit is
     * whatever the caller passes.
     */
    public void setAverageTimeForAnswers(int averageTimeForAnswers) {
        this.averageTimeForAnswers = averageTimeForAnswers;
    }

    public int getTotalScores() {
        return totalScores;
    }

    public void setTotalScores(int totalScores) {
        this.totalScores = totalScores;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
