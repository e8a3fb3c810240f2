package com.melderia.functions;

import com.badlogic.gdx.Gdx;
import com.melderia.Scene;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;

/**
 * Only pointers 0 and 1 are accepted. Any other pointer gives false for the touch checks and 0 for
 * positions and times.
 */
public class FunctionsInput
{
	/**
	 * @scope JDiv
	 * Returns True if the screen or the mouse (left button) is been touched/clicked.
	 * 
	 * <br><br>Ex:<br>
	 * if(isTouched()==true)
	 * 
	 */
	public boolean isTouched()
	{
		// This takes no pointer and goes straight to JDivSystem.touch.
		return JDivSystem.touch.isTouched();
	}

	/**
	 * @scope JDiv 
	 * isTouchUp() is True when a touch just go up.
	 * 
	 * Use this with isTouchDown() to write code when one player press the screen and he release it:<br><br>
	 * 
	 * if(isTouchDown() == true){<br>
	 *			touchMode = 1;<br>
	 *			touchDown = true;}<br>
	 * 
	 *		if(isTouchUp() == true && touchDown == true){<br>
	 *			touchMode = 2;<br>
	 * 			touchDown = false;}<br>
	 * 
	 * Ex: isTouchUp()
	 */
	public boolean isTouchUp()
	{
		// Pointer 0 is the first touch.
		return isTouchUp(0);
	}

	/**
	 * @scope JDiv
	 * isTouchUp(pointer) is True when a touch just go up. The "pointer" is the touch to look for.
	 * 
	 * It is the same that isTouchUp() but this one allow to use a specific touch (they are in a order).
	 * 
	 * <br><br>Ex:<br>
	 * if(isTouchUp(1)==false)
	 * 
	 */
	public boolean isTouchUp(int pointer)
	{
		// Only two pointers are tracked
		if (pointer >= 0 && pointer < 2)
			return JDivSystem.touch.isTouchUp(pointer);
		else
			return false;
	}

	/**
	 * @scope JDiv
	 * isTouchDown() is True when a touch just go down.
	 * 
	 * Use this with isTouchUp() to write code when one player press the screen and he release it:<br><br>
	 * 
	 * if(isTouchDown() == true){<br>
	 *			touchMode = 1;<br>
	 *			touchDown = true;}<br>
	 * 
	 *		if(isTouchUp() == true && touchDown == true){<br>
	 *			touchMode = 2;<br>
	 * 			touchDown = false;}<br>
	 * 
	 * Ex: isTouchDown()
	 */
	public boolean isTouchDown()
	{
		return isTouchDown(0);
	}

	/**
	 * @scope JDiv
	 * isTouchDown(pointer) is True when a touch just go down. The "pointer" is the touch to look for.
	 * 
	 * It is the same that isTouchDown() but this one allow to use a specific touch (they are in a order).
	 * 
	 * <br><br>Ex:<br>
	 * if(isTouchDown(1)==false)
	 * 
	 */
	public boolean isTouchDown(int pointer)
	{
		// The same two-pointer range as isTouchUp(int).
		if (pointer >= 0 && pointer < 2)
			return JDivSystem.touch.isTouchDown(pointer);
		else
			return false;
	}

	/**
	 * @scope JDiv
	 * Returns the actual position X of the scene, affected by the scrolling of the scene.
	 * 
	 * Example number 1:<br>
	 * float x = getTouchX();
	 * 
	 */
	public float getTouchX()
	{
		// Here 0 is a scene id, not a pointer. This calls the one-argument overload, which reads
		// the default touch in scene 0.
		return getTouchSceneX(0);
	}

	/**
	 * @scope JDiv
	 * Returns the actual position X of the scene, affected by the scrolling of the scene.
	 * The "pointer" is the touch to look for.
	 * 
	 * Example number 1:<br>
	 * float x = getTouchX(0);
	 * 
	 */
	public float getTouchX(int pointer)
	{
		// Always measured against scene 0.
		return getTouchSceneX(pointer, 0);
	}

	/**
	 * @scope JDiv
	 * Same than getTouchX but use another scene.
	 * 
	 * <br><br>Ex:<br>
	 * float x = getTouchSceneX(0, idScene);
	 * 
	 */
	public float getTouchSceneX(int pointer, int idScene)
	{
		float x = 0;

		if (pointer >= 0 && pointer < 2)
		{
			Scene scene = JDivResources.listScenes.getJDivScene(idScene);

			// Scene x = (screenX * ratio - scrollX * scale - offsetCX) / scale. For example,
			// scenes width 800 and window width 1600 give ratio 0.5. A touch at 1000 then becomes
			// 500, and with scrollX 100, scale 2 and offsetCX 0 the result is (500 - 200 - 0) / 2
			// = 150. A scale of 0 yields an infinite or NaN value instead of an exception.
			if (scene != null)
			{
				// Get an adjust to the resolution
				float widthRatio = JDivSystem.getScenesWidth() / Gdx.graphics.getWidth();

				// Get the real position based on the scroll and zoom
				x = ((JDivSystem.touch.getX(pointer) * widthRatio) - scene.getScrollX() * scene.getScale() - scene.getReserved().offsetCX) / scene.getScale();
			}
		}

		return x;
	}

