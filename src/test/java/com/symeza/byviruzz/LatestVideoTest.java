/*
 * Launches the app through AppDevice, passes the splash and checks the menu's latest-video box in
 * two cases. With a YouTubeStandIn server answering, the thumbnail is saved as 0.jpg, drawn at the
 * scene point 363,304, and a tap there opens its video. With the server stopped, there is no
 * thumbnail and a tap opens nothing. After each test, close() ends the device and stops any server
 * that launch started itself.
 */
package com.symeza.byviruzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melderia.Process;
import com.melderia.kernel.JDivResources;
import com.symeza.gglib.youtube.Video;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.YouTubeStandIn;

/** The menu's latest-video thumbnail (A2) and a tap on it (A4), with the YouTube API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LatestVideoTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own device, and
	 * close() ends it.
	 */
	private final AppDevice d = new AppDevice();

	@After
	public void close() throws Exception {
		d.close();
	}

	@Test
	public void menuDrawsTheNewestThumbnailAndATapOpensItsVideo() throws Exception {
		Video v1 = menu(null);
		File jpg = new File(d.activity.getFilesDir(), "0.jpg");
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only the image header is read. That fills outWidth and
		// outHeight without building a bitmap.
		BitmapFactory.decodeFile(jpg.getPath(), size);
		assertEquals(512, size.outWidth);
		assertEquals(256, size.outHeight);
		Image drawn = v1.getReserved().psImage;
		assertNotNull(drawn.getStage());
		// Position plus origin gives the scene point the thumbnail is anchored on, and the tap
		// below uses the same point.
		assertEquals(363, drawn.getX() + drawn.getOriginX(), 0.01);
		assertEquals(304, drawn.getY() + drawn.getOriginY(), 0.01);
		assertEquals(512, ((TextureRegionDrawable) drawn.getDrawable()).getRegion().getTexture().getWidth());

		d.tap(363, 304, 0.1f);
		// until runs in 0.1 second steps for up to 10 seconds. The view intent is noted only when
		// AppDevice drains the started-activity queue.
		assertTrue(d.until("activity started: android.intent.action.VIEW https://www.youtube.com/watch?v=StandIn0003", 10));
		assertTrue(d.saw("sound played: video.mp3"));
	}

	@Test
	public void withTheApiStoppedTheMenuComesUpWithoutTheThumbnail() throws Exception {
		// Starting the server and stopping it at once gives a host whose port has no listener, so
		// the app's API calls fail.
		HttpServer api = YouTubeStandIn.start(0);
		api.stop(0);
		Video v1 = menu(YouTubeStandIn.host(api));
		assertNull(d.activity.videoInfo[0]);
		assertFalse(new File(d.activity.getFilesDir(), "0.jpg").exists());
		assertNull(v1.getReserved().psImage);

		d.tap(363, 304, 0.1f);
		// No started activity means the tap on the empty box did nothing, yet the box is still
		// among the running processes.
		assertFalse(d.seen.stream().anyMatch(l -> l.startsWith("activity started")));
		assertTrue(JDivResources.listProcess.listProcessP.contains(v1));
	}

	/** Launches the app, waits for the menu's intro and passes the splash; gives the video box. */
	private Video menu(String apiHost) throws Exception {
		d.launch(apiHost, false);
		// The intro sound plays only once the menu is built, and that can take a while after
		// launch.
		assertTrue(d.until("sound played: intro.mp3", 60));
		// 361,609 is the splash's button, and 2.5 seconds gives the splash time to leave.
		d.tap(361, 609, 0.1f);
		d.run(2.5f);
		// A copy is scanned because the GL thread keeps running frames meanwhile. The first Video
		// found is returned.
		for (Process p : new ArrayList<Process>(JDivResources.listProcess.listProcessP))
			if (p instanceof Video)
				return (Video) p;
		throw new AssertionError("no video box");
	}
}
