package com.melderia.functions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.melderia.JDiv;
import com.melderia.Scene;
import com.melderia.internalClasses.JDivSkin;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;

/**
 * Wraps JDivResources.listSkins and the actor list used by the GUI scene held in JDivSystem.
 */
public class FunctionsGui
{
	// ==================================================================================================================
	// Class to manage the GUI
	// ==================================================================================================================
	/**
	 * @scope JDiv
	 * Load a skin and returns its ID. This ID will be used to load data againt this skin.
	 * 
	 * <br><br>Ex:<br>
	 * int idSkin = loadSkin("SKINNAME.json");
	 * 
	 */
	public int loadSkin(String strFile)
	{
		// 0 is returned when the skin file is missing.
		int idSkin = 0;
		FileHandle file = Gdx.files.internal(strFile);

		if (!file.exists())
			JDiv.system.log("ERROR, loadSkin() - File not found: '" + strFile + "'");
		else
			idSkin = JDivResources.listSkins.skinAdd(file);

		return idSkin;
	}

	/**
	 * @scope JDiv
	 * Returns the LibGDX Skin class that was loaded with loadSkin().
	 * 
	 * <br><br>Ex:<br>
	 * com.badlogic.gdx.scenes.scene2d.ui.Skin skin = getSkin(idSkin);
	 * 
	 */
	public Skin getSkin(int idSkin)
	{
		Skin skin = null;

		JDivSkin jdivSkin = JDivResources.listSkins.getJDivSkin(idSkin);

		if (jdivSkin != null)
			skin = jdivSkin.getSkin();

		if (skin == null)
			JDiv.system.log("getSkin() - Before using this function must call to 'frame()' so that the load is made.");

		return skin;
	}

	/**
	 * @scope JDiv
	 * Add an Actor to the list of Actors, that are included in the Scene that uses this manager.
	 * This functions is usefull when the Actor is created directly with the LibGDX Gui functions using getSkin.
	 * You must keep a reference to the Actor.
	 * 
	 * <br><br>Ex:<br>
	 * com.badlogic.gdx.scenes.scene2d.ui.Button button;
	 * add(button);
	 * 
	 */
	public void add(Actor actor)
	{
		// Nothing checks for duplicates, so adding the same actor twice puts it in the list twice.
		JDivResources.listActors.listActor.add(actor);
	}

	/**
	 * @scope JDiv
	 * Remove the Actor of the list and remove from the Scene that uses this manager.
	 * 
	 * <br><br>Ex:<br>
	 * com.badlogic.gdx.scenes.scene2d.ui.Button button1;
	 * remove(button1);
	 * 
	 */
	public void remove(Actor actor)
	{
		// An actor found in the managed list is only taken out of the list. Any other actor gets a
		// removeActor action, which removes it from its parent the next time it acts.
		if (!JDivResources.listActors.listActor.remove(actor))
			actor.addAction(Actions.removeActor());
	}

	/**
	 * @scope JDiv
	 * Remove all the Actors of the list of this manager and from the Scene that uses this manager.
	 * 
	 * <br><br>Ex:<br>
	 * clear();
	 * 
	 */
	public void clear()
	{
		// Only sets a flag, so the actors are still present when this returns. They are removed
		// wherever clearGui is later read.
		JDivSystem.clearGui = true;
	}

	/**
	 * @scope JDiv
	 * Returns the GUI Scene.
	 * 
	 * <br><br>Ex:<br>
	 * com.melderia.Scene sceneGui = getScene();
	 * 
	 */
	public Scene getScene()
	{
		return JDivSystem.guiScene;
	}
}
