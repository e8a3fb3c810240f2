/*
 * Base for frame-driven processes that adds class-path loaders for texture atlases and fonts. Each
 * loader returns the id from the library's resource lists, or 0 after logging when a file is
 * missing; subclasses supply code() and dispose().
 */
package com.symeza.gglib.jdiv;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.melderia.JDiv;
import com.melderia.ProcessJDiv;
import com.melderia.kernel.JDivResources;

public abstract class JDProcess extends ProcessJDiv {
	
	public int loadAtlasFromClassPath(String strFile) {
		FileHandle file = Gdx.files.classpath(strFile);
		
		if (!file.exists()) {
			JDiv.system.log("ERROR, loadTextureAtlas() - File not found: '"+strFile+"'");
			return 0;
		}
		
		return JDivResources.listTextures.textureAdd(file, true);
	}
	
	public int loadFontFromClassPath(String strFile, String strFilePng) {
		FileHandle file = Gdx.files.classpath(strFile);
		
		if (!file.exists()) {
			JDiv.system.log("ERROR, loadFont() - File not found: '"+strFile+"'");
			return 0;
		}
		
		// The font file and its image must both exist; if either is missing, 0 is returned and
		// nothing is added.
		FileHandle filePng = Gdx.files.classpath(strFilePng);
		
		if (!filePng.exists()) {
			JDiv.system.log("ERROR, loadFont() - File not found: '"+strFilePng+"'");
			return 0;
		}
		
		return JDivResources.listFonts.fontAdd(file, filePng);
	}

	@Override
	public abstract void code() throws InterruptedException;
	@Override
	public abstract void dispose();
}
