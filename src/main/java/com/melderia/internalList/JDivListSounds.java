/*
 * Stores already-built sounds under 1-based handles. Unlike the other resource lists, disposing a
 * sound here calls its dispose immediately instead of queuing it. listActions is only emptied by
 * dispose.
 */
package com.melderia.internalList;

import com.melderia.internalClasses.JDivSound;

import java.util.ArrayList;

public class JDivListSounds {
	
	public ArrayList<JDivSound> listSounds = new ArrayList<JDivSound>();
	public ArrayList<Integer> listActions = new ArrayList<Integer>();
	
	
	public JDivListSounds(){}
	
	public int soundAdd(JDivSound sound){		
		listSounds.add(sound);		
		// The new size is the handle, so handle 1 maps to slot 0.
		return listSounds.size();
	}
	
	public JDivSound soundGet(int index) {
		if (index > 0 && index <= listSounds.size()){
			return listSounds.get(index - 1);
		}
		
		return null;
	}
	
	public void soundDispose(int index){
		if (index > 0 && index <= listSounds.size()){
			JDivSound sound = listSounds.get(index - 1);
			if (sound != null) sound.dispose();
			// Blanking rather than removing keeps later handles pointing at the same sounds.
			listSounds.set(index - 1, null);
			
			// Elimina los huecos vacios del final de la lista.
			for (int i = listSounds.size() - 1; i >= 0 && (listSounds.get(i) == null); i--){
				listSounds.remove(i);
			}
		}
	}
	
	/***
	 * 
	 * Libera todos los objetos de las listas.
	 * 
	 */
	public void dispose() {
		JDivSound tmp_sound;
		
		for (int index = 0; index < listSounds.size(); index++){
			tmp_sound = listSounds.get(index);
			if (tmp_sound != null) tmp_sound.dispose();
		}
		listSounds.clear();	
		listActions.clear();
	}
	
}
