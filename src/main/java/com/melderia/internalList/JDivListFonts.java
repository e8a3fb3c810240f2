package com.melderia.internalList;

import com.badlogic.gdx.files.FileHandle;
import com.melderia.internalClasses.JDivFont;
import com.melderia.kernel.JDivResources;

import java.util.ArrayList;

/**
 * Unlike the other resource lists, font ids are 0-based: id n sits at position n.
 */
public class JDivListFonts {
	
	public ArrayList<JDivFont> listFonts = new ArrayList<JDivFont>();
	
	
	public JDivListFonts(){}
	
	/***
	 * Agrega un nuevo objeto JDivFont a la lista. 
	 * 
	 * @param fileFont
	 * @param filePng
	 * @return
	 */
	public int fontAdd(FileHandle fileFont, FileHandle filePng){
		JDivFont tmp_text;
		
		tmp_text = new JDivFont(fileFont, filePng);		
		listFonts.add(tmp_text);
		JDivResources.listDisposable.listLoad.add(tmp_text);
		
		
		// Returns the position of the font just added, so the first font is 0.
		return listFonts.size() - 1;
	}
	
	public JDivFont getJDivFont(int index){
		if (index >= 0 && index < listFonts.size()){
			return listFonts.get(index);
		}
		
		return null;
	}
	
	
	public void fontDispose(int index){
		if (index >= 0 && index < listFonts.size()){			
			JDivResources.listDisposable.listDispose.add(listFonts.get(index));
			// The slot is nulled to keep later ids stable. With ids 0..2 and id 1 already freed,
			// freeing 2 shrinks the list to one entry.
			listFonts.set(index, null);
			
			// Elimina los huecos vacios del final de la lista.
			for (int i = listFonts.size() - 1; i >= 0 && (listFonts.get(i) == null); i--){
				listFonts.remove(i);
			}
		}
	}
	
	/***
	 * 
	 * Libera todos los objetos JDivFont de la lista.
	 * 
	 */
	public void dispose() {
		JDivFont	tmp_Fnt;
		
		for (int index = 0; index < listFonts.size(); index++){
			tmp_Fnt = getJDivFont(index);			
			if (tmp_Fnt != null) tmp_Fnt.dispose();
		}
		listFonts.clear();
	}
	
	
}
