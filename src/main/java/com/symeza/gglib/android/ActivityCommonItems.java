/*
 * Gathers the per-activity services shared by both activity bases: app version, device id, service
 * checks, network state, preferences, an analytics tracker, a banner ad and an interstitial ad.
 * The activity's init(), called from its constructor, fills the three id fields. commonOnCreate
 * must then run from onCreate before the tracker, ad and layout getters hold anything, because it
 * builds those objects from the ids. It also sets the activity layout, attaches the banner to the
 * main container and keeps the content container for callers.
 */
package com.symeza.gglib.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.symeza.gglib.R;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ActivityCommonItems {
	public Context context;
	public String AppVersion;
	/**
	 * The intent that started the activity, read in commonOnCreate.
	 */
	public Intent father;
	public LinearLayout layoutContent;
	/**
	 * Extras of the starting intent, or the saved instance state when there is no intent.
	 */
	public Bundle bundle;
	public SharedPreferences settings;
	
	//Admob
	public AdRequest adRequest;
	/**
	 * Banner ad unit id; commonOnCreate reads it when it builds the banner, so it must be set
	 * beforehand.
	 */
	public String adViewAdMobID;
    public AdView adView;
    
    public LinearLayout getLayout() {
		return this.layoutContent;
	}
    
	//GoogleAnalytics
    public GoogleAnalytics gaInstance;
    public Tracker tracker;
    /**
     * Analytics tracker id, passed to getTracker in commonOnCreate.
     */
    public String trackerID;
    
    
    public Tracker getTracker() {
		return this.tracker;
    }

	public AdView getAdView() {
		return adView;
	}

	//AdMob Interstitial
	public InterstitialAd interstitialAd;
	/**
	 * Interstitial ad unit id, used when commonOnCreate creates the interstitial.
	 */
	public String interstitialAdMobID;

	
	public InterstitialAd getInterstitialAd() {
		return interstitialAd;
	}

	public AdRequest getAdRequest() {
		return adRequest;
	}
	
	/*******************************************************************************************/
	
	public ActivityCommonItems(Context a) {
		// All other fields stay unset until commonOnCreate runs.
		context = a;
	}
	
	/*******************************************************************************************/
	
	public String getAppVersion() {
		Log.i("ActivityAndroidMain","getAppVersion()");
		// On any failure the stack trace is printed and the previous AppVersion, null if it was
		// never set, is returned.
		try {
		    PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		    AppVersion = pInfo.versionName;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return AppVersion;
	}
	
	/*******************************************************************************************/
	
	@TargetApi(9)
	public void hackStrictMode() {
		try {
			System.out.println("hackStrictMode");
			// permitAll turns off every thread-policy check for the calling thread, so disk or
			// network work on it is no longer reported.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		} catch (Exception ex ) {
			ex.printStackTrace();
		}
	}
	
	/*******************************************************************************************/
	
	public String getDeviceID() {
	    // The id is hashed with MD5 and printed as 32 uppercase hex digits; the positive
	    // BigInteger and the zero padding keep the length at 32 even when the digest starts with
	    // zero bytes.
	    String aid =  Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);; 
	    String deviceId = null;
	    try {
		    MessageDigest algorithm = MessageDigest.getInstance("MD5");
		    algorithm.update(aid.getBytes(), 0, aid.length());
		    deviceId = String.format("%032X", new BigInteger(1, algorithm.digest()));
	    } catch (NoSuchAlgorithmException ex) {
	    	deviceId = aid.substring(0, 32);
	    }
	    return deviceId.toString();
	}
	
	/*******************************************************************************************/
	
	public boolean isMyServiceRunning(String service) {
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    // Integer.MAX_VALUE puts no practical limit on how many running services are listed.
	    for (ActivityManager.RunningServiceInfo sic : manager.getRunningServices(Integer.MAX_VALUE)) {
	        // Only an exact class-name match counts, so the caller must pass the fully qualified
	        // name.
	        if (service.equals(sic.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}
	
	/*******************************************************************************************/
	
	public void initMyService(String service) {
		try {
			// The service class is looked up in this app's own package.
			ComponentName comp = new ComponentName(context.getPackageName(), service);
			context.startService(new Intent().setComponent(comp));
		} catch (Exception ex) {
			// Failures are logged and shown as a long toast, not thrown to the caller.
			Log.e("AppBroadcastReceiver",ex.getMessage());
			Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/*******************************************************************************************/
	
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    // A network that is still connecting also counts as online.
	    return (netInfo != null && netInfo.isConnectedOrConnecting());
	}
	
	/*******************************************************************************************/
	
	public void showAd() {
		/*This method  load request and show interestitialAd*/
		
		getInterstitialAd().loadAd(getAdRequest());
		// The load answers later; an ad not yet received is shown by the ad's listener on receipt.
		if (getInterstitialAd().isReady())
			getInterstitialAd().show();
    }
	
	/*******************************************************************************************/
	
public void commonOnCreate(Activity a,Bundle savedInstanceState) {
		
		//Hack Strict Mode
		if (Build.VERSION.SDK_INT > 9) {
			// Runs only on SDK versions above 9.
			hackStrictMode();
		}
		
		getAppVersion();
		
		// Intent
        father = a.getIntent();
		// Without a starting intent, the saved instance state is used as the bundle.
		if (father != null) {
			bundle = father.getExtras();
		} else {
			bundle = savedInstanceState;
		}

		// Preferences
		settings = PreferenceManager.getDefaultSharedPreferences(context);
		
		/* 
		 * Init GoogleAnalytics
		 */
		gaInstance = GoogleAnalytics.getInstance(context);	
		// trackerID must already be set by the activity's init(), which the activity constructors
		// call before onCreate.
		tracker =  gaInstance.getTracker(trackerID);
		
		/* 
		 * Create an ad request. 
		 */
		adRequest = new AdRequest();

		/*
		 * Create the banner ad view.
		 */
		adView = new AdView(a,AdSize.BANNER, adViewAdMobID);
		
		/* 
		 * Load banner ad
		 */
		adView.loadAd(adRequest);
		
		/*
		 * Create interstitial ad
		 **/

		interstitialAd = new InterstitialAd(a,interstitialAdMobID);
		
			/* 
			 * Set up layout and attach banner
			 **/
			try {
				// The layout must be set before findViewById can find the containers; if any step
				// fails, layoutContent may stay null.
				a.setContentView(R.layout.activity_main);
		    	LinearLayout l = (LinearLayout)a.findViewById(R.id.linearLayoutMain);
		    	// The banner is added after any views the main container already holds.
		    	l.addView(adView);
		    	
		    	// getLayout() returns this container, for the caller's own views.
		    	layoutContent = (LinearLayout)a.findViewById(R.id.linearLayoutContent);
	        } catch(Exception e) {
	        	// Layout errors are only printed; the version, preferences, tracker and ads set up
	        	// above stay in place.
	        	e.printStackTrace();
	        }
	}
}
