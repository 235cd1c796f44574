/*
 * Static byte-level helpers that read a whole asset through the application context's
 * AssetManager, read a file at a full path, and write a byte array to a path. Each opens its
 * stream, closes it in a finally block, and turns any IOException into a logged error with a null
 * or false result instead of throwing.
 */
package com.dranedex.lib.utils;

import android.content.res.AssetManager;
import android.util.Log;

import com.calvalor.flexiblebrain.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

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
		// Needs MyApp's context to be available before the first call.
		AssetManager assetManager = MyApp.getContext().getAssets();
		InputStream inputStream;
		byte[] buffer;
		int size;

		try
		{
			inputStream = assetManager.open(fileName);

			try
			{
				// available() may count fewer bytes than the asset holds, and one read may return
				// fewer still, so the stream is read to its end.
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				// Reads in chunks of up to 8192 bytes; a 20000-byte asset can arrive as 8192, 8192
				// and 3616, all appended in order.
				buffer = new byte[8192];
				while ((size = inputStream.read(buffer)) != -1)
				{
					outputStream.write(buffer, 0, size);
				}
				return outputStream.toByteArray();
			}
			finally
			{
				inputStream.close();
			}
		}
		catch (IOException ex)
		{
			// null marks failure, which callers must tell apart from the empty array returned for
			// an empty asset.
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
			inputStream = new FileInputStream(fullFilePath);

			try
			{
				// The buffer length is taken from available() and the buffer is filled by one read
				// call.
				size = inputStream.available();
				buffer = new byte[size];
				inputStream.read(buffer);

				return buffer;
			}
			finally
			{
				inputStream.close();
			}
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
			// Creates the file, or truncates an existing one, before writing.
			outputStream = new FileOutputStream(fullFilePath);
			try
			{
				outputStream.write(data);
			}
			finally
			{
				outputStream.close();
			}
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

		// Reached only when both the write and the close in finally succeed; a failure to close
		// also lands in the IOException branch.
		return true;
	}
}
