/*
 * Plain holder for configuration values: a version number, two strings, two int arrays, five
 * booleans, four more ints and four string lists. Every getter returns the stored field itself and
 * every setter stores the given reference, so lists and arrays are shared with the caller rather
 * than copied. Nothing validates the values, and the defaults apply until a setter overwrites
 * them.
 */
package com.dranedex.lib.model;

import java.util.ArrayList;

public class Configs
{
	/******************************************************************************************************************
	 *
	 * Members
	 *
	 ******************************************************************************************************************/

	private int versionNumber = 1;
	/**
	 * The two strings start empty rather than null, so callers can use string methods on them
	 * before any setter runs, unless null is later set.
	 */
	private String bId = "";
	private String lId = "";
	/**
	 * Unlike the lists, both arrays start null and stay null until a setter supplies one, so
	 * readers must check for null before indexing.
	 */
	private int[] bVersionNumbers = null;
	private int[] lVersionNumbers = null;
	/**
	 * Only enableCB starts false; the other four switches start true.
	 */
	private boolean enableCB = false;
	private boolean enableBB = true;
	private boolean enableOC = true;
	private boolean enableLeaderboard = true;
	private boolean enableSharedAppsFile = true;
	/**
	 * Integer defaults are 20, 20, 23 and 4; no setter checks range or sign.
	 */
	private int flipVisibilityOfCB = 20;
	private int showRateMe = 20;
	private int showShareMe = 23;
	private int showCAI = 4;
	/**
	 * Each list starts as its own empty ArrayList, so a fresh object never returns null from these
	 * getters.
	 */
	private ArrayList<String> tryAlsoImageUrls = new ArrayList<String>();
	private ArrayList<String> tryAlsoAppUrls = new ArrayList<String>();
	private ArrayList<String> cAIU = new ArrayList<String>();
	private ArrayList<String> cAAU = new ArrayList<String>();

	/******************************************************************************************************************
	 *
	 * Public Methods
	 *
	 ******************************************************************************************************************/

	public int getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(int versionNumber) {
		this.versionNumber = versionNumber;
	}

	public String getbId() {
		return bId;
	}

	public void setbId(String bId) {
		this.bId = bId;
	}

	public String getlId() {
		return lId;
	}

	public void setlId(String lId) {
		this.lId = lId;
	}

	public int[] getbVersionNumbers() {
		return bVersionNumbers;
	}

	public void setbVersionNumbers(int[] bVersionNumbers) {
		this.bVersionNumbers = bVersionNumbers;
	}

	public int[] getlVersionNumbers() {
		return lVersionNumbers;
	}

	public void setlVersionNumbers(int[] lVersionNumbers) {
		this.lVersionNumbers = lVersionNumbers;
	}

	public boolean isEnableCB() {
		return enableCB;
	}

	public void setEnableCB(boolean enableCB) {
		this.enableCB = enableCB;
	}

	public boolean isEnableBB() {
		return enableBB;
	}

	public void setEnableBB(boolean enableBB) {
		this.enableBB = enableBB;
	}

	public boolean isEnableOC() {
		return enableOC;
	}

	public void setEnableOC(boolean enableOC) {
		this.enableOC = enableOC;
	}

	public boolean isEnableLeaderboard() {
		return enableLeaderboard;
	}

	public void setEnableLeaderboard(boolean enableLeaderboard) {
		this.enableLeaderboard = enableLeaderboard;
	}

	public boolean isEnableSharedAppsFile() {
		return enableSharedAppsFile;
	}

	public void setEnableSharedAppsFile(boolean enableSharedAppsFile) {
		this.enableSharedAppsFile = enableSharedAppsFile;
	}

	public int getFlipVisibilityOfCB() {
		return flipVisibilityOfCB;
	}

	public void setFlipVisibilityOfCB(int flipVisibilityOfCB) {
		this.flipVisibilityOfCB = flipVisibilityOfCB;
	}

	public int getShowRateMe() {
		return showRateMe;
	}

	public void setShowRateMe(int showRateMe) {
		this.showRateMe = showRateMe;
	}

	public int getShowShareMe() {
		return showShareMe;
	}

	public void setShowShareMe(int showShareMe) {
		this.showShareMe = showShareMe;
	}

	public int getShowCAI() {
		return showCAI;
	}

	public void setShowCAI(int showCAI) {
		this.showCAI = showCAI;
	}

	/**
	 * Returns the live list, so adding to it changes this object's contents directly.
	 */
	public ArrayList<String> getTryAlsoImageUrls() {
		return tryAlsoImageUrls;
	}

	/**
	 * Stores the reference as given; passing null replaces the empty default, and later getter
	 * calls then return null.
	 */
	public void setTryAlsoImageUrls(ArrayList<String> tryAlsoImageUrls) {
		this.tryAlsoImageUrls = tryAlsoImageUrls;
	}

	public ArrayList<String> getTryAlsoAppUrls() {
		return tryAlsoAppUrls;
	}

	public void setTryAlsoAppUrls(ArrayList<String> tryAlsoAppUrls) {
		this.tryAlsoAppUrls = tryAlsoAppUrls;
	}

	public ArrayList<String> getcAIU() {
		return cAIU;
	}

	public void setcAIU(ArrayList<String> cAIU) {
		this.cAIU = cAIU;
	}

	public ArrayList<String> getcAAU() {
		return cAAU;
	}

	public void setcAAU(ArrayList<String> cAAU) {
		this.cAAU = cAAU;
	}
}
