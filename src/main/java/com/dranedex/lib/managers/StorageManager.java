/*
 * Single shared helper that resolves the app's external files folder and builds the download URLs
 * for the content, configs and apps-list data files. getInstance creates the one instance lazily.
 * getApplicationFilesFolderPath caches the folder path on its first success and records whether
 * resolving it failed, which errorWhenReadingBasePath then reports. The URL builders join a fixed
 * base, the app folder, a file name and the extension, and add a version suffix when fullVersion
 * is false.
 */
package com.dranedex.lib.managers;

import android.util.Log;

import com.calvalor.flexiblebrain.MyApp;

public class StorageManager
{
	/******************************************************************************************************************
	 *
	 * Static Members
	 *
	 ******************************************************************************************************************/

	private static final String TAG = StorageManager.class.getSimpleName();

	/**
	 * URLs are built as base + folder + name + optional suffix + extension; for example, the
	 * content file with fullVersion false ends in content_version.dat.
	 */
	private static final String VERSION_SUFFIX = "_version";
	private static final String FILE_EXTENSION = ".dat";

	private static final String BASE_URL = "http://data-host.example/apps/data/";
	private static final String APP_FOLDER = "flexible_brain/";
	private static final String FILE_CONTENT = "content";
	private static final String FILE_CONFIGS = "configs";
	private static final String FILE_CUSTOM_APPS_LIST = "apps_list";
	private static final String FILE_SHARED_APPS_LIST = "studio_apps_list";
	private static StorageManager sInstance;

	/******************************************************************************************************************
	 *
	 * Static Methods
	 *
	 ******************************************************************************************************************/

	public static StorageManager getInstance()
	{
		// Created on the first request and reused by every later call.
		if (sInstance == null)
			sInstance = new StorageManager();

		return sInstance;
	}

	/******************************************************************************************************************
	 *
	 * Members
	 *
	 ******************************************************************************************************************/

	private String mApplicationFilesFolderPath = "";
	private boolean mErrorWhenReadingBasePath = false;

	/******************************************************************************************************************
	 *
	 * Constructors
	 *
	 ******************************************************************************************************************/
	private StorageManager ()
	{

	}

	/******************************************************************************************************************
	 *
	 * Public Methods
	 *
	 ******************************************************************************************************************/

	public String getApplicationFilesFolderPath()
	{
		// An empty path means either not yet resolved or a previous failure, so a failed lookup is
		// retried on the next call.
		if (mApplicationFilesFolderPath.length() == 0)
		{
			try
			{
				mApplicationFilesFolderPath = MyApp.getContext().getExternalFilesDir(null).getPath() + "/";
				mErrorWhenReadingBasePath = false;
			}
			catch (Exception ex)
			{
				// Any exception while resolving the folder is logged, the path is left empty and
				// the error flag is raised; callers get an empty string instead of an exception.
				Log.e(TAG, ex.getMessage(), ex);
				mApplicationFilesFolderPath = "";
				mErrorWhenReadingBasePath = true;
			}

		}

		return mApplicationFilesFolderPath;
	}

	/**
	 * Reflects only the latest attempt inside getApplicationFilesFolderPath, and is false before
	 * any call.
	 */
	public boolean errorWhenReadingBasePath()
	{
		return mErrorWhenReadingBasePath;
	}

	public String getContentXmlFileUrl(boolean fullVersion)
	{
		return fullVersion
				? BASE_URL + APP_FOLDER + FILE_CONTENT + FILE_EXTENSION
				: BASE_URL + APP_FOLDER + FILE_CONTENT + VERSION_SUFFIX + FILE_EXTENSION;
	}

	public String getConfigsXmlFileUrl(boolean fullVersion)
	{
		return fullVersion
				? BASE_URL + APP_FOLDER + FILE_CONFIGS + FILE_EXTENSION
				: BASE_URL + APP_FOLDER + FILE_CONFIGS + VERSION_SUFFIX + FILE_EXTENSION;
	}

	public String getAppsListXmlFileURL(boolean fullVersion)
	{
		// With isSharedFile fixed at true, only the apps_list name is chosen; fullVersion decides
		// just whether the version suffix is added.
		boolean isSharedFile = true;

		return fullVersion
				? isSharedFile
					? BASE_URL + APP_FOLDER + FILE_CUSTOM_APPS_LIST + FILE_EXTENSION
					: BASE_URL + APP_FOLDER + FILE_SHARED_APPS_LIST + FILE_EXTENSION
				: isSharedFile
					? BASE_URL + APP_FOLDER + FILE_CUSTOM_APPS_LIST + VERSION_SUFFIX + FILE_EXTENSION
					: BASE_URL + APP_FOLDER + FILE_SHARED_APPS_LIST + VERSION_SUFFIX + FILE_EXTENSION;
	}
}
