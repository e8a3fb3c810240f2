/*
 * Calls VideoChecker's private check() by reflection against a YouTubeStandIn server, then looks
 * at what each poll leaves in videos.txt and in the posted notifications. The polls run in order
 * and share the file and the preferences. The first poll only writes the text checked below. The
 * second finds StandIn0003 and posts one notification. A third, with that id already saved, posts
 * nothing. With "noti" at 0, a newer id is saved but not notified. Last, the threads of the
 * service's inner classes are counted to see polling threads start and stop.
 */
package com.symeza.byviruzz.core.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import standin.YouTubeStandIn;

/**
 * A10: each poll of VideoChecker against the YouTube API stand-in. The polls call check() itself,
 * as onStartCommand's thread polls only every 5 minutes.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCheckerTest {

	@Test
	public void notifiesOnceForEachNewVideoUnlessNotificationsAreOff() throws Exception {
		HttpServer api = YouTubeStandIn.start(0);
		try {
			// create() alone runs onCreate without onStartCommand, so no polling thread runs and
			// each poll happens only when the test calls it.
			VideoChecker service = Robolectric.buildService(VideoChecker.class).create().get();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(service);
			// The apiHost preference tells check where to fetch from, so it must be set before the
			// first poll.
			prefs.edit().putString("apiHost", YouTubeStandIn.host(api)).commit();
			NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			ShadowNotificationManager posted = shadowOf(manager);
			File saved = new File(service.getFilesDir(), "videos.txt");
			// check is private, so it is reached by reflection with setAccessible(true).
			Method check = VideoChecker.class.getDeclaredMethod("check");
			check.setAccessible(true);

			poll(check, service);
			assertEquals("Primera ejecución.", read(saved));
			assertEquals(0, posted.size());

			poll(check, service);
			Notification n = posted.getNotification(VideoChecker.APP_ID_NOTIFICATION);
			assertEquals("ExampleCreator ha publicado un Nuevo Video", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals("\"Nuevo\" vídeo: ¡directo de C:\\juegos!", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals("StandIn0003", read(saved));

			// Notifications are cleared first, so a count of zero proves this poll posted nothing
			// for the id already saved.
			manager.cancelAll();
			poll(check, service);
			assertEquals(0, posted.size());

			// Saving an older id makes the next poll see a new video. With noti at 0, the poll
			// must still record StandIn0003 but post nothing.
			Files.write(saved.toPath(), "StandIn0001".getBytes(StandardCharsets.UTF_8));
			prefs.edit().putInt("noti", 0).commit();
			poll(check, service);
			assertEquals(0, posted.size());
			assertEquals("StandIn0003", read(saved));

			// one polling thread however often the service is started, and none once it is destroyed
			long before = pollers();
			// The same service is started twice. The half-second sleep gives its thread time to
			// begin before counting.
			ServiceController<VideoChecker> started = Robolectric.buildService(VideoChecker.class).create().startCommand(0, 1).startCommand(0, 2);
			Thread.sleep(500);
			assertEquals(before + 1, pollers());
			started.destroy();
			// A destroyed service's thread may take a while to end, so the count is checked every
			// 20 ms for up to 5 seconds (250 × 20 ms).
			for (int i = 0; i < 250 && pollers() > before; i++)
				Thread.sleep(20);
			assertEquals(before, pollers());
		} finally {
			api.stop(0);
		}
	}

	/**
	 * Draining the main looper after check lets any work it posted to the main thread finish
	 * before the asserts.
	 */
	private static void poll(Method check, VideoChecker service) throws Exception {
		check.invoke(service);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts live threads with a frame in any class named VideoChecker$…, which includes the
	 * polling thread. Other threads may match too, so callers compare against a count taken
	 * before.
	 */
	private static long pollers() {
		return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
				.anyMatch(e -> e.getClassName().startsWith(VideoChecker.class.getName() + "$"))).count();
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}
}
