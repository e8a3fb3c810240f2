package com.melderia;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melderia.internalClasses.JDivImage;
import com.melderia.internalClasses.SceneReserved;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;

/**
 * Each scene owns a Stage sized to the configured screen size and registers itself with the scene
 * list when constructed.
 */
public class Scene {
	
	int idScene;
	int idBackground;
	
	// Turned off once images are added directly to this scene's stage
	boolean cleaner;
	
	SceneReserved reserved;
	
	int depth;
	float alpha;

	public Scene() {
		// One more than the highest listed id, so the first scene gets 0 and, after a delete, no
		// listed scene holds the new id. It must be read before sceneAdd below.
		idScene = 0;
		for (Scene listed : JDivResources.listScenes.listScenes) {
			idScene = Math.max(idScene, listed.getIdScene() + 1);
		}
		cleaner = true;
		reserved = new SceneReserved();
		reserved.width = JDivSystem.scrWidthSet;
		reserved.height = JDivSystem.scrHeightSet;
		reserved.setSize(reserved.width, reserved.height);
		// The center starts in the middle of the stage, e.g. 800 by 600 gives 400, 300.
		setCenterXY(reserved.width/2.0f, reserved.height/2.0f);
		depth = 0;
		alpha = 1.0f;
		// Registered last so the list only sees a fully initialized scene.
		JDivResources.listScenes.sceneAdd(this);
	}

	public SceneReserved getReserved() {
		return reserved;
	}
	
	/**
	 * @return internal scene id
	 */
	public int getIdScene() {
		return idScene;
	}
	
	public void setCenterX(float x) {
		reserved.centerXSet = x;
	}
	
	public void setCenterY(float y) {
		reserved.centerYSet = y;
	}
	
	public void setCenterXY(float x, float y) {
		setCenterX(x);
		setCenterY(y);
	}
	
	/**
	 * Zero or negative scales are stored as 0.
	 */
	public void setScale(float scale) {
		if (scale > 0) {
			reserved.scaleSet = scale;
		} else {
			reserved.scaleSet = 0.0f;
		}
	}
	
	public void setScale(float scale, float seconds) {
		setScale(scale, seconds, null);
	}
	
	/**
	 * Negative scales and negative durations are ignored. With zero seconds the target is stored
	 * first, so the timer starts and ends at the same value.
	 */
	public void setScale(float scale, float seconds, Interpolation interpolation) {
		if (scale >= 0) {
			if (seconds == 0) {
				reserved.scaleSet = scale;
			}
			if (seconds >= 0) {
				reserved.scaleTime.setFloatTimed(reserved.scaleSet, scale, seconds, interpolation);
			}
		}
	}
	
	public boolean isScale() {
		if (reserved.scaleTime.isChanging()) {
			return true;
		}
		return false;
	}
	
	public float getScale() {
		return reserved.scale;
	}

	public void setDepth(int depth) {
		// Set true to resort Scenes array
		JDivResources.listScenes.sceneListSort = true;
		this.depth = depth;
	}
	
	public int getDepth() {
		return depth;
	}

	/**
	 * Set scene alpha imediatly
	 * @param alpha
	 */
	public void setAlpha(float alpha) {
		setAlpha(alpha, 0, null);
	}
	
	/**
	 * Set scene alpha change in time
	 * @param alpha
	 * @param timeSeconds
	 */
	public void setAlpha(float alpha, float timeSeconds) {
		setAlpha(alpha, timeSeconds, null);
	}
	
	/**
	 * Set scene alpha change in time and interpolation
	 * @param alpha
	 * @param timeSeconds
	 * @param interpolation
	 */
	public void setAlpha(float alpha, float timeSeconds, Interpolation interpolation) {
		// Clamped to 0..1, e.g. 1.5 becomes 1.0 and -0.2 becomes 0.0.
		float a = alpha;
		if (alpha > 1.0f) a = 1.0f;
		if (alpha < 0.0f) a = 0.0f;
		
		// Zero applies at once and a positive duration animates from the current alpha. A negative
		// duration changes nothing.
		if (timeSeconds == 0) {
			this.alpha = a;
		}
		if (timeSeconds > 0) {
			reserved.alphaTime.setFloatTimed(this.alpha, a, timeSeconds, interpolation);
		}
	}
	
	/**
	 * Scroll scene imediatly
	 * @param xSet
	 */
	public void setScrollX(float xSet) {
		setScrollX(xSet, 0, null);
	}
	
	/**
	 * Scroll scene in time
	 * @param xSet
	 * @param seconds
	 */
	public void setScrollX(float xSet, float seconds) {
		setScrollX(xSet, seconds, null);
	}
	
