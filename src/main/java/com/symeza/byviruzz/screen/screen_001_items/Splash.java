/*
 * Shows the splash screen as a frame-driven process: it loads its atlas, draws the background,
 * adds a next button with z one less than the splash, and waits frame by frame. A click kills the
 * button, shrinks and fades the splash and starts the owner's intro process, and the splash is
 * ended once its horizontal scale reaches zero.
 */
package com.symeza.byviruzz.screen.screen_001_items;

import com.symeza.byviruzz.screen.Screen_001;
import com.symeza.gglib.jdiv.JDButton;
import com.symeza.gglib.jdiv.JDProcess;
import com.symeza.gglib.jdiv.events.OnClickListener;
import com.melderia.Const;
import com.melderia.JDiv;

import java.util.EventObject;

public class Splash extends JDProcess {
	private int imgPack;
	
	public JDButton btnNext;
	
	Screen_001 father;
	Splash me;
	
	public Splash(Screen_001 father, float x, float y, float z) {
		super();
		this.father = father;
		
		me = this;
		
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	@Override
	public void code() throws InterruptedException {
		imgPack = loadAtlasFromClassPath("com/symeza/byviruzz/data/img/splash.pack");
		
		graph = JDiv.graphic.loadAtlasImage(imgPack,"background");
		
		// The button sits 3 units left of the splash's x at the fixed y of 609, whatever the
		// splash's own y is.
		btnNext = new JDButton(x-3f,609);
		btnNext.graph =  JDiv.graphic.loadAtlasImage(imgPack,"btnnext");
		btnNext.z = z-1;
		
		
		frame();
		
		btnNext.setOnClickListener(new OnClickListener() {

			@Override
			public void handleOnClickEvent(EventObject e) {
				btnNext.setSignal(Const.SIGNAL_KILL);
				me.setScale(0, 2f);
				me.setAlpha(99,1.5f);
				father.mpIntro.start();
			}
		});
		
		// Signal the process to end once the shrink animation has finished
		while (true) {
			if (me.getScaleX() == 0) {
				setSignal(Const.SIGNAL_KILL);
			}
			frame();
		}
	}
	
	@Override
	public void dispose() {
		
	}

}
