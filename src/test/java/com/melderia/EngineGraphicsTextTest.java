/*
 * Checks texture, atlas and pixel loading and Write text against an EngineHarness, with every
 * image and font made by files() in a fresh temp directory. Each test builds its own harness
 * around a first process that sets an 800x600 mode, renders frames so queued loads and placements
 * take effect, and reads the results through the process's image, scene 0's stage and
 * JDivResources; end() disposes the game. In the text test the Title process loads the font and
 * creates its Write in the same frame, as a caller would, and the test checks that a tween asked
 * for before the font is ready is dropped.
 */
package com.melderia;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.melderia.internalClasses.JDivTexture;
import com.melderia.kernel.JDivResources;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

/** E2 graphics and E5 text, on the real frame loop with files made here. */
public class EngineGraphicsTextTest {
	/**
	 * Set by each test before end() runs; end() calls it without a null check.
	 */
	EngineHarness h;

	/** A caller's first process: sets the mode and then idles. */
	static class Main extends ProcessJDiv {
		public void code() throws InterruptedException {
			JDiv.scene.setMode(800, 600);
			for (;;) frame();
		}
		public void dispose() {}
	}

	/** Temp dir with a.png (16x16, red left half, blue right half), its atlas a.pack and a font f.fnt/f.png. */
	static String files() throws Exception {
		File dir = Files.createTempDirectory("jdiv").toFile();
		Pixmap pm = new Pixmap(16, 16, Pixmap.Format.RGBA8888);
		pm.setColor(Color.RED);
		pm.fill();
		pm.setColor(Color.BLUE);
		// Columns 0 to 7 stay red and 8 to 15 become blue, which the pixel checks read back.
		pm.fillRectangle(8, 0, 8, 16);
		PixmapIO.writePNG(Gdx.files.absolute(dir + "/a.png"), pm);
		// The font page reuses the same picture; no glyph pixels are checked.
		PixmapIO.writePNG(Gdx.files.absolute(dir + "/f.png"), pm);
		// Regions d001 (8x4 at the origin) and d002 (8x16 at x 8) let loadAtlasImages pick them by
		// the prefix d and the numbers 1 to 2.
		Files.writeString(new File(dir, "a.pack").toPath(), "\na.png\nsize: 16,16\nformat: RGBA8888\n"
				+ "filter: Nearest,Nearest\nrepeat: none\nd001\n  xy: 0, 0\n  size: 8, 4\nd002\n  xy: 8, 0\n  size: 8, 16\n");
		// 'A' is 6x8 advancing 7, space advances 4.
		Files.writeString(new File(dir, "f.fnt").toPath(), "info face=\"t\" size=8 padding=0,0,0,0 spacing=0,0\n"
				+ "common lineHeight=10 base=8 scaleW=16 scaleH=16 pages=1\npage id=0 file=\"f.png\"\nchars count=2\n"
				+ "char id=65 x=0 y=0 width=6 height=8 xoffset=0 yoffset=0 xadvance=7 page=0\n"
				+ "char id=32 x=0 y=0 width=0 height=0 xoffset=0 yoffset=0 xadvance=4 page=0\n");
		return dir + "/";
	}

	/**
	 * Scene 0's stage, where processes and writes are expected to be drawn.
	 */
	static Stage stage0() {
		return JDiv.scene.getScene(0).getStage();
	}

	@After
	public void end() {
		h.game.dispose();
	}

	@Test
	public void graphicsTextureAtlasImagesPixelsMirrorUnload() throws Exception {
		Main hero = new Main();
		h = new EngineHarness(hero, 800, 600);
		String p = files();
		// One frame first, so Main has set the mode before anything loads.
		h.frames(1);
		int tex = JDiv.graphic.loadTexture(p + "a.png");
		int img = JDiv.graphic.loadTextureImage(tex, 8, 0, 8, 16);
		int img2 = JDiv.graphic.loadTextureImage(p + "a.png", 0, 0, 4, 2);
		int atlas = JDiv.graphic.loadAtlas(p + "a.pack");
		// Returns the id of d001; d002 follows as first + 1, which the height checks rely on.
		int first = JDiv.graphic.loadAtlasImages(atlas, "d", 1, 2);
		hero.graph = first;
		hero.mirror = 1;
		hero.x = 100;
		// Two frames, because the graph, mirror and x assignments reach the drawn image only
		// through the frame loop.
		h.frames(2);

		// The process shows its atlas image, mirrored, on scene 0.
		Image shown = hero.getReserved().psImage;
		assertSame(stage0(), shown.getStage());
		assertTrue(((TextureRegionDrawable) shown.getDrawable()).getRegion().isFlipX());
		// x 100 minus half the 8 px width: the image is placed by its centre.
		assertEquals(96, shown.getX(), 0);
		assertEquals(8, JDiv.graphic.getImageWidth(first));
		assertEquals(4, JDiv.graphic.getImageHeight(first));
		assertEquals(16, JDiv.graphic.getImageHeight(first + 1));
		assertEquals(16, JDiv.graphic.getImageHeight(img));
		assertEquals(4, JDiv.graphic.getImage(img2, 0).getWidth(), 0);
		assertEquals(0, JDiv.graphic.loadAtlas(p + "none.pack"));

		// getColorInt and getColorFloat both give the packed RGBA8888 int that getPixel returns;
		// (3, 5) lies in the red half.
		assertEquals(JDiv.graphic.getColorInt(255, 0, 0, 255), JDiv.graphic.getPixel(tex, 3, 5));
		assertEquals(Color.rgba8888(Color.BLUE), JDiv.graphic.getPixel(tex, 8, 0));
		assertEquals(JDiv.graphic.getColorFloat(0, 0, 1, 1), JDiv.graphic.getPixel(tex, 15, 15));
		// x 16 is outside the 16-wide texture and gives -1.
		assertEquals(-1, JDiv.graphic.getPixel(tex, 16, 0));
		assertEquals(Color.BLUE, JDiv.graphic.rgba8888ToColor(0x0000FFFF));

		// Kept before unloading, so the test can see that the texture object itself was released.
		JDivTexture loaded = JDivResources.listTextures.getJDivTexture(tex);
		JDiv.graphic.unloadImage(img2);
		JDiv.graphic.unloadTexture(tex);
		// The unloads complete on the next frame.
		h.frames(1);
		assertNull(loaded.getTexture());
		assertNull(JDivResources.listTextures.getJDivImage(img2));
	}

