package com.melderia.functions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.melderia.JDiv;
import com.melderia.internalClasses.JDivFont;
import com.melderia.kernel.JDivResources;

/**
 * Wraps JDivResources.listFonts. Every measuring method goes through getFont(), so it inherits
 * that method's null handling and log.
 */
public class FunctionsFont
{
	// ==================================================================================================================
	// Class to manage fonts
	// ==================================================================================================================
	/**
	 * @scope JDiv
	 * Load a font and returns a ID. This ID will be used to create texts.
	 * 
	 * <br><br>Ex:<br>
	 * int idFont = loadFont("FONTNAME.fnt", "FONTNAME.png");
	 * 
	 */
	public int loadFont(String strFile, String strFilePng)
	{
		// 0 is returned when either the .fnt or the .png file is missing. The .fnt file is checked
		// first.
		int idFont = 0;
		FileHandle file = Gdx.files.internal(strFile);

		if (!file.exists())
		{
			JDiv.system.log("ERROR, loadFont() - File not found: '" + strFile + "'");
		}
		else
		{
			FileHandle filePng = Gdx.files.internal(strFilePng);

			if (!filePng.exists())
			{
				JDiv.system.log("ERROR, loadFont() - File not found: '" + strFilePng + "'");
			}
			else
			{
				idFont = JDivResources.listFonts.fontAdd(file, filePng);
			}
		}

		return idFont;
	}

	/**
	 * @scope JDiv
	 * Unload the font.
	 * 
	 * <br><br>Ex:<br>
	 * unloadFont(idFont);
	 * 
	 */
	public void unloadFont(int idFont)
	{
		JDivResources.listFonts.fontDispose(idFont);
	}

	/**
	 * @scope JDiv
	 * Returns the LibGDX font class that was loaded with loadFont().
	 * 
	 * <br><br>Ex:<br>
	 * BitmapFont font = getFont(idFont);
	 * 
	 */
	public BitmapFont getFont(int idFont)
	{
		BitmapFont font = null;

		JDivFont jdivFont = JDivResources.listFonts.getJDivFont(idFont);
		// A null font covers both an unknown id and a font whose load has not happened yet.
		if (jdivFont != null)
			font = jdivFont.getFont();

		// This logs once per call, so each measuring method below also logs when its font is
		// unavailable.
		if (font == null)
			JDiv.system.log("getFont() - Before using this function must call to 'frame()' so that the load is made.");

		return font;
	}

	/**
	 * @scope JDiv
	 * Returns the width of one space (" ") in pixels of the font. 
	 * 
	 * <br><br>Ex:<br>
	 * float space = getSpaceWidth(idFont);
	 * 
	 */
	public float getSpaceWidth(int idFont)
	{
		// Returns 0 when the font is unavailable, which cannot be told apart from a real zero
		// width.
		float space = 0;

		BitmapFont font = getFont(idFont);
		if (font != null)
			space = font.getData().spaceXadvance;

		return space;
	}

	/**
	 * @scope JDiv
	 * Return the height of one uppercase letter in pixels of the font.
	 * 
	 * <br><br>Ex:<br>
	 * float capHeight = getCapHeight(idFont);
	 * 
	 */
	public float getCapHeight(int idFont)
	{
		float capHeight = 0;

		BitmapFont font = getFont(idFont);
		if (font != null)
			capHeight = font.getCapHeight();

		return capHeight;
	}

	/**
	 * @scope JDiv
	 * Return the width of a string in pixels.
	 * 
	 * <br><br>Ex:<br>
	 * float width = getWidthOfText(idFont, "ABCDEFG");
	 * 
	 */
	public float getWidthOfText(int idFont, String string)
	{
		float width = 0;

		BitmapFont font = getFont(idFont);
		if (font != null)
		{
			// getBounds() measures the string as a single line of text.
			GlyphLayout textBounds = new GlyphLayout(font, string);

			width = textBounds.width;
		}

		return width;
	}

	/**
	 * @scope JDiv
	 * Return the height of a string in pixels.
	 * 
	 * <br><br>Ex:<br>
	 * float height = getHeightOfText(idFont, "ABCDEFG");
	 * 
	 */
	public float getHeightOfText(int idFont, String string)
	{
		float height = 0;

		BitmapFont font = getFont(idFont);
		if (font != null)
		{
			GlyphLayout textBounds = new GlyphLayout(font, string);

			height = textBounds.height;
		}

		return height;
	}

	/**
	 * @scope JDiv
	 * Delete all the texts that were been created.
	 * 
	 * <br><br>Ex:<br>
	 * deleteAllWrites();
	 * 
	 */
	public void deleteAllWrites()
	{
		// Deletes every text that was created, whatever font it uses.
		JDivResources.listWrites.writeDeleteAll();
	}
}
