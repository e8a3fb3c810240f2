/*
 * Runs a JDButton on a 728x1024 EngineHarness scene with no Android view and counts clicks by
 * frames of touch. A touch held 12 frames and released gives one click. One held 45 frames gives
 * one long click and no click. The label from setText appears among the engine's written texts.
 * The touch y is flipped, 1024 − 522, because scene y counts up from the bottom.
 */
package com.symeza.gglib.jdiv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.melderia.EngineHarness;
import com.melderia.JDiv;
import com.melderia.kernel.JDivResources;

import org.junit.Test;

public class JDButtonTest {
	private final int[] clicks = new int[2];

	@Test
	public void shortTouchClicksHeldTouchLongClicksAndTheLabelShows() {
		EngineHarness h = new EngineHarness(new JDProcess() {
			@Override
			public void code() throws InterruptedException {
				JDiv.scene.setMode(728, 1024);
				int pack = loadAtlasFromClassPath("com/symeza/byviruzz/data/img/common.pack");
				frame();
				JDButton b = new JDButton(241, 522);
				b.graph = JDiv.graphic.loadAtlasImage(pack, "btn_twitter");
				b.setOnClickListener(e -> clicks[0]++);
				b.setOnLongClickListener(e -> clicks[1]++);
				b.setText(0, 241, 522, "Twitter");
				while (true)
					frame();
			}

			@Override
			public void dispose() {
			}
		}, 728, 1024);
		h.frames(5);
		h.input.touch(241, 1024 - 522);
		h.frames(12);
		h.input.touched = false;
		h.frames(60);
		assertArrayEquals(new int[] { 1, 0 }, clicks);
		h.input.touch(241, 1024 - 522);
		h.frames(45);
		h.input.touched = false;
		h.frames(60);
		assertArrayEquals(new int[] { 1, 1 }, clicks);
		assertTrue(JDivResources.listWrites.listWrites.stream().anyMatch(w -> "Twitter".equals(w.string)));
	}
}
