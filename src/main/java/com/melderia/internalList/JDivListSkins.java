/*
 * Stores skins under 1-based handles. skinAdd creates a skin and queues it for deferred loading in
 * JDivResources.listDisposable.listLoad, then returns its handle. skinDispose queues the skin for
 * deferred disposal, blanks its slot and trims trailing empty slots so earlier handles stay valid.
 */
package com.melderia.internalList;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.melderia.internalClasses.JDivSkin;
import com.melderia.kernel.JDivResources;

import java.util.ArrayList;

public class JDivListSkins {
	
	public ArrayList<JDivSkin> listSkin = new ArrayList<JDivSkin>();
	
	
	public JDivListSkins(){}
	
	public int skinAdd(FileHandle fileSkins){
		JDivSkin tmp_skin;
		
		tmp_skin = new JDivSkin(fileSkins);		
		listSkin.add(tmp_skin);
		JDivResources.listDisposable.listLoad.add(tmp_skin);
		
		return listSkin.size();
	}
	
	public JDivSkin getJDivSkin(int index){	
		if (index > 0 && index <= listSkin.size()){
			return listSkin.get(index - 1);
		}
		
		return null;
	}
	
	public void skinDispose(int index){
		if (index > 0 && index <= listSkin.size()){			
			JDivResources.listDisposable.listDispose.add(listSkin.get(index - 1));
			listSkin.set(index - 1, null);
			
			// Elimina los huecos vacios del final de la lista.
			for (int i = listSkin.size() - 1; i >= 0 && (listSkin.get(i) == null); i--){
				listSkin.remove(i);
			}			
		}
	}
	
	/***
	 * 
	 * Libera todas los objetos Skin de la lista.
	 * 
	 */
	public void dispose() {
		Skin tmp_sk;
		JDivSkin tmp_jdivSk;
		BitmapFont tmp_Fnt;
		
		
		// Liberamos los objetos Skin.
		for (int index = 0; index < listSkin.size(); index++){
			// Converts the 0-based loop index into the 1-based handle that getJDivSkin expects.
			tmp_jdivSk = getJDivSkin(index + 1);
			
			if (tmp_jdivSk != null){				
				tmp_sk = tmp_jdivSk.getSkin();
				// An entry whose Skin is null is not disposed at all here, only dropped when the
				// list is cleared.
				if (tmp_sk != null){					
					// The skin's "default-font" BitmapFont, if registered, is disposed first;
					// optional returns null when the skin has no such entry.
					tmp_Fnt = tmp_sk.optional("default-font", BitmapFont.class);					
					if (tmp_Fnt != null) tmp_Fnt.dispose();					
					tmp_jdivSk.dispose();
				}
			}
		}
		
		listSkin.clear();
	}
	
}
