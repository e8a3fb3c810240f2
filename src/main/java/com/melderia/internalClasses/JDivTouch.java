package com.melderia.internalClasses;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

/**
 * Class for managing touch screen and mouse click
 */

public class JDivTouch {
	/** Number of tracked touch points */
	public final int MAX_TOUCH = 2;
	
	/** X position of actual pointer or 1st touch point */
	float xTouch = 0;
	
	/** Y position of actual pointer or 1st touch point */
	float yTouch = 0;
	
	/** Positions X of the mouse or of each touch point */
	float x[];
	
	/** Positions Y of the mouse or of each touch point */
	float y[];
	
	/** Time that each multi touch or mouse click is being pressed */
	float touchTime[];
	
	/** Indicates that each multi touch or mouse click was pressed and now is free */
	boolean touchUp[];
	
	/**Indicates that the left button is pressed or not */
	boolean leftPressed;
	
	/**Indicates that the middle button is pressed or not */
	boolean middlePressed;
	
	/**Indicates that the right button is pressed or not */
	boolean rightPressed;
	
	/**Indicates if the screen is touched or the mouse is pressed */
	boolean isTouched;

	/** Constructor method of the class */
	public JDivTouch() {
		x = new float[MAX_TOUCH];
		y = new float[MAX_TOUCH];
		touchTime = new float[MAX_TOUCH];
		touchUp = new boolean[MAX_TOUCH];
		for(int i=0;i<MAX_TOUCH;i++) {
			x[i]=0;
			y[i]=0;
			touchTime[i]=0;
			touchUp[i]=false;
		}
		leftPressed = false;
		middlePressed = false;
		rightPressed = false;
		isTouched = false;
	}

	/**
	 * Update the values of X and Y of touches and left, right and middle buttons of the mouse.
	 * Index 0 always follows the mouse pointer or the first touch point.
	 * 
	 * @param delta Delta of processing
	 */
	public void updateTouch(float delta) {
		//Update values of X and Y if the user is using the mouse on computer
		xTouch = Gdx.input.getX();
		yTouch = Gdx.input.getY();

		// justTouched() is included so that a press starting in this frame counts as touched.
		isTouched = Gdx.input.justTouched() || Gdx.input.isTouched();

		leftPressed = Gdx.input.isButtonPressed(Input.Buttons.LEFT);
		middlePressed = Gdx.input.isButtonPressed(Input.Buttons.MIDDLE);
		rightPressed = Gdx.input.isButtonPressed(Input.Buttons.RIGHT);
		
		boolean touch = false;
		float gtouchTime;
		for(int i=0;i<MAX_TOUCH;i++) {
			// The previous time is saved first so a release can be seen once the time drops to 0.
			gtouchTime = touchTime[i];
			if(Gdx.input.isTouched(i)) {
				touchTime[i] += delta;
				x[i] = Gdx.input.getX(i);
				y[i] = Gdx.input.getY(i);
				touch = true;
			}else {
				// Pointer 0 keeps following the pointer position while nothing is pressed, so a
				// hovering mouse still updates x[0] and y[0].
				if(i==0) {
					x[i] = Gdx.input.getX(i);
					y[i] = Gdx.input.getY(i);
				}
				touchTime[i] = 0;
			}
			// This is true for exactly one update, the first one after a pointer's time falls from
			// above 0 to 0.
			touchUp[i] = (gtouchTime>0 && touchTime[i]==0);
		}
		
		//If no touch point is pressed, the index 0 is occupied by the mouse
		if (!touch && isTouched) {
			x[0] = xTouch;
			y[0] = yTouch;
			// The loop has already reset touchTime[0] when pointer 0 is not touched, so here it
			// holds only this frame's delta.
			touchTime[0] += delta;
		}
	}

	/**
	 * Get X position of the touch point
	 * @param idPointer Pointer ID
	 * @return Mouse X position
	 */
	public float getX(int idPointer) {
		// idPointer must be from 0 to MAX_TOUCH-1, or the array access throws.
		return x[idPointer];
	}

	/**
	 * Get X position of the first touch point
	 * @return Mouse X position
	 */
	public float getX() {
		return xTouch;
	}

	/**
	 * Get Y position of the touch point
	 * @param idPointer Pointer ID
	 * @return Mouse Y position
	 */
	public float getY(int idPointer) {
		return y[idPointer];
	}

	/**
	 * Get Y position of the first touch point
	 * @return Mouse Y position
	 */
	public float getY() {
		return yTouch;
	}

	/** Returns if the left button is pressed on computer. Useless on touch screen */
	public boolean isLeftPressed() {
		return leftPressed;
	}

	/** Returns if the middle button is pressed on computer. Useless on touch screen */
	public boolean isMiddlePressed() {
		return middlePressed;
	}

	/** Returns if the right button is pressed on computer. Useless on touch screen */
	public boolean isRightPressed() {
		return rightPressed;
	}
	
	/** Returns if the screen is pressed on smarthphone or if the mouse in pressed on computer. */
	public boolean isTouched() {
		return isTouched;
	}
	
	/** Returns if a touch point or mouse is pressed */
	public boolean isTouchDown(int idPointer) {
		// This is true from the first update in which the pointer is pressed, because the time is
		// then at least that frame's delta.
		return touchTime[idPointer]>0;
	}
	
	/** Returns if a touch point or mouse is released */
	public boolean isTouchUp(int idPointer) {
		return touchUp[idPointer];
	}

	/** Returns time which the pointer or screen is being pressed in seconds */
	public float getTouchTime(int idPointer) {
		return touchTime[idPointer];
	}
}
