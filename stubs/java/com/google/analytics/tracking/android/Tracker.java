package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's tracker: each view sent is logged.
 */
public class Tracker {
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String screen) {
		Log.i("Tracker", trackingId + " sendView " + screen);
	}
}
