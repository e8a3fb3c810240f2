package com.symeza.byviruzz;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.sun.net.httpserver.HttpServer;

import standin.GLStandIn;
import standin.MediaStoreStandIn;
import standin.YouTubeStandIn;

/**
 * Plays the device's part for ActivityAppMain under Robolectric (no device or GPU exists here):
 * the GL stand-in behind libGDX's AndroidGraphics and a GL thread drawing frames, touches and keys
 * on the game view, media for MediaPlayer (a started sound plays at once to its end), and the
 * start of the services the app asks for. What the app does is kept in seen and printed.
 */
public class AppDevice {
	public final List<String> seen = new ArrayList<String>();
	public ActivityController<ActivityAppMain> controller;
	public ActivityAppMain activity;
	public View gameView;
	public boolean print;

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	private final Map<Long, String> mp3ByOffset = new HashMap<Long, String>();
	private final Map<String, String> settings = new HashMap<String, String>();
	private int toasts, dialogs, notifications, broadcasts;
	private volatile boolean drawing;
	private Thread glThread;
	private HttpServer api;

	/**
	 * Builds the activity through its lifecycle, then runs it a second. The "apiHost" setting is set
	 * first: to apiHost if given, else to a YouTube API stand-in started here.
	 */
	public AppDevice launch(String apiHost, boolean print) throws Exception {
		this.print = print;
		for (String mp3 : app.getAssets().list("data/mp3")) {
			AssetFileDescriptor fd = app.getAssets().openFd("data/mp3/" + mp3);
			mp3ByOffset.put(fd.getStartOffset(), mp3);
			fd.close();
		}
		// A sound is known by its place in the package, so the log can name it.
		DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(mp3ByOffset.get(offset)));
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			synchronized (players) {
				players.add(shadow);
			}
		});
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		if (apiHost == null) {
			api = YouTubeStandIn.start(0);
			apiHost = YouTubeStandIn.host(api);
		}
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("apiHost", apiHost).commit();

		controller = Robolectric.buildActivity(ActivityAppMain.class).setup();
		activity = controller.get();
		AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
		graphics.setGL20((GL20) GLStandIn.create(GL20.class));
		GL10 gl10 = (GL10) GLStandIn.create(GL10.class);
		gameView = graphics.getView();
		note("game view " + gameView.getWidth() + "x" + gameView.getHeight() + " in " + ((View) gameView.getParent()).getResources().getResourceEntryName(((View) gameView.getParent()).getId()));
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, gameView.getWidth(), gameView.getHeight());
		drawing = true;
		glThread = new Thread(() -> {
			while (drawing) {
				graphics.onDrawFrame(gl10);
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "GLThread");
		glThread.start();
		run(1);
		return this;
	}

	/** Lets the app run for the given seconds: the UI thread handles its messages, and what the app does is noted. */
	public void run(float seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			shadowOf(Looper.getMainLooper()).idle();
			look();
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** Runs until the app did what line says, at most max seconds; tells whether it did. */
	public boolean until(String line, float max) throws Exception {
		for (long end = System.currentTimeMillis() + (long) (max * 1000); !saw(line) && System.currentTimeMillis() < end;)
			run(0.1f);
		return saw(line);
	}

	/** Touches the point x, y of the 728x1024 scene (y counts up from the bottom) for hold seconds. */
	public void tap(float x, float y, float hold) throws Exception {
		float px = x * gameView.getWidth() / 728f, py = (1024 - y) * gameView.getHeight() / 1024f;
		long t = SystemClock.uptimeMillis();
		gameView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
		// The finger lifts after hold seconds, even while the UI thread is busy.
		Thread finger = new Thread(() -> {
			try {
				Thread.sleep((long) (hold * 1000));
			} catch (InterruptedException e) {
			}
			gameView.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) (hold * 1000), MotionEvent.ACTION_UP, px, py, 0));
		});
		finger.start();
		while (finger.isAlive())
			run(0.05f);
		run(1.5f);
	}

	/** Picks the options menu item menu_NAME. */
	public void menu(String name) throws Exception {
		shadowOf(activity).clickMenuItem(id("menu_" + name));
		run(1);
	}

	/** Clicks in the latest dialog the view with the id NAME, or the button with that text. */
	public void dialog(String name) throws Exception {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d.findViewById(id(name));
		for (int b = AlertDialog.BUTTON_NEGATIVE; v == null && b <= AlertDialog.BUTTON_POSITIVE; b++) {
			View button = ((AlertDialog) d).getButton(b);
			if (button != null && ((TextView) button).getText().toString().equalsIgnoreCase(name))
				v = button;
		}
		v.performClick();
		run(1);
	}

	/** Presses and releases the back key; when the app finishes, its activity goes through pause, stop and destroy. */
	public void back() throws Exception {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		run(0.2f);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(1);
		if (activity.isFinishing()) {
			note("finishing: the activity is paused, stopped and destroyed");
			controller.pause().stop().destroy();
			note("destroyed");
		}
		drawing = false;
		glThread.join();
	}

	/** Ends the run: the activity goes away as the system would end it, the GL thread and the API stand-in stop. */
	public void close() throws Exception {
		if (api != null)
			api.stop(0);
		if (drawing) {
			if (!activity.isFinishing())
				activity.finish();
			controller.pause().stop().destroy();
			drawing = false;
			glThread.join();
		}
	}

	public boolean saw(String line) {
		return seen.contains(line);
	}

	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private void note(String line) {
		seen.add(line);
		if (print)
			System.out.println(">> " + line);
	}

	/** Notes what the app did since the last look. */
	private void look() throws Exception {
		for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null;)
			note("activity started: " + i.getAction() + " " + i.getDataString());
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
			note("service started: " + i.getComponent().getClassName());
			Robolectric.buildService(Class.forName(i.getComponent().getClassName()).asSubclass(Service.class), i).create().startCommand(0, 1);
		}
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		for (; broadcasts < sent.size(); broadcasts++)
			note("broadcast: " + sent.get(broadcasts).getAction() + " " + sent.get(broadcasts).getDataString());
		for (; toasts < ShadowToast.shownToastCount(); toasts++)
			note("toast: " + ShadowToast.getTextOfLatestToast());
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (; dialogs < shown.size(); dialogs++) {
			Dialog d = shown.get(dialogs);
			note("dialog: " + (d instanceof AlertDialog ? shadowOf((AlertDialog) d).getTitle() : d));
			describe(d.getWindow().getDecorView());
		}
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		for (; notifications < posted.size(); notifications++)
			note("notification: " + posted.get(notifications).extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
					+ posted.get(notifications).extras.getCharSequence(Notification.EXTRA_TEXT));
		synchronized (players) {
			for (ShadowMediaPlayer p : players)
				if (p.getState() == ShadowMediaPlayer.State.STARTED) {
					note("sound played: " + mp3ByOffset.values().stream().filter(n -> DataSource.toDataSource(n).equals(p.getDataSource())).findFirst().orElse("?"));
					p.setState(ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
				}
		}
		for (String key : new String[] { Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND }) {
			String value = Settings.System.getString(app.getContentResolver(), key);
			if (value != null && !value.equals(settings.put(key, value)))
				note("setting " + key + " = " + value);
		}
		for (Map.Entry<String, ?> e : PreferenceManager.getDefaultSharedPreferences(app).getAll().entrySet())
			if (!String.valueOf(e.getValue()).equals(settings.put("pref " + e.getKey(), String.valueOf(e.getValue()))))
				note("pref " + e.getKey() + " = " + e.getValue());
	}

	/** Notes the texts, checkboxes and pages a dialog shows. */
	private void describe(View v) {
		if (v instanceof WebView)
			note("  page: " + shadowOf((WebView) v).getLastLoadedUrl());
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				describe(((ViewGroup) v).getChildAt(i));
		else if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			note("  " + (v instanceof CompoundButton ? "[" + (((CompoundButton) v).isChecked() ? "x" : " ") + "] " : "")
					+ ((TextView) v).getText().toString().trim().replace('\n', ' '));
	}
}
