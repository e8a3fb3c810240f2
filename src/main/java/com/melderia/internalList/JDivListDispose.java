package com.melderia.internalList;

import com.melderia.internalClasses.JDivDisposable;

import java.util.ArrayList;

/**
 * Queues resources so they are loaded or freed later in one batch through load and unLoad.
 */
public class JDivListDispose {
	
	public ArrayList<JDivDisposable> listLoad = new ArrayList<JDivDisposable>();
	public ArrayList<JDivDisposable> listDispose = new ArrayList<JDivDisposable>();
	
	
	public JDivListDispose(){}
	
	/***
	 * 
	 * Libera todas la listas temporales.
	 * 
	 */
	public void dispose() {
		
		listLoad.clear();
		listDispose.clear();
	}
	
	/***
	 * 
	 * Carga en memoria los objetos pendientes de carga.
	 * 
	 */
	public void load() {		
		if (listLoad.size() > 0){
			for (int index = 0; index < listLoad.size(); index++){
				// Null entries are skipped. size() is reread every pass, so items queued during a
				// load are handled in the same call.
				if (listLoad.get(index) != null)listLoad.get(index).load();
			}
			
			listLoad.clear();
		}
	}
	
	/***
	 * 
	 * Descarga de la memoria los objetos pendientes de liberar.
	 * 
	 */
	public void unLoad() {
		if (listDispose.size() > 0){
			for (int index = 0; index < listDispose.size(); index++){
				if (listDispose.get(index) != null)listDispose.get(index).dispose();
			}
			
			listDispose.clear();
		}
	}
	
}
