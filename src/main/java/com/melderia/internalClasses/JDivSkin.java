/*
 * Wraps a scene2d Skin built from a file only when load() runs, so getSkin() returns null before
 * that and after dispose(). A BitmapFont named "default-font" in the skin gets linear filtering.
 */
package com.melderia.internalClasses;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.melderia.JDiv;

/**
 *
 * JDivSkin.java
 *
 * Skin do sistema.
 *
 */

public class JDivSkin extends JDivDisposable {
    public FileHandle file;
    Skin skin;

    public JDivSkin(FileHandle file) {
        this.file = file;
        skin = null;
    }

    @Override
    public void load() {
        skin = new Skin(file);
        if (skin != null) {
            // Linear filtering is fixed here rather than taken from the system filter that fonts
            // and effects use.
            if (skin.has("default-font", BitmapFont.class)) {
                skin.getFont("default-font").getRegion().getTexture()
                        .setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
        } else {
            JDiv.system.log("ERROR, newSkin() - Can not load skin: " + file.path());
        }
    }

    public Skin getSkin() {
        return skin;
    }

    @Override
    public void dispose() {
        // The skin is dereferenced directly, so load() must have run first.
        skin.dispose();
        skin = null;
    }
}
