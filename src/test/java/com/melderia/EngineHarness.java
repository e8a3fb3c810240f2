package com.melderia;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.util.HashSet;
import java.util.Set;

import standin.GLStandIn;

/**
 * Runs the engine as a libGDX backend would: JDivRun created on a screen of the given size, then
 * one render a frame with a fixed delta, on the calling thread. libGDX's headless backend gives
 * files, audio and the app; the GL is the stand-in, and input is what the test sets.
 */
public class EngineHarness {
	static {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// -1: the backend's own loop never renders; the harness does.
		config.updatesPerSecond = -1;
		new HeadlessApplication(new ApplicationAdapter() {
		}, config);
	}

	public final JDivRun game;
	public final TestInput input = new TestInput();
	public float delta = 1 / 60f;

	public EngineHarness(Process first, final int width, final int height) {
		Gdx.gl = Gdx.gl20 = (GL20) GLStandIn.create(GL20.class);
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return width;
			}

			@Override
			public int getHeight() {
				return height;
			}

			@Override
			public float getDeltaTime() {
				return delta;
			}
		};
		Gdx.input = input;
		game = new JDivRun(first);
		game.create();
	}

	/** Renders n frames. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			game.render();
		}
	}

	/** Touch and key state that the engine polls through Gdx.input; y counts from the top. */
	public static class TestInput extends MockInput {
		public boolean touched;
		public int x, y;
		public final Set<Integer> keys = new HashSet<Integer>();
		/** The processor the engine hands input to (the GUI stage once actors are added). */
		public InputProcessor processor;

		public void touch(int x, int y) {
			this.x = x;
			this.y = y;
			touched = true;
		}

		@Override
		public boolean isTouched() {
			return touched;
		}

		@Override
		public boolean isTouched(int pointer) {
			return pointer == 0 && touched;
		}

		@Override
		public boolean isButtonPressed(int button) {
			return button == Buttons.LEFT && touched;
		}

		@Override
		public int getX() {
			return x;
		}

		@Override
		public int getY() {
			return y;
		}

		@Override
		public int getX(int pointer) {
			return pointer == 0 ? x : 0;
		}

		@Override
		public int getY(int pointer) {
			return pointer == 0 ? y : 0;
		}

		@Override
		public void setInputProcessor(InputProcessor processor) {
			this.processor = processor;
		}

		@Override
		public boolean isKeyPressed(int key) {
			return keys.contains(key);
		}
	}
}
