package com.melderia;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** E1: processes, their priority order, signals, searches and the end of the game. */
public class ProcessJobsTest {
	static final List<String> LOG = Collections.synchronizedList(new ArrayList<String>());
	static EngineHarness h;

	/** Starts the engine on an 800x600 window, without the 33 ms frame pacing. */
	static EngineHarness start(Process first) {
		h = new EngineHarness(first, 800, 600);
		JDiv.system.setFps(1000);
		return h;
	}

	/** A w x h PNG of one colour made in target/, loaded as a caller does; returns the image id. */
	static int image(int w, int h, Color color) {
		FileHandle file = Gdx.files.local("target/jdiv-test/" + w + "x" + h + color + ".png");
		Pixmap pixmap = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		pixmap.setColor(color);
		pixmap.fill();
		PixmapIO.writePNG(file, pixmap);
		pixmap.dispose();
		return JDiv.graphic.loadTextureImage(file.path(), 0, 0, w, h);
	}

	static boolean drawn(Process p) {
		return p.getReserved().psImage != null && p.getReserved().psImage.hasParent();
	}

	/** A loop process that logs its name each run and ends itself after 'lives' runs. */
	static class Counter extends ProcessLoop {
		int runs, lives;
		float dt, pause;

		Counter(String name, int priority, int lives) {
			setProcessName(name);
			this.priority = priority;
			this.lives = lives;
		}

		public void loop(float deltaTime) {
			dt = deltaTime;
			LOG.add(getProcessName());
			if (++runs == lives)
				setSignal(Const.SIGNAL_KILL);
			if (pause > 0)
				notRunLoop(pause);
		}

		public void dispose() {
		}
	}

	/** A first process: the mode, an 8x8 white image, then frames for ever. */
	static class Idle extends ProcessJDiv {
		int img;

		public void code() throws InterruptedException {
			JDiv.scene.setMode(100, 100);
			img = image(8, 8, Color.WHITE);
			for (;;)
				frame();
		}

		public void dispose() {
		}
	}

	@Before
	public void clearLog() {
		LOG.clear();
	}

	@After
	public void stop() {
		if (h != null)
			h.game.dispose();
		h = null;
	}

	@Test
	public void processesRunByPriorityAndTheGameEndsWithTheLast() {
		final Counter[] made = new Counter[2];
		start(new ProcessJDiv() {
			public void code() throws InterruptedException {
				JDiv.scene.setMode(100, 100);
				made[0] = new Counter("low", 1, 2);
				made[1] = new Counter("high", 5, 2);
				LOG.add("main");
				frame();
				LOG.add("main");
				// 0.04 s at 1/60 s a frame: two frames skipped
				frame(0.04f);
				LOG.add("main");
			}

			public void dispose() {
			}
		});
		h.frames(4);
		assertEquals(Arrays.asList("main", "high", "low", "main", "high", "low"), LOG);
		assertEquals(h.delta, made[0].dt, 0);
		assertFalse(JDivSystem.jdivExit);
		h.frames(1);
		assertEquals(7, LOG.size());
		assertFalse(JDivResources.listProcess.processHave());
		assertTrue(JDivSystem.jdivExit);
	}

	@Test
	public void signalsSleepFreezeWakeAndKillByType() {
		Idle main = new Idle();
		start(main);
		h.frames(1);
		Counter a = new Counter("Ship", 0, 0), b = new Counter("Ship", 0, 0), boss = new Counter("ShipBoss", 0, 0);
		a.graph = b.graph = boss.graph = main.img;
		h.frames(1);
		assertTrue(drawn(a) && drawn(b) && drawn(boss));

		// sleep: neither run nor drawn; the exact name leaves ShipBoss alone
		JDiv.process.setSignal("Ship", Const.SIGNAL_SLEEP, true);
		h.frames(1);
		assertEquals(1, a.runs);
		assertEquals(2, boss.runs);
		assertFalse(drawn(a) || drawn(b));
		assertTrue(drawn(boss));

		// freeze: not run, still drawn; a part of the name reaches ShipBoss too
		JDiv.process.setSignal("Ship", Const.SIGNAL_FREEZE, false);
		h.frames(1);
		assertEquals(2, boss.runs);
		assertTrue(drawn(a) && drawn(b) && drawn(boss));

		JDiv.process.setSignal("Ship", Const.SIGNAL_WAKEUP, false);
		h.frames(1);
		assertEquals(2, a.runs);
		assertEquals(3, boss.runs);

		JDiv.process.setSignal("ShipBoss", Const.SIGNAL_KILL, true);
		h.frames(1);
		assertFalse(JDivResources.listProcess.listProcessP.contains(boss));
		assertTrue(JDivResources.listProcess.listProcessP.contains(a));

		b.letMeAlone();
		h.frames(1);
		assertEquals(Arrays.asList(b), JDivResources.listProcess.listProcessP);
		assertEquals(2, main.getSignal() + a.getSignal() + b.getSignal() * 2);
	}

