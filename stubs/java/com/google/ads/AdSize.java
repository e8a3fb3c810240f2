package com.google.ads;

/**
 * Stand-in for the ad SDK's banner sizes.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	public final int width;
	public final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
