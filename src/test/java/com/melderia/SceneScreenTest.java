/*
 * Starts the engine through the harness with a main process that sets a mode and frames forever,
 * then checks that scene settings (scroll, scale, alpha, centre, depth, tiling) reach the libGDX
 * stages, touch coordinates and collisions, and that the screen's clear and fade colours reach GL
 * calls. The tests reuse ProcessJobsTest's start and image helpers, its Counter process and its
 * stop method, so all of them share its static harness. GL traffic is watched through a dynamic
 * proxy put over Gdx.gl20 that reports each call before forwarding it, and engine internals are
 * read by reflection.
 */
package com.melderia;

import static com.melderia.ProcessJobsTest.image;
import static com.melderia.ProcessJobsTest.start;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.SnapshotArray;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import org.junit.After;
import org.junit.Test;

/** E3 scenes and E4 screen: what the caller sets reaches the drawn stages, the clear and the fade. */
public class SceneScreenTest {

	/** Runs 'setMode' then frames forever; 'ship' is a 16x16 process at (100, 50) on scene 0. */
	static class Main extends ProcessJDiv {
		/**
		 * Image ids from image(), set only after Main's first frame, so tests read them only after
		 * several harness frames.
		 */
		int bg, tile;
		ProcessLoop ship;

		public void code() throws InterruptedException {
			JDiv.scene.setMode(400, 300);
			// the scenes exist from the next frame on, as the app does
			frame();
			bg = image(400, 300, Color.BLUE);
			tile = image(16, 16, Color.WHITE);
			JDiv.scene.setBackground(0, bg);
			// With lives 0 the check ++runs == lives only holds after the int wraps, so the ship
			// keeps running and being drawn.
			ship = new ProcessJobsTest.Counter("Ship", 0, 0);
			ship.graph = tile;
			// (100, 50) is the scene point that the touch test aims at.
			ship.setPosition(100, 50);
			for (;;)
				frame();
		}

		public void dispose() {
		}
	}

	@After
	public void stop() {
		// start() stores its harness in ProcessJobsTest's static field, so that class's stop
		// disposes this test's game too.
		new ProcessJobsTest().stop();
	}

