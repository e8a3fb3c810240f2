/*
 * Holds one piece of on-screen text with its position, alignment, scale and a pair of libGDX
 * Labels: a front line and a second background line, whose color, offset and visibility are set
 * separately. init registers the object in JDivResources.listWrites and resolves its font, falling
 * back to font 0. It creates both labels and a WriteReserved only when that font yields a
 * LabelStyle, so most setters do nothing while the labels are null. Timed color and scale changes
 * are only recorded in reserved, with a start, target and duration, rather than applied at once.
 */
package com.melderia;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.melderia.internalClasses.JDivFont;
import com.melderia.internalClasses.WriteReserved;
import com.melderia.kernel.JDivResources;

public class Write {
	public int scene;
	public int font;
	public float x, y;
	/**
	 * Set together with offsetY by setOffsetBackground, which also turns the background back on;
	 * init starts them at 1 and -1.
	 */
	public float offsetX;
	public float offsetY;
	public float z;
	public int align;
	public String string;
	public float scaleX, scaleY;

	/**
	 * Both labels are created together in init and stay null when the font has no style, which is
	 * why setters test them before use.
	 */
	Label line, lineBack;
	WriteReserved reserved;
	
	/**
	 * Any background color or offset setter, and setAlpha through setColorBackground, sets this
	 * back to true, even after setVisibleBackground(false).
	 */
	private boolean drawBackground;

	public Write(float x, float y, String string) {
		init(0, 0, x, y, Const.ALIGN_CENTER, string);
	}
		
	public Write(int font, float x, float y, String string) {
		init(0, font, x, y, Const.ALIGN_CENTER, string);
	}

	public Write(int scene, int font, float x, float y, int align, String string) {
		init(scene, font, x, y, align, string);
	}
	
	/**
	 * Each run resets position, string, scale, offsets and background visibility, and builds new
	 * labels with default colors, so running it again discards earlier setter changes.
	 */
	public void init(int scene, int font, float x, float y, int align, String string) {
		this.scene = scene;
		this.font = font;

		this.line = null;
		this.lineBack = null;
		
		this.x = x;
		this.y = y;
		this.z = -256.0f;
		this.offsetX = 1f;
		this.offsetY = -1f;
		this.align = align;
		this.string = string;
		
		drawBackground = true;
		
		scaleX = scaleY = 1.0f;

		// Registered once, before the font is resolved, so it is in the write list even when no
		// labels get created; writeDraw runs init again while the font is still loading.
		if (!JDivResources.listWrites.listWrites.contains(this))
			JDivResources.listWrites.writeAdd(this);
			
		// An unknown font id is logged and replaced by font 0 before the style is read.
		JDivFont writeSource = JDivResources.listFonts.getJDivFont(this.font);
		if (writeSource == null) {
			JDiv.system.log("ERROR, Write not load font id: " + this.font
					+ " string: " + this.string);
			JDiv.system.log("Load default font");
			this.font = 0;
			writeSource = JDivResources.listFonts.getJDivFont(this.font);
		}
		
		Label.LabelStyle bitStyle = writeSource.getFontStyle();
		if (bitStyle != null) {
			this.reserved = new WriteReserved();

			this.line = new Label("", bitStyle);
			this.lineBack = new Label("", bitStyle);

			// The front label starts opaque white and the background opaque black; both start with
			// empty text and bottom-left alignment.
			this.line.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			this.lineBack.setColor(0.0f, 0.0f, 0.0f, 1.0f);

			this.line.setAlignment(Align.bottomLeft);
			this.lineBack.setAlignment(Align.bottomLeft);
		}
	}

	public Label getLabel() {
		return line;
	}

	public Label getLabelBackground() {
		return lineBack;
	}
	
	/**
	 * Reads 0 until a font style has produced reserved.
	 */
	public float getWidth() {
		return (reserved != null) ? reserved.width : 0;
	}
	
	public float getHeight() {
		return (reserved != null) ? reserved.height : 0;
	}
	
	public WriteReserved getReserved() {
		return reserved;
	}
	
	public void setAlpha(float a) {
		setAlpha(a, 0, null);
	}
	
	public void setAlpha(float a, float seconds) {
		setAlpha(a, seconds, null);
	}
	
	/**
	 * Clamps the alpha to 0..1 (1.5 becomes 1), keeps each label's own RGB, and sends both through
	 * the color setters with the same timing, so the background also becomes visible.
	 */
	public void setAlpha(float alpha, float seconds, Interpolation inter) {
		if (this.line != null) {
			float a = alpha;
			if (a > 1.0f) a = 1.0f;
			if (a < 0.0f) a = 0.0f;
			setColor(
					Color.rgba8888(
							this.line.getColor().r, 
							this.line.getColor().g, 
							this.line.getColor().b,
							a), seconds, inter);
			setColorBackground(
					Color.rgba8888(
							this.lineBack.getColor().r, 
							this.lineBack.getColor().g, 
							this.lineBack.getColor().b,
							a), seconds, inter);
		}
	}

