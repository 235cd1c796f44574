/*
 * Small replacement for the rate prompt library, written from its callers. Each run() counts a
 * launch, and the days since counting began, in preferences; once the minimums given to
 * setPromptMinimums are met it shows a dialog. Yes opens the store page and no stops asking;
 * later starts a new count towards the minimums for the next prompt.
 */
package com.sam.utils.rate_me_maybe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateMeMaybe {

	private static final String PREFERENCE_FILE_NAME = "rate_me_maybe";
	private static final String KEY_LAUNCHES = "launches";
	private static final String KEY_COUNTING_SINCE = "counting_since";
	private static final String KEY_PROMPTED = "prompted";
	private static final String KEY_DONT_ASK = "dont_ask";
	private static final long DAY_MS = 24L * 60 * 60 * 1000;

	private final Activity mActivity;
	private final SharedPreferences mPreferences;
	private String mTitle;
	private String mMessage;
	private String mPositiveBtn;
	private String mNeutralBtn;
	private String mNegativeBtn;
	private int mLaunchesUntilFirstPrompt;
	private int mDaysUntilFirstPrompt;
	private int mLaunchesUntilNextPrompt;
	private int mDaysUntilNextPrompt;

	public RateMeMaybe(Activity activity) {
		mActivity = activity;
		mPreferences = activity.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
	}

	public void setDialogTitle(String title) {
		mTitle = title;
	}

	public void setDialogMessage(String message) {
		mMessage = message;
	}

	public void setPositiveBtn(String text) {
		mPositiveBtn = text;
	}

	public void setNeutralBtn(String text) {
		mNeutralBtn = text;
	}

	public void setNegativeBtn(String text) {
		mNegativeBtn = text;
	}

	public void setPromptMinimums(int launchesUntilFirstPrompt, int daysUntilFirstPrompt,
			int launchesUntilNextPrompt, int daysUntilNextPrompt) {
		mLaunchesUntilFirstPrompt = launchesUntilFirstPrompt;
		mDaysUntilFirstPrompt = daysUntilFirstPrompt;
		mLaunchesUntilNextPrompt = launchesUntilNextPrompt;
		mDaysUntilNextPrompt = daysUntilNextPrompt;
	}

	public void run() {
		if (mPreferences.getBoolean(KEY_DONT_ASK, false)) {
			return;
		}
		long now = System.currentTimeMillis();
		int launches = mPreferences.getInt(KEY_LAUNCHES, 0) + 1;
		long countingSince = mPreferences.getLong(KEY_COUNTING_SINCE, now);
		mPreferences.edit().putInt(KEY_LAUNCHES, launches).putLong(KEY_COUNTING_SINCE, countingSince).commit();

		boolean prompted = mPreferences.getBoolean(KEY_PROMPTED, false);
		int minLaunches = prompted ? mLaunchesUntilNextPrompt : mLaunchesUntilFirstPrompt;
		int minDays = prompted ? mDaysUntilNextPrompt : mDaysUntilFirstPrompt;
		if (launches >= minLaunches && now - countingSince >= minDays * DAY_MS) {
			showDialog();
		}
	}

	private void showDialog() {
		new AlertDialog.Builder(mActivity)
				.setTitle(mTitle)
				.setMessage(mMessage)
				.setPositiveButton(mPositiveBtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mPreferences.edit().putBoolean(KEY_DONT_ASK, true).commit();
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + mActivity.getPackageName())));
					}
				})
				.setNeutralButton(mNeutralBtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mPreferences.edit().putInt(KEY_LAUNCHES, 0)
								.putLong(KEY_COUNTING_SINCE, System.currentTimeMillis())
								.putBoolean(KEY_PROMPTED, true).commit();
					}
				})
				.setNegativeButton(mNegativeBtn, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mPreferences.edit().putBoolean(KEY_DONT_ASK, true).commit();
					}
				})
				.show();
	}
}
