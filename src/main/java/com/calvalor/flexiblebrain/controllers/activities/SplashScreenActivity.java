/*
 * Main menu screen of the game: it sizes the menu buttons, logs each press as an analytics event,
 * and sends the user to the guide, the scores screen, store pages, a share sheet or, through
 * MyAdActivity, the game board. The difficulty is kept in the static sLevel and is picked from a
 * context menu on the level button. The first press of start opens the guide. Later presses set
 * mOpenGameBoard, register this activity as MyAdActivity.listener and start the ad screen. When
 * doWhatYouWantToDo is then called through LargeAdListener, it opens the game board once.
 */
package com.calvalor.flexiblebrain.controllers.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calvalor.flexiblebrain.R;
import com.calvalor.flexiblebrain.controllers.managers.LargeAdListener;
import com.calvalor.flexiblebrain.controllers.managers.Utils;
import com.dranedex.lib.utils.UserPreferencesUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.sam.utils.rate_me_maybe.RateMeMaybe;

public class SplashScreenActivity extends FragmentActivity implements LargeAdListener {
	private static final String TAG = "SplashScreenActivity";
	/**
	 * The request code used when starting MyAdActivity.
	 */
	private static final int AD_REQUEST_CODE = 16108;
	/**
	 * Makes the button sizing and the rate prompt in onWindowFocusChanged run only on the first
	 * focus change of this instance.
	 */
	private boolean mFirstTime = true;
	private TextView vScores;
	private TextView vLeaderboard;
	private TextView vRateMe;
	private TextView vTryAlso;

	private TextView vStart;
	private TextView vLevel;
	private TextView vGuide;
	private TextView vShare;
	/**
	 * Assigned in onCreate, so it holds the most recently created instance; getContext returns
	 * null until some instance has run onCreate.
	 */
	public static SplashScreenActivity sContext;

	public static SplashScreenActivity getContext() {
		return sContext;
	}

	/**
	 * The declaration order matches the menu item indices 0 to 4 that onCreateContextMenu checks,
	 * so reordering the constants changes which item shows as checked.
	 */
	public static enum Level {
		TrainingMode, Easy, Medium, Hard, VeryHard
	};

	/**
	 * Static, so every instance shares the chosen level for as long as the process lives; the
	 * shown code never writes it to preferences, and it starts at Medium.
	 */
	public static Level sLevel = Level.Medium;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
		sContext = this;
		setContentView(R.layout.activity_splash_screen);
		// The views must be looked up before initializeEvents attaches listeners to them,
		// otherwise those calls would hit null fields.
		initializeViews();
		initializeEvents();