	/**
	 * Reports the front label's alpha only.
	 */
	public float getAlpha() {
		return (this.line != null) ? this.line.getColor().a : 0;
	}
	
	public boolean isFading() {
		return (this.reserved != null) ? this.reserved.colorTime.isChanging()
				: false;
	}

	/**
	 * RGBA colors
	 * 255, 0, 0, 255 = 0xFF0000FF
	 * 
	 * @param rgba
	 */
	public void setColor(int rgba) {
		setColor(rgba, 0, null);
	}
	
	/**
	 * RGBA colors
	 * 255, 0, 0, 255 = 0xFF0000FF
	 * 
	 * @param rgba
	 * @param seconds
	 */
	public void setColor(int rgba, float seconds) {
		setColor(rgba, seconds, null);
	}
	
	/**
	 * RGBA colors 
	 * 255, 0, 0, 255 = 0xFF0000FF
	 * @param rgba
	 * @param seconds
	 * @param inter
	 */
	public void setColor(int rgba, float seconds, Interpolation inter) {
		// With seconds 0 the color is applied at once and a zero-length timed change is still
		// recorded from it. With seconds above 0 the label keeps its color and the timed change
		// starts from it. Negative seconds change nothing.
		if (this.line != null) {
			if (seconds == 0) {
				this.line.setColor(JDiv.graphic.rgba8888ToColor(rgba));
			}
			if (seconds >= 0) {
				reserved.colorTime.setColorTimed(this.line.getColor(), rgba, seconds, inter);
			}
		}
	}

	/**
	 * RGBA colors
	 * 255, 0, 0, 255 == 0xFF0000FF
	 * @return int
	 */
	public int getColorRGBA() {
		// Packs the front label's current color back into the same RGBA8888 layout that setColor
		// takes.
		return Color.rgba8888(
				this.line.getColor().r, 
				this.line.getColor().g, 
				this.line.getColor().b, 
				this.line.getColor().a);
	}

	public Color getColor() {
		return (this.line != null) ? this.line.getColor() : null;
	}

	/**
	 * Set background text color imediatly
	 * 
	 * @param rgba
	 */
	public void setColorBackground(int rgba) {
		setColorBackground(rgba, 0, null);
	}
	
	/**
	 * Set background text color in time
	 * 
	 * @param rgba
	 * @param seconds
	 */
	public void setColorBackground(int rgba, float seconds) {
		setColorBackground(rgba, seconds, null);
	}
	
	/**
	 * Set background text color in time and interpolation
	 * 
	 * @param rgba
	 * @param seconds
	 * @param inter
	 */
	public void setColorBackground(int rgba, float seconds, Interpolation inter) {
		// Same timing rules as setColor, applied to the background label, and it also turns the
		// background back on.
		if (this.lineBack != null) {
			drawBackground = true;
			if (seconds == 0) {
				this.lineBack.setColor(JDiv.graphic.rgba8888ToColor(rgba));
			}
			if (seconds >= 0) {
				reserved.colorBackTime.setColorTimed(this.lineBack.getColor(), rgba, seconds, inter);
			}
		}
	}

	
	/**
	 * RGBA colors
	 * 255, 0, 0, 255 == 0xFF0000FF
	 * @return int
	 */
	public int getColorBackgroundRGBA() {
		return Color.rgba8888(
				this.lineBack.getColor().r, 
				this.lineBack.getColor().g, 
				this.lineBack.getColor().b, 
				this.lineBack.getColor().a);
	}

	public Color getColorBackground() {
		return (this.lineBack != null) ? this.lineBack.getColor() : null;
	}
	
	public void setOffsetBackground(float x, float y) {
		drawBackground = true;
		this.offsetX = x;
		this.offsetY = y;
	}

	public float getOffsetXBackground() {
		return this.offsetX;
	}

	public float getOffsetYBackground() {
		return this.offsetY;
	}
	
	/**
	 * Only removes this object from the write list; the labels are left as they are.
	 */
	public void delete() {
		JDivResources.listWrites.writeDelete(this);
	}

	/**
	 * The flag is kept in reserved so isWrap can report it, and both labels wrap alike so the
	 * background lines up with the front text.
	 */
	public void setWrap(boolean wrap) {
		if ((this.line != null) && (this.lineBack != null)) {
			reserved.wrap = wrap;
			this.line.setWrap(wrap);
			this.lineBack.setWrap(wrap);
		}
	}

	public boolean isWrap() {
		return reserved.wrap;
	}

