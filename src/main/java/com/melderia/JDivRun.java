/*
 * libGDX entry point: create builds a JDivScreen and shows it, and dispose releases that screen
 * and drops both references.
 */
package com.melderia;

import com.badlogic.gdx.Game;
import com.melderia.kernel.JDivScreen;

public class JDivRun extends Game {
		JDivScreen jdivScreen;
		Process processMain;
		
		public JDivRun(Process process) {
			processMain=process;
		}

		public void create () {
			jdivScreen=new JDivScreen();
			setScreen(jdivScreen);
		}

		public void dispose () {
			jdivScreen.dispose();
			jdivScreen = null;
			processMain = null;
		}
	
}
