/*
 * Checks timed moves and tweens, collision shapes and polled input by running SceneScreenTest's
 * Main process through ProcessJobsTest's shared harness. begin() starts that process and renders
 * three frames, after which its ship and tile are used; stop() after each test hands teardown to
 * ProcessJobsTest. The input test replaces Gdx.input with Input2, which records vibrate and
 * menu-key calls and reports extra pressed mouse buttons on top of the harness's left-button
 * touch.
 */
package com.melderia;

import static com.melderia.ProcessJobsTest.start;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melderia.kernel.JDivSystem;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;

/** E6 motion and tweens, E7 collision, E8 input, on a 400x300 scene in an 800x600 window. */
public class MotionCollisionInputTest {

	@After
	public void stop() {
		new ProcessJobsTest().stop();
	}

	/** Input that also records vibrate, the menu key catch and extra mouse buttons. */
	static class Input2 extends EngineHarness.TestInput {
		int vibrated;
		boolean menuCaught;
		final Set<Integer> buttons = new HashSet<Integer>();

		public void vibrate(int milliseconds) {
			vibrated = milliseconds;
		}

		public void setCatchMenuKey(boolean catchMenu) {
			menuCaught = catchMenu;
		}

		/**
		 * Left comes from a touch as in TestInput; any other button counts as pressed while it is
		 * in buttons.
		 */
		public boolean isButtonPressed(int button) {
			return super.isButtonPressed(button) || buttons.contains(button);
		}
	}

	static SceneScreenTest.Main begin() {
		SceneScreenTest.Main main = new SceneScreenTest.Main();
		start(main).frames(3);
		return main;
	}

	@Test
	public void motionAndTweensReachTheDrawnImage() {
		Process ship = begin().ship;
		// Each of the four tweens lasts 0.1 s, which is six frames at 1/60 s.
		ship.setPosition(200, 100, 0.1f, Interpolation.pow2Out);
		ship.setAngle(45, 0.1f);
		ship.setScale(2, 0.1f, Interpolation.sine);
		ship.setColor(0xFF000080, 0.1f);
		ProcessJobsTest.h.frames(2);
		// After two of the six frames each value is a third of the way: x from 100 toward 200,
		// angle 45 / 3 = 15.
		assertEquals(Interpolation.pow2Out.apply(100, 200, 1 / 3f), ship.x, 0.5f);
		assertEquals(15, ship.getAngle(), 0.5f);
		assertEquals(Interpolation.sine.apply(1, 2, 1 / 3f), ship.getScaleX(), 0.02f);
		assertTrue(ship.isAdvance() && ship.isScale() && ship.isFading());
		// Six more frames end every tween.
		ProcessJobsTest.h.frames(6);
		assertFalse(ship.isAdvance() || ship.isScale() || ship.isFading() || ship.getAngleTime() > 0);
		ProcessJobsTest.h.frames(1);
		Image image = ship.getReserved().psImage;
		// The image sits 8 px left of and below the process point, half of the 16 px graph.
		assertEquals(200 - 8, image.getX(), 0);
		assertEquals(100 - 8, image.getY(), 0);
		assertEquals(45, image.getRotation(), 0);
		assertEquals(2, image.getScaleY(), 0);
		assertEquals(new Color(0xFF000080), image.getColor());

		// Advancing 30 px along 90 degrees goes straight up: y from 100 to 130 with x unchanged.
		ship.setAdvance(90, 30, 0.1f);
		ProcessJobsTest.h.frames(7);
		assertEquals(200, ship.x, 0.01f);
		assertEquals(130, ship.y, 0.01f);
		ship.setAngle(180);
		// Without a time the advance is immediate: 10 px along 180 degrees takes x from 200 to
		// 190.
		ship.setAdvance(10);
		// Alpha above 1 is clamped to 1.
		ship.setAlpha(1.5f);
		assertEquals(190, ship.x, 0.01f);
		assertEquals(1, ship.getAlpha(), 0);
		ship.setAlpha(0, 0.1f);
		ProcessJobsTest.h.frames(8);
		assertEquals(0, image.getColor().a, 0);
		// Fading the alpha leaves the red channel of the earlier colour.
		assertEquals(1, image.getColor().r, 0);
	}

