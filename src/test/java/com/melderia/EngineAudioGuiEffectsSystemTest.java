/*
 * Checks the engine's audio, GUI, particle effect, system and math calls by driving an
 * EngineHarness frame by frame and asserting on what reaches the libGDX objects. Each harness test
 * calls start(), which builds the harness around a Main first process, renders one frame so the
 * mode is set, and makes a temp directory that file() writes inputs into; end() disposes the game
 * after each test. The audio test swaps Gdx.audio for RecordingAudio, whose sounds and music
 * append to the shared static calls buffer. took() reads and empties that buffer between steps, so
 * each assertion sees only the calls made since the previous one.
 */
package com.melderia;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.melderia.functions.FunctionsMath;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;

import java.io.File;
import java.io.StringWriter;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/** E9 audio, E10 GUI, E12 particle effects, E13 system and math, on the real frame loop. */
public class EngineAudioGuiEffectsSystemTest {
	/**
	 * Harness of the running test; null when the test already disposed the game itself, so end()
	 * skips it.
	 */
	EngineHarness h;
	/**
	 * Temp directory path with a trailing slash, set by start(); file() and the missing-file paths
	 * build on it.
	 */
	String p;
	/**
	 * Static so the anonymous sounds and music made in RecordingAudio can append to it; it is
	 * shared across tests, so took() is called to clear it before a sequence is checked.
	 */
	static final StringBuilder calls = new StringBuilder();

	/** First process: sets the mode and counts its runs. */
	static class Main extends ProcessLoop {
		/**
		 * Incremented on each loop call; the exit test reads it to show the process is no longer
		 * run.
		 */
		int runs;
		public void loop(float dt) {
			JDiv.scene.setMode(800, 600);
			runs++;
		}
		public void dispose() {}
	}

	/**
	 * The harness is built and one frame rendered before the temp directory exists, so Main has
	 * already set 800x600 when a test starts loading files.
	 */
	Main start() throws Exception {
		Main m = new Main();
		h = new EngineHarness(m, 800, 600);
		h.frames(1);
		p = Files.createTempDirectory("jdiv").toFile() + "/";
		return m;
	}

	/**
	 * Writes text to name under p and returns the full path, which is what the load calls take.
	 */
	String file(String name, String text) throws Exception {
		Files.writeString(new File(p + name).toPath(), text);
		return p + name;
	}

	@After
	public void end() {
		// Guarded because the GUI test disposes the game and nulls h itself so it can check the
		// resources after dispose.
		if (h != null) h.game.dispose();
	}

	/** Backend audio that records what the engine asks of it. */
	static class RecordingAudio extends MockAudio {
		/**
		 * Every sound gets fixed voice ids, 7 from play and 8 from loop, so the asserted pan and
		 * pitch lines can name id 7.
		 */
		public Sound newSound(FileHandle f) {
			return new MockSound() {
				public long play(float v, float pitch, float pan) { calls.append("play " + v + " " + pitch + " " + pan + ";"); return 7; }
				public long loop(float v, float pitch, float pan) { calls.append("loop " + v + ";"); return 8; }
				public void stop() { calls.append("stop;"); }
				public void setPan(long id, float pan, float v) { calls.append("pan " + id + " " + pan + " " + v + ";"); }
				public void setPitch(long id, float pitch) { calls.append("pitch " + id + " " + pitch + ";"); }
				public void dispose() { calls.append("dispose;"); }
			};
		}

		/**
		 * The music keeps its own playing flag so isMusicPlaying can be checked against play,
		 * pause and stop.
		 */
		public Music newMusic(FileHandle f) {
			return new MockMusic() {
				boolean on;
				public void play() { on = true; calls.append("mplay;"); }
				public void pause() { on = false; calls.append("mpause;"); }
				public void stop() { on = false; calls.append("mstop;"); }
				public boolean isPlaying() { return on; }
				public void setLooping(boolean l) { calls.append("mloop " + l + ";"); }
				public void setVolume(float v) { calls.append("mvol " + v + ";"); }
				public void dispose() { calls.append("mdispose;"); }
			};
		}
	}

	/**
	 * Returns the calls logged since the last took() and clears the buffer.
	 */
	String took() {
		String s = calls.toString();
		calls.setLength(0);
		return s;
	}

