package com.google.ads;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner: an empty view of the banner's size, as no ad network exists here.
 */
public class AdView extends View implements Ad {
	private final AdSize size;

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		this.size = size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float dp = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (size.width * dp), (int) (size.height * dp));
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
