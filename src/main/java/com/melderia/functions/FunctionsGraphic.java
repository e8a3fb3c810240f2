package com.melderia.functions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melderia.JDiv;
import com.melderia.internalClasses.JDivImage;
import com.melderia.internalClasses.JDivTexture;
import com.melderia.kernel.JDivResources;

/**
 * Wraps JDivResources.listTextures. Textures, atlases and images are all reached by int ids, and 0
 * is returned when a load fails here.
 */
public class FunctionsGraphic
{
	// ==================================================================================================================
	// Class to handle the graphic of the game
	// ==================================================================================================================

	/**
	 * @scope JDiv
	 * Load an texture and returns its ID. This ID will be used to load one or many images (loadTextureImage functions).
	 * 
	 * <br><br>Ex:<br>
	 * int idTexture = loadTexture("texture.png");
	 * 
	 */
	public int loadTexture(String strFile)
	{
		int idTexture = 0;

		FileHandle file = Gdx.files.internal(strFile);

		if (!file.exists())
		{
			JDiv.system.log("ERROR, loadTexture() - File not found: '" + strFile + "'");
		}
		else
		{
			// false marks a plain texture. loadAtlas() passes true to the same textureAdd(), so
			// textures and atlases share one id space.
			idTexture = JDivResources.listTextures.textureAdd(file, false);
		}

		return idTexture;
	}

	/**
	 * @scope JDiv
	 * Unload an image.
	 * 
	 * <br><br>Ex:<br>
	 * unloadImage(idImage);
	 * 
	 */
	public void unloadImage(int idImage)
	{
		JDivResources.listTextures.imageDispose(idImage);
	}

	/**
	 * @scope JDiv
	 * Unload a texture.
	 * 
	 * <br><br>Ex:<br>
	 * unloadTexture(idTexture);
	 * 
	 */
	public void unloadTexture(int idTexture)
	{
		JDivResources.listTextures.textureDispose(idTexture);
	}

	/**
	 * @scope JDiv
	 * Load an texture atlas and returns its ID. This ID will be used to load one or many images (loadAtlasImage functions).
	 * 
	 * <br><br>Ex:<br>
	 * int idAtlas = loadAtlas("Atlas.atlas");
	 * 
	 */
	public int loadAtlas(String strFile)
	{
		int idTexture = 0;

		FileHandle file = Gdx.files.internal(strFile);

		if (!file.exists())
		{
			JDiv.system.log("ERROR, loadTextureAtlas() - File not found: '" + strFile + "'");
		}
		else
		{
			idTexture = JDivResources.listTextures.textureAdd(file, true);
		}

		return idTexture;
	}

	/**
	 * @scope JDiv
	 * Create an image with a texture that has been load with loadTexture(). 
	 *   
	 * <br><br>Ex:<br>
	 * int idImage = loadTextureImage(idTexture, 5, 1, 32, 48);
	 * 
	 */
	public int loadTextureImage(int idTexture, int x, int y, int width, int height)
	{
		return JDivResources.listTextures.imageAdd(idTexture, x, y, width, height);
	}

	/**
	 * @scope JDiv
	 * Create an image directly from the a file.
	 *   
	 * <br><br>Ex:<br>
	 * int idImage = loadTextureImage("name.png", 5, 1, 32, 48);
	 * 
	 */
	public int loadTextureImage(String strFile, int x, int y, int width, int height)
	{
		// If the file is missing, idTexture is 0 and imageAdd() is still called with that 0.
		int idTexture = loadTexture(strFile);

		return JDivResources.listTextures.imageAdd(idTexture, x, y, width, height);
	}

	/**
	 * @scope JDiv
	 * Create an image from a texture atlas which has been load with loadAtlas(). 
	 * 
	 * <br><br>Ex:<br>
	 * int idImage = loadAtlasImage(idAtlas, "Left005");
	 * 
	 */
	public int loadAtlasImage(int idAtlas, String strAtlas)
	{
		return JDivResources.listTextures.imageAdd(idAtlas, strAtlas);
	}

	/**
	 * @scope JDiv
	 * Create the images from a texture atlas which has been load with loadAtlas(). 
	 * This function adds the atlas images from idFirstImage to idFirstImage + length - 1 contiguously,
	 * and returns the ID of the first image created (0 if none could be created).
	 * 
	 * <br><br>Ex:<br>
	 * int idImage = loadAtlasImages(idAtlas, "Left", 1, 100); // Create images from Left001 to Left100.
	 * int idImage = loadAtlasImages(idAtlas, "Right", 5, 10); // Create images from Right005 to Right014.
	 * int idImage = loadAtlasImages(idAtlas, "Back", 99, 10); // Create images from Back099 to Back108.
	 * 
	 */
	public int loadAtlasImages(int idAtlas, String strId, int idFirstImage, int length)
	{
		// Each name is the prefix plus the number padded to three digits. For example, "Right", 5
		// and 10 give Right005 to Right014.
		int idImage = 0;
		int idAux = 0;
		String strAtlas = "";

		// We have a limit of 999 Images
		if (idFirstImage + length - 1 <= 999)
		{
			for (int i = 0; i < length; i++)
			{
				strAtlas = strId;

				idAux = idFirstImage + i;

				// Padding examples: 7 becomes "007", 42 becomes "042", and 123 is appended as is.
				if (idAux < 10)
				{
					strAtlas += "00" + idAux;
				}
				else if (idAux < 100)
				{
					strAtlas += "0" + idAux;
				}
				else
					strAtlas += idAux;

				idAux = JDivResources.listTextures.imageAdd(idAtlas, strAtlas);

				// Only the first non-zero id is kept, so a 0 from an early name is passed over.
				// Ids of later images are not returned.
				if (idImage == 0)
					idImage = idAux;
			}
		}

		return idImage;
	}