	/** Puts a GL in front of the current one that hands each call's name and arguments to 'seen' first. */
	static void watchGL(BiConsumer<String, Object[]> seen) {
		// The current GL is kept so the proxy can forward to it; both Gdx.gl and Gdx.gl20 are
		// replaced so either route passes through the callback.
		final GL20 gl = Gdx.gl20;
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					seen.accept(method.getName(), args);
					// The real GL result is returned, so apart from the callback running first the
					// proxy changes nothing.
					return method.invoke(gl, args);
				});
	}

	static Object screenField(String name) throws Exception {
		// The private field is looked up by name on the screen object's runtime class, so a
		// renamed field makes this throw.
		Field f = JDivSystem.jdivScreen.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(JDivSystem.jdivScreen);
	}

	@Test
	public void scrollScaleAlphaAndCentreReachTheDrawnStageTouchAndCollision() {
		Main main = new Main();
		EngineHarness h = start(main);
		// Three frames let Main set the mode, pass its first frame and add the background and the
		// ship.
		h.frames(3);
		Scene scene = JDiv.scene.getScene(0);
		Group root = scene.getStage().getRoot();
		// The background is the root's first child.
		assertEquals(400, root.getChild(0).getWidth(), 0);

		scene.setCenterXY(200, 150);
		scene.setScrollX(40, 0.1f);
		scene.setScrollY(-20, 0.1f, Interpolation.pow2);
		scene.setScale(2, 0.1f);
		scene.setAlpha(0.5f, 0.1f, Interpolation.sine);
		h.frames(2);
		// At 1/60 s a frame the 0.1 s changes take six frames; after two, progress is (2/60) / 0.1
		// = 1/3, so X is 40/3 linearly and Y is pow2 applied at 1/3.
		assertEquals(Interpolation.pow2.apply(0, -20, 1 / 3f), scene.getScrollY(), 0.05f);
		assertEquals(40 / 3f, scene.getScrollX(), 0.05f);
		assertTrue(scene.isScrollX() && scene.isScale() && scene.isFading());
		// Eight frames in all is past the six the changes need.
		h.frames(6);
		assertFalse(scene.isScrollY() || scene.isScale() || scene.isFading());

		// root: scroll * scale + centre offset (400 * 2 - 400) * 200 / 400 = 200, and 150 in y
		assertEquals(40 * 2 - 200, root.getX(), 0.01f);
		// Same rule in y: -20 * 2 minus (300 * 2 - 300) * 150 / 300 = 150 gives -190.
		assertEquals(-20 * 2 - 150, root.getY(), 0.01f);
		assertEquals(2, root.getScaleX(), 0);
		assertEquals(0.5f, root.getColor().a, 0.01f);

		// a touch where the ship is drawn: window pixels are twice the 400x300 scene's
		Vector2 drawn = root.localToStageCoordinates(new Vector2(100, 50));
		// The 800x600 window is twice the 400x300 scene, so stage units are doubled, and y is
		// flipped because window y grows down from the top: 600 - y * 2.
		h.input.touch((int) (drawn.x * 2), (int) (600 - drawn.y * 2));
		h.frames(1);
		// Touch coordinates come back in scene space, undoing scroll, scale and centre, while
		// getTouchScreenX stays in stage units.
		assertEquals(100, JDiv.input.getTouchX(), 0.5f);
		assertEquals(50, JDiv.input.getTouchY(), 0.5f);
		assertEquals(drawn.x, JDiv.input.getTouchScreenX(), 0.5f);
		assertTrue(main.ship.collisionTouch());
		assertSame(main.ship, JDiv.process.getCollisionTouch("Ship", true));
		assertNull(JDiv.process.collision(drawn.x + 20, drawn.y, "Ship", true));

		// A second setMode resizes the existing scene on the next frame.
		JDiv.scene.setMode(200, 150);
		h.frames(1);
		assertEquals(200, scene.getWidth(), 0);
		assertEquals(150, scene.getHeight(), 0);
	}

	@Test
	public void severalScenesDepthAndTiling() {
		Main main = new Main();
		EngineHarness h = start(main);
		h.frames(3);
		Scene back = new Scene(), tiles = new Scene();
		// Depth 5 puts back first in the scene list, as the next assert shows.
		back.setDepth(5);
		// Tiles 3 columns by 2 rows from (10, 20) with the 16-pixel image size as step, giving x
		// 10, 26, 42 and y 20, 36, listed column by column.
		tiles.addImage(main.tile, 10, 20, 3, 2);
		ProcessLoop other = new ProcessJobsTest.Counter("Other", 0, 0);
		other.graph = main.tile;
		// A process's scene id chooses the stage its image goes on.
		other.scene = back.getIdScene();
		h.frames(2);
		assertSame(back, JDivResources.listScenes.listScenes.get(0));
		assertSame(back.getStage(), other.getReserved().psImage.getStage());
		assertSame(JDiv.scene.getScene(0).getStage(), main.ship.getReserved().psImage.getStage());

		SnapshotArray<Actor> tiled = tiles.getStage().getRoot().getChildren();
		assertEquals(6, tiled.size);
		float[] xs = new float[6], ys = new float[6];
		for (int i = 0; i < 6; i++) {
			xs[i] = tiled.get(i).getX();
			ys[i] = tiled.get(i).getY();
		}
		assertArrayEquals(new float[] { 10, 10, 26, 26, 42, 42 }, xs, 0);
		assertArrayEquals(new float[] { 20, 36, 20, 36, 20, 36 }, ys, 0);

		// after a delete, a new scene gets an id that no listed scene holds
		back.delete();
		Scene third = new Scene();
		assertSame(tiles, JDiv.scene.getScene(tiles.getIdScene()));
		assertSame(third, JDiv.scene.getScene(third.getIdScene()));
	}

	@Test
	public void aSceneMadeInProcessCodeLeavesItsGLWorkToTheRenderThread() {
		final Scene[] made = new Scene[1];
		EngineHarness h = start(new ProcessJDiv() {
			public void code() throws InterruptedException {
				JDiv.scene.setMode(100, 100);
				frame();
				made[0] = new Scene();
				for (;;)
					frame();
			}

			public void dispose() {
			}
		});
		// The harness runs frames on this test thread, so it stands for the render thread.
		final Thread render = Thread.currentThread();
		final List<String> offRender = new ArrayList<String>();
		watchGL((name, args) -> {
			if (Thread.currentThread() != render)
				offRender.add(name);
		});
		h.frames(3);
		// An empty list means the Scene built inside process code made no GL call from the
		// process's thread.
		assertEquals(new ArrayList<String>(), offRender);
		assertSame(made[0], JDiv.scene.getScene(made[0].getIdScene()));
	}

	@Test
	public void clearColourAndFadeColour() throws Exception {
		EngineHarness h = start(new ProcessJDiv() {
			public void code() throws InterruptedException {
				JDiv.scene.setMode(100, 100);
				// RGBA ints: 0x33, 0x66 and 0x99 are 51, 102 and 153 of 255, the 0.2, 0.4 and 0.6
				// checked below.
				JDiv.screen.setClearColor(0x336699FF);
				JDiv.screen.setFadeColor(0xFF0000FF);
				for (;;)
					frame();
			}

			public void dispose() {
			}
		});
		final float[] clear = new float[3];
		final int[] uploaded = new int[1];
		watchGL((name, args) -> {
			if (name.equals("glClearColor"))
				for (int i = 0; i < 3; i++)
					clear[i] = (Float) args[i];
			// The ninth argument of glTexSubImage2D is the pixel buffer; getInt(0) reads its first
			// pixel big-endian, so RGBA bytes come back as 0x00FF00FF.
			if (name.equals("glTexSubImage2D"))
				uploaded[0] = ((ByteBuffer) args[8]).getInt(0);
		});
		h.frames(2);
		assertArrayEquals(new float[] { 0.2f, 0.4f, 0.6f }, clear, 0.01f);
		assertEquals(Color.BLACK, new Color(0, 0, 0, 1));
		assertEquals(0xFF0000FF, ((Pixmap) screenField("fadePixmap")).getPixel(0, 0));

		Scene fade = (Scene) screenField("fadeScene");
		JDiv.screen.fadeOut(0.1f, Interpolation.fade);
		assertTrue(JDiv.screen.isFading());
		h.frames(2);
		assertTrue(JDiv.screen.isFading());
		// After two frames, a third of the 0.1 s fade has passed.
		assertEquals(Interpolation.fade.apply(1 / 3f), fade.getAlpha(), 0.05f);
		h.frames(6);
		assertFalse(JDiv.screen.isFading());
		// A finished fadeOut leaves the fade scene opaque; fadeIn takes it back to 0.
		assertEquals(1, fade.getAlpha(), 0);
		JDiv.screen.fadeIn(0.1f);
		h.frames(8);
		assertFalse(JDiv.screen.isFading());
		assertEquals(0, fade.getAlpha(), 0);

		// a fade colour set after the first frame reaches the fade's texture in the next fade
		JDiv.screen.setFadeColor(0x00FF00FF);
		JDiv.screen.fadeOut(0.1f);
		h.frames(2);
		assertEquals(0x00FF00FF, uploaded[0]);
	}
}
