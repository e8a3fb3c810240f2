/*
 * Describes a piece of a registered texture, either as a pixel rectangle or as a named atlas
 * entry, looked up by id in the shared texture list. The first successful getImage caches the
 * TextureRegion the texture returns for this object and, when the size is unknown, fills the
 * rectangle fields from it. Each getImage call builds a new scene2d Image, going through a Sprite
 * when mirroring is requested.
 */
package com.melderia.internalClasses;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.melderia.Const;
import com.melderia.JDiv;
import com.melderia.kernel.JDivResources;

public class JDivImage {
    /**
     * For the atlas constructor this holds the atlas id, looked up in the same texture list.
     */
    int idTexture;
    public int x, y, width, height;
    /**
     * Empty for rectangle images; otherwise the entry name passed to the texture when the region
     * is resolved.
     */
    public String stringAtlas;
    TextureRegion textureRegion;

    // Cria um image
    public JDivImage(int idTexture, int x, int y, int width, int height) {
        this.idTexture = idTexture;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        stringAtlas = "";
    }

    public JDivImage(int idAtlas, String strAtlas) {
        this.idTexture = idAtlas;
        stringAtlas = strAtlas;
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
    }

    public Image getImage(int mirror) {
        if (textureRegion == null) {
            // Pega a textura
            JDivTexture texture = JDivResources.listTextures.getJDivTexture(idTexture);
            // If the texture yields a null region, nothing is cached and the next call repeats the
            // lookup.
            if (texture != null) textureRegion = texture.getTextureRegion(this);
            else {
                JDiv.system.log("ERROR, getImage() - Can not load image from texture id: " + idTexture);
                return null;
            }
        }
        Image img;

        if (textureRegion != null) {
            // Width 0 marks an unknown size, as left by the atlas constructor. For example, a
            // 32x16 region at (64, 0) sets x=64, y=0, width=32, height=16, and later calls skip
            // this block.
            if (width == 0) {
                x = textureRegion.getRegionX();
                y = textureRegion.getRegionY();
                width = textureRegion.getRegionWidth();
                height = textureRegion.getRegionHeight();
            }
            if (mirror == Const.MIRROR_NONE) {
                img = new Image(textureRegion);
            } else {
                Sprite spr = new Sprite(textureRegion);
                // mirror is a bit mask tested flag by flag, so a value carrying both bits flips
                // both axes.
                spr.flip((mirror & Const.MIRROR_HORIZONTAL) == Const.MIRROR_HORIZONTAL, (mirror & Const.MIRROR_VERTICAL) == Const.MIRROR_VERTICAL);
                img = new Image(spr);
            }
        } else {
            img = null;
        }
        return img;
    }

    public TextureRegion getTextureRegion() {
        return textureRegion;
    }

    // Pega o pixmap do frame
    public void getData() {
        // Pega a textura
        JDivTexture texture = JDivResources.listTextures.getJDivTexture(idTexture);
        // Delegates to the texture with this object; an unknown id is only logged.
        if (texture != null) texture.getImageData(this);
        else JDiv.system.log("ERROR, getData() - Can not get data from texture id: " + idTexture);
    }

    public JDivTexture getTexture() {
        return JDivResources.listTextures.getJDivTexture(idTexture);
    }
}
