package com.symeza.gglib.youtube;

/**
 * Holder of one video's id, title, image and url, set only in the constructor.
 */
public class VideoInformation {
	private String id;
	private String titulo;
	private String imagen;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the titulo
	 */
	public String getTitulo() {
		return titulo;
	}

	/**
	 * @return the imagen
	 */
	public String getImagen() {
		return imagen;
	}

	private String url;
	
	public VideoInformation (String id,String titulo,String imagen,String url){
		this.id=id;
		this.titulo=titulo;
		this.imagen=imagen;
		this.url=url;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

}
