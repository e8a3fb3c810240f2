package com.melderia.internalClasses;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.melderia.kernel.JDivSystem;

/**
 * Class to save and control attributes that DIV has and LibGDX not, or that was
 * done differently
 */

public class SceneReserved {

	/** Stage of the scene */
	public Stage stage;

	/** Height of the scene */
	public float height;

	/** Width of the scene */
	public float width;

	/** Y difference of centered images at center point */
	public float offsetCY;

	/** X difference of centered images at center point */
	public float offsetCX;

	/**
	 * Defines the Y point on the scene in which all images will be drawn centered
	 */
	public float centerYSet;

	/**
	 * Defines the Y point on the scene in which all images will be drawn centered
	 */
	public float centerY;

	/**
	 * Defines the X point on the scene in which all images will be drawn centered
	 */
	public float centerXSet;

	/**
	 * Defines the X point on the scene in which all images will be drawn centered
	 */
	public float centerX;

	/**
	 * Defines the scale that will be used in the scene when drawing the images
	 */
	public float scaleSet;

	/**
	 * Scale currently used in the scene when drawing the images
	 */
	public float scale;

	/** Background graphic defined by the user to be used */
	public JDivImage backgroundSet;

	/** Current graphic background */
	public JDivImage background;

	/** Position of the scroll in the Y axis */
	public float scrollY;

	/** Position of the scroll in the X axis */
	public float scrollX;

	/**
	 * Position of the vertical scroll specified by the user in the Y axis
	 */
	public float scrollYSet;

	/**
	 * Position of the horizontal scroll specified by the user in the X axis
	 */
	public float scrollXSet;

	/** Scene alpha timer */
	public TimedFloat alphaTime = new TimedFloat();

	/** Scene scale timer */
	public TimedFloat scaleTime = new TimedFloat();

	/** Time to change the position of the scroll in axis X */
	public TimedFloat scrollXTime = new TimedFloat();

	/** Time to change the position of the scroll in axis Y */
	public TimedFloat scrollYTime = new TimedFloat();

	/** Create scene constructor */
	public SceneReserved() {
		height = 0;
		width = 0;
		offsetCY = 0;
		offsetCX = 0;
		centerYSet = 0;
		centerY = 0;
		centerXSet = 0;
		centerX = 0;
		scaleSet = 1;
		scale = 1;
		backgroundSet = null;
		background = null;
		stage = null;
		scrollY = 0;
		scrollX = 0;
		scrollYSet = 0;
		scrollXSet = 0;
	}

	/**
	 * Update values that invariably will be needed to be manipulated in each frame.
	 */
	public void updateSet() {
		// Each frame starts by copying the values requested by the user, so a change made
		// mid-frame takes effect on the next frame.
		background = backgroundSet;
		scale = scaleSet;
		centerX = centerXSet;
		centerY = centerYSet;
		scrollX = scrollXSet;
		scrollY = scrollYSet;

		// Create a centralized offset
		offsetCX = -((width * scale) - width) * (centerX / width);
		offsetCY = -((height * scale) - height) * (centerY / height);
	}

	/**
	 * Set the scene size
	 * 
	 * @param w Width of the screen
	 * @param h Height of the screen
	 */
	public void setSize(float w, float h) {
		width = w;
		height = h;
		// The old stage is cleared and disposed before it is replaced, so each resize leaves only
		// one stage.
		if (stage != null) {
			stage.clear();
			stage.dispose();
		}
		// The stage draws with the engine's one batch, and its viewport sets only its camera: the
		// GL viewport is the whole screen, which the backend sets, and process code that makes a
		// scene has no GL context.
		stage = new Stage(new StretchViewport(w, h) {
			@Override
			public void apply(boolean centerCamera) {
				getCamera().viewportWidth = getWorldWidth();
				getCamera().viewportHeight = getWorldHeight();
				if (centerCamera) getCamera().position.set(getWorldWidth() / 2, getWorldHeight() / 2, 0);
				getCamera().update();
			}
		}, JDivSystem.batch);
	}

}
