/*
 * Checks ActivityCommonItems in two ways. A small ActivityJDivMain subclass, whose init() gives
 * tracker and AdMob ids, shows the activity wiring: intent extras, layout, ad view, tracker,
 * interstitial and shared settings. An instance on the application context covers app version,
 * device id, network state and services. The service is only a name here: its running state comes
 * from the ActivityManager shadow, and a start shows in the application's started-service queue.
 */
package com.symeza.gglib.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.symeza.gglib.R;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityCommonItemsTest {
	public static class JDivActivity extends ActivityJDivMain {
		@Override
		protected void init() {
			// The three ids are all init() supplies, enough for the tracker and ads to be built.
			ACI.trackerID = "UA-1";
			ACI.adViewAdMobID = "banner";
			ACI.interstitialAdMobID = "interstitial";
		}
	}

	private static final String SERVICE = "com.symeza.byviruzz.core.receiver.VideoChecker";

	@Test
	public void jdivActivityGetsTheSharedParts() {
		JDivActivity a = Robolectric.buildActivity(JDivActivity.class, new Intent().putExtra("k", "v")).setup().get();
		assertEquals("v", a.ACI.bundle.getString("k"));
		assertEquals(R.id.linearLayoutContent, a.ACI.getLayout().getId());
		assertEquals(R.id.linearLayoutMain, ((View) a.ACI.getAdView().getParent()).getId());
		assertNotNull(a.ACI.getTracker());
		assertNotNull(a.ACI.getInterstitialAd());
		// ACI.settings is the default shared preferences, so a value written through it reads back
		// through PreferenceManager.
		a.ACI.settings.edit().putInt("noti", 3).commit();
		assertEquals(3, PreferenceManager.getDefaultSharedPreferences(a).getInt("noti", 0));
	}

	@Test
	public void versionDeviceNetworkAndService() {
		Context c = RuntimeEnvironment.getApplication();
		// Built straight on the application, with no activity.
		ActivityCommonItems aci = new ActivityCommonItems(c);
		assertEquals("1.0", aci.getAppVersion());
		// Its MD5 starts with a zero byte, which must still give 32 digits.
		Settings.Secure.putString(c.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e014f");
		// The expected id is 32 uppercase hex digits, with its leading zeros kept.
		assertEquals("009A6BFB9A677E05BA1C23D1C6019220", aci.getDeviceID());
		assertTrue(aci.isOnline());
		shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(aci.isOnline());
		// The service counts as running only once a RunningServiceInfo naming the same component
		// is set on the ActivityManager shadow.
		assertFalse(aci.isMyServiceRunning(SERVICE));
		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(c, SERVICE);
		shadowOf((ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
		assertTrue(aci.isMyServiceRunning(SERVICE));
		// initMyService starts the service, so the next entry in the started-service queue names
		// the same component.
		aci.initMyService(SERVICE);
		assertEquals(new ComponentName(c, SERVICE), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent());
	}
}
