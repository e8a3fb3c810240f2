package com.symeza.gglib.youtube;

import com.symeza.gglib.jdiv.JDButton;
import com.melderia.Write;

import java.util.EventObject;

/**
 * Video class.
 * 
 * Clase que genera una caja por cada video.
 */
public class Video extends JDButton {
	
	/** Variable del numero de imagen en el array */
    int imagen;
    
    /** Titulo del video */
	String titulo;
	
	/** Url de la imagen */
	private String img;

	/**
	 * Constructor
	 * 
	 * @param imagen Número de la imagen de la caja.
	 * @param titulo Título del video.
	 * @param img    Dirección de la imagen del video.
	 */
	public Video(int imagen,String titulo, String img) {
		super(0f,0f);
		this.imagen=imagen;
		this.titulo=titulo;
		this.img=img;
	}


	/**
	 * Clicks and long clicks do nothing for this box.
	 */
	@Override
	public void handleOnClickEvent(EventObject e) {
		
	}

	@Override
	public void handleOnLongClickEvent(EventObject e) {
		
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void code() throws InterruptedException {
		
        frame();
		
        // The title is written once; a null title draws nothing.
        if (titulo!=null) new Write(0,x,y,titulo);
		
        // Never returns normally; it ends only through an exception such as InterruptedException.
        while (true)
        {
        	checkClick();
        	
			frame();
        }
		
	}


}
