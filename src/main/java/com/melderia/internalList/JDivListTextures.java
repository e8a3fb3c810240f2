/*
 * Holds two lists with 1-based handles: textures and images. Textures are queued in
 * JDivResources.listDisposable for deferred loading and disposal. Images are plain entries that
 * are never loaded or disposed here, only blanked. Freeing a handle blanks its slot and trims
 * trailing empty slots, so earlier handles stay valid.
 */
package com.melderia.internalList;

import com.badlogic.gdx.files.FileHandle;
import com.melderia.internalClasses.JDivImage;
import com.melderia.internalClasses.JDivTexture;
import com.melderia.kernel.JDivResources;

import java.util.ArrayList;

public class JDivListTextures {
	
	public ArrayList<JDivTexture>	listTextures	= new ArrayList<JDivTexture>();
	public ArrayList<JDivImage>		listImages		= new ArrayList<JDivImage>();
	
	
	public JDivListTextures(){}
	
	public int textureAdd(FileHandle file, boolean atlas){
		JDivTexture tmp_text;
		
		tmp_text = new JDivTexture(file, atlas);		
		listTextures.add(tmp_text);
		JDivResources.listDisposable.listLoad.add(tmp_text);
		
		// Handle equals the new size; the first texture is 1.
		return listTextures.size();
	}
	
	public int imageAdd(int idSrc, int src_x, int src_y, int src_w, int src_h){
		JDivImage tmp_text;
		
		tmp_text = new JDivImage(idSrc, src_x, src_y, src_w, src_h);		
		listImages.add(tmp_text);		
		
		// Both imageAdd overloads return the image's 1-based handle from the same list.
		return listImages.size();
	}
	
	public int imageAdd(int idSrc, String strName){
		JDivImage tmp_text;
		
		tmp_text = new JDivImage(idSrc, strName);		
		listImages.add(tmp_text);		
		
		return listImages.size();
	}
	
	public void imageDispose(int index){
		if (index > 0 && index <= listImages.size()){
			
			// Image entries are only dropped; no dispose call is made on them.
			listImages.set(index - 1, null);
			
			// Elimina los huecos vacios del final de la lista.
			for (int i = listImages.size() - 1; i >= 0 && (listImages.get(i) == null); i--){
				listImages.remove(i);
			}
		}
	}
	
	public JDivTexture getJDivTexture(int index){	
		if (index > 0 && index <= listTextures.size()){
			return listTextures.get(index - 1);
		}
		
		return null;
	}
	
	public void textureDispose(int index){
		if (index > 0 && index <= listTextures.size()){			
			JDivResources.listDisposable.listDispose.add(listTextures.get(index - 1));
			listTextures.set(index - 1, null);
			
			// Elimina los huecos vacios del final de la lista.
			for (int i = listTextures.size() - 1; i >= 0 && (listTextures.get(i) == null); i--){
				listTextures.remove(i);
			}
		}
	}
	
	public JDivImage getJDivImage(int index){	
		if (index > 0 && index <= listImages.size()){
			return listImages.get(index - 1);
		}
		
		return null;
	}
	
	/***
	 * 
	 * Desactiva los pixmaps de todas las texturas de la lista.
	 * 
	 */
	public void textureDisablePixmaps() {
		JDivTexture tmp_text;
		
		for (int index = 0; index < listTextures.size(); index++){
			// Loop index plus one gives the 1-based handle; blanked slots are skipped.
			tmp_text = getJDivTexture(index + 1);
			if (tmp_text != null) tmp_text.disablePixmap();
		}
	}
	
	/***
	 * 
	 * Libera todos los objetos de las listas.
	 * 
	 */
	public void dispose() {
		JDivTexture tmp_text;
		
		// Live textures are disposed immediately, while images are just cleared with the list.
		for (int index = 0; index < listTextures.size(); index++){
			tmp_text = getJDivTexture(index + 1);
			if (tmp_text != null) tmp_text.dispose();
		}
		listTextures.clear();			
		listImages.clear();		
	}
	
	
	
}
