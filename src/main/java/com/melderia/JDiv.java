/*
 * Holds one shared instance of each engine function group in public static fields, so callers
 * reach them as JDiv.graphic, JDiv.audio and so on. The static initializer fills every field the
 * first time the class is initialized, so no setup call is needed before use.
 */
package com.melderia;

import com.melderia.functions.FunctionsAudio;
import com.melderia.functions.FunctionsEffects;
import com.melderia.functions.FunctionsFont;
import com.melderia.functions.FunctionsGraphic;
import com.melderia.functions.FunctionsGui;
import com.melderia.functions.FunctionsInput;
import com.melderia.functions.FunctionsMath;
import com.melderia.functions.FunctionsPhysics;
import com.melderia.functions.FunctionsProcess;
import com.melderia.functions.FunctionsScene;
import com.melderia.functions.FunctionsScreen;
import com.melderia.functions.FunctionsSystem;

public class JDiv {
	/** System functions */
	public static FunctionsSystem system;
	/** Input functions*/
	public static FunctionsInput input;
	/** Process functions*/
	public static FunctionsProcess process;
	/** Graphic functions, sprites, libraries*/
	public static FunctionsGraphic graphic;
	/** Scene functions*/
	public static FunctionsScene scene;
	/** Screen functions*/
	public static FunctionsScreen screen;
	/** Font functions*/
	public static FunctionsFont font;
	/** Audio functions*/
	public static FunctionsAudio audio;
	/** Mathematics functions*/
	public static FunctionsMath math;
	/** Gui functions*/
	public static FunctionsGui gui;
	/** Physics functions*/
	public static FunctionsPhysics physics;
	/** Effects functions*/
	public static FunctionsEffects effects;
	
	static {
		// The groups are created in this fixed order, so a constructor that reads another JDiv
		// field sees null for any group assigned after it; reordering these lines changes what
		// such a constructor finds.
		system   = new FunctionsSystem();
		input    = new FunctionsInput();
		process  = new FunctionsProcess();
		graphic  = new FunctionsGraphic(); 
		scene    = new FunctionsScene();
		screen   = new FunctionsScreen();
		font     = new FunctionsFont();
		audio    = new FunctionsAudio();
		math     = new FunctionsMath();
		gui      = new FunctionsGui();
		physics  = new FunctionsPhysics();
		effects  = new FunctionsEffects();		
	}
}
