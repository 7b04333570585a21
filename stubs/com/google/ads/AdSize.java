// Stand-in for the old AdMob SDK, an ad service: no network, no real ads.
// Sizes are in dips; a width of -1 is the full width.
package com.google.ads;

public class AdSize {

	public static final AdSize IAB_BANNER = new AdSize(468, 60);
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	final int mWidth;
	final int mHeight;

	private AdSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}
}
