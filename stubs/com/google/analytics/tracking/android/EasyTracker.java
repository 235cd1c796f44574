/*
 * Stand-in for the analytics service's EasyTracker: nothing is sent anywhere; each hit and each
 * activity start and stop is written to the log under the tag "EasyTracker".
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EasyTracker {

	private static final String TAG = "EasyTracker";
	private static EasyTracker sInstance;

	public static EasyTracker getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	public void send(Map<String, String> hit) {
		Log.i(TAG, "send " + hit);
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getSimpleName());
	}
}
