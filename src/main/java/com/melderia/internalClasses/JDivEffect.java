/*
 * Wraps a libGDX ParticleEffect whose effect file and image folder are stored at construction but
 * read only when load() runs. A loaded flag gates positioning, starting and disposal, so those
 * calls do nothing before load() and after dispose(). load() also applies the system texture
 * filter to the emitters' textures.
 */
package com.melderia.internalClasses;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.melderia.kernel.JDivSystem;

/**
 *
 * JDivEffect.java
 *
 * Objeto para carregar os elementos para uso da classe ParticleEffect
 *
 */

public class JDivEffect extends JDivDisposable {
    public ParticleEffect effect;
    public boolean show;

    FileHandle fileEffect;
    FileHandle dir;
    private boolean loadEffect = false;

    public JDivEffect(FileHandle fileEffect, FileHandle dir) {
        this.fileEffect = fileEffect;
        this.dir = dir;
        show = true;
        effect = new ParticleEffect();
    }

    @Override
    public void load() {
        effect.load(fileEffect, dir);
        loadEffect = true;

        // PARTICLE ANTI-ALIASING
        for (int i = 0; i < effect.getEmitters().size; i++) {
            // Only each emitter's first sprite texture gets the filter, used for both minification
            // and magnification; emitters whose first texture is null are skipped.
            Texture tex = effect.getEmitters().get(i).getSprites().first().getTexture();
            if (tex != null) {
                tex.setFilter(JDivSystem.jdivTextureFilter, JDivSystem.jdivTextureFilter);
            }
        }
    }

    @Override
    public void dispose() {
        // Clearing the flag turns setPosition and start into no-ops, so they never touch the
        // nulled effect.
        if (loadEffect) effect.dispose();
        effect = null;
        loadEffect = false;
    }

    public boolean isLoadEffect() {
        return loadEffect;
    }


    public void setPosition(float x, float y) {
        if (loadEffect) effect.setPosition(x, y);
    }

    public void start() {
        if (loadEffect) effect.start();
    }
}
