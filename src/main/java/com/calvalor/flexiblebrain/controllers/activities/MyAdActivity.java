/*
 * Shows a preloaded medium-rectangle ad and then hands control back through the static
 * LargeAdListener. createAdMob builds the shared AdView and starts loading it. onCreate later
 * moves that view into its own layout if the load has finished; otherwise it finishes at once and
 * calls the listener. Back presses are ignored, and the close button finishes the activity and
 * then calls and clears the listener.
 */
package com.calvalor.flexiblebrain.controllers.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.calvalor.flexiblebrain.R;
import com.calvalor.flexiblebrain.controllers.managers.LargeAdListener;
import com.calvalor.flexiblebrain.controllers.managers.Utils;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MyAdActivity extends Activity {

	/**
	 * Called once when the ad step ends, then cleared, so a later failed request calls nobody.
	 */
	public static LargeAdListener listener;
	
	public static final String RESULT = "RESULT";
	public static final String GET_NEW_ADD = "GET_NEW_ADD";
	/**
	 * Static so it can be created and loaded before this activity starts and then moved into its
	 * layout.
	 */
	static AdView sAdView;
	/**
	 * Set true only by onAdLoaded; onCreate shows the ad only when it is true.
	 */
	private static boolean sIsLoaded = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_ad);
		FrameLayout layout = (FrameLayout) findViewById(R.id.myAdLayout);
		if(sAdView != null && sIsLoaded){
			// A view can have only one parent, so the ad is detached from any earlier screen
			// first; addView would throw otherwise.
			ViewGroup parent = (ViewGroup) sAdView.getParent();
			if(parent != null){
				parent.removeView(sAdView);
			}
			layout.addView(sAdView);
		}
		else{
			// Uses Activity's own back handling, which finishes the activity, because this class's
			// onBackPressed does nothing; the listener then lets the caller go on without an ad.
			super.onBackPressed();
			if(listener != null){
				listener.doWhatYouWantToDo();
				listener = null;
			}
		}
		Utils.setFinishOnTouchOutside(this);
		// The result is OK with "result" set to true in both branches.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("result", true);
		setResult(RESULT_OK,returnIntent);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layout.getLayoutParams();
		// 332 dp converted to pixels, for example 664 px at density 2.
		params.width = (int) (332 * getResources().getDisplayMetrics().density);
		layout.setLayoutParams(params);
		layout.requestLayout();
		ImageButton close = (ImageButton) findViewById(R.id.ad_close_button);
		close.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				MyAdActivity.super.onBackPressed();
				if(listener != null){
					listener.doWhatYouWantToDo();
					listener = null;
				}
			}
		});
		// Keeps the close button drawn above the ad view added to the layout.
		close.bringToFront();
	}
	/**
	 * Creates the medium ad shown in this activity and
	 * starts loading it in the background.
	 * @param context
	 */
	public static void createAdMob(Context context){
		// Cleared first so that onCreate does not show this new view before its load completes.
		sIsLoaded = false;
		sAdView = new AdView(context);
		sAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		sAdView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/NNNNNNNNNN");
		sAdView.setBackgroundColor(Color.parseColor("#8896a8")); 
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT,Gravity.CENTER);
		sAdView.setLayoutParams(params);
		sAdView.requestLayout();
		
		AdRequest adRequest = new AdRequest.Builder().build();
		sAdView.loadAd(adRequest);
		sAdView.setAdListener(new AdListener(){
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// A failed load calls the listener at once, whether or not this activity is
				// showing.
				if(listener != null){
					listener.doWhatYouWantToDo();
				}
			}
			@Override
			public void onAdLoaded() {
				sIsLoaded = true;
				super.onAdLoaded();
			}
		});

	}
	@Override
	public void onBackPressed() {
		// Back is disabled while the ad is shown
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
		EasyTracker.getInstance(this).activityStop(this);
	}
	
}
