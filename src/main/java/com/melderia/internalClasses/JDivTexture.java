package com.melderia.internalClasses;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.melderia.JDiv;
import com.melderia.kernel.JDivSystem;

/**
 * Class to manage the opening, manipulation and disposal of a file
 */
public class JDivTexture extends JDivDisposable {

	/** File handled by libGDX */
	private FileHandle file;

	/** Indicates if the file is a texture atlas */
	private boolean isAtlas;

	/** Texture loaded */
	private Texture texture;

	/**
	 * Pixmap holds image data in memory. Used by getPixel().
	 */
	private Pixmap pixmap;

	/** If it is a texture atlas, contains the data from the atlas image. */
	private TextureAtlas textureAtlas;

	/**
	 * Constructor of the class
	 * 
	 * @param file    File handler of the texture to be loaded.
	 * @param isAtlas Boolean indicating whether it is an ordinary image or pack of
	 *                images.
	 */
	public JDivTexture(FileHandle file, boolean isAtlas) {
		this.file = file;
		this.isAtlas = isAtlas;
		texture = null;
		pixmap = null;
		textureAtlas = null;
	}

	/**
	 * Load the texture file
	 */
	@Override
	public void load() {
		// A failed plain-texture load is logged and leaves texture null, so later calls such as
		// setTiled() and getTextureRegion() find no texture. Atlas loading is not wrapped in this
		// try block.
		if (!isAtlas) {
			try {
				texture = new Texture(file);
			} catch (GdxRuntimeException e) {
				texture = null;
				JDiv.system.log("ERROR, Not CreateTexture: " + e.getMessage());
				return;
			}
			if (texture != null) {
				// Every plain texture takes the global filter from JDivSystem, on both
				// minification and magnification.
				texture.setFilter(JDivSystem.jdivTextureFilter, JDivSystem.jdivTextureFilter);
			}
		} else {
			textureAtlas = new TextureAtlas(file);
		}
	}

	/**
	 * Sets the texture as tiled, so that it can be rendered outside box
	 */
	public void setTiled() {
		if (texture != null) {

			texture.setWrap(Texture.TextureWrap.Repeat, Texture.TextureWrap.Repeat);
		}
	}

	/**
	 * Sets that the texture can not be rendered in a tiled format.
	 */
	public void disableTiled() {
		if (texture != null) {
			texture.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
		}
	}

	/**
	 * Pixmaps from an image is loaded only once and then cached.
	 * 
	 * @param x X position of the pixel to search
	 * @param y Y position of the pixel to search
	 * @return Returns the 4 channel color from a pixel, or -1 if it can't be read
	 */
	public int getPixel(int x, int y) {
		int color;
		// The pixmap is read from the file, not from the GPU texture, on the first call. It is
		// then kept until disablePixmap() or dispose(). If the file does not exist, pixmap stays
		// null and each call checks the file again.
		if (pixmap == null) {
			if (file.exists()) {
				pixmap = new Pixmap(file);
			}
		}

		// A missing pixmap and out-of-range coordinates both give -1. Valid coordinates run from 0
		// to width-1 and 0 to height-1.
		if (pixmap != null && x >= 0 && y >= 0 && x < pixmap.getWidth() && y < pixmap.getHeight()) {
			color = pixmap.getPixel(x, y);
		} else {
			if (JDivSystem.debugMode) {
				JDiv.system.log("ERROR, getPixel() - Pixmap error from: " + file.path());
			}
			color = -1;
		}
		return color;
	}

	/**
	 * Returns the values of the image. Does nothing if it is not a texture pack or the image is
	 * not found
	 * 
	 * @param jdivImage JDivImage that receive result values
	 */
	void getImageData(JDivImage jdivImage) {
		// An empty atlas name marks a plain image, so nothing is filled in. Region bounds are
		// copied only while width is still 0, so an image that already has a size keeps its
		// values.
		if (jdivImage.stringAtlas.length() > 0) {
			if (textureAtlas != null) {
				TextureAtlas.AtlasRegion region = textureAtlas.findRegion(jdivImage.stringAtlas);
				if (region == null) {
					JDiv.system.log("ERROR, JDivTexture.getImageData() - File not found: " + jdivImage.stringAtlas);
				} else {
					if (jdivImage.width == 0) {
						jdivImage.x = region.getRegionX();
						jdivImage.y = region.getRegionY();
						jdivImage.width = region.getRegionWidth();
						jdivImage.height = region.getRegionHeight();
					}
				}
			}
		}
	}

	/**
	 * Returns a TextureRegion of the texture or an image from a texture pack
	 * 
	 * @param jdivImage JDivImage that should receive the TextureRegion
	 * @return TextureRegion of the image
	 */
	public TextureRegion getTextureRegion(JDivImage jdivImage) {
		TextureRegion region;
		// An atlas name needs a loaded atlas, and an empty name needs a plain texture. Any other
		// combination returns null.
		if (textureAtlas == null && texture == null) {
			region = null;
		} else if (jdivImage.stringAtlas.length() > 0 && textureAtlas != null) {
			region = textureAtlas.findRegion(jdivImage.stringAtlas);
			if (region == null) {
				JDiv.system.log("ERROR, textureAtlas.findRegion() - File not found: " + jdivImage.stringAtlas);
			}
		} else if (jdivImage.stringAtlas.length() == 0 && texture != null) {
			// A new region is built on each call from the image's x, y, width and height.
			return new TextureRegion(texture, jdivImage.x, jdivImage.y, jdivImage.width, jdivImage.height);
		} else {
			region = null;
		}
		return region;
	}

	/**
	 * Sets the texture
	 * 
	 * @param texture Texture that will be used
	 */
	public void setTexture(Texture texture) {
		// The atlas is disposed so that only one of texture and atlas stays loaded. A previous
		// plain texture is only replaced here, not disposed.
		this.texture = texture;
		if (textureAtlas != null) {
			textureAtlas.dispose();
			textureAtlas = null;
		}
	}

	/**
	 * Gets the texture
	 * 
	 * @return Texture that represents the file opened by this class
	 */
	public Texture getTexture() {
		return texture;
	}

	/** Sets the texture altas */
	public void setTexture(TextureAtlas texture) {
		// The plain texture is disposed so that only the atlas stays loaded.
		textureAtlas = texture;
		if (this.texture != null) {
			this.texture.dispose();
			this.texture = null;
		}
	}

	/** Disable and frees memory used by the pixmap, used in getPixel() */
	public void disablePixmap() {
		if (pixmap != null) {
			pixmap.dispose();
			pixmap = null;
		}
	}

	/** Removes data from file and disable */
	@Override
	public void dispose() {
		// Each field is set to null after disposal, so a second call does nothing.
		if (texture != null) {
			texture.dispose();
			texture = null;
		}
		if (pixmap != null) {
			pixmap.dispose();
			pixmap = null;
		}
		if (textureAtlas != null) {
			textureAtlas.dispose();
			textureAtlas = null;
		}
	}
}