	/**
	 * @scope JDiv
	 * Same than getTouchX but use another scene.
	 * 
	 * <br><br>Ex:<br>
	 * float x = getTouchSceneX(idScene);
	 * 
	 */
	public float getTouchSceneX(int idScene)
	{
		float x = 0;

		Scene scene = JDivResources.listScenes.getJDivScene(idScene);

		// An unknown scene returns 0, the same value as a real touch at x 0.
		if (scene == null)
		{
			return 0;
		}
		else
		{
			// Get an adjust to the resolution
			float widthRatio = JDivSystem.getScenesWidth() / Gdx.graphics.getWidth();

			// Get the real position based on the scroll and zoom
			x = ((JDivSystem.touch.getX() * widthRatio) - scene.getScrollX() * scene.getScale() - scene.getReserved().offsetCX) / scene.getScale();
		}

		return x;
	}

	/**
	 * @scope JDiv
	 * Return the position of the mouse in the base program resolution, not affected by the 
	 * actual resolution or by the zoom or scroll that this program may have now.
	 * 
	 * Example number 1:<br>
	 * float x = getTouchScreenX();
	 * 
	 */
	public float getTouchScreenX()
	{
		float x = 0;

		// Get an adjust to the resolution
		float widthRatio = JDivSystem.getScenesWidth() / Gdx.graphics.getWidth();

		// Only the resolution ratio is applied here; scroll, zoom and offset are left out.
		x = (JDivSystem.touch.getX() * widthRatio);

		return x;
	}

	/**
	 * @scope JDiv
	 * Read the function getTouchScreenX().
	 * The "pointer" is the touch to look for.
	 */
	public float getTouchScreenX(int pointer)
	{
		float x = 0;

		// An out-of-range pointer returns 0, with no log.
		if (pointer >= 0 && pointer < 2)
		{
			// Get an adjust to the resolution
			float widthRatio = JDivSystem.getScenesWidth() / Gdx.graphics.getWidth();

			x = (JDivSystem.touch.getX(pointer) * widthRatio);
		}

		return x;
	}

	/**
	 * @scope JDiv
	 * Returns the actual position Y of the scene, affected by the scrolling of the scene.
	 * 
	 * Example number 1:<br>
	 * float y = getTouchY();
	 * 
	 */
	public float getTouchY()
	{
		// As with getTouchX(), this 0 is a scene id.
		return getTouchSceneY(0);
	}

	/**
	 * @scope JDiv
	 * Returns the actual position Y of the scene, affected by the scrolling of the scene.
	 * The "pointer" is the touch to look for.
	 * 
	 * Example number 1:<br>
	 * float y = getTouchY(0);
	 * 
	 */
	public float getTouchY(int pointer)
	{
		return getTouchSceneY(pointer, 0);
	}

	/**
	 * @scope JDiv
	 * Same than getTouchY but use another scene.
	 * 
	 * <br><br>Ex:<br>
	 * float y = getTouchSceneY(0, idScene);
	 * 
	 */
	public float getTouchSceneY(int pointer, int idScene)
	{
		float y = 0;

		if (pointer >= 0 && pointer < 2)
		{
			Scene scene = JDivResources.listScenes.getJDivScene(idScene);

			// Touch y counts down from the top of the window, so it is flipped against the window
			// height before scaling. For example, a height of 480 and a touch at 80 give 400
			// before the ratio is applied.
			if (scene != null)
			{
				// Get an adjust to the resolution
				float heightRatio = JDivSystem.getScenesHeight() / Gdx.graphics.getHeight();

				// Get the real position based on the scroll and zoom
				y = ((Gdx.graphics.getHeight() - JDivSystem.touch.getY(pointer)) * heightRatio - scene.getScrollY() * scene.getScale() - scene.getReserved().offsetCY)
						/ scene.getScale();
			}
		}

		return y;
	}

