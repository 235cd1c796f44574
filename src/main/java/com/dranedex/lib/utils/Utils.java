/*
 * Builds a video image URL from an id after turning any Arabic-Indic digits in the id into ASCII
 * digits.
 */
package com.dranedex.lib.utils;

import java.util.ArrayList;

public class Utils
{
	private static String arabicToEnglishNumber(String str)
	{
		// The two lists share positions, so a digit at index i maps to englishNumberList[i]; for
		// example, '٣' at index 3 becomes '3'.
		ArrayList<Character> arabicNumberList = new ArrayList<Character>();
		arabicNumberList.add('٠');
		arabicNumberList.add('١');
		arabicNumberList.add('٢');
		arabicNumberList.add('٣');
		arabicNumberList.add('٤');
		arabicNumberList.add('٥');
		arabicNumberList.add('٦');
		arabicNumberList.add('٧');
		arabicNumberList.add('٨');
		arabicNumberList.add('٩');
		char[] englishNumberList = new char[] {
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
		};

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < str.length(); ++i)
		{
			// Every other character, including digits that are already ASCII, is copied unchanged.
			if (arabicNumberList.contains(str.charAt(i)))
				builder.append(englishNumberList[arabicNumberList.indexOf(str.charAt(i))]);
			else
				builder.append(str.charAt(i));
		}

		return builder.toString();
	}

	public static String getYoutubeVideoImageFileUrl(String imageId, boolean isThumb)
	{
		String YOUTUBE_IMAGE_FILE_HIGH = "http://img.youtube.com/vi/<id>/0.jpg";
		String YOUTUBE_IMAGE_FILE_LOW = "http://img.youtube.com/vi/<id>/1.jpg";
		imageId = arabicToEnglishNumber(imageId);
		// isThumb picks the low image template, otherwise the high one, and replace puts the
		// converted id in place of every <id> marker.
		return isThumb ? YOUTUBE_IMAGE_FILE_LOW.replace("<id>", imageId) : YOUTUBE_IMAGE_FILE_HIGH.replace("<id>", imageId);
	}
}