	@Test
	public void audioQueuesPlayLoopStopPauseVolumeAndHonoursEnable() throws Exception {
		start();
		Gdx.audio = new RecordingAudio();
		// Empty files are enough because RecordingAudio never reads them; a missing file instead
		// gives id 0.
		int snd = JDiv.audio.loadSound(file("s.wav", ""));
		int mus = JDiv.audio.loadMusic(file("m.mp3", ""));
		assertEquals(0, JDiv.audio.loadSound(p + "none.wav"));
		// Drops anything logged while loading, so the next check starts empty.
		took();
		// Plays wait for the end of the frame.
		JDiv.audio.playSound(snd, 0.5f);
		JDiv.audio.playMusic(mus, 0.8f, true);
		assertEquals("", took());
		h.frames(1);
		// The sound plays at volume 0.5 with pitch 1 and pan 0; the music has looping and volume
		// set before play.
		assertEquals("play 0.5 1.0 0.0;mloop true;mvol 0.8;mplay;", took());
		assertTrue(JDiv.audio.isMusicPlaying(mus));
		// Volume, pitch and pan reach the playing voice at once.
		JDiv.audio.setSound(snd, 0.3f, 2f, -1f);
		JDiv.audio.setMusicVolume(mus, 0.2f);
		// setSound(snd, volume 0.3, pitch 2, pan -1) reaches voice 7 as setPan(7, -1, 0.3) then
		// setPitch(7, 2), with no frame rendered in between.
		assertEquals("pan 7 -1.0 0.3;pitch 7 2.0;mvol 0.2;", took());
		JDiv.audio.pauseMusic(mus);
		JDiv.audio.playSoundLoop(snd, 1);
		h.frames(1);
		// The pause and the looped play are both held to the frame end and come out in the order
		// they were asked.
		assertEquals("mpause;loop 1.0;", took());
		assertFalse(JDiv.audio.isMusicPlaying(mus));
		// Disabled: plays are dropped, stops still go through.
		JDiv.audio.disableSound();
		JDiv.audio.disableMusic();
		JDiv.audio.playSound(snd, 1);
		JDiv.audio.playMusic(mus, 1, false);
		h.frames(1);
		assertEquals("", took());
		JDiv.audio.stopSound(snd);
		JDiv.audio.stopMusic(mus);
		h.frames(1);
		assertEquals("stop;mstop;", took());
		JDiv.audio.enableSound();
		JDiv.audio.enableMusic();
		JDiv.audio.playMusic(mus, 1, false);
		h.frames(1);
		// Only the new music play appears after re-enabling, so the plays dropped while disabled
		// were not kept.
		assertEquals("mloop false;mvol 1.0;mplay;", took());
		JDiv.audio.unloadSound(snd);
		JDiv.audio.unloadMusic(mus);
		// Unloading disposes the backend objects at once, without waiting for a frame.
		assertEquals("dispose;mdispose;", took());
		assertNull(JDiv.audio.getSound(snd));
	}

	@Test
	public void guiSkinActorsTakeInputAndAreRemovedAndCleared() throws Exception {
		start();
		// a skin without a font loads and is freed
		int plain = JDiv.gui.loadSkin(file("c.json", "{\"com.badlogic.gdx.graphics.Color\":{\"red\":{\"r\":1,\"a\":1}}}"));
		// Points the default font at a font file in the libGDX jar, so a Label can be built from
		// this skin.
		String json = file("s.json", "{\"com.badlogic.gdx.graphics.g2d.BitmapFont\":{\"default-font\":{\"file\":\"com/badlogic/gdx/utils/lsans-15.fnt\"}},"
				+ "\"com.badlogic.gdx.scenes.scene2d.ui.Label$LabelStyle\":{\"default\":{\"font\":\"default-font\"}}}");
		int id = JDiv.gui.loadSkin(json);
		assertEquals(0, JDiv.gui.loadSkin(p + "none.json"));
		h.frames(1);
		Skin skin = JDiv.gui.getSkin(id);
		Label a = new Label("ok", skin);
		a.setBounds(10, 10, 100, 30);
		final boolean[] clicked = new boolean[1];
		a.addListener(new ClickListener() {
			public void clicked(InputEvent e, float x, float y) {
				clicked[0] = true;
			}
		});
		JDiv.gui.add(a);
		// add takes effect on the next frame, after which the label belongs to the GUI stage.
		h.frames(1);
		Stage gui = JDiv.gui.getScene().getStage();
		assertSame(gui, a.getStage());
		// The GUI stage takes the input: a tap on the label (y from the top) clicks it.
		assertSame(gui, h.input.processor);
		// Window y 580 from the top is y 20 from the bottom of the 600-high window, inside the
		// label's 10 to 40 band, and x 20 is inside 10 to 110.
		h.input.processor.touchDown(20, 580, 0, 0);
		h.input.processor.touchUp(20, 580, 0, 0);
		assertTrue(clicked[0]);

		JDiv.gui.remove(a);
		h.frames(1);
		assertNull(a.getStage());
		JDiv.gui.add(new Label("b", skin));
		JDiv.gui.add(new Label("c", skin));
		h.frames(1);
		// Only the two new labels are counted; the removed one is not among them.
		assertEquals(2, gui.getActors().size);
		JDiv.gui.clear();
		h.frames(1);
		assertEquals(0, gui.getActors().size);
		assertNotNull(JDiv.gui.getSkin(plain));
		// Disposing here, not in end(), lets the test check that every skin and texture was freed,
		// including the plain skin that clear() left loaded.
		h.game.dispose();
		h = null;
		assertEquals(0, JDivResources.listSkins.listSkin.size());
		assertEquals(0, JDivResources.listTextures.listTextures.size());
	}

