/*
 * Holds Write objects for drawing order. writeAdd raises writeListSort. writeSortList sorts
 * unconditionally and clears the flag, so callers check the flag first.
 */
package com.melderia.internalList;

import com.melderia.Write;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

// Lista de Write.
public class JDivListWrites {
	
	public boolean			writeListSort	= false;
	public ArrayList<Write>	listWrites		= new ArrayList<Write>();
	
	
	
	public JDivListWrites(){}
	
	public void writeAdd(Write writeClass){
		listWrites.add(writeClass);
		writeListSort = true;
	}
	
	
	/***
	 * 
	 * Ordena la lista de Write por z.
	 * 
	 */
	public void writeSortList() {
		
		Collections.sort(listWrites, new Comparator<Write>(){
			
			public int compare(Write a, Write b) {
				// Descending z, with the difference truncated to int; z values 2.5 and 2.0 give 0
				// and count as equal, and the stable sort then keeps them in insertion order.
				return (int) (b.z - a.z);
			}
			
		});
		
		writeListSort = false;
	}
	
	public void writeDelete(Write writeClass){
				
		// A null argument is ignored.
		if (writeClass != null){	
			listWrites.remove(writeClass);
		}
	}
	
	
	/***
	 * 
	 * Elimina todas las Write de la lista.
	 * 
	 */
	public void writeDeleteAll(){
		listWrites.clear();
	}
	
	public void dispose() {
		listWrites.clear();
		writeListSort = false;
	}
	
}
