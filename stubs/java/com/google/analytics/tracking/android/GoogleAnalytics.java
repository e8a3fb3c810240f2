package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for the analytics SDK: hands out trackers that only log, as no analytics service
 * exists here.
 */
public class GoogleAnalytics {
	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
