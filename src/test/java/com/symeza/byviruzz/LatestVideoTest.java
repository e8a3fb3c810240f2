package com.symeza.byviruzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melderia.Process;
import com.melderia.kernel.JDivResources;
import com.symeza.byviruzz.screen.Screen_001;
import com.symeza.gglib.youtube.Video;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;

import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import standin.GLStandIn;
import standin.YouTubeStandIn;

/** The menu's latest-video thumbnail (A2) and a tap on it (A4), with the YouTube API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LatestVideoTest {
	private final GL10 gl10 = (GL10) GLStandIn.create(GL10.class);
	private ActivityAppMain activity;

	@Test
	public void menuDrawsTheNewestThumbnailAndATapOpensItsVideo() throws Exception {
		HttpServer api = YouTubeStandIn.start(0);
		try {
			launch(YouTubeStandIn.host(api));
			Video v1 = menuVideo();
			frames(5);
			File jpg = new File(activity.getFilesDir(), "0.jpg");
			BitmapFactory.Options size = new BitmapFactory.Options();
			size.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(jpg.getPath(), size);
			assertEquals(512, size.outWidth);
			assertEquals(256, size.outHeight);
			Image drawn = v1.getReserved().psImage;
			assertNotNull(drawn.getStage());
			assertEquals(363, drawn.getX() + drawn.getOriginX(), 0.01);
			assertEquals(304, drawn.getY() + drawn.getOriginY(), 0.01);
			assertEquals(512, ((TextureRegionDrawable) drawn.getDrawable()).getRegion().getTexture().getWidth());

			tap(363, 1024 - 304);
			Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals("https://www.youtube.com/watch?v=StandIn0003", view.getDataString());
			assertTrue(player("mpVideo").isPlaying());
		} finally {
			api.stop(0);
		}
	}

	@Test
	public void withTheApiStoppedTheMenuComesUpWithoutTheThumbnail() throws Exception {
		HttpServer api = YouTubeStandIn.start(0);
		api.stop(0);
		launch(YouTubeStandIn.host(api));
		Video v1 = menuVideo();
		frames(5);
		assertNull(activity.videoInfo[0]);
		assertFalse(new File(activity.getFilesDir(), "0.jpg").exists());
		assertNull(v1.getReserved().psImage);

		tap(363, 1024 - 304);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		frames(5);
		assertTrue(JDivResources.listProcess.listProcessP.contains(v1));
	}

	@After
	public void endTheGame() {
		if (activity != null)
			activity.getApplicationListener().dispose();
	}

	private void launch(String apiHost) {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("apiHost", apiHost).commit();
		activity = Robolectric.buildActivity(ActivityAppMain.class).setup().get();
		AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
		graphics.setGL20((GL20) GLStandIn.create(GL20.class));
		graphics.onSurfaceCreated(gl10, null);
		graphics.onSurfaceChanged(gl10, 728, 1024);
	}

	/** Renders frames until the menu has made its video box and prepared its sounds. */
	private Video menuVideo() throws Exception {
		for (int i = 0; i < 500; i++) {
			frames(1);
			for (Process p : JDivResources.listProcess.listProcessP)
				if (p instanceof Video && ((Video) p).getReserved() != null && screen() != null && player("mpIntro").isPlaying())
					return (Video) p;
		}
		throw new AssertionError("the menu never came up");
	}

	private Screen_001 screen() {
		for (Process p : JDivResources.listProcess.listProcessP)
			if (p instanceof Screen_001)
				return (Screen_001) p;
		return null;
	}

	private MediaPlayer player(String name) throws Exception {
		Field f = Screen_001.class.getDeclaredField(name);
		f.setAccessible(true);
		return (MediaPlayer) f.get(screen());
	}

	/** A short touch: down, a few frames, up, then past the button's half-second wait. */
	private void tap(int x, int y) throws InterruptedException {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(3);
		touch(MotionEvent.ACTION_UP, x, y);
		for (int i = 0; i < 100; i++)
			frames(1);
	}

	private void touch(int action, int x, int y) {
		long t = System.currentTimeMillis();
		((AndroidGraphics) Gdx.graphics).getView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	private void frames(int n) throws InterruptedException {
		for (int i = 0; i < n; i++) {
			((AndroidGraphics) Gdx.graphics).onDrawFrame(gl10);
			Thread.sleep(10);
		}
	}
}
