/*
 * Stand-in for the ad service's AdSize: only the size that the app asks for.
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
