package com.melderia.example;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;
import com.melderia.JDiv;
import com.melderia.JDivRun;
import com.melderia.ProcessJDiv;
import com.melderia.Write;

/**
 * The JDiv engine on the desktop (gdx-backend-lwjgl3): a first process sets the mode, makes a small
 * atlas, shows a ball from it that moves in time, a box that reacts to a touch, and some text.
 * After about three seconds it taps the box (a touch fed through the backend's input), saves
 * target/example.png and exits.
 */
public class JDivExample {
	/** Simulated touch in window pixels (y from the top); x below 0 means none. */
	static volatile int touchX = -1, touchY;
	static volatile boolean shoot;

	/** The first process. */
	static class Example extends ProcessJDiv {
		public void code() throws InterruptedException {
			JDiv.scene.setMode(800, 600);
			JDiv.screen.setClearColor(0x203048FF);
			int atlas = JDiv.graphic.loadAtlas(makeAtlas());
			new Write(400, 560, "JDiv example: atlas images, Write, a timed move, a touch");
			Sprite ball = new Sprite(JDiv.graphic.loadAtlasImage(atlas, "ball"), 100, 400);
			Sprite box = new Sprite(JDiv.graphic.loadAtlasImage(atlas, "box"), 400, 200);
			ball.setPosition(700, 400, 4, Interpolation.sine);
			Write status = new Write(400, 60, "");
			while (timer < 3) {
				status.string = "ball x " + (int) ball.x + "  box touched: " + box.touched;
				// Tap the box's centre (scene y 200 is window y 400) for a few frames.
				touchX = (timer > 1.5f && timer < 1.7f) ? 400 : -1;
				touchY = 400;
				frame();
			}
			shoot = true;
			for (;;) frame();
		}

		public void dispose() {}
	}

	/** An image process; on its first touch it is tinted yellow, grows in time and says so. */
	static class Sprite extends ProcessJDiv {
		boolean touched;

		Sprite(int graph, float x, float y) {
			this.graph = graph;
			this.x = x;
			this.y = y;
		}

		public void code() throws InterruptedException {
			for (;;) {
				if (!touched && collisionTouch()) {
					touched = true;
					setColor(0xFFE040FF);
					setScale(1.5f, 0.5f);
					new Write(x, y - 70, "touched!");
				}
				frame();
			}
		}

		public void dispose() {}
	}

	/** Writes a 128x64 atlas: an orange ball and a white box. */
	static String makeAtlas() {
		Pixmap pm = new Pixmap(128, 64, Pixmap.Format.RGBA8888);
		pm.setColor(Color.ORANGE);
		pm.fillCircle(32, 32, 30);
		pm.setColor(Color.WHITE);
		pm.fillRectangle(68, 4, 56, 56);
		PixmapIO.writePNG(Gdx.files.local("target/example/example.png"), pm);
		Gdx.files.local("target/example/example.pack").writeString("\nexample.png\nsize: 128,64\nformat: RGBA8888\n"
				+ "filter: Linear,Linear\nrepeat: none\nball\n  xy: 0, 0\n  size: 64, 64\nbox\n  xy: 64, 0\n  size: 64, 64\n", false);
		return "target/example/example.pack";
	}

	/** Saves the drawn frame, top row first. */
	static void screenshot() {
		int w = Gdx.graphics.getBackBufferWidth(), h = Gdx.graphics.getBackBufferHeight();
		byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
		Pixmap pm = new Pixmap(w, h, Pixmap.Format.RGBA8888);
		BufferUtils.copy(pixels, 0, pm.getPixels(), pixels.length);
		PixmapIO.writePNG(Gdx.files.local("target/example.png"), pm);
		Gdx.app.log("JDivExample", "saved target/example.png " + w + "x" + h);
	}

	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("JDiv example");
		config.setWindowedMode(800, 600);
		config.disableAudio(true);
		new Lwjgl3Application(new JDivRun(new Example()) {
			public void render() {
				super.render();
				if (shoot) {
					shoot = false;
					screenshot();
					JDiv.system.exit();
				}
			}
		}, config) {
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new DefaultLwjgl3Input(window) {
					public boolean isTouched() { return touchX >= 0 || super.isTouched(); }
					public boolean isTouched(int p) { return p == 0 && touchX >= 0 || super.isTouched(p); }
					public boolean isButtonPressed(int b) { return b == 0 && touchX >= 0 || super.isButtonPressed(b); }
					public int getX() { return touchX >= 0 ? touchX : super.getX(); }
					public int getY() { return touchX >= 0 ? touchY : super.getY(); }
					public int getX(int p) { return touchX >= 0 && p == 0 ? touchX : super.getX(p); }
					public int getY(int p) { return touchX >= 0 && p == 0 ? touchY : super.getY(p); }
				};
			}
		};
	}
}