	/**
	 * Both labels get the same width so the background matches the front text.
	 */
	public void setWidth(float width) {
		if ((this.line != null) && (this.lineBack != null)) {
			this.line.setWidth(width);
			this.lineBack.setWidth(width);
		}
	}

	public void setHeight(float height) {
		if ((this.line != null) && (this.lineBack != null)) {
			this.line.setHeight(height);
			this.lineBack.setHeight(height);
		}
	}

	/**
	 * Non-positive scales become 0 here, and the three-argument form then raises an immediate 0 to
	 * 0.01; setScaleX(-2) leaves scaleX at 0.01.
	 */
	public void setScaleX(float scale) {
		if (scale > 0) {
			setScaleX(scale, 0, null);
		} else {
			setScaleX(0, 0, null);
		}
	}

	public void setScaleX(float scale, float seconds) {
		if (scale > 0) {
			setScaleX(scale, seconds, null);
		} else {
			setScaleX(0, seconds, null);
		}
	}
	
	/**
	 * A timed change records the current scaleX as its start, the target as its end, and a
	 * countdown that starts at seconds, and isScaleX is true while that countdown stays above 0. A
	 * timed target of 0 is stored as 0, not 0.01. Zero or negative seconds apply at once, and any
	 * axis left at 0 is raised to 0.01.
	 */
	public void setScaleX(float scale, float seconds, Interpolation inter) {
		if (scale >= 0) {
			// A Write whose font is still loading has no reserved yet, and a timed change is
			// dropped as the other setters drop theirs.
			if (seconds > 0) {
				if (reserved == null) return;
				reserved.scaleXBegin = scaleX;
				reserved.scaleXEnd = scale;
				reserved.scaleXNow = seconds;
				reserved.scaleXTime = seconds;
				reserved.scaleXInter = inter;
			} else {
				scaleX = scale;
				if (scaleY == 0) {
					scaleY = 0.01f;
				}
				if (scaleX == 0) {
					scaleX = 0.01f;
				}
			}
		}
	}

	public void setScaleY(float scale) {
		if (scale > 0) {
			setScaleY(scale, 0, null);
		} else {
			setScaleY(0, 0, null);
		}
	}

	public void setScaleY(float scale, float seconds) {
		if (scale > 0) {
			setScaleY(scale, seconds, null);
		} else {
			setScaleY(0, seconds, null);
		}
	}
	
	/**
	 * Mirrors setScaleX for the Y axis, with the same countdown, the same 0.01 floor on both axes,
	 * and negative seconds applied at once.
	 */
	public void setScaleY(float scale, float seconds, Interpolation inter) {
		if (scale >= 0) {
			// A Write whose font is still loading has no reserved yet, and a timed change is
			// dropped as the other setters drop theirs.
			if (seconds > 0) {
				if (reserved == null) return;
				reserved.scaleYBegin = scaleY;
				reserved.scaleYEnd = scale;
				reserved.scaleYNow = seconds;
				reserved.scaleYTime = seconds;
				reserved.scaleYInter = inter;
			} else {
				scaleY = scale;
				if (scaleY == 0) {
					scaleY = 0.01f;
				}
				if (scaleX == 0) {
					scaleX = 0.01f;
				}
			}
		}
	}

	/**
	 * Sets X then Y, so each immediate call applies the 0.01 floor to both axes.
	 */
	public void setScale(float scale) {
		setScaleX(scale);
		setScaleY(scale);
	}

	public void setScale(float scale, float seconds, Interpolation interp) {
		setScaleX(scale, seconds, interp);
		setScaleY(scale, seconds, interp);
	}
	
	public void setScale(float scale, float seconds) {
		setScaleX(scale, seconds);
		setScaleY(scale, seconds);
	}
	
	public float getScaleX() {
		return this.scaleX;
	}

	public float getScaleY() {
		return this.scaleY;
	}
	
	public boolean isScale() {
		return isScaleX() || isScaleY();
	}

	public boolean isScaleX() {
		return (reserved != null) && reserved.scaleXNow > 0;
	}

	public boolean isScaleY() {
		return (reserved != null) && reserved.scaleYNow > 0;
	}

	/**
	 * Bounds are inclusive: with reserved.x 10 and width 50, both 10 and 60 count as inside.
	 */
	public boolean isInArea(float x, float y) {
		return (x >= reserved.x)
				&& (x <= reserved.x + reserved.width)
				&& (y >= reserved.y) && (y <= reserved.y + reserved.height);
	}

	/**
	 * A later background color or offset call turns the background back on.
	 */
	public void setVisibleBackground(boolean visible) {
		drawBackground = visible;
	}
	
	public boolean isVisibleBackground() {
		return drawBackground;
	}

}