	@Test
	public void collisionBoxCircleAndPolygonByName() {
		SceneScreenTest.Main main = begin();
		Process ship = main.ship;
		ProcessLoop rock = new ProcessJobsTest.Counter("Rock", 0, 0);
		rock.graph = main.tile;
		// boxes of 16x16 overlapping by 3x3 at a corner; the circles (radius 8) are 18.4 apart
		rock.setPosition(113, 63);
		ProcessJobsTest.h.frames(1);
		assertSame(rock, ship.collision("Rock"));
		// Names match exactly by default; with false as the second argument the partial name Ro
		// also finds the rock.
		assertNull(ship.collision("Ro"));
		assertSame(rock, ship.collision("Ro", false));
		assertTrue(ship.collisionProcess(rock));
		// The rock's box spans x 105 to 121 and y 55 to 71, so (106, 56) lies inside and (104, 56)
		// just outside.
		assertSame(rock, JDiv.process.collision(106, 56, "Rock", true));
		assertNull(JDiv.process.collision(104, 56, "Rock", true));

		ship.collision = rock.collision = Const.COLLISION_SPHERICAL;
		ProcessJobsTest.h.frames(1);
		assertNull(ship.collision("Rock"));
		assertFalse(ship.collisionProcess(rock));
		// The centres are now 10 and 7 apart, about 12.2, which is within the 16 that two radius-8
		// circles need.
		rock.setPosition(110, 57);
		ProcessJobsTest.h.frames(1);
		assertSame(rock, ship.collision("Rock"));

		// a triangle over the rock's lower left half meets the ship's corner, the upper right one not
		ship.collision = rock.collision = Const.COLLISION_POLYGONAL;
		rock.setPosition(113, 63);
		rock.setPolygon(new float[] { 0, 0, 15, 0, 0, 15 });
		ProcessJobsTest.h.frames(1);
		assertSame(rock, ship.collision("Rock"));
		rock.setPolygon(new float[] { 15, 0, 15, 15, 0, 15 });
		ProcessJobsTest.h.frames(1);
		assertNull(ship.collision("Rock"));
		assertFalse(ship.collisionProcess(rock));

		// a process without a graph has no shape, though its last one is still stored
		rock.setPolygon(new float[] { 0, 0, 15, 0, 0, 15 });
		ProcessJobsTest.h.frames(1);
		assertTrue(ship.collisionProcess(rock));
		rock.graph = 0;
		ProcessJobsTest.h.frames(1);
		assertFalse(ship.collisionProcess(rock));
	}

	@Test
	public void touchKeysButtonsAndTheKeysThatLeave() {
		begin();
		Input2 in = new Input2();
		Gdx.input = in;
		EngineHarness h = ProcessJobsTest.h;
		// The 800x600 window is halved to the 400x300 scene: x 400 / 2 = 200, and y 200 from the
		// top is (600 - 200) / 2 = 200 from the bottom.
		in.touch(400, 200);
		h.frames(3);
		assertTrue(JDiv.input.isTouched() && JDiv.input.isTouchDown() && JDiv.input.isMousePressedLeft());
		assertFalse(JDiv.input.isTouchDown(1) || JDiv.input.isMousePressedRight());
		// Touch time grows by delta each frame the touch is held, here three frames.
		assertEquals(3 * h.delta, JDiv.input.getTouchTime(), 0.0001f);
		assertEquals(200, JDiv.input.getTouchScreenX(), 0);
		assertEquals(200, JDiv.input.getTouchScreenY(0), 0);
		assertEquals(200, JDiv.input.getTouchSceneX(0, 0), 0);
		in.touched = false;
		h.frames(1);
		// Touch up is true only on the frame right after release.
		assertTrue(JDiv.input.isTouchUp());
		assertFalse(JDiv.input.isTouchDown());
		h.frames(1);
		assertFalse(JDiv.input.isTouchUp());

		in.keys.add(Input.Keys.A);
		in.buttons.add(Input.Buttons.RIGHT);
		in.buttons.add(Input.Buttons.MIDDLE);
		h.frames(1);
		assertTrue(JDiv.input.key(Input.Keys.A) && JDiv.input.isMousePressedRight() && JDiv.input.isMousePressedMiddle());
		JDiv.input.vibrate(120);
		JDiv.input.catchMenuKey(true);
		assertEquals(120, in.vibrated);
		assertTrue(in.menuCaught);

		// back leaves unless caught
		JDiv.input.catchBackKey(true);
		in.keys.add(Input.Keys.BACK);
		h.frames(1);
		assertFalse(JDivSystem.jdivExit);
		JDiv.input.catchBackKey(false);
		h.frames(1);
		// Once the catch is off, the held back key sets the exit flag on the next frame.
		assertTrue(JDivSystem.jdivExit);

		// Restarted so the exit flag is false again before escape is tested, as the assertFalse
		// checks.
		stop();
		begin();
		Gdx.input = in;
		in.keys.clear();
		in.keys.add(Input.Keys.ESCAPE);
		assertFalse(JDivSystem.jdivExit);
		ProcessJobsTest.h.frames(1);
		// Escape sets the exit flag with no catch call involved.
		assertTrue(JDivSystem.jdivExit);
	}
}
