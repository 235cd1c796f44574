/*
 * Runs a timed yes/no quiz round: each question is a shape drawn by ShapesManager, and the player
 * answers with the yes or no button. A one-second timer counts the clock down and redraws points
 * and seconds. A second timer is restarted by every new question and moves on to the next question
 * after mQuestionTime milliseconds without an answer. Answers adjust points, the clock and the
 * right/wrong tallies; when the clock reaches zero the tick hands the totals to ResultActivity and
 * finishes. Both timers post their work with runOnUiThread, so all game state changes on the UI
 * thread.
 */
package com.calvalor.flexiblebrain.controllers.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvalor.flexiblebrain.R;
import com.calvalor.flexiblebrain.controllers.managers.ShapesManager;
import com.calvalor.flexiblebrain.controllers.managers.Utils;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Holds all round state in fields shared by the timer tasks and the click listeners, and acts as
 * the touch listener for its three buttons.
 */
public class GameBoardActivity extends Activity implements View.OnTouchListener {
	/**
	 * Tells whether the counter timer is finished
	 */
	boolean mGameTimeFinished = false;
	/**
	 * mGameTimer times out the current question and is replaced by each new question; mGameSeconds
	 * is the one-second clock started in onCreate.
	 */
	Timer mGameTimer, mGameSeconds;
	FrameLayout mLayout;
	/**
	 * Points total
	 */
	long mPoints = 0;
	/**
	 * Seconds remains to finish game
	 */
	int mSeconds = 20;
	/**
	 * One toast shared by both answer buttons; cancelling it before showing the next keeps
	 * feedback from queueing behind older toasts.
	 */
	Toast mSharedToast;
	/**
	 * In normal level = 3.5 secs <br>
	 * Time user when question is shown
	 */
	int mQuestionTime = 3500;
	