	@Test
	public void effectShownEmitsOnItsSceneAndUnloads() throws Exception {
		start();
		// A one-shot (not continuous) emitter of p.png, saved as a .p file the way the particle editor does.
		ParticleEmitter em = new ParticleEmitter();
		em.setName("e");
		em.getDuration().setLow(1000);
		em.getEmission().setHigh(100);
		em.getLife().setHigh(500);
		em.getXScale().setHigh(4);
		em.setMaxParticleCount(50);
		em.setImagePaths(Array.with("p.png"));
		ParticleEffect made = new ParticleEffect();
		made.getEmitters().add(em);
		StringWriter sw = new StringWriter();
		made.save(sw);
		// The emitter's image must exist in the directory that load is given as its second
		// argument.
		PixmapIO.writePNG(Gdx.files.absolute(p + "p.png"), new Pixmap(4, 4, Pixmap.Format.RGBA8888));
		int fx = JDiv.effects.load(file("e.p", sw.toString()), p);
		assertEquals(0, JDiv.effects.load(p + "none.p", p));
		h.frames(1);
		JDiv.effects.setVisible(fx, true);
		// Ten frames of 1/60 s after showing give the emitter time to spawn particles.
		h.frames(10);
		ParticleEffect effect = JDiv.effects.getParticleEffect(fx);
		assertTrue(effect.getEmitters().first().getActiveCount() > 0);

		// Depth places the effects scene among the scenes: higher depth is drawn first.
		JDiv.effects.setDepth(5);
		h.frames(1);
		assertEquals(5, JDiv.effects.getDepth());
		// Index 0 in the scene list puts the effects scene first, drawn before scenes of lower
		// depth.
		assertEquals(0, JDivResources.listScenes.listScenes.indexOf(JDiv.effects.getScene()));
		JDiv.effects.unload(fx);
		h.frames(1);
		assertNull(JDiv.effects.getParticleEffect(fx));
		assertTrue(JDivResources.listEffects.listEffects.isEmpty());
	}

	@Test
	public void systemFpsDebugOverlayLogVersionAndExit() throws Exception {
		Main m = start();
		// Five frames have run, one from start() and four of 0.25 s, spanning just over one
		// second, and getFps reports 5.
		h.delta = 0.25f;
		h.frames(4);
		assertEquals(5, JDiv.system.getFps());
		JDiv.system.enableDebugMode(false, false);
		JDiv.system.log("hola");
		h.frames(1);
		assertEquals("hola", JDivSystem.debugLog);
		// Each line is passed as the assertion message, so a failure shows the whole debug text.
		assertTrue(JDivSystem.debugText[0], JDivSystem.debugText[0].startsWith("FNT 1 WRI 0"));
		assertTrue(JDivSystem.debugText[1], JDivSystem.debugText[1].startsWith("FPS 5 800x600 PRC 1"));
		assertTrue(JDiv.system.getVersion().contains("1.11"));
		int runs = m.runs;
		// Two frames after exit leave runs unchanged: the process is no longer run.
		JDiv.system.exit();
		h.frames(2);
		assertEquals(runs, m.runs);
	}

	@Test
	public void mathAnglesDistancesRandom() {
		FunctionsMath m = JDiv.math;
		// Straight up is 90, like a point just right of it; straight down is -90.
		assertEquals(90, m.getAngle2d(0, 0, 0, 5), 0);
		assertEquals(90, m.getAngle2d(0, 0, 0.001f, 5), 0.1);
		assertEquals(-90, m.getAngle2d(0, 0, 0, -5), 0);
		assertEquals(45, m.getAngle2d(0, 0, 1, 1), 0.001);
		assertEquals(135, m.getNormAngle(m.getAngle2d(0, 0, -1, 1)), 0.001);
		// getNormAngle maps -90 to 270, giving angles in 0 to 360.
		assertEquals(270, m.getNormAngle(-90), 0);
		// Turning from 350 toward 10 by 5 gives 355, going the short way across 360 instead of
		// down toward 10.
		assertEquals(355, m.getNearAngle(350, 10, 5), 0);
		assertEquals(5, m.getDist2d(0, 0, 3, -4), 0);
		// Components of a distance along an angle in degrees: cos 60 x 10 = 5 and sin 30 x 10 = 5.
		assertEquals(5, m.getDistX2d(60, 10), 0.001);
		assertEquals(5, m.getDistY2d(30, 10), 0.001);
		// Fifty draws all stay within 1 to 3 inclusive.
		for (int i = 0; i < 50; i++) {
			int r = m.randomInt(1, 3);
			assertTrue(r >= 1 && r <= 3);
		}
	}
}
