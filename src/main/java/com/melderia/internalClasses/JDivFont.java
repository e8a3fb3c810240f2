/*
 * Holds a BitmapFont and the scene2d Label style built from it. The two-file constructor only
 * stores handles, and load() builds the font later. The no-argument constructor builds the default
 * font at once and adds itself to the shared font list, but only while that list is empty.
 * dispose() clears both fields, so the getters return null until load() runs again.
 */
package com.melderia.internalClasses;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melderia.JDiv;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;

/**
 *
 * JDivFont.java
 *
 * Classe para armazenar e gerenciar as fontes carregadas.
 *
 */

public class JDivFont extends JDivDisposable {
    FileHandle fileFnt;
    FileHandle filePng;
    BitmapFont font;
    Label.LabelStyle fontStyle;

    // Cria uma fonte
    public JDivFont(FileHandle fileFnt, FileHandle filePng) {
        this.fileFnt = fileFnt;
        this.filePng = filePng;
        font = null;
        fontStyle = null;
    }

    // Usado para a fonte padrão
    public JDivFont() {
        // When the shared list already has an entry, nothing is built and font and fontStyle stay
        // at their default null.
        if (JDivResources.listFonts.listFonts.size() == 0) {
            fileFnt = null;
            filePng = null;
            // Cria a fonte
            if (Gdx.app.getType() != Application.ApplicationType.WebGL) {
                // Para plataforma
                font = new BitmapFont();
            } else {
                // Para plataforma web
                FileHandle fnt = Gdx.files.internal("data/fonthtml/default.fnt");
                // On WebGL the default font comes from an internal data file; if that file is
                // missing the constructor returns with font null and the object is never added to
                // the list.
                if (!fnt.exists()) return;
                font = new BitmapFont(fnt, false);
            }
            fontStyle = new Label.LabelStyle(font, null);
            // The same system filter used by effects and images is applied to both minification
            // and magnification of the font texture.
            font.getRegion().getTexture().setFilter(JDivSystem.jdivTextureFilter,
                    JDivSystem.jdivTextureFilter);
            JDivResources.listFonts.listFonts.add(this);
        }
    }

    public Label.LabelStyle getFontStyle() {
        return fontStyle;
    }

    // Pega a fonte do objeto
    public BitmapFont getFont() {
        return font;
    }

    // Carrega a fonte
    @Override
    public void load() {
        // Only the .fnt handle is passed; libGDX resolves the page image from it, and false keeps
        // the font unflipped for y-up drawing.
        font = new BitmapFont(fileFnt, false);
        if (font != null) {
            font.getRegion().getTexture().setFilter(JDivSystem.jdivTextureFilter,
                    JDivSystem.jdivTextureFilter);
            fontStyle = new Label.LabelStyle(font, null);
        } else {
            JDiv.system.log("ERROR, newFont() - Can not load skin: " + fileFnt.path());
        }
    }

    @Override
    public void dispose() {
        if (font != null) font.dispose();
        font = null;
        fontStyle = null;
    }

}
