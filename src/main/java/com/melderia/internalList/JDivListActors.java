/*
 * Keeps actors in a public list; dispose only empties the list and does not dispose the actors.
 */
package com.melderia.internalList;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;

public class JDivListActors {
		
	public ArrayList<Actor> listActor = new ArrayList<Actor>();
	
	
	public JDivListActors(){}
	
	/***
	 * 
	 * Libera todas la listas temporales.
	 * 
	 */
	public void dispose() {
		
		if (listActor.size() > 0){
			listActor.clear();
		}
		listActor.clear();
	}
}
