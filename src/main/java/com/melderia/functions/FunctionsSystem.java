package com.melderia.functions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.melderia.Const;
import com.melderia.kernel.JDivSystem;

public class FunctionsSystem {

	/** Returns the version of the library */
	public String getVersion() {
		return ("[ JDiv 1.0 ] for LibGdx 1.11.0");
	}

	/** Returns the current FPS */
	public int getFps() {
		return JDivSystem.getFps();
	}

	/** Enables the debugging mode (displays information in the upper corner) */
	public void enableDebugMode() {
		JDivSystem.debugModeShowActivity = true;
		// The no-argument form shows activity but never draws polygons.
		JDivSystem.debugModeDrawPoly = false;
		JDivSystem.debugMode = true;
	}

	/** Enables the debugging mode (displays information in the upper corner)<br>
	 * + showActivity = Draws a sprite over all active processes<br>
	 * + drawPoly = Draw the polygonal limits of all sprites (only usable in the desktop version) */
	public void enableDebugMode(boolean showActivity, boolean drawPolygonal) {
		JDivSystem.debugModeShowActivity = showActivity;
		JDivSystem.debugModeDrawPoly = drawPolygonal;
		JDivSystem.debugMode = true;
	}

	/** Disables the debugging mode */
	public void disableDebugMode() {
		JDivSystem.debugMode = false;
		JDivSystem.debugModeShowActivity = false;
		JDivSystem.debugModeDrawPoly = false;
	}

	/** Sets the maximum FPS, if <= 0 uses 100 FPS */
	public void setFps(int nfps) {
		// Zero or negative requests fall back to 100 FPS.
		if (nfps <= 0)
			JDivSystem.setFps(100);
		else
			JDivSystem.setFps(nfps);
	}

	/** Selects the filter used in the scaling of the graphics (0 = linear, 1 = nearest) */
	public void setScaleFilter(int filter) {

		// Values other than 0 and 1 leave the current filter unchanged.
		switch (filter) {
		case Const.FILTER_LINEAR:
			JDivSystem.jdivTextureFilter = Texture.TextureFilter.Linear;
			break;
		case Const.FILTER_NEAREST:
			JDivSystem.jdivTextureFilter = Texture.TextureFilter.Nearest;
			break;
		}
	}

	/** Enables key ESCAPE to exit the program */
	public void setKeyEscape(int KeyEscape) {
		// Calling this both enables the exit key and replaces it. disableKeyEscape clears only the
		// flag and keeps the stored key.
		JDivSystem.enableKeyEscape = true;
		JDivSystem.keyEscape = KeyEscape;
	}

	/** Disable key ESCAPE to exit the program */
	public void disableKeyEscape() {
		JDivSystem.enableKeyEscape = false;
	}

	/** Requests the program to exit */
	public void exit() {
		// This only sets a flag, and the exit happens wherever JDivSystem checks it.
		JDivSystem.jdivExit = true;
	}

	/** Show a message in the Log of the system, do not use in the PUBLISHING version */
	public void log(String info) {
		// Null messages are ignored. debugLog keeps only the latest message, which is logged with
		// an empty tag.
		if (info != null) {
			JDivSystem.debugLog = info;
			Gdx.app.log("", info);
		}
	}
}
