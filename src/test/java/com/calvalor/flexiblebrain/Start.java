/*
 * Launches the app the way the launcher does and reports what appears. launch resolves the
 * launcher intent from the manifest, builds that activity with it and gives it window focus; the
 * other tests reuse it to reach the menu. start prints each touchable view with its text and size
 * and saves a drawing of the whole window.
 */
package com.calvalor.flexiblebrain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android does: MyApp from the manifest, then the activity that the launcher
 * intent names, which gains focus. Prints the menu's buttons and draws the screen to
 * target/start.png. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/**
	 * Takes the activity class from the component of the package's launch intent, so changing the
	 * launcher in the manifest changes what this returns; setup runs create, start and resume and
	 * makes the activity visible, and the focus event lets code that waits for focus, such as
	 * button sizing, run.
	 */
	public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, launch).setup().windowFocusChanged(true);
	}

	@Test
	public void start() throws Exception {
		Activity activity = launch().get();
		View screen = activity.getWindow().getDecorView();
		System.out.println("Application: " + activity.getApplication().getClass().getName()
				+ ", started: " + activity.getClass().getName());
		// Casts each touchable to TextView, so a touchable view of any other kind would fail the
		// cast.
		for (View button : screen.getTouchables()) {
			System.out.println("  [" + ((TextView) button).getText() + "] " + button.getWidth() + "x" + button.getHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory; PNG is lossless, so the quality of 100
		// has no effect.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen drawn to target/start.png");
	}
}
