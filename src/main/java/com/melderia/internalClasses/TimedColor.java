package com.melderia.internalClasses;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;

/** 
 * Tool class to run changes in a graphic color in the desired time
 */
public class TimedColor{
	
	/** In case the user has required a blend */
	Interpolation interpolation;
	
	/** Start color update timer */
	float colorTime;

	/** Current color update indicator */
	float colorTimeNow;

	/** Color at start of color update */
	Color colorBegin;
	
	/** Color at end of color update, after colorTimeNow is zero */
	Color colorEnd;
	
	/**
	 * Both colors start as opaque white, and no timer is running.
	 */
	public TimedColor(){
		interpolation = null;
		colorTime = 0;
		colorTimeNow = 0;
		colorBegin = new Color(1,1,1,1);
		colorEnd = new Color(1,1,1,1);
	}
	
	/**
	 * Sets a color update timer
	 * @param newColor Color at the start of the update
	 * @param shortHexColor Color at the end of the update, in RGBA8888 format
	 * @param timeInSeconds Color update time in seconds.
	 * @param interp Type of color blend
	 */
	public void setColorTimed(Color newColor, int shortHexColor, float timeInSeconds, Interpolation interp){
		colorBegin.set(newColor);
		// The end color is decoded from a packed RGBA8888 int.
		Color.rgba8888ToColor(colorEnd, shortHexColor);
		colorTime = timeInSeconds;
		// colorTime holds the total time and colorTimeNow counts down from it. A time of 0 or less
		// starts nothing, so isChanging() stays false and the color is left as is.
		colorTimeNow = timeInSeconds;
		interpolation = interp;
	} 

	/**
	 * Update the color by its timer 
	 */
	public void update(Color color, float delta){
		// Update color if there is some timer running
		if (colorTimeNow>0) {
			colorTimeNow -= delta;
			// If the countdown overshoots, the color snaps to exactly the end color.
			if(colorTimeNow<0) {
				colorTimeNow = 0;
				color.set(colorEnd);
			}
			else {
				//1 because it will run from 1 to 0, and not from 0 to 1
				float percent = 1 - (colorTimeNow/colorTime);
				if(interpolation==null){
					color.r = colorBegin.r + ((colorEnd.r - colorBegin.r) * percent);
					color.g = colorBegin.g + ((colorEnd.g - colorBegin.g) * percent);
					color.b = colorBegin.b + ((colorEnd.b - colorBegin.b) * percent);
					color.a = colorBegin.a + ((colorEnd.a - colorBegin.a) * percent);
				}else{
					// Each channel goes through the chosen curve separately, with percent as the
					// progress from 0 to 1.
					color.r = interpolation.apply(colorBegin.r,colorEnd.r,percent);
					color.g = interpolation.apply(colorBegin.g,colorEnd.g,percent);
					color.b = interpolation.apply(colorBegin.b,colorEnd.b,percent);
					color.a = interpolation.apply(colorBegin.a,colorEnd.a,percent);
				}
			}
		}
	}

	/** Returns if the graphic is being updated or not */
	public boolean isChanging(){
		return colorTimeNow>0;
	}
	
	/** Returns the time left in this color timer */
	public float getTimeLeft(){
		return colorTimeNow;
	}
}
