package com.calvalor.flexiblebrain.controllers.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.calvalor.flexiblebrain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

	@Test
	public void launcherOpensMenuWithEightSizedButtons() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, launch).setup().windowFocusChanged(true).get();
		int[] ids = {R.id.splash_screen_start, R.id.splash_screen_level, R.id.splash_screen_guid,
				R.id.splash_screen_scores, R.id.splash_screen_leaderboard, R.id.splash_screen_like,
				R.id.splash_screen_share, R.id.splash_screen_try_also};
		for (int id : ids) {
			TextView button = activity.findViewById(id);
			System.out.println(button.getText() + " " + button.getWidth() + "x" + button.getHeight());
			assertTrue(button.getText().length() > 0);
			assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * .4f),
					((LinearLayout.LayoutParams) button.getLayoutParams()).width);
		}
	}
}
