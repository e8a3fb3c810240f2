package com.melderia.functions;

import com.melderia.Scene;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;

/** Scenes functions */
public class FunctionsScene {

	/** Set scroll and window size */
	public void setMode(int width, int height) {
		JDivSystem.setMode(width, height);
	}

	/** Returns the scroll screen size in X */
	public float getWidth() {
		// This is the scene size, unlike FunctionsScreen.getWidth, which gives the window size.
		return JDivSystem.getScenesWidth();
	}

	/** Returns the scroll screen size in Y */
	public float getHeight() {
		return JDivSystem.getScenesHeight();
	}

	/** Returns the reference to a 'Scene' */
	public Scene getScene(int idScene) {
		return JDivResources.listScenes.getJDivScene(idScene);
	}

	/** Assigns a background to the scene with id 'idScene' */
	public void setBackground(int idScene, int idBackground) {
		Scene scene = getScene(idScene);
		// An unknown idScene makes getScene return null, and then nothing is changed.
		if (scene != null)
			scene.setBackground(idBackground);
	}

}