	/**
	 * @scope JDiv
	 * Returns the color of the pixel of a loaded texture. 
	 * That pixel color is returned in an int packing the color like the getColorInt() function does, so can be used to setColor() an image.
	 * If return -1 then the texture was not loaded.
	 * 
	 * <br><br>Ex:<br>
	 * int idTexture = loadTexture("texture.png");
	 * int color = getPixel(idTexture, 0, 0);	// Gets the color of the upper left corner of the texture.
	 * 
	 */
	public int getPixel(int idTexture, float x, float y)
	{
		// -1 marks an unknown texture. Opaque white (255, 255, 255, 255) also packs to 0xFFFFFFFF,
		// which is -1 as an int.
		int color = -1;

		JDivTexture jdivTexture = JDivResources.listTextures.getJDivTexture(idTexture);

		if (jdivTexture == null)
		{
			return color;
		}
		else
		{
			// The casts truncate toward zero, so 3.9 reads column 3 and -0.5 reads column 0.
			return jdivTexture.getPixel((int) x, (int) y);
		}
	}

	/**
	 * @scope JDiv
	 * Creates a color in one int. Each color component has 8 bits that contains a value of 0-255 for that component, total 32 bits.
	 * This functions converts the values into 32 bits and packs them into an int.
	 * 
	 * Use rgba8888ToColor() if you want to see the color values again.
	 * 
	 * <br><br>Ex:<br>
	 * int colorInt = getColorInt(255, 255, 255, 255); 
	 * 
	 */
	public int getColorInt(int r, int g, int b, int a)
	{
		// The float cast avoids integer division, which would give 0 for any component below 255.
		// For example, getColorInt(255, 0, 0, 255) gives 0xFF0000FF.
		return Color.rgba8888((float) r / 255, (float) g / 255, (float) b / 255, (float) a / 255);
	}

	/**
	 * @scope JDiv
	 * This function do the same that getColorInt() but whit floats (0-1).
	 * 
	 * <br><br>Ex:<br>
	 * int colorInt = getColorFloat(1, 1, 1, 1); 
	 * 
	 */
	public int getColorFloat(float r, float g, float b, float a)
	{
		return Color.rgba8888(r, g, b, a);
	}

	/**
	 * @scope JDiv
	 * Returns the width of the image in pixels.
	 * 
	 * <br><br>Ex:<br>
	 * int width = getImageWidth(idImage);
	 * 
	 */
	public int getImageWidth(int idImage)
	{
		int width = 0;

		JDivImage jdivImage = JDivResources.listTextures.getJDivImage(idImage);
		if (jdivImage != null)
		{
			// A width of 0 serves as the "not read yet" marker; getData() is expected to fill in
			// both width and height.
			if (jdivImage.width == 0)
				jdivImage.getData();

			width = jdivImage.width;
		}

		return width;
	}

	/**
	 * @scope JDiv
	 * Returns the height of the image in pixels.
	 * 
	 * <br><br>Ex:<br>
	 * int height = getImageHeight(idImage);
	 * 
	 */
	public int getImageHeight(int idImage)
	{
		int height = 0;

		JDivImage jdivImage = JDivResources.listTextures.getJDivImage(idImage);
		if (jdivImage != null)
		{
			// This keys on width, not height, the same marker used in getImageWidth().
			if (jdivImage.width == 0)
				jdivImage.getData();

			height = jdivImage.height;
		}

		return height;
	}

	/**
	 * @scope JDiv
	 * Returns the LibGDX image class that was generate with loadTextureImage() or loadAtlasImage().
	 * 
	 * <br><br>Ex:<br>
	 * com.badlogic.gdx.scenes.scene2d.ui.Image image = getImage(idImage, 0);
	 * 
	 */
	public Image getImage(int idImage, int mirror)
	{
		Image image = null;

		JDivImage jdivImage = JDivResources.listTextures.getJDivImage(idImage);
		if (jdivImage != null)
		{
			if (jdivImage.width == 0)
				jdivImage.getData();

			image = jdivImage.getImage(mirror);
		}

		// The frame() hint is logged for an unknown id as well.
		if (image == null)
			JDiv.system.log("getImage() - Before using this function must call to 'frame()' so that the load is made.");

		return image;
	}

	/**
	 * @scope JDiv
	 * Converts a int with the pack RGBA colors of the function getColorFloat() or getColorInt() into a LibGDX Color class.
	 * 
	 * <br><br>Ex:<br>
	 * int color = getColorInt(255, 255, 255, 255); 
	 * com.badlogic.gdx.graphics.Color colorLibGDX = rgba8888ToColor(color);
	 * 
	 */
	public Color rgba8888ToColor(int color)
	{
		// A new Color is allocated on every call, so callers may keep and change the result.
		Color colorSet = new Color();
		Color.rgba8888ToColor(colorSet, color);

		return colorSet;
	}
}
