package com.symeza.byviruzz;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric (see README, "Start the app") and drives it with the arguments,
 * in their order: x,y[,holdSeconds] taps a point of the 728x1024 scene; --menu NAME picks the
 * options menu item menu_NAME; --dialog NAME clicks the view NAME or the button NAME in the latest
 * dialog; --wait SECONDS runs on; --back presses the back key. --api URL sets the "apiHost"
 * preference before launch (default: a YouTube API stand-in started on 127.0.0.1). It prints the app's log lines and, after ">>", what the app did.
 */
public class AppStart {
	public static void main(String[] args) {
		System.setProperty("appstart.args", String.join("\n", args));
		Result result = JUnitCore.runClasses(Run.class);
		for (Failure f : result.getFailures())
			System.out.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() throws Exception {
			String[] args = System.getProperty("appstart.args").split("\n");
			String api = null;
			for (int i = 0; i < args.length - 1; i++)
				if (args[i].equals("--api"))
					api = args[i + 1];
			ShadowLog.stream = System.out;
			AppDevice d = new AppDevice().launch(api, true);
			// The menu is up when its intro plays.
			d.until("sound played: intro.mp3", 20);
			for (int i = 0; i < args.length; i++) {
				String a = args[i];
				System.out.println("== " + a + (a.startsWith("--") && !a.equals("--back") ? " " + args[i + 1] : ""));
				if (a.equals("--back")) {
					d.back();
					break;
				} else if (a.equals("--menu"))
					d.menu(args[++i]);
				else if (a.equals("--dialog"))
					d.dialog(args[++i]);
				else if (a.equals("--wait"))
					d.run(Float.parseFloat(args[++i]));
				else if (a.equals("--api"))
					i++;
				else if (!a.isEmpty()) {
					String[] p = a.split(",");
					d.tap(Float.parseFloat(p[0]), Float.parseFloat(p[1]), p.length > 2 ? Float.parseFloat(p[2]) : 0.1f);
				}
			}
			d.close();
		}
	}
}
