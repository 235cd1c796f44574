/*
 * Shows the outcome of a finished round. A caller first stores the round's counts, times and
 * points through setResults. onCreate then saves them as a Score, and onWindowFocusChanged writes
 * them into the labels. The restart and home buttons log an analytics event, record the chosen
 * target in mNextScreen and open MyAdActivity. This activity is registered as that screen's
 * listener, and doWhatYouWantToDo uses mNextScreen to open either the game board or the splash
 * screen.
 */
package com.calvalor.flexiblebrain.controllers.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calvalor.flexiblebrain.R;
import com.calvalor.flexiblebrain.controllers.managers.LargeAdListener;
import com.calvalor.flexiblebrain.controllers.managers.ScoresManager;
import com.calvalor.flexiblebrain.controllers.managers.Utils;
import com.calvalor.flexiblebrain.models.Score;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

public class ResultActivity extends Activity implements LargeAdListener {

	/**
	 * Round results sit in static fields so setResults can fill them before the activity exists.
	 * They stay until the next setResults call, so every opening shows the last values stored.
	 */
	static int sCountCorrect;
	static int sCountWrong;
	static int sCountTotal;
	/**
	 * When displayed, the correct and wrong time values are divided by their counts, while
	 * sAvgTotal is shown as stored.
	 */
	static int sAvgCorrect;
	static int sAvgWrong;
	static int sAvgTotal;
	static int sPoints;
	/**
	 * Stays 0 until a button is pressed, then becomes 1 for restart or 2 for home;
	 * doWhatYouWantToDo reads it.
	 */
	int mNextScreen = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);

		Utils.setFinishOnTouchOutside(this);

		// Registered before any button press, so the ad screen's callback reaches this instance,
		// whose mNextScreen field keeps the choice after finish().
		MyAdActivity.listener = this;
		MyAdActivity.createAdMob(getApplicationContext());

		TextView restart = (TextView) findViewById(R.id.scores_restart_button);
		restart.setOnClickListener(new View.OnClickListener() 
		{   //restart

			@Override
			public void onClick(View v) 
			{
				EasyTracker easyTracker = EasyTracker.getInstance(ResultActivity.this);
				easyTracker.send(MapBuilder.createEvent("ui_action",     // Category
						"button_press",  // Action
						"restart",       // Label
						1L)            // Value
						.build());

				// Set before the ad screen starts, so the listener callback sees which button was
				// chosen.
				mNextScreen = 1;
				Intent intent = new Intent(ResultActivity.this, MyAdActivity.class);
				intent.putExtra(MyAdActivity.GET_NEW_ADD, false);
				startActivity(intent);
				finish();
			}
		});

		TextView home = (TextView) findViewById(R.id.scores_home_button);
		home.setOnClickListener(new View.OnClickListener() 
		{   //home

			@Override
			public void onClick(View v) 
			{
				EasyTracker easyTracker = EasyTracker.getInstance(ResultActivity.this);
				easyTracker.send(MapBuilder.createEvent("ui_action",     // Category
						"button_press",  // Action
						"home",       // Label
						1L)            // Value
						.build());

				mNextScreen = 2;
				Intent intent = new Intent(ResultActivity.this, MyAdActivity.class);
				intent.putExtra(MyAdActivity.GET_NEW_ADD, false);
				startActivity(intent);
				finish();
			}
		});

		// Needs the layout set above, because it toggles the high-score label.
		saveScores();
	};

	/**
	 * Must be called before this activity starts. Values are stored as given with no range checks,
	 * and a later call overwrites all seven.
	 */
	public static void setResults(int countCorrect, int countWrong, int countTotal, 
			int avgCorrect, int avgWrong, int avgTotal, int points)
	{
		sCountCorrect = countCorrect;
		sCountWrong = countWrong;
		sCountTotal = countTotal;
		sAvgCorrect = avgCorrect;
		sAvgWrong = avgWrong;
		sAvgTotal = avgTotal;
		sPoints = points;
	}

	/**
	 * Refills every label on each focus change, whether focus is gained or lost, so the text shows
	 * the static values at that moment.
	 */
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Sizes scale with screen width in dp. On a 1080 px wide screen at density 3, 1080 / 3 *
		// 0.04 = 14.4, passed as sp; the points label uses 1.75 times that, 25.2.
		float textSize = 0.04f;
		TextView countCorrect = (TextView) findViewById(R.id.scores_count_correct);
		countCorrect.setText(getResources().getString(R.string.scores_count_correct_answers) + " : " + sCountCorrect);
		countCorrect.setTextSize(getResources().getDisplayMetrics().widthPixels /
				getResources().getDisplayMetrics().density * textSize);

		TextView countWrong = (TextView) findViewById(R.id.scores_count_wrong);
		countWrong.setText(getResources().getString(R.string.scores_count_wrong_answers) + " : " + sCountWrong);
		countWrong.setTextSize(getResources().getDisplayMetrics().widthPixels /
				getResources().getDisplayMetrics().density * textSize);

		TextView countTotal = (TextView) findViewById(R.id.scores_count_total);
		countTotal.setText(getResources().getString(R.string.scores_count_answers) + " : " + sCountTotal);
		countTotal.setTextSize(getResources().getDisplayMetrics().widthPixels /
				getResources().getDisplayMetrics().density * textSize);

		TextView avgCorrect = (TextView) findViewById(R.id.scores_avg_correct_time);
		// Integer division with a zero-count guard: a stored 4500 with 3 correct answers shows
		// 1500 ms, and 0 correct answers shows 0 instead of dividing by zero.
		avgCorrect.setText(getResources().getString(R.string.scores_avg_correct_answers) + " : " + ((sCountCorrect == 0) ? 0 : sAvgCorrect/sCountCorrect) + " ms");
		avgCorrect.setTextSize(getResources().getDisplayMetrics().widthPixels /
				getResources().getDisplayMetrics().density * textSize);

		TextView avgWrong = (TextView) findViewById(R.id.scores_avg_wrong_time);
		avgWrong.setText(getResources().getString(R.string.scores_avg_wrong_answers) + " : " + ((sCountWrong == 0) ? 0 : sAvgWrong/sCountWrong) + " ms");
		avgWrong.setTextSize(getResources().getDisplayMetrics().widthPixels /
				getResources().getDisplayMetrics().density * textSize);

		TextView avgTotal = (TextView) findViewById(R.id.scores_avg_total_time);
		avgTotal.setText(getResources().getString(R.string.scores_avg_answers) + " : " + sAvgTotal + " ms");
		avgTotal.setTextSize(getResources().getDisplayMetrics().widthPixels /
				getResources().getDisplayMetrics().density * textSize);

		TextView points = (TextView) findViewById(R.id.scores_result);
		points.setText(getResources().getString(R.string.scores_total_scores) + " : " + sPoints);
		points.setTextSize(getResources().getDisplayMetrics().widthPixels /
				getResources().getDisplayMetrics().density * textSize*1.75f);

		TextView vNewHighScore = (TextView)findViewById(R.id.result_new_high_score);
		vNewHighScore.setTextSize(getResources().getDisplayMetrics().widthPixels /
				getResources().getDisplayMetrics().density * textSize);
		vNewHighScore.setTextColor(Color.rgb(255, 40, 40));

		TextView summary = (TextView) findViewById(R.id.scores_summary);
		// Thresholds double at each step and are exclusive: 40000 points gives rate1, 40001 gives
		// rate2, and anything above 320000 gives rate5.
		if(sPoints > 320000)
			summary.setText(getResources().getString(R.string.scores_rate5));
		else if(sPoints > 160000)
			summary.setText(getResources().getString(R.string.scores_rate4));
		else if(sPoints > 80000)
			summary.setText(getResources().getString(R.string.scores_rate3));
		else if(sPoints > 40000)
			summary.setText(getResources().getString(R.string.scores_rate2));
		else
			summary.setText(getResources().getString(R.string.scores_rate1));

		summary.setTextSize(getResources().getDisplayMetrics().widthPixels /
				getResources().getDisplayMetrics().density * textSize);

		// All three buttons get identical sizing values.
		SplashScreenActivity.initializeButton(this, R.id.scores_restart_button, 0.3f, 0.3f, 0.05f, 0.1f, 0.13f);
		SplashScreenActivity.initializeButton(this, R.id.scores_home_button, 0.3f, 0.3f, 0.05f, 0.1f, 0.13f);
		SplashScreenActivity.initializeButton(this, R.id.scores_submit_result_button, 0.3f, 0.3f, 0.05f, 0.1f, 0.13f);
	}

	@Override
	public void doWhatYouWantToDo() {
		// A value of 0, meaning no button was pressed, opens nothing.
		if(mNextScreen == 1)
		{
			Intent intent = new Intent(this, GameBoardActivity.class);
			startActivity(intent);
		}
		else if(mNextScreen == 2)
		{
			Intent intent = new Intent(this, SplashScreenActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Only positive totals are stored; for zero or negative points the high-score label keeps its
	 * layout visibility.
	 */
	private void saveScores()
	{
		if(sPoints > 0)
		{
			Score score = new Score();
			score.setCountCorrectAnswers(sCountCorrect);
			score.setCountWrongAnswers(sCountWrong);
			score.setCountAnswers(sCountTotal);
			score.setAverageTimeForCorrectAnswers(sAvgCorrect);
			score.setAverageTimeForWrongAnswers(sAvgWrong);
			score.setAverageTimeForAnswers(sAvgTotal);
			score.setTotalScores(sPoints);
			// The name is left empty, and the level comes from the splash screen's static sLevel.
			score.setName("");
			score.setLevel(SplashScreenActivity.sLevel);

			// The returned flag says whether this score is a new high score, which decides whether
			// the label below is shown.
			boolean newHighScore = ScoresManager.getInstance().addToScores(score);
			
			TextView vNewHighScore = (TextView)findViewById(R.id.result_new_high_score);
			
			if(newHighScore)
			{
				vNewHighScore.setVisibility(View.VISIBLE);
			}
			else
			{
				vNewHighScore.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
