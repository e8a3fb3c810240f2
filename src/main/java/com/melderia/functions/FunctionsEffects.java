package com.melderia.functions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.melderia.JDiv;
import com.melderia.Scene;
import com.melderia.internalClasses.JDivEffect;
import com.melderia.kernel.JDivResources;
import com.melderia.kernel.JDivSystem;

/**
 * Thin layer over JDivResources.listEffects and the shared effects scene held in JDivSystem.
 */
public class FunctionsEffects
{
	// ==================================================================================================================
	// Class functions for ParticleEffects
	// ==================================================================================================================

	/**
	 * @scope JDiv
	 * Load an particle effect and returns its ID. This ID will be used to play the particle effect.
	 * 
	 * <br><br>Ex:<br>
	 * int idEffect = load("particleEffect.p", "particleTexture.png");
	 * 
	 */
	public int load(String strFileEffect, String strDir)
	{
		// 0 is the result when either file is missing. A missing effect file is reported before
		// the texture path is checked.
		int idEffect = 0;

		FileHandle fileEffect = Gdx.files.internal(strFileEffect);

		if (!fileEffect.exists())
		{
			JDiv.system.log("ERROR, load() - File effect not found: '" + strFileEffect + "'");
		}
		else
		{
			// The second argument is only checked for existence and then passed on to effectAdd()
			// together with the effect file.
			FileHandle dir = Gdx.files.internal(strDir);
			if (!dir.exists())
			{
				JDiv.system.log("ERROR, load() - File texture not found: '" + strDir + "'");
			}
			else
			{
				idEffect = JDivResources.listEffects.effectAdd(fileEffect, dir);
			}
		}

		return idEffect;
	}

	/**
	 * @scope JDiv
	 * Returns the LibGDX particle effect that was uploaded with load().
	 * 
	 * <br><br>Ex:<br>
	 * com.badlogic.gdx.graphics.g2d.ParticleEffect effect = getParticleEffect(idEffect);
	 * 
	 */
	public ParticleEffect getParticleEffect(int idEffect)
	{
		ParticleEffect effect = null;

		JDivEffect jdivEffect = JDivResources.listEffects.getJDivEffect(idEffect);

		// The effect is returned only after isLoadEffect() is true. Until then, and for an unknown
		// id, the result is null.
		if (jdivEffect != null)
			if (jdivEffect.isLoadEffect())
				effect = jdivEffect.effect;

		// The same hint is logged whether the id is unknown or the effect is not loaded yet.
		if (effect == null)
			JDiv.system.log("getParticleEffect() - Before using this function must call to 'frame()' so that the load is made.");

		return effect;
	}

	/**
	 * @scope JDiv
	 * Turn the particle effect visible or not.
	 * 
	 * <br><br>Ex:<br>
	 * setVisible(idEffect, true);
	 * 
	 */
	public void setVisible(int idEffect, boolean show)
	{
		JDivEffect jdivEffect = JDivResources.listEffects.getJDivEffect(idEffect);

		// Unknown or not-yet-loaded effects are ignored here without any log. Showing starts the
		// emitters, which stay empty until start().
		if (jdivEffect != null)
			if (jdivEffect.isLoadEffect()) {
				jdivEffect.show = show;
				if (show) jdivEffect.start();
			}
	}

	/**
	 * @scope JDiv
	 * If all the effects are be drawing in a Scene, this indicates the position of that Scene where they will be drawing.
	 * 
	 * <br><br>Ex:<br>
	 * setDepth(100);
	 * 
	 */
	public void setDepth(int depth)
	{
		// With no effects scene, setDepth() does nothing and getDepth() returns 0.
		if (JDivSystem.effectsScene != null)
			JDivSystem.effectsScene.setDepth(depth);
	}

	/**
	 * @scope JDiv
	 * If all the effects are be drawing in a Scene, this returns the position of this Scene.
	 * See setDepth for more info..
	 * 
	 * <br><br>Ex:<br>
	 * int depth = getDepth();
	 * 
	 */
	public int getDepth()
	{
		int depth = 0;

		if (JDivSystem.effectsScene != null)
			depth = JDivSystem.effectsScene.getDepth();

		return depth;
	}

	/**
	 * @scope JDiv
	 * If all the effects are be drawing in a Scene, this returns that scene. 
	 * 
	 * <br><br>Ex:<br>
	 * com.melderia.Scene scene = getScene();
	 * 
	 */
	public Scene getScene()
	{
		return JDivSystem.effectsScene;
	}

	/**
	 * @scope JDiv
	 * Unload the particle effect.
	 * 
	 * <br><br>Ex:<br>
	 * unload(idEffect);
	 * 
	 */
	public void unload(int idEffect)
	{
		JDivResources.listEffects.effectDipose(idEffect);
	}

}
