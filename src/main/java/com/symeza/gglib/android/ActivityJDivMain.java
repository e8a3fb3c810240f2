package com.symeza.gglib.android;

import android.app.Activity;
import android.os.Bundle;

public abstract class ActivityJDivMain extends Activity {
	public ActivityCommonItems ACI;	//New instance of ActivityCommonItems
	
	private ActivityJDivMain me;

	/**
	 * init() runs here, before onCreate, so the IDs it sets on ACI are in place when
	 * commonOnCreate reads them.
	 */
	public ActivityJDivMain() {
		ACI = new ActivityCommonItems(this);
		init();	//Call to abstract method init(). Should define ACI.trackerID, ACI.adViewAdMobID, ACI.interstitialAdMobID
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
		ACI.commonOnCreate(this, savedInstanceState);	//Execute commonOnCreate
	}
	
	@Override
    protected void onStart() {
    	super.onStart();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
	}
    
    @Override
    public void onDestroy() {
        // adView stays null until commonOnCreate creates it.
        if (ACI.adView != null) {
            ACI.adView.destroy();
        }
        // The banner is destroyed before the activity itself.
        super.onDestroy();
    }
    
    protected abstract void init();	//Define ACI.trackerID, ACI.adViewAdMobID, ACI.interstitialAdMobID at init()
    
}
