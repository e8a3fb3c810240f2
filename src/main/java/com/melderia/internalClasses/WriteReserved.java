/*
 * Tracks when a text's layout must be recomputed and where its box sits. It keeps a snapshot of
 * the Write's last position, scale, font, alignment, string, background offsets and wrap flag. The
 * isUpdateBounds checks compare the live Write against that snapshot. getTextBoundsX and
 * getTextBoundsY re-measure width or height from the Label's glyph layout only when font, string,
 * scale or wrap changed, and they always reposition x and y. Both compare against the snapshot, so
 * they must run before updateOld refreshes it, or the change goes unseen.
 */
package com.melderia.internalClasses;

import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.melderia.Const;
import com.melderia.Write;

public class WriteReserved {

	int		oldFont;
	int		oldAlign;
	String	oldString;
	
	float	oldWriteX;
	float	oldWriteY;
	float	oldOffsetY = 0;
	float	oldOffsetX = 0;
	float	oldScaleX;
	float	oldScaleY;

	/**
	 * Public results of getTextBoundsX and getTextBoundsY: the measured size plus padding, and the
	 * aligned corner.
	 */
	public float		height = 0;
	public float		width = 0;
	public float		y = 0;
	public float		x = 0;
	public boolean	wrap = false;
	boolean		oldWrap = false;
	
	// Color temporizado.
	public TimedColor		colorTime		= new TimedColor();
	public TimedColor		colorBackTime	= new TimedColor();
	
	// Escala en X temporizado.
	public Interpolation	scaleXInter = null;
	public float			scaleXEnd = 0;
	public float			scaleXBegin = 0;
	public float			scaleXNow = 0;
	public float			scaleXTime = 0;
	
	// Escala en Y temporizado.
	public Interpolation	scaleYInter = null;
	public float			scaleYEnd = 0;
	public float			scaleYBegin = 0;
	public float			scaleYNow = 0;
	public float			scaleYTime = 0;
	
	
	
	
	
	public void updateOld(Write writeClass){
		oldWriteX			= writeClass.x;
		oldWriteY			= writeClass.y;
		oldScaleX			= writeClass.scaleX;
		oldScaleY			= writeClass.scaleY;
		oldFont				= writeClass.font;
		oldAlign			= writeClass.align;
		oldString			= writeClass.string;
		// Unlike the other snapshot values, wrap is owned by this object, so its old value is
		// copied from here rather than from the Write.
		oldWrap				= this.wrap;
		oldOffsetX			= writeClass.getOffsetXBackground();
		oldOffsetY			= writeClass.getOffsetYBackground();
	}
	
	/***
	 * Comprueba si hay que actualizar los Bounds en X.
	 */
	public boolean isUpdateBoundsX(Write writeClass){
		// Also reacts to changes in x, alignment and background offset, which only move the box;
		// getTextBoundsX re-measures width just for font, string, scale or wrap changes.
		return (writeClass.x != oldWriteX || writeClass.scaleX != oldScaleX ||
				writeClass.font != oldFont || writeClass.align != oldAlign ||
				writeClass.string != oldString || 
				writeClass.getOffsetXBackground() != oldOffsetX || oldWrap != wrap);
		
	}
	
	/***
	 * Comprueba si hay que actualizar los Bounds en Y.
	 */
	public boolean isUpdateBoundsY(Write writeClass){
		return (writeClass.y != oldWriteY || writeClass.scaleY != oldScaleY ||
				writeClass.font != oldFont || writeClass.align != oldAlign ||
				writeClass.string != oldString || 
				writeClass.getOffsetYBackground() != oldOffsetY || oldWrap != wrap);
		
	}
	
	
	public void getTextBoundsX(Write writeClass, Label LabelClass){
		GlyphLayout	Bounds	= null;
		
		
		if (writeClass.font != oldFont || writeClass.string != oldString || 
				writeClass.scaleX != oldScaleX || oldWrap != wrap){
			// Hay que actualizar las bounds.
			LabelClass.validate();
			Bounds		= LabelClass.getGlyphLayout();
			// Rounds the width to two decimals before padding; for example, width 37.456 becomes
			// 37.46, and with scaleX 1 the result is 39.46.
			width		= (float) Math.rint(Bounds.width * 100) / 100 ;
			width += writeClass.getScaleX() * 2;
		}	
		
		
		
		
		// Alineacion: 16 = derecha, 8 = izquierda.
		x = writeClass.x;
		// Centering is the default; right alignment overrides it; left alignment or wrapping
		// overrides both. With x 100 and width 40, the box starts at 80 centered, 60 right-aligned
		// and 100 left-aligned.
		if (!wrap) x = writeClass.x - (width / 2);
		if ((writeClass.align & Const.ALIGN_RIGHT) == Const.ALIGN_RIGHT) x = writeClass.x - width;
		if ((writeClass.align & Const.ALIGN_LEFT) == Const.ALIGN_LEFT || wrap) x = writeClass.x;
	}
	
	public void getTextBoundsY(Write writeClass, Label LabelClass){
		GlyphLayout	Bounds	= null;
		
		
		if (writeClass.font != oldFont || writeClass.string != oldString || 
				writeClass.scaleY != oldScaleY || oldWrap != wrap){
			// Hay que actualizar las bounds.
			LabelClass.validate();
			Bounds		= LabelClass.getGlyphLayout();
			height		= (float) Math.rint(Bounds.height * 100) / 100 ;
			// Vertical padding is twice the horizontal one, four units per unit of scale.
			height += writeClass.getScaleY() * 4;
		}	
				
		
		// Alineacion: 2 = arriba, 4 = abajo.
		y = writeClass.y;
		if (!wrap) y = writeClass.y - (height / 2);
		// Same precedence as on X; with y 100 and height 20, the top-aligned box starts at 79.
		if ((writeClass.align & Const.ALIGN_TOP) == Const.ALIGN_TOP) y = writeClass.y - height - 1;
		if ((writeClass.align & Const.ALIGN_BUTTON) == Const.ALIGN_BUTTON || wrap) y = writeClass.y;					
	}
	
}