	/**
	 * Scroll scene in time and interpolation
	 * @param xSet
	 * @param seconds
	 * @param interp
	 */
	public void setScrollX(float xSet, float seconds, Interpolation interp) {
		// Only the target and the timer are set here, even for zero seconds; scrollX itself is not
		// written by this method. Negative durations are ignored.
		if (seconds >= 0) {
			reserved.scrollXSet = xSet;
			reserved.scrollXTime.setFloatTimed(reserved.scrollX, reserved.scrollXSet, seconds, interp);
		}
	}

	public boolean isScrollX() {
		if (reserved.scrollXTime.isChanging()) {
			return true;
		}
		return false;
	}
	
	/**
	 * Scroll scene imediatly
	 * @param ySet
	 */
	public void setScrollY(float ySet) {
		setScrollY(ySet, 0, null);
	}
	
	/**
	 * Scroll scene in time
	 * @param ySet
	 * @param seconds
	 */
	public void setScrollY(float ySet, float seconds) {
		setScrollY(ySet, seconds, null);
	}
	
	/**
	 * Scroll scene in time and interpolation
	 * @param ySet
	 * @param seconds
	 * @param interp
	 */
	public void setScrollY(float ySet, float seconds, Interpolation interp) {
		if (seconds >= 0) {
			reserved.scrollYSet = ySet;
			reserved.scrollYTime.setFloatTimed(reserved.scrollY, reserved.scrollYSet, seconds, interp);
		}
	}
	
	public boolean isScrollY() {
		if (reserved.scrollYTime.isChanging()) {
			return true;
		}
		return false;
	}

	public float getScrollX() {
		return reserved.scrollX;
	}
	
	public float getScrollY() {
		return reserved.scrollY;
	}

	/**
	 * Get current alpha of scene
	 * @return float 0..1
	 */
	public float getAlpha() {
		return alpha;
	}
	
	public boolean isFading() {
		if (reserved.alphaTime.isChanging()) {
			return true;
		}
		return false;
	}
	
	public Stage getStage() {
		return reserved.stage;
	}
	
	public float getWidth() {
		return reserved.width;
	}
	
	public float getHeight() {
		return reserved.height;
	}
	
	/**
	 * Set background image on the scene
	 * @param idBackground of image
	 */
	public void setBackground(int idBackground) {
		this.idBackground = idBackground;
		// The id is kept as given whatever the lookup returns.
		reserved.backgroundSet = JDivResources.listTextures.getJDivImage(idBackground);
	}
	
	public int getBackground() {
		return idBackground;
	}
	
	public void delete() {
		JDivResources.listScenes.sceneDelete(this);
	}
	
	/**
	 * Guarded by the stage, so a second call does nothing, and afterwards clear and addImage do
	 * nothing either. Unlike delete, this also frees the stage.
	 */
	public void dispose() {
		if (reserved.stage != null) {
			JDivResources.listScenes.sceneDelete(this);
			reserved.stage.clear();
			reserved.stage.dispose();
			reserved.stage = null;
		}
	}
	
	public void setCleanerOn() {
		cleaner = true;
	}
	
	public void setCleanerOff() {
		cleaner = false;
	}
	
	public boolean isActiveCleaner() {
		return cleaner;
	}

	public void clear() {
		if (reserved.stage != null) {
			reserved.stage.clear();
		}
	}
	
	/**
	 * Tiles the image imagesWidth x imagesHeight times on the stage, starting at x, y
	 * @param idImage
	 * @param x
	 * @param y
	 * @param imagesWidth
	 * @param imagesHeight
	 */
	public void addImage(int idImage, float x, float y, int imagesWidth, int imagesHeight) {
		if (reserved.stage != null) {
			// Set before any checks, so even an unknown image id or zero counts turn the cleaner
			// off.
			setCleanerOff();
			JDivImage jdivImage = JDivResources.listTextures.getJDivImage(idImage);
			Image img = null;
			if (jdivImage != null) {
				img = jdivImage.getImage(0);
			}
			if (img != null) {
				Image subImg;
				// j counts columns and i rows, and the size of frame 0 is the step. E.g. a 32 by
				// 16 image at x 10 with 3 columns puts tiles at x 10, 42 and 74.
				for (int j = 0; j < imagesWidth; j++) {
					for (int i = 0; i < imagesHeight; i++) {
						subImg = jdivImage.getImage(0);
						subImg.setX(img.getWidth() * j + x);
						subImg.setY(img.getHeight() * i + y);
						reserved.stage.addActor(subImg);
					}
				}
			}
		}
	}

}
