/*
 * Runs as a JDProcess that sets a 728×1024 scene and then loops without end, building Screen_001
 * while no state is set and rebuilding it when nextState changes to MENU_MAIN.
 */
package com.symeza.byviruzz.screen;

import android.content.Context;

import com.symeza.gglib.jdiv.JDProcess;
import com.melderia.JDiv;

public class Screen extends JDProcess {

		public Context context = null;
		Screen_001 scr_001 = null;
		GAME_STATE currentState,nextState;
		
		public enum GAME_STATE {
		MENU_MAIN ,
		SCREEN_PIKAMSG ,		
		SCREEN_INFO
		}
		
	public Screen(Context c) {
		context=c;
	}
	@Override
	public void code() throws InterruptedException {
		
		JDiv.scene.setMode(728,1024);
		frame();
		while(true){

			// Screen_001's constructor sets currentState, so this runs only once.
			if(currentState==null)
			scr_001 = new Screen_001(this);
		
			if(nextState!=null)
			if(!(nextState==currentState)){
				switch (nextState) {
				case MENU_MAIN:
					letMeAlone();
					frame();
					scr_001=new Screen_001(Screen.this);
				default: break;
				}
			}
			frame();
		}
		
	}
	@Override
	public void dispose() {}

}
