package com.dranedex.lib.utils;

import android.content.res.AssetManager;
import android.util.Log;

import com.calvalor.flexiblebrain.MyApp;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Static file helpers. Failures are logged and reported through null or false instead of being
 * thrown.
 */
public class IOUtils
{
	/******************************************************************************************************************
	 *
	 * Others
	 *
	 ******************************************************************************************************************/

	private static final String TAG = IOUtils.class.getSimpleName();

	/******************************************************************************************************************
	 *
	 * Utility Methods
	 *
	 ******************************************************************************************************************/

	public static byte[] readAssetFile(String fileName)
	{
		AssetManager assetManager = MyApp.getContext().getAssets();
		InputStream inputStream;
		byte[] buffer;
		int size;

		try
		{
			// A missing asset throws IOException, so the method returns null.
			inputStream = assetManager.open(fileName);

			size = inputStream.available();
			buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();

			return buffer;
		}
		catch (IOException ex)
		{
			// Any read failure returns null; callers must check for it before using the bytes.
			Log.e(TAG, ex.getMessage(), ex);

			return null;
		}
	}

	public static byte[] readFile(String fullFilePath)
	{
		FileInputStream inputStream;
		byte[] buffer;
		int size;

		try
		{
			// A missing file throws FileNotFoundException, which is an IOException, so the method
			// returns null.
			inputStream = new FileInputStream(fullFilePath);

			size = inputStream.available();
			buffer = new byte[size];
			inputStream.read(buffer);
			inputStream.close();

			return buffer;
		}
		catch (IOException ex)
		{
			Log.e(TAG, ex.getMessage(), ex);

			return null;
		}
	}

	public static boolean writeFile(String fullFilePath, byte[] data)
	{
		FileOutputStream outputStream;

		try
		{
			// Opening this way truncates an existing file, so its old content is replaced, not
			// appended to.
			outputStream = new FileOutputStream(fullFilePath);
			outputStream.write(data);
			outputStream.close();
		}
		catch (FileNotFoundException ex)
		{
			Log.e(TAG, ex.getMessage(), ex);
			return false;
		}
		catch (IOException ex)
		{
			Log.e(TAG, ex.getMessage(), ex);
			return false;
		}

		// True only after the write and close both completed without an exception.
		return true;
	}
}
