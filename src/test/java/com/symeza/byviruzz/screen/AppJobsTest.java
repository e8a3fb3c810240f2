/*
 * Drives the app's user-facing jobs end to end through AppDevice: launch with and without a
 * network, the splash, the social buttons and their long press that sets a ringtone, the settings
 * and about dialogs, interstitial ads and the back key. Each test starts with start(), which takes
 * the intro sound as the sign that the menu is up. It then taps scene points and checks the lines
 * AppDevice noted or the engine's process list. The same points recur: 361,609 is the splash
 * button, 241,522 is Twitter, 515,520 is Facebook and 364,700 is settings.
 */
package com.symeza.byviruzz.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;
import com.melderia.JDiv;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;
import com.symeza.byviruzz.AppDevice;
import com.symeza.byviruzz.byviruzz.R;
import com.symeza.byviruzz.screen.screen_001_items.Ajustes;
import com.symeza.byviruzz.screen.screen_001_items.Splash;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.MediaStoreStandIn;

/** The app's jobs, run through ActivityAppMain as AppDevice plays the device. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {
	private final AppDevice d = new AppDevice();

	@After
	public void close() throws Exception {
		d.close();
	}

	private void start() throws Exception {
		// A null host makes launch start its own YouTubeStandIn server, and close() stops it.
		d.launch(null, false);
		assertTrue(d.until("sound played: intro.mp3", 60));
	}

	/**
	 * Returns the first running engine process of that type, or null. A copy is scanned because
	 * the GL thread may change the list meanwhile.
	 */
	private <T> T process(Class<T> type) {
		for (Object p : new ArrayList<Object>(JDivResources.listProcess.listProcessP))
			if (type.isInstance(p))
				return type.cast(p);
		return null;
	}

	/**
	 * Counts exact repeats of a noted line, for sounds that play more than once.
	 */
	private long count(String line) {
		return d.seen.stream().filter(line::equals).count();
	}

	/** Taps the splash's button and lets it go. */
	private void passSplash() throws Exception {
		d.tap(361, 609, 0.1f);
		d.run(2.5f);
	}

	@Test
	public void launchOfflineShowsTheMenu() throws Exception {
		// With no active network the app must still reach the menu, show its offline toast and
		// start VideoChecker.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start();
		assertTrue(d.saw("toast: Sin Conexión a internet poco haremos!"));
		assertTrue(d.saw("service started: com.symeza.byviruzz.core.receiver.VideoChecker"));
		// noti is 1 after launch. The fallback is 0, so a missing key fails.
		assertEquals(1, d.activity.ACI.settings.getInt("noti", 0));
		assertEquals(R.id.linearLayoutMain, ((View) d.activity.ACI.getAdView().getParent()).getId());
		assertTrue(ShadowLog.getLogsForTag("Tracker").stream().anyMatch(l -> l.msg.endsWith("sendView /ActivityAppMain")));
		assertEquals(R.id.LLAppMain, ((View) d.gameView.getParent()).getId());
		assertNotNull(process(Screen.class));
		Screen_001 menu = process(Screen_001.class);
		// The scene is 728x1024 whatever the game view's pixel size, and every tap point in these
		// tests is in scene units.
		assertEquals(728, JDivSystem.scrWidthSet, 0);
		assertEquals(1024, JDivSystem.scrHeightSet, 0);
		assertNotNull(JDiv.scene.getScene(0).getReserved().backgroundSet);
		assertNotEquals(0, menu.btnTwitter.graph);
		assertNotEquals(0, menu.btnFacebook.graph);
	}

	@Test
	public void twitterAndFacebookOpenTheirLinks() throws Exception {
		start();
		passSplash();
		d.tap(241, 522, 0.1f);
		assertTrue(d.until("activity started: android.intent.action.VIEW https://twitter.com/ExampleCreator", 10));
		assertTrue(d.saw("sound played: twitter.mp3"));
		d.tap(515, 520, 0.1f);
		assertTrue(d.until("activity started: android.intent.action.VIEW https://m.facebook.com/ExampleCreator", 10));
		assertTrue(d.saw("sound played: facebook.mp3"));
		// Robolectric reports a connected network by default, so the offline toast must not
		// appear.
		assertFalse(d.seen.stream().anyMatch(l -> l.startsWith("toast: Sin")));
	}

	@Test
	public void splashCoversTheMenuUntilItsButton() throws Exception {
		start();
		Splash splash = process(Splash.class);
		// The splash sits at the scene centre, 364,512, with a lower z than the Twitter button. A
		// tap on Twitter while the splash is up must not play that button's sound.
		assertEquals(364, splash.x, 0);
		assertEquals(512, splash.y, 0);
		assertTrue(splash.z < process(Screen_001.class).btnTwitter.z);
		d.tap(241, 522, 0.1f);
		assertFalse(d.saw("sound played: twitter.mp3"));
		d.tap(361, 609, 0.1f);
		d.run(2.5f);
		// The intro is heard twice: once at launch and once after the splash button.
		assertEquals(2, count("sound played: intro.mp3"));
		// The dismissed splash is scaled to zero and has left the process list.
		assertEquals(0, splash.getScaleX(), 0);
		assertEquals(null, process(Splash.class));
	}

	@Test
	public void settingsButtonOpensAjustesAndOptions() throws Exception {
		start();
		passSplash();
		d.tap(364, 700, 0.1f);
		// AppDevice notes the dialog's web page and its checkbox, which starts checked.
		assertTrue(d.until("dialog: Opciones:", 10));
		assertTrue(d.saw("sound played: ajustes.mp3"));
		assertTrue(d.saw("  page: file:///android_asset/data/paypal.html"));
		assertTrue(d.saw("  [x] Notificaciones"));
		Ajustes ajustes = process(Ajustes.class);
		assertNotNull(ajustes);
		// Clicking the checkbox and then Aceptar stores noti as 0. The fallback is 1, so a missing
		// key fails.
		d.dialog("cbvNotificaciones");
		d.dialog("Aceptar");
		assertEquals(0, d.activity.ACI.settings.getInt("noti", 1));
		d.tap(361, 609, 0.1f);
		d.run(2.5f);
		// Tapping 361,609 again removes Ajustes, and the intro is heard a third time.
		assertEquals(3, count("sound played: intro.mp3"));
		assertEquals(null, process(Ajustes.class));
	}

	@Test
	public void longPressSetsTheRingtone() throws Exception {
		// The file is deleted first, so the byte comparison below proves this run wrote it.
		File mp3 = new File("/sdcard/sounds/my_ringtone.mp3");
		mp3.delete();
		start();
		passSplash();
		// A 0.8 second hold is a long press. It asks where to use the sound instead of opening the
		// link.
		d.tap(241, 522, 0.8f);
		assertTrue(d.until("dialog: Establecer como:", 10));
		assertFalse(d.seen.stream().anyMatch(l -> l.startsWith("activity started")));
		// After picking textView1, the copied mp3 must match the asset byte for byte. It must be
		// the first row in MediaStoreStandIn, marked as a ringtone, and its uri must become the
		// ringtone setting.
		d.dialog("textView1");
		assertArrayEquals(Files.readAllBytes(new File("assets/data/mp3/twitter.mp3").toPath()), Files.readAllBytes(mp3.toPath()));
		ContentValues row = MediaStoreStandIn.rows.get(0);
		assertEquals(mp3.getPath(), row.getAsString(MediaStore.MediaColumns.DATA));
		assertTrue(row.getAsBoolean(MediaStore.Audio.AudioColumns.IS_RINGTONE));
		assertEquals("content://media/internal/audio/media/1", Settings.System.getString(d.activity.getContentResolver(), Settings.System.RINGTONE));
		// no default was set: nothing to remove, and a device refuses a delete without a uri
		assertFalse(shadowOf(d.activity.getContentResolver()).getDeletedUris().contains(null));
	}

	@Test
	public void aboutDialogIconsOpenTheirLinks() throws Exception {
		start();
		// acercade picks menu_acercade. Each of the five icons must start one VIEW intent with an
		// http address.
		d.menu("acercade");
		assertTrue(d.saw("dialog: byViruZz v1.0"));
		assertTrue(d.saw("  Contacto: exampledev.example"));
		for (String icon : new String[] { "imageViewLogoCW", "imageViewTwitterCW", "imageViewFacebookCW", "imageViewGooglePlusCW", "imageViewGooglePlayCW" })
			d.dialog(icon);
		assertEquals(5, d.seen.stream().filter(l -> l.startsWith("activity started: android.intent.action.VIEW http")).count());
	}

	@Test
	public void interstitialOnLaterResumesAndOneFireAdInTen() throws Exception {
		start();
		assertFalse(d.saw("toast: NO_FILL"));
		// No ad is requested on the first resume. A pause and resume makes one request, and here a
		// request ends with the NO_FILL toast.
		d.controller.pause().resume();
		d.run(1);
		assertEquals(1, count("toast: NO_FILL"));
		Screen_001 menu = process(Screen_001.class);
		// nextInt is fixed at 3 and then at 7. The NO_FILL count rises by just one, so only one of
		// the two values fires an ad.
		for (final int n : new int[] { 3, 7 }) {
			menu.rndAdPorc = new Random() {
				@Override
				public int nextInt(int bound) {
					return n;
				}
			};
			menu.fireAd();
			d.run(1);
		}
		assertEquals(2, count("toast: NO_FILL"));
		// the ad is not shown before it is received
		final List<String> ad = new ArrayList<String>();
		// This ad records calls instead of loading. fireAd must load it and must not call show
		// before the ad is received.
		d.activity.ACI.interstitialAd = new InterstitialAd(d.activity, "x") {
			public void loadAd(AdRequest request) {
				ad.add("load");
			}

			public void show() {
				ad.add("show");
			}
		};
		menu.fireAd();
		d.run(1);
		assertEquals(Arrays.asList("load"), ad);
	}

	@Test
	public void backKeyLeavesTheApp() throws Exception {
		start();
		d.back();
		assertTrue(d.saw("destroyed"));
	}
}
