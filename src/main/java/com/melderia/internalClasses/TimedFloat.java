package com.melderia.internalClasses;

import com.badlogic.gdx.math.Interpolation;

/**
 * Drives a float from a begin value to an end value over a set time. The caller advances it by
 * calling update with the elapsed seconds.
 */
public class TimedFloat {
	
	Interpolation interpolation = null;
	float floatTime = 0;
	float floatTimeNow = 0;
	float floatBegin = 0;
	float floatEnd = 0;
	
	
	/***
	 * Inicia el cambio temporizado del float.
	 * 
	 * @param FloatBegin Valor inicial.
	 * @param FloatEnd Valor final.
	 * @param FloatSeconds Duracion del cambio en segundos.
	 * @param interpolation Interpolacion a aplicar, o <code>null</code> para lineal.
	 */
	public void setFloatTimed(float FloatBegin, float FloatEnd , float FloatSeconds, Interpolation interpolation){
		
		this.floatBegin		= FloatBegin;
		this.floatEnd		= FloatEnd;
		this.floatTime		= FloatSeconds;
		// The countdown starts full. A duration of zero or less means the value never changes and
		// update returns 0.
		this.floatTimeNow	= FloatSeconds;
		this.interpolation	= interpolation;
	}
	
	
	/***
	 * Actualiza el TimedFloat segun el tiempo enviado (en segundo).
	 * 
	 * @param DeltaTime Tiempo transcurrido desde la ultima actualizacion.
	 * @return El <code>float</code> resultante de aplicar el tiempo y <code>Interpolation</code> al valor inicial del <code>float</code>.
	 */
	public float update(float DeltaTime){
		float valFloat	= 0;
		float per		= 0;
		
		
		// Only the call that brings the countdown to zero or below returns floatEnd. Every later
		// call returns 0.
		if (floatTimeNow > 0){
			floatTimeNow -= DeltaTime;
			
			
			// Calculamos el porcentaje del valor.
			if (floatTimeNow < 0){
				floatTimeNow = 0;
				valFloat = floatEnd;
			} else {
				// With floatTime 2 and floatTimeNow 0.5, per is 0.75. Linear then gives begin plus
				// 75% of (end - begin).
				per = 1f - (floatTimeNow / floatTime);
				
				if (interpolation == null){
					// Interpolacion lineal
					valFloat = floatBegin + ((floatEnd - floatBegin) * per);
				}else {
					valFloat = interpolation.apply(floatBegin, floatEnd, per);
				}
			}
		}
		
		
		return valFloat;
	}
	
	
	/***
	 * Informa si el valor sigue cambiando.
	 * 
	 * @return Devuelve <code>true</code> si aun sigue cambiando y
	 * <code>false</code> si no queda nada mas de tiempo.
	 */
	public boolean isChanging(){
		return (floatTimeNow > 0);
	}
	
	/***
	 * 
	 * @return El tiempo en segundo que le queda al TimedFloat.
	 */	
	public float getTimeLeft(){
		return floatTimeNow;
	}

}
