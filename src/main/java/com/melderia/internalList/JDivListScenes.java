/*
 * Holds scenes and keeps them ordered by depth. Sorting is lazy: sceneAdd raises sceneListSort,
 * and sceneSortList sorts only while that flag is set, then clears it.
 */
package com.melderia.internalList;

import com.melderia.Scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class JDivListScenes {
	
	public ArrayList<Scene> listScenes = new ArrayList<Scene>();
	public boolean sceneListSort = false;
	
	
	public JDivListScenes(){}
	
	public void sceneAdd(Scene stg){
		listScenes.add(stg);
		sceneListSort = true;
	}
	
	
	public void sceneDelete(Scene scene){		
		// Leaves the sort flag untouched, since removing an element keeps the rest in order.
		listScenes.remove(scene);		
	}
	
		
	/***
	 * 
	 * Ordena la lista de los escenarios por depth.
	 * 
	 */
	public void sceneSortList() {
		
		if (sceneListSort){
			Collections.sort(listScenes, new Comparator<Scene>(){
				
				public int compare(Scene a, Scene b) {
					// Deeper scenes come first; depths 1, 5 and 3 end up ordered 5, 3, 1.
					return (b.getDepth() - a.getDepth());
				}			
			});
			
			sceneListSort = false;
		}		
	}
	
	public Scene getJDivScene(int idScene) {
		Scene scene;
		
		// Linear scan that returns the first scene with a matching id, or null when none matches.
		for (int index = 0; index < listScenes.size(); index++){
			scene = listScenes.get(index);
			
			if (scene.getIdScene() == idScene){
				return scene;
			}
		}
		
		return null;
	}
	
	/***
	 * 
	 * Libera todos los objetos de las listas.
	 * 
	 */
	public void dispose() {
		Scene scene;
		
		for (int index = 0; index < listScenes.size(); index++){
			scene = listScenes.get(index);
			if (scene != null) scene.dispose();
		}
		
	
		listScenes.clear();			
		sceneListSort = false;
	}
	
}