		MyAdActivity.createAdMob(getApplicationContext());
	}

	private void initializeViews() {
		vStart = (TextView) findViewById(R.id.splash_screen_start);
		vLevel = (TextView) findViewById(R.id.splash_screen_level);
		vGuide = (TextView) findViewById(R.id.splash_screen_guid);
		vScores = (TextView) findViewById(R.id.splash_screen_scores);
		vLeaderboard = (TextView) findViewById(R.id.splash_screen_leaderboard);
		vRateMe = (TextView) findViewById(R.id.splash_screen_like);
		vShare = (TextView) findViewById(R.id.splash_screen_share);
		vTryAlso = (TextView) findViewById(R.id.splash_screen_try_also);
	}

	private void initializeEvents() {
		vStart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EasyTracker easyTracker = EasyTracker.getInstance(SplashScreenActivity.this);

				// MapBuilder.createEvent().build() returns a Map of event
				// fields and values
				// that are set and sent with the hit.
				easyTracker.send(MapBuilder.createEvent("ui_action", // Event category (required)
						"button_press", // Event action (required)
						"start_" + sLevel.toString(), // Event label
						1L) // Event value
				.build());

				// Launch the first activity
				final String KEY_IS_FIRST_TIME = "IS_FIRST_TIME";
				// The default is true when the key is absent, so the very first start press opens
				// the guide and clears the flag; every later press goes through the ad screen.
				boolean isFirstTime = UserPreferencesUtils.readBoolean(
						KEY_IS_FIRST_TIME, true);
				if (isFirstTime) {
					UserPreferencesUtils.writeBoolean(KEY_IS_FIRST_TIME, false);
					Intent intent = new Intent(SplashScreenActivity.this,
							GuideActivity.class);
					startActivity(intent);
				} else {
					// Set before the ad screen starts so that doWhatYouWantToDo, when called back,
					// knows it should open the game board.
					mOpenGameBoard = true;
					// The listener is a static field, which lets the ad activity call back into
					// this instance without a reference passed in the intent.
					MyAdActivity.listener = SplashScreenActivity.this;
					Intent intent = new Intent(SplashScreenActivity.this,
							MyAdActivity.class);
					// True here, but false in onScoresActivityStop, which is the only other place
					// this activity starts MyAdActivity.
					intent.putExtra(MyAdActivity.GET_NEW_ADD, true);
					// onActivityResult only forwards to super, so the result of this request is
					// not used here; opening the board depends on the listener callback.
					startActivityForResult(intent, AD_REQUEST_CODE);
				}
			}
		});
		// The level button has no click listener; a long press opens the difficulty context menu
		// built in onCreateContextMenu.
		registerForContextMenu(vLevel);
		vGuide.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EasyTracker easyTracker = EasyTracker.getInstance(SplashScreenActivity.this);

				// MapBuilder.createEvent().build() returns a Map of event
				// fields and values
				// that are set and sent with the hit.
				easyTracker.send(MapBuilder.createEvent("ui_action", // Event category (required)
						"button_press", // Event action (required)
						"guide", // Event label
						1L) // Event value
				.build());
				Intent intent = new Intent(SplashScreenActivity.this, GuideActivity.class);
				startActivity(intent);
			}
		});
		vScores.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EasyTracker easyTracker = EasyTracker.getInstance(SplashScreenActivity.this);

				// MapBuilder.createEvent().build() returns a Map of event
				// fields and values
				// that are set and sent with the hit.
				easyTracker.send(MapBuilder.createEvent("ui_action", // Event category (required)
						"button_press", // Event action (required)
						"scores", // Event label
						1L) // Event value
				.build());
				Intent intent = new Intent(SplashScreenActivity.this, ScoresActivity.class);
				startActivity(intent);
			}
		});
		vLeaderboard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EasyTracker easyTracker = EasyTracker.getInstance(SplashScreenActivity.this);

				// MapBuilder.createEvent().build() returns a Map of event
				// fields and values
				// that are set and sent with the hit.
				easyTracker.send(MapBuilder.createEvent("ui_action", // Event category (required)
						"button_press", // Event action (required)
						"leaderboard", // Event label
						1L) // Event value
				.build());
				// The leaderboard button only shows a toast, although its press is still logged
				// above.
				Toast.makeText(SplashScreenActivity.this,
						getResources().getString(R.string.coming_soon),
						Toast.LENGTH_SHORT).show();
			}
		});

		vRateMe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EasyTracker easyTracker = EasyTracker.getInstance(SplashScreenActivity.this);

				// MapBuilder.createEvent().build() returns a Map of event
				// fields and values
				// that are set and sent with the hit.
				easyTracker.send(MapBuilder.createEvent("ui_action", // Event category (required)
						"button_press", // Event action (required)
						"rate_me", // Event label
						1L) // Event value
				.build());
				// The market scheme is opened by an installed store app. If nothing handles it,
				// ActivityNotFoundException switches to the web address, and that second
				// startActivity is not wrapped in a try.
				try {
					Uri uri = Uri.parse("market://details?id="
							+ getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
							+ getPackageName());
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
				}
			}
		});

		vShare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				EasyTracker easyTracker = EasyTracker.getInstance(SplashScreenActivity.this);

				// MapBuilder.createEvent().build() returns a Map of event
				// fields and values
				// that are set and sent with the hit.
				easyTracker.send(MapBuilder.createEvent("ui_action", // Event category (required)
						"button_press", // Event action (required)
						"share", // Event label
						1L) // Event value
				.build());
				Intent share = new Intent();
				share.setAction(Intent.ACTION_SEND);
				// The shared text is the share_text string, a space, then this app's market URI
				// built from its package name.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text) + " " + uri.toString());
				share.setType("text/plain");
				SplashScreenActivity.this.startActivity(share);
			}
		});

		vTryAlso.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				EasyTracker easyTracker = EasyTracker.getInstance(SplashScreenActivity.this);

				// MapBuilder.createEvent().build() returns a Map of event
				// fields and values
				// that are set and sent with the hit.
				easyTracker.send(MapBuilder.createEvent("ui_action", // Event category (required)
						"button_press", // Event action (required)
						"try_also", // Event label
						1L) // Event value
				.build());
				try {
					// Search for packages by developer name.
					Uri uri = Uri.parse("market://search?q=pub:CalvaLor");
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					// If Google Play is not installed, open Play in browser.
					Uri uri = Uri
							.parse("http://play.google.com/store/search?q=pub:CalvaLor");
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(goToMarket);
				}
			}
		});
	}

	/**
	 * Public, so other code can call it; it clears mOpenGameBoard so the ad callback will not open
	 * the board, and it starts the ad screen without waiting for a result.
	 */
	public void onScoresActivityStop() {
		mOpenGameBoard = false;
		MyAdActivity.listener = SplashScreenActivity.this;
		Intent intent = new Intent(SplashScreenActivity.this, MyAdActivity.class);
		intent.putExtra(MyAdActivity.GET_NEW_ADD, false);
		startActivity(intent);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash_screen, menu);
		return true;
	}

	/**
	 * Sizes a button from the screen width. Example: widthPixels 1080 and widthToDisplay .4 give
	 * width 432; heightToWidth .3 gives height 129; margin .1 gives 12; padding .05 gives 21; text
	 * .13 at density 3 gives 432*.13/3*.9 ≈ 16.8 sp.
	 */
	public static void initializeButton(Activity context, int resourceId,
			float widthToDisplay, float heightToWidth,
			float paddingToWidthPercent, float marginPercentToHeight,
			float textSizePercentToWidth) {
		View view = context.findViewById(resourceId);
		// The cast requires the view's parent to be a LinearLayout, otherwise it throws
		// ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthToDisplay);
		params.height = (int) (params.width * heightToWidth);
		int margin = (int) (params.height * marginPercentToHeight);
		// Leaderboard and scores get a left margin of 8 times the margin, the two scores-screen
		// buttons get equal margins, and all others a left margin of -4 times it. With margin 12
		// that is 96 or -48.
		if (resourceId == R.id.splash_screen_leaderboard || resourceId == R.id.splash_screen_scores) {
			params.setMargins(margin * 8, margin, margin, margin);
		} else if (resourceId == R.id.scores_home_button || resourceId == R.id.scores_restart_button) {
			params.setMargins(margin, margin, margin, margin);
		} else {
			params.setMargins(margin * -4, margin, margin, margin);
		}
		params.gravity = Gravity.CENTER;
		int padding = (int) (params.width * paddingToWidthPercent);
		view.setPadding(padding, padding, padding, padding);
		view.setBackgroundResource(R.layout.custom_button);
		// Passing zero skips text styling, so only a nonzero value requires the view to be a
		// TextView.
		if (0 != textSizePercentToWidth) {
			((TextView) view).setTextSize((float) (params.width * textSizePercentToWidth
					/ context.getResources().getDisplayMetrics().density * 0.9));
			((TextView) view).setTextColor(Color.WHITE);
		}
		view.setLayoutParams(params);
		view.requestLayout();
	}

	/**
	 * Unlike initializeButton, this keeps the current size and takes margin, padding and text size
	 * from the view's laid-out width and height. Before layout those are 0, which gives zero
	 * margins and padding; there is also no 0.9 text factor.
	 */
	public static void initializeButtonWithoutChangeSize(Activity context,
			int resourceId, float widthToDisplay, float heightToWidth,
			float paddingToWidthPercent, float marginPercentToHeight,
			float textSizePercentToWidth) {
		View view = context.findViewById(resourceId);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		int margin = (int) (view.getHeight() * marginPercentToHeight);
		params.setMargins(margin, margin, margin, margin);
		params.gravity = Gravity.CENTER;
		int padding = (int) (view.getWidth() * paddingToWidthPercent);
		view.setPadding(padding, padding, padding, padding);
		Utils.setBackground(view, context.getResources().getDrawable(R.drawable.button_gradient));
		if (0 != textSizePercentToWidth) {
			((TextView) view).setTextSize((float) (view.getWidth()
					* textSizePercentToWidth / context.getResources().getDisplayMetrics().density));
			((TextView) view).setTextColor(Color.WHITE);
		}
		view.setLayoutParams(params);
		view.requestLayout();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// This callback runs on every focus change, and by then the views have been laid out; the
		// flag limits the sizing and the rate prompt to the first one.
		if (mFirstTime) {
			mFirstTime = false;

			initializeButton(SplashScreenActivity.this,
					R.id.splash_screen_start, .4f, .3f, .05f, .1f, .13f);
			initializeButton(SplashScreenActivity.this,
					R.id.splash_screen_level, .4f, .3f, .05f, .1f, .13f);
			initializeButton(SplashScreenActivity.this,
					R.id.splash_screen_leaderboard, .4f, .3f, .05f, .1f, .13f);
			initializeButton(SplashScreenActivity.this,
					R.id.splash_screen_guid, .4f, .3f, .05f, .1f, .13f);
			initializeButton(SplashScreenActivity.this, R.id.splash_screen_like,
					.4f, .3f, .05f, .1f, .13f);
			initializeButton(SplashScreenActivity.this,
					R.id.splash_screen_share, .4f, .3f, .05f, .1f, .13f);
			initializeButton(SplashScreenActivity.this,
					R.id.splash_screen_leaderboard, .4f, .3f, .05f, .1f, .13f);
			initializeButton(SplashScreenActivity.this,
					R.id.splash_screen_scores, .4f, .3f, .05f, .1f, .13f);
			initializeButton(SplashScreenActivity.this,
					R.id.splash_screen_try_also, .4f, .3f, .05f, .1f, .13f);

			// Builds the rate dialog from string resources, sets its prompt minimums, and runs it
			// once per instance because of the mFirstTime guard.
			RateMeMaybe rmm = new RateMeMaybe(this);
			rmm.setDialogTitle(getResources().getString(R.string.rate_title));
			rmm.setDialogMessage(getResources().getString(R.string.rate_message));
			rmm.setNegativeBtn(getResources().getString(R.string.rate_no));
			rmm.setPositiveBtn(getResources().getString(R.string.rate_yes));
			rmm.setNeutralBtn(getResources().getString(R.string.rate_later));
			rmm.setPromptMinimums(3, 3, 3, 3);
			rmm.run();
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		// Inflates the same menu resource as the options menu; the index-based checks below assume
		// its items are in enum order.
		inflater.inflate(R.menu.splash_screen, menu);
		switch (sLevel) {
		case TrainingMode:
			menu.getItem(0).setChecked(true);
			break;
		case Easy:
			menu.getItem(1).setChecked(true);
			break;
		case Medium:
			menu.getItem(2).setChecked(true);
			break;
		case Hard:
			menu.getItem(3).setChecked(true);
			break;
		case VeryHard:
			menu.getItem(4).setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean returnValue = true;
		// Each known item is checked and updates the static sLevel, which the start press includes
		// in its analytics label. Any other id returns false so the system can pass the event on.
		switch (item.getItemId()) {
		case R.id.disable_timer:
			item.setChecked(true);
			Log.d(TAG, "disable_timer");
			sLevel = Level.TrainingMode;
			break;
		case R.id.easy:
			item.setChecked(true);
			sLevel = Level.Easy;
			Log.d(TAG, "t 120");
			break;
		case R.id.medium:
			item.setChecked(true);
			sLevel = Level.Medium;
			Log.d(TAG, "t 60");
			break;
		case R.id.hard:
			item.setChecked(true);
			sLevel = Level.Hard;
			Log.d(TAG, "t 30");
			break;
		case R.id.very_hard:
			item.setChecked(true);
			sLevel = Level.VeryHard;
			Log.d(TAG, "t 300");
			break;
		default:
			returnValue = false;
			Log.d(TAG, "false timer");
		}

		return returnValue;
	}

	/**
	 * Starts true. A start press sets it to true, onScoresActivityStop sets it to false, and
	 * doWhatYouWantToDo clears it after opening the board.
	 */
	boolean		mOpenGameBoard	= true;

	@Override
	public void doWhatYouWantToDo() {
		// Clearing the flag after the first launch makes later callbacks do nothing until start is
		// pressed again, so the board is opened at most once per press.
		if (mOpenGameBoard) {
			Intent intent = new Intent(SplashScreenActivity.this, GameBoardActivity.class);
			startActivity(intent);
			mOpenGameBoard = false;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// activityStart here and activityStop in onStop form a pair, so that the tracker records
		// when this screen is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
