package com.melderia.functions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.melderia.kernel.JDivSystem;

public class FunctionsScreen {

	/** Sets the screen clear color (background) */
	public void setClearColor(int rgba) {
		JDivSystem.setClearColor(rgba);
	}

	/** Sets the screen color loading (to fadein & fadeout) */
	public void setFadeColor(int rgba) {
		JDivSystem.setFadeColor(rgba);
	}

	/** Disables the background color of the screen */
	public void disableClearColor() {
		JDivSystem.disableClearColor();
	}

	/** Returns the current window size in X (if not full screen) */
	public int getWidth() {
		// Window size in pixels from libGDX, independent of the size set by setMode.
		return Gdx.graphics.getWidth();
	}

	/** Returns the window size in Y (if not full screen) */
	public int getHeight() {
		return Gdx.graphics.getHeight();
	}

	/** Fade In the screen (with the default color and behavior) */
	public void fadeIn() {
		fadeIn(0.5f, null);
	}

	/** Fade In the screen (with the default Interpolation and color) */
	public void fadeIn(float timeSeconds) {
		fadeIn(timeSeconds, null);
	}

	/** Fade In the screen */
	public void fadeIn(float timeSeconds, Interpolation interpolation) {
		// A zero duration is stored as 0.001 s so the fade time is never zero. Negative values are
		// stored unchanged.
		if (timeSeconds == 0)
			JDivSystem.fadeInTime = 0.001f + timeSeconds;
		else
			JDivSystem.fadeInTime = timeSeconds;

		// Fade in and fade out share the single isFading flag. A null interpolation is stored as
		// given.
		JDivSystem.isFading = true;
		JDivSystem.fadeInInterpolation = interpolation;
	}

	/** Fade Out the screen (with the default color and behavior) */
	public void fadeOut() {
		fadeOut(0.5f, null);
	}

	/** Fade Out the screen (with the default Interpolation and color) */
	public void fadeOut(float timeSeconds) {
		fadeOut(timeSeconds, null);
	}

	/** Fade Out the screen */
	public void fadeOut(float timeSeconds, Interpolation interpolation) {
		// A zero duration is stored as 0.001 s, the same as in fadeIn.
		if (timeSeconds == 0)
			JDivSystem.fadeOutTime = 0.001f + timeSeconds;
		else
			JDivSystem.fadeOutTime = timeSeconds;

		JDivSystem.isFading = true;
		JDivSystem.fadeOutInterpolation = interpolation;
	}

	/** Returns 'true' if the 'fade' is operating */
	public boolean isFading() {
		return JDivSystem.isFading;
	}
}
