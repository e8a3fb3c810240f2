/*
 * Stores effects under 1-based handles. effectAdd registers a new effect for deferred loading
 * through JDivResources.listDisposable.listLoad. effectDipose queues it for deferred disposal and
 * blanks its slot. dispose, in contrast, disposes every live effect at once.
 */
package com.melderia.internalList;

import com.badlogic.gdx.files.FileHandle;
import com.melderia.internalClasses.JDivEffect;
import com.melderia.kernel.JDivResources;

import java.util.ArrayList;

public class JDivListEffects {
	
	public ArrayList<JDivEffect> listEffects = new ArrayList<JDivEffect>();
	
	
	public JDivListEffects(){}
	
	/***
	 * Agrega un nuevo objeto JDivEffect a la lista. 
	 * 
	 * @param effect
	 * @param texture
	 * @return
	 */
	public int effectAdd(FileHandle effect, FileHandle texture){
		JDivEffect tmp_text;
		
		tmp_text = new JDivEffect(effect, texture);		
		listEffects.add(tmp_text);
		JDivResources.listDisposable.listLoad.add(tmp_text);
		
		// The returned size is the new effect's handle, so the first effect gets 1 and 0 never
		// names an entry.
		return listEffects.size();
	}
	
	public JDivEffect getJDivEffect(int index){	
		if (index > 0 && index <= listEffects.size()){
			return listEffects.get(index - 1);
		}
		
		return null;
	}
	
	public void setJDivEffect(int index, JDivEffect effectClass){
		if (index > 0 && index <= listEffects.size()){
			listEffects.set(index - 1, effectClass);
		}		
	}
	
	
	public void effectDipose(int index){
		if (index > 0 && index <= listEffects.size()){			
			JDivResources.listDisposable.listDispose.add(listEffects.get(index - 1));
			// The slot is set to null instead of removed so that later handles keep their
			// positions; trimming trailing nulls turns slots A, null, C into just A when handle 3
			// is freed.
			listEffects.set(index - 1, null);
			
			// Elimina los huecos vacios del final de la lista.
			for (int i = listEffects.size() - 1; i >= 0 && (listEffects.get(i) == null); i--){
				listEffects.remove(i);
			}
		}
	}
	
	/***
	 * 
	 * Libera todos los objetos JDivEffect de la lista.
	 * 
	 */
	public void dispose() {
		JDivEffect tmp_eff;
		
		for (int index = 0; index < listEffects.size(); index++){
			tmp_eff = listEffects.get(index);
			if (tmp_eff != null) tmp_eff.dispose();
		}
		listEffects.clear();
	}
	
}