	/**
	 * Number of correct questions
	 */
	int mCorrectQuestions = 0;
	/**
	 * Number of wrong questions
	 */
	int mWrongQuestions = 0;
	/**
	 * Correct and wrong total user time in MS
	 */
	long mTotalCorrectUserTime = 0;
	long mTotalWrongUserTime = 0;
	/**
	 * Answers given within this many milliseconds of the question count as wrong, even if they
	 * match.
	 */
	int mMaxQuestionDisableTime = 150;
	/**
	 * Controll if shows score dialog result or not
	 */
	boolean mDontShowScoresDialog = false;
	/**
	 * Local fallback banner shown in place of mAdView when the ad fails to load.
	 */
	ImageView mBanner;
	AdView mAdView;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView adds content, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_board);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Whe you back pressed it means you don't want see scores dialog
		mDontShowScoresDialog = false;
		// Initialize async task
		try {
            // Class.forName with one argument also runs the class's static initializers, here on
            // the UI thread.
            Class.forName("android.os.AsyncTask");
        } catch(ClassNotFoundException ignore) {
            Log.e(SplashScreenActivity.class.getSimpleName(), "msg: " + ignore.getMessage(), ignore);
        }
		
		// Counter seconds timer
		mGameSeconds = new Timer();
	    // Fires at once and then every 1000 ms; the work is posted to the UI thread so it never
	    // races the click handlers.
	    mGameSeconds.schedule(new TimerTask() {					
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Update points of the user and decrease counter timer
						if(!mGameTimeFinished){
							// In training mode the clock does not run down, so only answers change
							// mSeconds.
							if(SplashScreenActivity.sLevel != SplashScreenActivity.Level.TrainingMode){
								mSeconds--;
							}
							updateSeconds();
							updatePoints();
						}
						// The game ends when the clock hits 0 and back was not pressed; in training
						// mode only wrong answers bring it there. A wrong answer that reaches 0
						// only sets the flag, and the next tick opens the results.
						if ((SplashScreenActivity.sLevel != SplashScreenActivity.Level.TrainingMode || mGameTimeFinished) &&  mSeconds==0 && !mDontShowScoresDialog) {
							mGameTimeFinished = true;
							// Cancelling stops further ticks, so the results screen is opened
							// once.
							mGameSeconds.cancel();
							// The fifth-from-last argument is points per net correct answer: 600
							// points, 10 right and 4 wrong give 600/6 = 100. When right equals
							// wrong, the divisor is 1 instead of zero.
							ResultActivity.setResults(mCorrectQuestions,
									mWrongQuestions,
									Math.abs(mCorrectQuestions + mWrongQuestions) /* Total questions */,
									(int)mTotalCorrectUserTime,
									(int)mTotalWrongUserTime,
									(int)(mPoints / (Math.abs(mCorrectQuestions-mWrongQuestions ) == 0 ? 1 : Math.abs(mCorrectQuestions-mWrongQuestions ))),
									(int)mPoints);
							Intent intent = new Intent(GameBoardActivity.this ,ResultActivity.class);
							startActivity(intent);
							// Finishing leads to onDestroy, which disposes the question timer that
							// is still pending.
							finish();
						}
					}
				});
			}
		},0,1000);
	    
		// Accept buttons clicks
		TextView accept = (TextView)findViewById(R.id.game_board_yes);
		// The touch listener only tints the button and returns false, so the click listener below
		// still runs.
		accept.setOnTouchListener(this);
		accept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mGameTimeFinished){
					// In millisecs
					int userTime = (int)(System.currentTimeMillis() - ShapesManager.getSharedInstance().mPrevTime);
					// Check if user correct response
					if(userTime > mMaxQuestionDisableTime && ShapesManager.getSharedInstance().isYes()){
						// Each right answer adds a second to the clock and each wrong one takes a
						// second away.
						mSeconds++;
						mCorrectQuestions++;
						if(mSharedToast != null){
							mSharedToast.cancel();
						}
						mSharedToast = Toast.makeText(GameBoardActivity.this, getResources().getString(R.string.correct), Toast.LENGTH_SHORT); 
						if(SplashScreenActivity.sLevel != SplashScreenActivity.Level.TrainingMode){
							mSharedToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -50);
						}
						else{
							mSharedToast.setGravity(Gravity.CENTER, 0, 0);
						}
						mSharedToast.show();
						mTotalCorrectUserTime += userTime;
						// Faster answers score more: with mQuestionTime 3500, an answer after 1500
						// ms adds (3500 + 1000 - 1500) / 10 = 300 points.
						mPoints += ((mQuestionTime + 1000 - userTime)/10); 
					}
					else{
						mSeconds--;
						mWrongQuestions++;
						if(mSharedToast != null){
							mSharedToast.cancel();
						}
						mSharedToast = Toast.makeText(GameBoardActivity.this, getResources().getString(R.string.wrong), Toast.LENGTH_SHORT); 
						if(SplashScreenActivity.sLevel != SplashScreenActivity.Level.TrainingMode){
							mSharedToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -50);
						}
						else{
							mSharedToast.setGravity(Gravity.CENTER, 0, 0);
						}
						mSharedToast.show();
						mTotalWrongUserTime += userTime;
						// A wrong answer loses the amount a right one would have gained at that
						// time, and the total is kept from going below zero.
						mPoints -= ((mQuestionTime + 1000 - userTime)/10);
						if(mPoints < 0){
							mPoints = 0;
						}
						// Setting the flag makes further taps ignored; the next clock tick sees
						// mSeconds at 0 and opens the results.
						if(mSeconds == 0){
							mGameTimeFinished = true;
						}
					}
					// Draws the next shape and restarts the question timer, so each answer opens a
					// fresh mQuestionTime window.
					newQuestion();
					updatePoints();
					updateSeconds();
				}
			}
		});
		// Cancel buttons clicks
		TextView cancel = (TextView)findViewById(R.id.game_board_no);
		cancel.setOnTouchListener(this);
		// Mirrors the yes button with the check inverted: a no is right when isYes() is false.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mGameTimeFinished){
					// In millisecs
					int userTime = (int)(System.currentTimeMillis() - ShapesManager.getSharedInstance().mPrevTime);
					// Check if user correct response
					if(userTime > mMaxQuestionDisableTime && !ShapesManager.getSharedInstance().isYes()){
						mSeconds++;
						mTotalCorrectUserTime += userTime;
						mCorrectQuestions++;
						if(mSharedToast != null){
							mSharedToast.cancel();
						}
						mSharedToast = Toast.makeText(GameBoardActivity.this, getResources().getString(R.string.correct), Toast.LENGTH_SHORT); 
						if(SplashScreenActivity.sLevel != SplashScreenActivity.Level.TrainingMode){
							mSharedToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -50);
						}
						else{
							mSharedToast.setGravity(Gravity.CENTER, 0, 0);
						}
						mSharedToast.show();
						mPoints += ((mQuestionTime + 1000 - userTime)/10);
					}
					else{
						mSeconds--;
						mWrongQuestions++;
						if(mSharedToast != null){
							mSharedToast.cancel();
						}
						mSharedToast = Toast.makeText(GameBoardActivity.this, getResources().getString(R.string.wrong), Toast.LENGTH_SHORT); 
						if(SplashScreenActivity.sLevel != SplashScreenActivity.Level.TrainingMode){
							mSharedToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -50);
						}
						else{
							mSharedToast.setGravity(Gravity.CENTER, 0, 0);
						}
						mSharedToast.show();
						mTotalWrongUserTime += userTime;
						mPoints -= ((mQuestionTime + 1000 - userTime)/10);
						if(mPoints < 0){
							mPoints = 0;
						}
						if(mSeconds == 0){
							mGameTimeFinished = true;
						}
					}
					newQuestion();
					updatePoints();
					updateSeconds();
				}
			}
		});
		// Button home clicks
		ImageView home = (ImageView)findViewById(R.id.game_board_home);
		home.setOnTouchListener(this);
		// Returns to SplashScreenActivity; the timers are cancelled in onDestroy once finish()
		// takes effect.
		home.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GameBoardActivity.this ,SplashScreenActivity.class);
				startActivity(intent);
				finish();
			}
		});
		createAdMob();
	}
	/**
	 * Update points in the GUI
	 */
	private void updatePoints(){
		// Looks the view up on every call, which happens after every tick and every answer.
		final TextView points = (TextView)findViewById(R.id.game_board_points);
		points.setText(mPoints+"");
	}
	/**
	 * Update seconds in the GUI
	 */
	private void updateSeconds(){
		final TextView counter = (TextView)findViewById(R.id.game_board_counter);
		counter.setText(mSeconds+"");                                                                  
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// mLayout is first assigned here, and newQuestion draws its background into it, so no
		// question is shown before the first focus change.
		mLayout = (FrameLayout)findViewById(R.id.game_board_layout);
		
		// The layout's size is known only after it has been laid out, so ShapesManager is set up
		// here rather than in onCreate; this runs again on every focus change.
		ShapesManager.getSharedInstance().initialize(mLayout.getWidth(), mLayout.getHeight());
		// Change size of yes button
		SplashScreenActivity.initializeButtonWithoutChangeSize(this, R.id.game_board_yes, 0.34f, 0.3f, 0.05f,0.05f,0.13f);
	    // Change size of cancel button
	    SplashScreenActivity.initializeButtonWithoutChangeSize(this, R.id.game_board_no, 0.34f, 0.3f, 0.05f,0.05f,0.13f);
		// First question once the layout is measured
	    if(mGameTimer == null){
	    	// mGameTimer is null only until the first newQuestion, because setTimerForQuestion
	    	// always assigns it; later focus changes keep the current question.
	    	newQuestion();
	    }
	    // Make home button squere
	    LinearLayout footer = (LinearLayout)findViewById(R.id.game_board_footer);
	    ImageView home = (ImageView)findViewById(R.id.game_board_home);
	    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) home.getLayoutParams();
	    
	    // The footer's height is nonzero only after layout, so the width is set here to make the
	    // button square.
	    params.width = footer.getHeight();
	    home.setLayoutParams(params);
	    home.requestLayout();
	}
	/**
	 * Starts the countdown for the question just shown, after refreshing the displayed points and
	 * seconds.
	 */
	private void setTimerForQuestion(){
		updatePoints();
		updateSeconds();
		// Only one question countdown may be pending, and a cancelled java.util.Timer cannot take
		// new tasks, so a fresh one is made below.
		if(mGameTimer != null){
			mGameTimer.cancel();
			mGameTimer.purge();
		}
		
		mGameTimer = new Timer();
		//Set the schedule function and rate
		mGameTimer.schedule(new TimerTask() {					
		    @Override
		    public void run() {
		        // Call back in UI Thread
		    	runOnUiThread(new Runnable(){
		    		public void run() {
		    			// On timeout with time left, the player gets the next question without a
		    			// penalty; with none left, the round is flagged finished and taps are
		    			// ignored.
		    			if(mSeconds > 0){
		    				newQuestion();
		    				updatePoints();
		    				updateSeconds();
		    			}
		    			else{
		    				mGameTimer.cancel();
		    				mGameTimeFinished = true;
		    			}
		    		}
		    	});
		    }
		},mQuestionTime);
	}
	/**
	 * The shape is drawn first so that mBackgroundBitmap holds the new question before it becomes
	 * the background.
	 */
	private void newQuestion(){
		ShapesManager.getSharedInstance().drawShape();
		// Set backgound
		BitmapDrawable bd = new BitmapDrawable(getResources(), ShapesManager.getSharedInstance().mBackgroundBitmap);
		Utils.setBackground(mLayout, bd);
		// Set the timer limit
		setTimerForQuestion();
	}

	/**
	 * Loads the banner ad, showing the fallback banner if it fails
	 */
	public void createAdMob(){
		mBanner = (ImageView)findViewById(R.id.game_board_footer_banner);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView = (AdView) this.findViewById(R.id.game_board_ad);
		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);
		
		// After the load result arrives, only one of the ad and the fallback banner is visible.
		mAdView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				mAdView.setVisibility(View.VISIBLE);
				mBanner.setVisibility(View.GONE);
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				mAdView.setVisibility(View.GONE);
				mBanner.setVisibility(View.VISIBLE);
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Keeps the clock tick from opening the results for a round the player left.
		mDontShowScoresDialog = true;
		disableTimers();
	}
	/**
	 * Dispose game timer
	 */
	private void disableTimers() {
		// Cancelling each timer ends its thread and discards pending tasks, so no tick or timeout
		// runs on a finished activity.
		if(mGameSeconds != null){
			mGameSeconds.cancel();
			mGameSeconds.purge();
		}
		if(mGameTimer != null){
			mGameTimer.cancel();
			mGameTimer.purge();
		}
	}
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		ImageView v;
		TextView tv;
		// Only the three game buttons are styled; ImageViews are tinted through their drawable and
		// TextViews through their background.
		if(view.getId() == R.id.game_board_home || view.getId() == R.id.game_board_yes || view.getId() == R.id.game_board_no){
			switch (motionEvent.getAction()) {
	        case MotionEvent.ACTION_DOWN: {

	            if (view instanceof ImageView) {
	                v = (ImageView) view;
	                v.getDrawable().setColorFilter(0xBBFF4E00, PorterDuff.Mode.SRC_ATOP);
	                v.invalidate();
	            }
	            else{
	                tv = (TextView) view;
	                tv.getBackground().setColorFilter(0xBBFF4E00, PorterDuff.Mode.SRC_ATOP);
	                tv.invalidate();
	            }            
	            break;
	        }
	        // Release and cancel both clear the tint, so a drag off the button does not leave it
	        // tinted.
	        case MotionEvent.ACTION_UP:
	        case MotionEvent.ACTION_CANCEL: {
	            if (view instanceof ImageView) {
	                v = (ImageView) view;
	                v.getDrawable().clearColorFilter();
	                v.invalidate();
	            }
	            else{
	                tv = (TextView) view;
	                tv.getBackground().clearColorFilter();
	                tv.invalidate();
	            }            
	            break;
	        }
	   	    }
		}
	    // Returning false leaves the event unconsumed, so the click listeners still fire.
	    return false; 
	}
	@Override
	protected void onDestroy() {
		// onDestroy cancels the timers too, which covers exits other than back, such as home or
		// the results screen.
		super.onDestroy();
		// Dispose timers
		disableTimers();
	}
	@Override
	protected void onStart() {
	    super.onStart();
	    // Analytics tracking starts with the activity
	    EasyTracker.getInstance(this).activityStart(this);
	  }
	  @Override
	  protected void onStop() {
	    super.onStop();
	    // Stops the analytics session started in onStart.
	    EasyTracker.getInstance(this).activityStop(this);
	  }
}
