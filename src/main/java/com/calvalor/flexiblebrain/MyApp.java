package com.calvalor.flexiblebrain;

import android.app.Application;
import android.content.Context;

import com.calvalor.flexiblebrain.controllers.managers.ScoresManager;
import com.dranedex.lib.utils.UserPreferencesUtils;

/**
 * The application, named in the manifest. It keeps the context that the library reads and sets
 * up the stored preferences and scores before any activity starts.
 */
public class MyApp extends Application {

	private static MyApp sContext;

	public static Context getContext() {
		return sContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sContext = this;
		UserPreferencesUtils.init();
		ScoresManager.getInstance().loadScores();
	}
}
