/*
 * A tappable sprite process that can carry centred text and reports taps to its own empty handlers
 * and to optional listeners. Its loop rebuilds the text each frame and then runs checkClick, which
 * tells a click from a long click by sampling the touch twice, half a second apart.
 */
package com.symeza.gglib.jdiv;

import com.symeza.gglib.jdiv.events.OnClickListener;
import com.symeza.gglib.jdiv.events.OnLongClickListener;
import com.melderia.Const;
import com.melderia.Write;

import java.util.EventObject;

public class JDButton extends JDProcess implements OnClickListener, OnLongClickListener {
	private OnClickListener onClickListener;
	private OnLongClickListener onLongClickListener;
	
	public Write text;
	
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
	
	public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
		this.onLongClickListener = onLongClickListener;
	}
	
	public Write getText() {
		return text;
	}
	
	public void setText(int font, float x, float y, String text) {
		if (this.text != null) {
			this.text.delete();
		}
		
		// The old text object is deleted above before this new centred one is made.
		this.text = new Write(0, font, x, y, Const.ALIGN_CENTER, text);
	}
	
	public JDButton(float x, float y) {
		this.x = x;
		this.y = y;
	}
	
	@Override
	public void code() throws InterruptedException {
		frame();
		
		while (true) {
			if (text != null) {
				// The rebuilt text starts from its own defaults, so scale and colour are saved
				// here and copied back after setText.
				float tmpSX = text.getScaleX();
				float tmpSY = text.getScaleY();
				int tmpColor = text.getColorRGBA();
				
				setText(text.font, text.x, text.y, text.string);
				
				text.setScaleX(tmpSX);
				text.setScaleY(tmpSY);
				text.setColor(tmpColor);
			}
			
			checkClick();
			
			frame();
		}
	}
	
	@Override
	public void dispose() {}
	
	/**
	 * A touch still held after half a second counts as a long click, otherwise as a click.
	 */
	public boolean checkClick() {
		boolean clicked = collisionTouch();
		
		if (clicked) {
			try {
				frame(0.5f);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// If the touch is held at both checks it is a long click, so the method returns true
			// only for a long click and false for a short click or no touch.
			clicked = collisionTouch();
			
			try {
				frame();
				
				if (clicked) {
					handleOnLongClickEvent(null);
					if (onLongClickListener != null) { onLongClickListener.handleOnLongClickEvent(null); }
					// After a long click there is another half-second pause before the next touch
					// check.
					frame(0.5f);
				} else {
					handleOnClickEvent(null);
					if (onClickListener != null) { onClickListener.handleOnClickEvent(null); }
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return clicked;
	}

	@Override
	public void handleOnLongClickEvent(EventObject e) {}

	@Override
	public void handleOnClickEvent(EventObject e) {}
}