	/**
	 * @scope JDiv
	 * Same than getTouchY but use another scene.
	 * 
	 * <br><br>Ex:<br>
	 * float y = getTouchSceneY(idScene);
	 * 
	 */
	public float getTouchSceneY(int idScene)
	{
		float y = 0;

		Scene scene = JDivResources.listScenes.getJDivScene(idScene);

		// An unknown scene returns 0, the same value as a real touch at y 0.
		if (scene == null)
		{
			return 0;
		}
		else
		{
			// Get an adjust to the resolution
			float heightRatio = JDivSystem.getScenesHeight() / Gdx.graphics.getHeight();

			// Get the real position based on the scroll and zoom
			y = ((Gdx.graphics.getHeight() - JDivSystem.touch.getY()) * heightRatio - scene.getScrollY() * scene.getScale() - scene.getReserved().offsetCY) / scene.getScale();
		}

		return y;
	}

	/**
	 * @scope JDiv
	 * Read the function getTouchScreenX().
	 */
	public float getTouchScreenY()
	{
		float y = 0;

		// Get an adjust to the resolution
		float heightRatio = JDivSystem.getScenesHeight() / Gdx.graphics.getHeight();

		// The y value is flipped the same way as in the scene versions, but scroll, zoom and
		// offset are not applied.
		y = (Gdx.graphics.getHeight() - JDivSystem.touch.getY()) * heightRatio;

		return y;
	}

	/**
	 * @scope JDiv
	 * Read the function getTouchScreenX().
	 * The "pointer" is the touch to look for.
	 */
	public float getTouchScreenY(int pointer)
	{
		float y = 0;

		if (pointer >= 0 && pointer < 2)
		{
			// Get an adjust to the resolution
			float heightRatio = JDivSystem.getScenesHeight() / Gdx.graphics.getHeight();

			y = (Gdx.graphics.getHeight() - JDivSystem.touch.getY(pointer)) * heightRatio;
		}

		return y;
	}

	/**
	 * @scope JDiv
	 * Returns the time that one touch is on the screen.
	 * 
	 * <br><br>Ex:<br>
	 * float time = getTouchTime();
	 * 
	 */
	public float getTouchTime()
	{
		return getTouchTime(0);
	}

	/**
	 * @scope JDiv
	 * Returns the time that one touch is on the screen.
	 * The "pointer" is the touch to look for.
	 * 
	 * <br><br>Ex:<br>
	 * float time = getTouchTime(1);
	 * 
	 */
	public float getTouchTime(int pointer)
	{
		float time = 0;

		// An out-of-range pointer reads as a touch time of 0.
		if (pointer >= 0 && pointer < 2)
			time = JDivSystem.touch.getTouchTime(pointer);

		return time;
	}

	/**
	 * @scope JDiv
	 * Returns true if the left button is pressed (or touched in other platforms).
	 * 
	 * <br><br>Ex:<br>
	 * if(isMousePressedLeft()==true)
	 * 
	 */
	public boolean isMousePressedLeft()
	{
		return JDivSystem.touch.isLeftPressed();
	}

	/**
	 * @scope JDiv
	 * Returns true if the middle button is pressed (or touched in other platforms).
	 * 
	 * <br><br>Ex:<br>
	 * if(isMousePressedMiddle()==true)
	 * 
	 */
	public boolean isMousePressedMiddle()
	{
		return JDivSystem.touch.isMiddlePressed();
	}

	/**
	 * @scope JDiv
	 * Returns true if the right button is pressed (or touched in other platforms).
	 * 
	 * <br><br>Ex:<br>
	 * if(isMousePressedRight()==true)
	 * 
	 */
	public boolean isMousePressedRight()
	{
		return JDivSystem.touch.isRightPressed();
	}

	/**
	 * @scope JDiv
	 * Vibrate the device for a "millis" milliseconds.
	 * 
	 * <br><br>Ex:<br>
	 * vibrate(1000);
	 * 
	 */
	public void vibrate(int millis)
	{
		Gdx.input.vibrate(millis);
	}

	/**
	 * @scope JDiv
	 * Returns true if some key is pressed. Every key has his own ID (LibGDX key code) to know which one is pressed.
	 * 
	 * <br><br>Ex:<br>
	 * if(key(keyCode))
	 * 
	 */
	public boolean key(int KeyCode)
	{
		return Gdx.input.isKeyPressed(KeyCode);
	}

	/**
	 * @scope JDiv
	 * If is called in TRUE, the back key is caught by the program.
	 * 
	 * <br><br>Ex:<br>
	 * catchBackKey(true);
	 * 
	 */
	public void catchBackKey(boolean catchKey)
	{
		// The stored flag is the inverse of the argument. catchBackKey(true) stores false in
		// controlBackKey.
		JDivSystem.controlBackKey = !catchKey;
	}

	/**
	 * @scope JDiv
	 * Read the function catchBackKey().
	 * 
	 * <br><br>Ex:<br>
	 * catchMenuKey(true);
	 * 
	 */
	public void catchMenuKey(boolean catchKey)
	{
		// Unlike the back key, this is passed straight to libGDX with no inversion.
		Gdx.input.setCatchMenuKey(catchKey);
	}
}
