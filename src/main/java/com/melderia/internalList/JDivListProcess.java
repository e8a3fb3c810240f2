package com.melderia.internalList;

import com.melderia.Const;
import com.melderia.internalClasses.JDivConst;
import com.melderia.kernel.JDivSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Listed processes are held twice: P is sorted by priority, Z by z. New processes wait in
 * listProcessNew until processNewAddLists moves them.
 */
public class JDivListProcess {
	
	/**
	 * Limit on listed processes, checked against listProcessZ. Processes beyond it get signal 0
	 * and are stopped instead of listed.
	 */
	private static final int processMaxNum = 2000;
	
	 // Lista de procesos.
	public ArrayList<com.melderia.Process>	listProcessNew	= new ArrayList<com.melderia.Process>();
	public ArrayList<com.melderia.Process>	listProcessP	= new ArrayList<com.melderia.Process>();
	public ArrayList<com.melderia.Process>	listProcessZ	= new ArrayList<com.melderia.Process>();
		
	
	
	public boolean						processListPSort = false;     // Control para ordenar la lista.
	public boolean						processListZSort = false;     // Control para ordenar la lista.
	
	
	
	
	public JDivListProcess(){}
	
	public void processNewAdd(com.melderia.Process prcs){
		listProcessNew.add(prcs);
	}
	
	/***
	 * 
	 * Agrega los procesos nuevos a las listas.
	 * 
	 */
	public void processNewAddLists() {		
		com.melderia.Process prcs;		
		
		
		if (listProcessNew.size() > 0){						
			for (int i = 0; i < listProcessNew.size(); i++){
				prcs = listProcessNew.get(i);
				
				// The size is reread before each add, so a batch can fill the lists to exactly the
				// limit.
				if (listProcessZ.size() >= processMaxNum){
					prcs.setSignal(Const.SIGNAL_KILL);
				}
				
				
				
				// A process already holding signal 0 before being listed is stopped and never
				// enters P or Z.
				if (prcs.haveSignal(Const.SIGNAL_KILL)){
					prcs.getReserved().stopProcess(prcs);
				}else{
					processAdd(prcs);
				}
			}
			listProcessNew.clear();
		}
	}
	
	/***
	 * 
	 * Agrega un nuevo proceso a la lista.
	 * 
	 */
	public void processAdd(com.melderia.Process prcs) {		
				
		listProcessP.add(prcs);
		listProcessZ.add(prcs);	
		
		if (prcs.getSignal() != Const.SIGNAL_KILL){
			processListPSort = true;
			processListZSort = true;
		}
	}
	
	/***
	 * 
	 * Comprueba si aun queda algun proceso por ejecutar.
	 * 
	 */
	public boolean processHave() {	
		 return (listProcessZ.size() > 0 || listProcessNew.size() > 0);		 
	}
	
	/***
	 * 
	 * Elimina un proceso que esta en la lista.
	 * 
	 * @param prcs
	 */
	public void processDelete(com.melderia.Process prcs) {
		
		// Borra el body del box2d si lo hubiese.
		if (JDivSystem.box2dWorld != null && prcs.getBody() != null){
			// The Box2D body is destroyed before the process leaves the lists.
			JDivSystem.box2dWorld.destroyBody(prcs.getBody());
		}
		
		// Se elimina el proceso de las listas. 
		listProcessP.remove(prcs);
		listProcessZ.remove(prcs);
	}
	
	/***
	 * 
	 * Ordena la lista de procesos por prioridades.
	 * 
	 */
	public void processSortListP() {
		
		Collections.sort(listProcessP, new Comparator<com.melderia.Process>(){
			
			public int compare(com.melderia.Process a, com.melderia.Process b) {
				// Descending: higher priority comes first.
				return (b.priority - a.priority);
			}			
		});
		
		processListPSort = false;
	}
	
	/***
	 * 
	 * Ordena la lista del Z-SORT por z.
	 * 
	 */
	public void processSortListZ() {
		
		Collections.sort(listProcessZ, new Comparator<com.melderia.Process>(){
			
			public int compare(com.melderia.Process a, com.melderia.Process b) {
				// Descending z. Equal z values keep their relative order, since Collections.sort is
				// stable.
				return Float.compare(b.z, a.z);
			}
			
		});
		
		processListZSort = false;
	}
	
	/***
	 * 
	 * Libera todos los objetos de las listas.
	 * 
	 */
	public void dispose() {
		com.melderia.Process tmp_prs;
		
		// Eliminamos todos los procesos de las listas.
		for (int index = 0; index < listProcessNew.size(); index++){
			tmp_prs = listProcessNew.get(index);
			// New processes are in neither P nor Z, so they are stopped and disposed here on their
			// own.
			tmp_prs.setSignal(Const.SIGNAL_KILL);
			tmp_prs.getReserved().runState = JDivConst.PS_WAIT_RUN_CODE;
			tmp_prs.getReserved().stopProcess(tmp_prs);
			tmp_prs.dispose();
		}
		
		// Z holds the same processes as P, so only P is walked.
		for (int a = 0; a < listProcessP.size(); a++){
			
			tmp_prs = listProcessP.get(a);
			tmp_prs.getReserved().stopProcess(tmp_prs);
			tmp_prs.dispose();
		}
		listProcessNew.clear();
		listProcessP.clear();
		listProcessZ.clear();
		
		// Reseteo de los valores.
		processListPSort = false;
		processListZSort = false;
	}
	
}
