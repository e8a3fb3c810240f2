package com.google.ads;

import android.app.Activity;

/**
 * Stand-in for the ad SDK's interstitial. No ad network exists here, so every load answers the
 * listener with NO_FILL on the main thread, and show() without a received ad does nothing.
 */
public class InterstitialAd implements Ad {
	private final Activity activity;
	private AdListener listener;

	public InterstitialAd(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
				}
			}
		});
	}

	/** No ad is ever received here, so none is ready. */
	public boolean isReady() {
		return false;
	}

	public void show() {
	}
}
