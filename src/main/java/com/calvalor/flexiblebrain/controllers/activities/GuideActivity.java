package com.calvalor.flexiblebrain.controllers.activities;

import android.app.Activity;
import android.os.Bundle;

import com.calvalor.flexiblebrain.R;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * Shows how to play: which question each place of the shape asks, and how answers are scored.
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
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