	@Test
	public void priorityAndZChangesReorderRunsAndDraws() {
		Idle main = new Idle();
		start(main);
		h.frames(1);
		Counter a = new Counter("a", 0, 0), b = new Counter("b", 0, 0);
		a.graph = b.graph = main.img;
		h.frames(1);
		com.badlogic.gdx.utils.SnapshotArray<com.badlogic.gdx.scenes.scene2d.Actor> drawnOrder = JDiv.scene.getScene(0).getStage().getRoot().getChildren();
		assertTrue(drawnOrder.indexOf(a.getReserved().psImage, true) < drawnOrder.indexOf(b.getReserved().psImage, true));
		LOG.clear();
		b.priority = 3;
		// a lower z is drawn later, on top
		a.z = -1;
		h.frames(2);
		assertEquals(Arrays.asList("a", "b", "b", "a"), LOG);
		assertTrue(drawnOrder.indexOf(a.getReserved().psImage, true) > drawnOrder.indexOf(b.getReserved().psImage, true));
		// less than 1 apart still orders
		b.z = -1.5f;
		h.frames(2);
		assertTrue(drawnOrder.indexOf(a.getReserved().psImage, true) < drawnOrder.indexOf(b.getReserved().psImage, true));
	}

	/** A process made right before a frame runs in it, even before its thread is waiting (it hung). */
	@Test(timeout = 20000)
	public void aProcessStartedJustBeforeAFrameRunsInIt() {
		start(new Idle());
		h.frames(1);
		for (int i = 0; i < 100; i++) {
			new ProcessJDiv() {
				public void code() throws InterruptedException {
					LOG.add("ran");
				}

				public void dispose() {
				}
			};
			h.frames(1);
		}
		assertEquals(100, LOG.size());
	}

	@Test
	public void getProcessWaitsAndPauses() {
		ProcessJDiv main = new ProcessJDiv() {
			public void code() throws InterruptedException {
				JDiv.scene.setMode(100, 100);
				waitIfNotExists("Late");
				LOG.add("seen");
				// a search right after a hit resumes below it, so a frame first
				frame();
				waitIfExists("Late");
				LOG.add("gone");
				for (;;)
					frame();
			}

			public void dispose() {
			}
		};
		start(main);
		h.frames(2);
		assertTrue(LOG.isEmpty());
		Counter late = new Counter("Late", 0, 0);
		h.frames(1);
		assertEquals(Arrays.asList("seen", "Late"), LOG);
		late.setSignal(Const.SIGNAL_KILL);
		h.frames(1);
		assertFalse(LOG.contains("gone"));
		h.frames(1);
		assertEquals("gone", LOG.get(LOG.size() - 1));

		// repeated searches return each match once, then null
		Counter a = new Counter("Ship", 0, 0), b = new Counter("Ship", 0, 0), boss = new Counter("ShipBoss", 0, 0);
		h.frames(1);
		Process first = main.getProcess("Ship"), second = main.getProcess("Ship");
		assertTrue(first != second && Arrays.asList(a, b).containsAll(Arrays.asList(first, second)));
		assertNull(main.getProcess("Ship"));
		List<Process> found = new ArrayList<Process>();
		for (Process p; (p = main.getProcess("Ship", false)) != null;)
			found.add(p);
		assertEquals(3, found.size());
		assertTrue(found.contains(boss));

		// notRunLoop(0.04): the next two frames skip the loop
		Counter slow = new Counter("Slow", 0, 0);
		slow.pause = 0.04f;
		h.frames(4);
		assertEquals(2, slow.runs);
	}
}