	/** A title made, like a caller does, with a font loaded in the same frame. */
	static class Title extends ProcessJDiv {
		/**
		 * Read only after the first frame(), so the test can set it after building the harness.
		 */
		String p;
		int font;
		Write w;
		/**
		 * Result of isScale() right after setScale while the font is still loading; the test
		 * expects false.
		 */
		boolean scaling;
		public void code() throws InterruptedException {
			JDiv.scene.setMode(800, 600);
			frame();
			font = JDiv.font.loadFont(p + "f.fnt", p + "f.png");
			w = new Write(0, font, 400, 300, 0, "AA");
			// the font is still loading: a timed scale is dropped, as a colour would be
			w.setScale(2, 0.5f);
			scaling = w.isScale();
			for (;;) frame();
		}
		public void dispose() {}
	}

	@Test(timeout = 20000)
	public void textWriteWithLoadedFontMeasuresAlignsTweensAndDeletes() throws Exception {
		Title t = new Title();
		h = new EngineHarness(t, 800, 600);
		t.p = files();
		// Three frames let Title set the mode, load the font and create its Write.
		h.frames(3);
		Write w = t.w;
		assertFalse(t.scaling);
		assertEquals(1, JDivResources.listWrites.listWrites.size());
		assertSame(JDiv.font.getFont(t.font), w.getLabel().getStyle().font);
		// 'AA' is one 7 px advance plus the second 6 px glyph, so 13 px wide and 8 high.
		assertEquals(13, JDiv.font.getWidthOfText(t.font, "AA"), 0);
		assertEquals(8, JDiv.font.getHeightOfText(t.font, "AA"), 0);
		assertEquals(4, JDiv.font.getSpaceWidth(t.font), 0);
		// Width and height are the text's plus 2 and 4 per scale unit; align 0 centres.
		assertEquals(15, w.getWidth(), 0);
		assertEquals(12, w.getHeight(), 0);
		// Centred on (400, 300): 400 - 15 / 2 = 392.5 and 300 - 12 / 2 = 294.
		assertEquals(392.5f, w.getLabel().getX(), 0);
		assertEquals(294, w.getLabel().getY(), 0);
		assertSame(stage0(), w.getLabel().getStage());
		// Background copy: black, one pixel right and down, drawn under the text.
		assertEquals(393.5f, w.getLabelBackground().getX(), 0);
		assertEquals(293, w.getLabelBackground().getY(), 0);
		assertEquals(Color.BLACK, w.getColorBackground());
		assertTrue(stage0().getActors().indexOf(w.getLabelBackground(), true) < stage0().getActors().indexOf(w.getLabel(), true));

		// With align 16 and scale 2 the label is 30 wide and ends at x 370 = 400 - 30, so its
		// right edge sits at x 400.
		w.align = 16;
		w.setScale(2, 0.5f);
		w.setColor(0xFF0000FF, 0.5f);
		// 15 frames of 1/60 s is a quarter second, halfway through the 0.5 s tweens, so scale and
		// colour are between their ends.
		h.frames(15);
		assertTrue(w.isScale() && w.isFading());
		assertTrue(w.getScaleX() > 1.2f && w.getScaleX() < 2);
		assertTrue(w.getColor().g < 0.9f && w.getColor().g > 0.1f);
		// 20 more frames pass the 0.5 s end.
		h.frames(20);
		assertEquals(2, w.getScaleX(), 0);
		assertEquals(Color.RED, w.getColor());
		assertEquals(30, w.getWidth(), 0);
		assertEquals(370, w.getLabel().getX(), 0);

		w.setVisibleBackground(false);
		Write other = new Write(10, 20, "b");
		h.frames(1);
		assertNull(w.getLabelBackground().getStage());
		assertSame(stage0(), other.getLabel().getStage());
		// After the delete one write remains in the list, namely other.
		w.delete();
		h.frames(1);
		assertNull(w.getLabel().getStage());
		assertEquals(1, JDivResources.listWrites.listWrites.size());
		// deleteAllWrites takes other off the stage, and unloadFont removes the font from the list
		// on the next frame.
		JDiv.font.deleteAllWrites();
		JDiv.font.unloadFont(t.font);
		h.frames(1);
		assertNull(other.getLabel().getStage());
		assertNull(JDivResources.listFonts.getJDivFont(t.font));
	}
}
